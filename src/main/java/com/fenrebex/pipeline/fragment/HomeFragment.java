/*
 * Builds a vertical menu of category names and a two-column grid of items for the selected
 * category, and decides whether to show a task entry. Tapping a menu item marks it selected and
 * rebuilds the grid for category position + 1 from a matching name array and icon array. The task
 * entry starts hidden; an asynchronous POST asks the server whether the task feature is on, and
 * that answer plus the current user's membership, rechecked on each FLUSH_USER_INFO event, sets
 * its visibility. EventBus registration in initViewData is matched by unregister in onDestroy.
 */
package com.fenrebex.pipeline.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.FaqListActivity;
import com.fenrebex.pipeline.activity.TaskActivity;
import com.fenrebex.pipeline.adapter.MainAdapter;
import com.fenrebex.pipeline.adapter.MenuAdapter;
import com.fenrebex.pipeline.base.BaseFragment;
import com.fenrebex.pipeline.bean.MainBean;
import com.fenrebex.pipeline.bean.MenuBean;
import com.fenrebex.pipeline.bean.PersonBean;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import androidx.annotation.Nullable;

import app.core.IconResources;
import org.greenrobot.eventbus.Subscribe;
import app.core.Event;
import org.greenrobot.eventbus.EventBus;
import app.core.UserManager;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    /**
     * 菜单
     */
    public RecyclerView menuRecycler;

    /**
     * 网格内容
     */
    public RecyclerView gridRecycler;

    /**
     * Hidden in initViewData and shown only by the task check or a later user refresh; tapping it
     * opens TaskActivity.
     */
    public TextView taskEntry;
    public TextView faqEntry;

    /**
     * 用户信息
     */
    public PersonBean person;
    /**
     * 任务功能是否开启
     */
    public boolean userLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.B0;
    }

    /**
     * Sets isSelected to 1 for the tapped position and 0 for all others, pushes the list back to
     * the adapter, then maps the zero-based position to a one-based flag, so tapping position 2
     * loads category 3.
     */
    private void selectMenu(List<MenuBean> items, MenuAdapter menuAdapter, int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIsSelected(i == position ? 1 : 0);
        }
        menuAdapter.setItems(items);

        loadCategory(position + 1);
    }

    @Override
    public void setListeners() {
        taskEntry.setOnClickListener(this::onTaskClick);
        faqEntry.setOnClickListener(this::onFaqClick);
    }

    @Override
    public void initViewData() {
        // EventBus throws if the same subscriber registers twice, so this must not run again
        // before onDestroy unregisters it.
        EventBus.getDefault().register(this);

        setupMenus();
        // Hidden before the request starts, so the entry stays gone unless the server reports the
        // feature on.
        taskEntry.setVisibility(View.GONE);
        checkTaskOpen();
    }

    @Override
    public void bindViews(View view) {
        menuRecycler = view.findViewById(R.id.lb);
        gridRecycler = view.findViewById(R.id.db);
        taskEntry = view.findViewById(R.id.mf);
        faqEntry = view.findViewById(R.id.qf);
    }

    /**
     * 根据选中的分类加载对应的数据
     *
     * @param flag 标记
     */
    public final void loadCategory(int flag) {

        // Flags 1 to 13 each pair one string array with the icon array of the same number; any
        // other flag matches no case and leaves the current grid unchanged.
        switch (flag) {
            case 1:
                buildMainItems(getResources().getStringArray(R.array.i), IconResources.category1Icons, 1);
                break;
            case 2:
                buildMainItems(getResources().getStringArray(R.array.k), IconResources.category2Icons, 2);
                break;
            case 3:
                buildMainItems(getResources().getStringArray(R.array.p), IconResources.category3Icons, 3);
                break;
            case 4:
                buildMainItems(getResources().getStringArray(R.array.c), IconResources.category4Icons, 4);
                break;
            case 5:
                buildMainItems(getResources().getStringArray(R.array.j), IconResources.category5Icons, 5);
                break;
            case 6:
                buildMainItems(getResources().getStringArray(R.array.m), IconResources.category6Icons, 6);
                break;
            case 7:
                buildMainItems(getResources().getStringArray(R.array.o), IconResources.category7Icons, 7);
                break;
            case 8:
                buildMainItems(getResources().getStringArray(R.array.n), IconResources.category8Icons, 8);
                break;
            case 9:
                buildMainItems(getResources().getStringArray(R.array.e), IconResources.category9Icons, 9);
                break;
            case 10:
                buildMainItems(getResources().getStringArray(R.array.l), IconResources.category10Icons, 10);
                break;
            case 11:
                buildMainItems(getResources().getStringArray(R.array.b), IconResources.category11Icons, 11);
                break;
            case 12:
                buildMainItems(getResources().getStringArray(R.array.a), IconResources.category12Icons, 12);
                break;
            case 13:
                buildMainItems(getResources().getStringArray(R.array.h), IconResources.category13Icons, 13);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event e) {
        // Does nothing until checkTaskOpen has seen the feature on. After that the entry is shown
        // with no user or any expiry text other than the permanent one, and hidden for a permanent
        // member, so logging out shows it again.
        if ("FLUSH_USER_INFO".equals(e.getMessage())) {
            if (userLoaded == true) {
                person = UserManager.getUser();
                if (person == null) {
                    taskEntry.setVisibility(View.VISIBLE);
                } else {
                    //不是永久会员
                    if (!"永久会员".equals(person.getVipExpirationTime())) {
                        taskEntry.setVisibility(View.VISIBLE);
                    } else {
                        taskEntry.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 检查任务功能是否打开
     */
    public final void checkTaskOpen() {
        // The handler runs later and changes state only when data is 1. Any other value or a
        // failure leaves the entry hidden and userLoaded false, so later user events change
        // nothing.
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(getActivity(), "http://api.toolsite.example/selfCalculator/app/isPipelineTaskOpen", null, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, @Nullable Header[] headers, @Nullable JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("data") == 1) {
                        userLoaded = true;
                        person = UserManager.getUser();
                        // Unlike onMessageEvent this branch never hides the entry; a permanent
                        // member keeps the hidden state set in initViewData.
                        if (person == null) {
                            taskEntry.setVisibility(View.VISIBLE);
                        } else {
                            //不是永久会员
                            if (!"永久会员".equals(person.getVipExpirationTime())) {
                                taskEntry.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * 构造导航栏数据
     */
    public void setupMenus() {
        // The menu is built first and then category 1, so the grid matches the item selected by
        // default.
        buildMenu(getResources().getStringArray(R.array.q));
        loadCategory(1);
    }

    /**
     * 动态生成菜单栏目
     */
    public final void buildMenu(String[] menus) {
        // Only the first item starts selected; an empty array gives an empty menu and no
        // selection.
        List<MenuBean> items = new LinkedList<>();
        for (int i = 0; i < menus.length; i++) {
            MenuBean item = new MenuBean();
            if (i == 0) item.setIsSelected(1);
            item.setName(menus[i]);
            items.add(item);
        }

        MenuAdapter menuAdapter = new MenuAdapter(getContext(), items);
        menuRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        menuRecycler.setAdapter(menuAdapter);
        menuRecycler.setNestedScrollingEnabled(false);

        // The listener captures this list and adapter, so selectMenu edits the same objects the
        // adapter displays.
        menuAdapter.listener = position -> selectMenu(items, menuAdapter, position);
    }

    /**
     * 动态生成主功能区域功能。
     *
     * @param names   名称列表
     * @param imgs    图标列表
     * @param navType 类型标记
     */
    public final void buildMainItems(String[] names, int[] imgs, int navType) {
        List<MainBean> mainItems = new ArrayList<>();
        // The loop runs over the icon array, so names must hold at least as many entries as imgs;
        // extra names are ignored. Every item carries navType as its category number.
        for (int i = 0; i < imgs.length; i++) {
            MainBean item = new MainBean();
            item.setSrc(imgs[i]);
            item.setTitle(names[i]);
            item.setType(navType);
            mainItems.add(item);
        }

        // A new adapter and a two-column vertical grid are set on every call, replacing the
        // previous category's items.
        MainAdapter mainAdapter = new MainAdapter(getContext(), mainItems);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        gridRecycler.setLayoutManager(gridLayoutManager);
        gridRecycler.setAdapter(mainAdapter);
        gridRecycler.setNestedScrollingEnabled(false);
    }

    private void onTaskClick(View view) {
        startActivity(new Intent(getActivity(), TaskActivity.class));
    }

    private void onFaqClick(View view) {
        startActivity(new Intent(getActivity(), FaqListActivity.class));
    }
}
