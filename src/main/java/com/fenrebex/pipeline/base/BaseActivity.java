/*
 * Fixes the startup order for activities: after the superclass onCreate, subclasses set up their
 * views, then their data, and finally the optional onDataReady hook runs.
 */
package com.fenrebex.pipeline.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BaseActivity extends BaseRequestA {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        onDataReady();
    }

    public void onDataReady() {
        // 默认空实现，子类按需覆写
    }

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();
}
