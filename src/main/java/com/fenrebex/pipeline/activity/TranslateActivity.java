/*
 * Lets the user type a keyword and page through matching translations from a remote service.
 * onCreate binds the views, then setupViews and setupListeners run in that order. Query changes,
 * pull-to-refresh and load-more all lead into fetchTranslations, which posts the keyword, page and
 * limit and renders the reply. The adapter field is shared state: a first-page reply replaces it,
 * later pages append to it, and load-more derives the next page number from its item count. A
 * reply whose keyword no longer matches the search box is dropped.
 */
package com.fenrebex.pipeline.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.TranslateAdapter;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.bean.TranslateBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.util.List;

import app.core.ObjectUtils;
import app.core.ToastUtils;
import app.core.JsonBodyBuilder;
import app.core.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches translations by keyword, one page at a time. The list shows results, and hintTv takes
 * its place when the query is empty or the first page comes back empty.
 */
public class TranslateActivity extends AppCompatActivity {


    /**
     * Holds the items parsed from the most recent successful reply; a first-page reply hands them
     * to a new adapter.
     */
    public List<TranslateBean> translateBeans;
    public TranslateAdapter adapter;
    /**
     * Sent as limit, and used by loadMore to turn the adapter's item count into the next page
     * number.
     */
    public final int pageSize = 20;
    /**
     * Starts at 1 and is only ever set back to 1 in refreshData, so query changes and refreshes
     * always request the first page; load-more computes its own page instead.
     */
    public int page = 1;

