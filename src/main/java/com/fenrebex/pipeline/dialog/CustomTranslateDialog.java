/*
 * Collects a Chinese and English translation pair and posts it as JSON to the save endpoint, in
 * one of three modes fixed at construction. onCreate inflates the layout and binds the views, then
 * refreshViews sets the title, field visibility and button text from mode. The right button goes
 * to onSubmitClicked, which checks both fields and calls saveTranslation. On a body code of 200 it
 * posts a FLUSH_TRANSLATE event and closes; a mode 1 save then opens a mode 3 dialog, whose right
 * button opens a fresh mode 1 dialog, so new entries can be added in a loop.
 */
package com.fenrebex.pipeline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.bean.TranslateBean;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import app.core.DialogUtils;
import app.core.Event;
import app.core.JsonBodyBuilder;
import app.core.NetworkChecker;
import app.core.ResourceUtils;
import app.core.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存自定义翻译值弹窗
 */
public class CustomTranslateDialog extends Dialog {
    public Context context;
    /**
     * 1 creates, 2 edits and 3 confirms a save; any other value behaves like 3 in both
     * refreshViews and onSubmitClicked.
     */
    public int mode;
    /**
     * Entry being edited; read only in mode 2, both to prefill the fields and to supply the id
     * sent with the save.
     */
    public TranslateBean bean;

    @BindView(R.id.Ng)
    public TextView titleTv;
    @BindView(R.id.k7)
    public LinearLayout contentLl;
    @BindView(R.id.t3)
    public EditText chineseEt;
    @BindView(R.id.w3)
    public EditText englishEt;
    @BindView(R.id.Df)
    public TextView leftTv;
    @BindView(R.id.hg)
    public TextView rightTv;

    /**
     * @param mode 弹窗显示模式  1-新建 2-修改 3-保存成功
     */
    public CustomTranslateDialog(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
    }

    public void setBean(TranslateBean bean) {
        this.bean = bean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v0);

        ButterKnife.bind(this);

        refreshViews();
    }

    /**
     * Runs from onCreate after ButterKnife.bind, because every branch writes to bound view fields.
     */
    public final void refreshViews() {
        if (mode == 1) {
            titleTv.setText(R.string.t6);
            contentLl.setVisibility(View.VISIBLE);
            rightTv.setText(R.string.e8);
        } else if (mode == 2) {
            titleTv.setText(R.string.M1);
            contentLl.setVisibility(View.VISIBLE);
            rightTv.setText(R.string.e8);

            // Prefills from bean, so setBean must be called before a mode 2 dialog is shown.
            chineseEt.setText(bean.getChinese());
            englishEt.setText(bean.getEnglish());
        } else {
            titleTv.setText("保存成功！");
            contentLl.setVisibility(View.GONE);
            rightTv.setText(R.string.o1);
        }

        // Listeners are reattached on each call, replacing any earlier ones.
        leftTv.setOnClickListener(this::onCloseClicked);
        rightTv.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * 关闭弹窗
     */
    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onSubmitClicked(View v) {
        if (mode == 1 || mode == 2) {
            // Input is trimmed, so a field holding only spaces counts as empty and is rejected
            // below.
            String chinese = chineseEt.getText().toString().trim();
            String english = englishEt.getText().toString().trim();
            if (TextUtils.isEmpty(chinese)) {
                ToastUtils.showFreshLongRes(R.string.q3);
                return;
            }
            if (TextUtils.isEmpty(english)) {
                ToastUtils.showFreshLongRes(R.string.u3);
                return;
            }
            // Arguments go english first, matching the saveTranslation signature.
            saveTranslation(english, chinese);
        } else {
            // In the confirmation mode the right button closes this dialog and opens a new create
            // dialog on the same context.
            dismiss();
            new CustomTranslateDialog(context, 1).show();
        }
    }

    public final void saveTranslation(String english, String chinese) {
        // Stops before building the request when checkNetwork returns false.
        if (!NetworkChecker.checkNetwork(context, ResourceUtils.getString(R.string.X7))) {
            return;
        }

        JSONObject jsonParams = new JSONObject();
        try {
            // The id is sent only when editing, and a body without an id is sent for a new entry;
            // for example, editing entry 7 sends id 7 along with both texts.
            if (mode == 2) {
                jsonParams.put("id", bean.getId());
            }
            jsonParams.put("english", english);
            jsonParams.put("chinese", chinese);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.calculator.example/selfCalculator/app/pipeline/translate/saveCustomTranslate";
        HttpEntity entity = JsonBodyBuilder.build(jsonParams);

        // A new client is built for each save, so requests are not shared or cancelled between
        // calls.
        final AsyncHttpClient client = new AsyncHttpClient();
        // The token header is left out entirely when token is empty or null.
        if (!TextUtils.isEmpty(PipelineApplication.token)) {
            client.addHeader("token", PipelineApplication.token);
        }
        // Timeout in milliseconds, three seconds.
        client.setTimeout(3000);
        client.post(context, url, entity, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On failure the dialog stays open with the typed text intact, so the user can
                // submit again.
                DialogUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                DialogUtils.dismissLoading();
                try {
                    // The msg toast appears before the code check, so it shows for rejected saves
                    // too; if msg is absent, getString throws, the code check is skipped and the
                    // dialog stays open.
                    ToastUtils.showLong(response.getString("msg"));
                    // Only code 200 in the response body counts as saved; the HTTP status is not
                    // checked here.
                    if (response.getInt("code") == 200) {
                        // Goes to EventBus subscribers of this event before this dialog is
                        // dismissed.
                        EventBus.getDefault().post(new Event("FLUSH_TRANSLATE"));

                        dismiss();

                        // 新建翻译 保存成功后弹出弹窗
                        if (mode == 1) {
                            new CustomTranslateDialog(context, 3).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
