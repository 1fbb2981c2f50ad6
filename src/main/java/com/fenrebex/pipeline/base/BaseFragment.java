/*
 * Template for fragments that splits setup across two lifecycle calls. onCreate runs initArgs and
 * then loadData, before any view exists. Later, onCreateView inflates getLayoutId and calls
 * beforeBindViews, bindViews, initViewData and setListeners in that order before returning the
 * root. Subclasses must supply the abstract steps and may override the empty hooks.
 */
package com.fenrebex.pipeline.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseFragment extends BaseRequestF {

    /**
     * Set in onCreateView to the view just inflated; it is null before that call.
     */
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        beforeBindViews();
        bindViews(rootView);
        initViewData();
        setListeners();
        return rootView;
    }

    /**
     * 布局 ID
     */
    public abstract int getLayoutId();

    /**
     * bindViews 之前的准备动作
     */
    public void beforeBindViews() {
    }

    /**
     * 绑定视图控件
     *
     * @param root 根视图
     */
    public abstract void bindViews(View root);

    /**
     * 初始化控件数据
     */
    public abstract void initViewData();

    /**
     * 设置监听器
     */
    public void setListeners() {
    }

    public void initArgs() {
    }

    public void loadData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before loadData, so loading, and the later view steps, can rely on arguments
        // already read here.
        initArgs();
        loadData();
    }

    /**
     * 不保存实例状态
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }
}
