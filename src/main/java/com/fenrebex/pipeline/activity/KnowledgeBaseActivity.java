/*
 * Shows a refreshable list of knowledge entries and opens one when the user taps it. onCreate
 * binds the views, sets up the adapter and listeners, then calls fetchList, whose response goes
 * through parseList into the items list. updateEmptyState then shows or hides the empty layout
 * from that list. A tap goes through handleItemClick, which requires a logged-in user, and a VIP
 * user for VIP-only entries, before fetchItemLink asks for the entry's link and hands the item to
 * KnowledgeBaseDetailActivity.
 */
package com.fenrebex.pipeline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.KnowledgeBaseAdapter;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.bean.KnowledgeBaseItem;
import com.fenrebex.pipeline.bean.PersonBean;
import com.fenrebex.pipeline.dialog.PipelineDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import app.core.ToastUtils;
import app.core.StringBuilderFactory;
import app.core.UserManager;
import app.core.NetworkChecker;
import app.core.ResourceUtils;
import app.core.DialogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Knowledge Base activity: lists the knowledge entries and opens the selected document.
 */
public class KnowledgeBaseActivity extends AppCompatActivity {

    /**
     * View fields filled by ButterKnife.bind in onCreate; they stay null before that call, so
     * every method touching them must run after it.
     */
    @BindView(R.id.l5)
    public ImageView backIv;
    @BindView(R.id.Ng)
    public TextView titleTv;
    @BindView(R.id.Cc)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ib)
    public RecyclerView knowledgeRv;
    @BindView(R.id.p7)
    public LinearLayout emptyLayout;

    /**
     * Backing list for the screen: parseList clears and refills it on each successful load, and
     * updateEmptyState decides visibility from its size.
     */
    public final List<KnowledgeBaseItem> items = new ArrayList<>();
    public KnowledgeBaseAdapter adapter;

    /**
     * Order matters: bind must run before initViews and bindListeners use the views, and fetchList
     * comes last because its response path needs the adapter already in place.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.K);
        ButterKnife.bind(this);
        initViews();
        bindListeners();
        fetchList();
    }

    public final void initViews() {
        titleTv.setText(R.string.D3);
        knowledgeRv.setLayoutManager(new LinearLayoutManager(this));
        // Row taps go to handleItemClick, which applies the login and VIP checks before any link
        // is fetched.
        adapter = new KnowledgeBaseAdapter(item -> handleItemClick(item));
        knowledgeRv.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.b0);
    }

    public final void bindListeners() {
        backIv.setOnClickListener(v -> onBackClick());
        // Pull-to-refresh reruns the same fetchList, so a refresh replaces the whole list rather
        // than appending to it.
        refreshLayout.setOnRefreshListener(KnowledgeBaseActivity.this::fetchList);
    }

    /**
     * Shows the refresh spinner, then sends a POST with no parameters for the full list. Each
     * callback turns the spinner off again; success passes the body to parseList, and both failure
     * variants show an error toast and refresh the empty state without touching items.
     */
    public final void fetchList() {
        refreshLayout.setRefreshing(true);
        AsyncHttpClient client = new AsyncHttpClient();
        if (!TextUtils.isEmpty(PipelineApplication.token)) {
            client.addHeader("token", PipelineApplication.token);
        }
        client.post(this, "https://api.service.example/selfCalculator/app/pipeline/knowledge/list", null, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, @Nullable Header[] headers, @Nullable JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                refreshLayout.setRefreshing(false);
                parseList(response);
            }

            // Failure with a JSON error body; items keeps whatever it held, so an earlier list
            // stays on screen. The overload below handles a non-JSON body the same way.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                refreshLayout.setRefreshing(false);
                ToastUtils.showLong(getString(R.string.H3));
                updateEmptyState();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                refreshLayout.setRefreshing(false);
                ToastUtils.showLong(getString(R.string.H3));
                updateEmptyState();
            }
        });
    }

    /**
     * Expects an envelope with an integer code and a data array. Only code 200 replaces the list;
     * any other code shows the server's msg, or the generic error text when msg is empty, and
     * leaves items unchanged. A missing code or a non-object array element throws JSONException
     * and shows the generic error.
     */
    public final void parseList(JSONObject response) {
        try {
            int code = response.getInt("code");
            if (code == 200) {
                JSONArray dataArray = response.optJSONArray("data");
                List<KnowledgeBaseItem> parsedItems = new ArrayList<>();
                if (dataArray != null) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject json = dataArray.getJSONObject(i);
                        KnowledgeBaseItem item = new KnowledgeBaseItem();
                        item.setId(json.optString("id"));
                        item.setTitle(json.optString("title"));
                        item.setLink(json.optString("link"));
                        // Reads the VIP flag from the first key present among isVipRequired,
                        // vipOnly and vipRequired, defaulting to 0. For example, an object with
                        // only vipOnly set to 1 yields 1 and marks the item VIP-only, while a
                        // value of 2 under any key gives false, since only exactly 1 counts.
                        int vipFlag = json.optInt("isVipRequired", json.optInt("vipOnly", json.optInt("vipRequired", 0)));
                        item.setVipRequired(vipFlag == 1);
                        item.setType(json.optString("type"));
                        item.setSort(json.optInt("sort", 0));
                        parsedItems.add(item);
                    }
                }
                // The list is swapped only after the whole array has parsed, so an exception
                // midway leaves the previous entries untouched; a code 200 with no data array
                // clears the list.
                items.clear();
                items.addAll(parsedItems);
                adapter.setItems(items);
            } else {
                String msg = response.optString("msg");
                ToastUtils.showLong(TextUtils.isEmpty(msg) ? getString(R.string.H3) : msg);
            }
        } catch (JSONException e) {
            ToastUtils.showLong(getString(R.string.H3));
        }
        // Runs after success, server error and parse error alike, so the empty layout matches the
        // current contents of items.
        updateEmptyState();
    }

    /**
     * A missing current user gets a dialog whose right button opens LoginActivity. A non-VIP user
     * tapping a VIP-only entry gets one whose right button opens OpenVipActivity. In both cases
     * the left button only dismisses, and no request is made.
     */
    public final void handleItemClick(KnowledgeBaseItem item) {
        PersonBean currentPerson = UserManager.getCurrentPerson();
        boolean isLogin = currentPerson != null;
        if (!isLogin) {
            PipelineDialog loginDialog = new PipelineDialog(KnowledgeBaseActivity.this, 4);
            loginDialog.leftListener = loginDialog::dismiss;
            loginDialog.rightListener = KnowledgeBaseActivity.this::openLogin;
            loginDialog.show();
            return;
        }
        // Only getIsVip() equal to 0 blocks here; any non-zero value passes.
        if (item.isVipRequired() && currentPerson.getIsVip() == 0) {
            PipelineDialog vipDialog = new PipelineDialog(KnowledgeBaseActivity.this, 5);
            vipDialog.leftListener = vipDialog::dismiss;
            vipDialog.rightListener = KnowledgeBaseActivity.this::openVipPage;
            vipDialog.show();
            return;
        }
        fetchItemLink(item);
    }

    /**
     * Fetches the entry's document link by id and opens the detail screen with it on success. The
     * call is skipped entirely when NetworkChecker reports no connection.
     */
    public final void fetchItemLink(KnowledgeBaseItem item) {
        if (!NetworkChecker.checkNetwork(this, ResourceUtils
                .getString(R.string.X7))) {
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(3000);
        if (!TextUtils.isEmpty(PipelineApplication.token)) {
            client.addHeader("token", PipelineApplication.token);
        }
        client.get(this,
                StringBuilderFactory.create("https://api.service.example/selfCalculator/app/pipeline/knowledge/link?id=").append(item.getId()).toString(),
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, @Nullable Header[] headers, @Nullable JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        DialogUtils.dismissLoading();
                        try {
                            int code = response.getInt("code");
                            if (code == 200) {
                                String link = null;
                                // Accepts two shapes for data: an object carrying a link field, or
                                // data itself as a string. A missing data key gives an empty
                                // string, which falls into the empty-link toast below.
                                JSONObject dataObject = response.optJSONObject("data");
                                if (dataObject != null) {
                                    link = dataObject.optString("link");
                                } else {
                                    link = response.optString("data");
                                }
                                if (TextUtils.isEmpty(link)) {
                                    ToastUtils.showLong(getString(R.string.I3));
                                    return;
                                }
                                // The fetched link overwrites the item's stored link, so
                                // startDetail passes the server-provided URL rather than the one
                                // from the list.
                                item.setLink(link);
                                KnowledgeBaseDetailActivity.startDetail(KnowledgeBaseActivity.this, item);
                            } else {
                                String msg = response.optString("msg");
                                ToastUtils.showLong(TextUtils.isEmpty(msg) ? getString(R.string.I3) : msg);
                            }
                        } catch (JSONException e) {
                            ToastUtils.showLong(getString(R.string.I3));
                        }
                    }

                    // Both failure variants only dismiss the loading dialog and show the generic
                    // error; the detail screen is not opened.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        DialogUtils.dismissLoading();
                        ToastUtils.showLong(getString(R.string.I3));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        DialogUtils.dismissLoading();
                        ToastUtils.showLong(getString(R.string.I3));
                    }
                });
    }

    private void onBackClick() {
        finish();
    }

    private void openLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void openVipPage() {
        startActivity(new Intent(this, OpenVipActivity.class));
    }

    /**
     * Shows the empty layout when items has no entries and hides it otherwise.
     */
    public final void updateEmptyState() {
        emptyLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
