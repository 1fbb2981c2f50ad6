/*
 * Shows the logged-in user's custom translation entries in a list and lets the user add one. In
 * onCreate, ButterKnife binds the views, and initViews sets up the adapter over the list field
 * and, if a user is cached, loads entries with loadTranslateList. Adding goes through onAddClick,
 * which routes to login, to a PipelineDialog that can open OpenVipActivity, or to
 * CustomTranslateDialog. The activity stays registered on the default EventBus until onDestroy and
 * reloads the list whenever a FLUSH_TRANSLATE event arrives.
 */
package com.fenrebex.pipeline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.CustomTranslateAdapter;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.bean.PersonBean;
import com.fenrebex.pipeline.bean.TranslateBean;
import com.fenrebex.pipeline.dialog.CustomTranslateDialog;
import com.fenrebex.pipeline.dialog.PipelineDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import app.core.ToastUtils;
import app.core.Event;
import app.core.UserManager;
import app.core.NetworkChecker;
import app.core.ResourceUtils;
import app.core.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 自定义翻译页面
 */
public class CustomTranslateActivity extends AppCompatActivity {

    @BindView(R.id.item_back_iv)
    public ImageView backIv;
    @BindView(R.id.item_title_tv)
    public TextView titleTv;
    @BindView(R.id.item_no_data_ll)
    public LinearLayout noDataLl;
    @BindView(R.id.item_data_rv)
    public RecyclerView dataRv;
    @BindView(R.id.item_add_iv)
    public ImageView addIv;

    public CustomTranslateAdapter adapter;
    public PersonBean user;
    /**
     * Starts as an empty list handed to the adapter. loadTranslateList replaces this reference
     * with the parsed result rather than filling it, and passes the new list on through
     * adapter.setItems.
     */
    public List<TranslateBean> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_translate);
        // Binding must come before initViews, which reads the bound fields. Registering here pairs
        // with the unregister in onDestroy, so events stop once the activity is destroyed.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initViews();
        setListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if ("FLUSH_TRANSLATE".equals(event.getMessage())) {
            loadTranslateList();
        }
    }

    public final void initViews() {
        titleTv.setText(R.string.custom_translate_title);
        adapter = new CustomTranslateAdapter(this, list);
        dataRv.setLayoutManager(new LinearLayoutManager(this));
        dataRv.setAdapter(adapter);

        user = UserManager.getUser();
        // With no cached user no request is made, and the empty-state layout is shown instead of
        // the list.
        if (user == null) {
            // 用户未登录
            noDataLl.setVisibility(View.VISIBLE);
            dataRv.setVisibility(View.GONE);
        } else {
            loadTranslateList();
        }
    }

    public final void setListeners() {
        backIv.setOnClickListener(v -> onBackClick(v));
        addIv.setOnClickListener(v -> onAddClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onAddClick(View v) {
        // The user is read again on each tap, so a login or a membership change made after the
        // page opened is picked up.
        user = UserManager.getUser();
        if (user == null) {
            ToastUtils.showLong(ResourceUtils.getString(R.string.not_logged_in));
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // A getIsVip() of 0 shows PipelineDialog, whose left button only closes it and whose
            // right button opens OpenVipActivity. Any other value opens CustomTranslateDialog.
            if (user.getIsVip() == 0) {
                PipelineDialog dialog = new PipelineDialog(this, 5);
                dialog.leftListener = () -> dialog.dismiss();
                dialog.rightListener = () -> openVip();
                dialog.show();
            } else {
                new CustomTranslateDialog(this, 1).show();
            }
        }
    }

    private void openVip() {
        startActivity(new Intent(this, OpenVipActivity.class));
    }

    /**
     * 自定义翻译列表
     */
    public final void loadTranslateList() {
        if (!NetworkChecker.checkNetwork(this, ResourceUtils.getString(R.string.network_error))) {
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // The "token" header is added only when PipelineApplication.token is non-empty. Otherwise the
        // request goes without it.
        if (!TextUtils.isEmpty(PipelineApplication.token)) {
            client.addHeader("token", PipelineApplication.token);
        }
        client.setTimeout(3000);
        client.post(this, "https://api.calculator.example/selfCalculator/app/pipeline/translate/getCustomTranslateList",
                null, null, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                DialogUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                DialogUtils.dismissLoading();

                try {
                    // Only code 200 changes the views. "data" is read as a string and parsed by
                    // Gson into TranslateBean items. An empty result shows the no-data layout;
                    // otherwise the list is shown and handed to the adapter. Other codes, or a
                    // missing field, leave the screen as it was.
                    if (response.getInt("code") == 200) {
                        Gson jsonParser = new Gson();
                        list = jsonParser.fromJson(response.getString("data"), new TypeToken<List<TranslateBean>>() {
                        }.getType());

                        if (list.isEmpty()) {
                            noDataLl.setVisibility(View.VISIBLE);
                            dataRv.setVisibility(View.GONE);
                        } else {
                            noDataLl.setVisibility(View.GONE);
                            dataRv.setVisibility(View.VISIBLE);
                            adapter.setItems(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