    @BindView(R.id.l5)
    public ImageView backIv;
    @BindView(R.id.Ng)
    public TextView titleTv;
    @BindView(R.id.ng)
    public TextView setTv;
    @BindView(R.id.Qb)
    public SearchView searchView;
    @BindView(R.id.tf)
    public TextView hintTv;
    @BindView(R.id.Ia)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.sb)
    public RecyclerView translateRv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.c0);
        // 初始化ButterKnife
        ButterKnife.bind(this);
        // 初始化视图
        setupViews();
        // 设置监听器
        setupListeners();
    }

    /**
     * Reaches the SearchView's inner text field by the AppCompat id search_src_text and returns
     * unchanged if there is none. Night mode is read from the uiMode bits of the current
     * configuration.
     */
    public final void updateSearchColors() { // 根据主题设置SearchView中的颜色
        SearchView.SearchAutoComplete searchText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        if (searchText == null) return;

        boolean isNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (isNightMode) {
            searchText.setHintTextColor(ContextCompat.getColor(this, R.color.bf));
            searchText.setTextColor(ContextCompat.getColor(this, R.color.cf));
        } else {
            searchText.setHintTextColor(ContextCompat.getColor(this, R.color.m1));
            searchText.setTextColor(ContextCompat.getColor(this, R.color.n1));
        }
    }
    public final void setupViews() {
        // 设置标题
        titleTv.setText(R.string.a1);
        // 设置自定义翻译文案
        setTv.setText(R.string.v1);
        setTv.setVisibility(View.VISIBLE);
        // 默认展开搜索框
        searchView.setIconifiedByDefault(false);
        // Together with setIconifiedByDefault(false), this keeps the query field open on entry
        // instead of collapsed to an icon.
        searchView.onActionViewExpanded();
        // 根据当前主题设置搜索框颜色
        updateSearchColors();
    }
    /**
     * Must run after ButterKnife.bind, since every listener is attached to a bound field.
     */
    public final void setupListeners() {
        // 返回事件
        backIv.setOnClickListener(this::onBackClick);
        // 打开自定义翻译页面
        setTv.setOnClickListener(this::onSetClick);
        // 输入搜索事件
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; searching
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every change, including each keystroke, requests page 1, and onSuccess later
                // drops replies for earlier text by comparing the keyword. Clearing the query
                // shows the hint without sending a request.
                if (ObjectUtils.isEmpty(s)) {
                    hintTv.setVisibility(View.VISIBLE);
                    translateRv.setVisibility(View.GONE);
                } else {
                    hintTv.setVisibility(View.GONE);
                    translateRv.setVisibility(View.VISIBLE);
                    fetchTranslations(page, pageSize, searchView.getQuery().toString());
                }
                // Returning false keeps the SearchView's default behavior of showing suggestions.
                return false;
            }
        });


        // 初始化刷新布局
        refreshLayout.setOnRefreshListener(this::refreshData);// 设置下拉刷新操作
        refreshLayout.setOnLoadMoreListener(this::loadMore); // 上拉加载更多
    }
    private void onBackClick(View view) {
        // 结束当前Activity
        finish();
    }

    private void onSetClick(View view) {
        startActivity(new Intent(this, CustomTranslateActivity.class));
    }

    private void refreshData(RefreshLayout refreshLayout) {
        // With an empty query nothing is sent; otherwise page 1 is fetched, and its reply replaces
        // the adapter.
        page = 1; // 重置页码
        if (!TextUtils.isEmpty(searchView.getQuery().toString())) {
            fetchTranslations(page, pageSize, searchView.getQuery().toString());
        }
    }

    private void loadMore(RefreshLayout refreshLayout) {
        if (!TextUtils.isEmpty(searchView.getQuery().toString())) {
            if (adapter != null) {
                // The next page is item count divided by page size, plus one, using integer
                // division: 20 items give page 2, 40 give page 3, and 35 also give page 2. With no
                // query or no adapter, the load-more indicator is stopped at once so it does not
                // keep spinning.
                fetchTranslations(adapter.getItemCount() / pageSize + 1, pageSize, searchView.getQuery().toString());
            } else {
                this.refreshLayout.finishLoadMore();
            }
        } else {
            this.refreshLayout.finishLoadMore();
        }
    }

    /**
     * On success, this either replaces the adapter for page 1, appends to it for later pages, or
     * shows the hint when the first page is empty. Both the success path and the failure paths
     * stop the refresh and load-more indicators.
     */
    public final void fetchTranslations(int page, int limit, String keyword) {
        // When NetworkUtils.isConnected() is false a toast is shown, but the request is still sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortRes(R.string.Y0);
        }

        JSONObject jsonObject = new JSONObject(); // 创建JSON对象
        try {
            jsonObject.put("keyword", keyword); // 当前搜索关键词
            jsonObject.put("page", page); // 当前页码
            jsonObject.put("limit", limit); // 每页数量
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpEntity entity = JsonBodyBuilder.build(jsonObject); // 构建请求体
        AsyncHttpClient client = new AsyncHttpClient();
        String url;
        // The same token value is sent as the token header and selects the endpoint. Empty
        // uses translate, non-empty uses translateWithUserId.
        client.addHeader("token", PipelineApplication.token);
        // AsyncHttpClient takes this timeout in milliseconds.
        client.setTimeout(3000); // 设置超时时间
        if (TextUtils.isEmpty(PipelineApplication.token)) {
            url = "https://api.service.example/selfCalculator/app/pipeline/translate/translate";
        } else {
            url = "https://api.service.example/selfCalculator/app/pipeline/translate/translateWithUserId";
        }

        // The response handler is created on the main thread and posts its callbacks back there,
        // which is why the callbacks below can touch views directly.
        client.post(this, url, entity, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The two onFailure overloads cover error bodies that parse as JSON and those that
                // do not; both end the same way.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                DialogUtils.dismissLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                DialogUtils.dismissLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The indicators are stopped before the keyword check, so even a stale reply ends
                // any running refresh or load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // keyword is the text this request was sent with; if the search box now holds
                // other text, the reply belongs to an outdated query and is ignored so it cannot
                // overwrite newer results.
                if (!keyword.equals(searchView.getQuery().toString())) {
                    return;
                }
                try {
                    // Any code other than 200 shows the server's msg. A missing field throws
                    // JSONException, which is logged and leaves the list as it was.
                    int code = response.getInt("code");
                    if (code == 200) {
                        Gson jsonParser = new Gson();
                        JSONObject data = response.getJSONObject("data");
                        int totalCount = data.getInt("totalCount");
                        String list = data.getString("list");
                        // The list field is read as a string and then parsed by Gson into
                        // TranslateBean items.
                        translateBeans = jsonParser.fromJson(list, new TypeToken<List<TranslateBean>>() {
                        }.getType());
                        // An empty first page switches to the hint and hides the list; an empty
                        // page from load-more leaves the results already shown.
                        if (!translateBeans.isEmpty()) {
                            hintTv.setVisibility(View.GONE);
                            translateRv.setVisibility(View.VISIBLE);
                            // page here is the request's parameter, not the field. Page 1 builds a
                            // fresh adapter and layout manager, discarding earlier results.
                            if (page == 1) { // 第一页，重新设置适配器
                                adapter = new TranslateAdapter(TranslateActivity.this, translateBeans); // 创建适配器
                                // 创建一个LinearLayoutManager对象，参数分别为：Context对象，列表方向（纵向或横向），是否反转
                                LinearLayoutManager manager = new LinearLayoutManager(TranslateActivity.this, RecyclerView.VERTICAL, false);
                                // 设置RecyclerView的布局管理器为之前创建的LinearLayoutManager对象
                                translateRv.setLayoutManager(manager);
                                // 设置RecyclerView的适配器为adapter对象
                                translateRv.setAdapter(adapter);
                            } else { // 非第一页，添加适配器数据
                                // Appends unless the adapter already holds exactly totalCount
                                // items. With totalCount 45 and 40 shown, the next 5 are added; at
                                // 45, a repeated page 3 is skipped. A later page relies on a
                                // non-null adapter, which loadMore checks before it requests.
                                if (adapter.getItemCount() != totalCount) {
                                    adapter.addItems(translateBeans);
                                }
                            }
                        } else if (page == 1) {
                            hintTv.setVisibility(View.VISIBLE);
                            translateRv.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showShort(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
