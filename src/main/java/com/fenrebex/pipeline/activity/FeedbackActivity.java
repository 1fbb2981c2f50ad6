/*
 * Sends the text typed on the feedback screen to the server and closes the screen when the server
 * accepts it. The submit button calls submitFeedback, which posts the text as a JSON body and
 * shows whatever msg comes back.
 */
package com.fenrebex.pipeline.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.core.JsonBodyBuilder;
import app.core.NetworkChecker;
import app.core.ResourceUtils;
import app.core.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

//意见反馈
public class FeedbackActivity extends AppCompatActivity {

    public EditText contentEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        contentEt = findViewById(R.id.feedback_content_et);
        findViewById(R.id.l5).setOnClickListener(v -> finish());
        findViewById(R.id.feedback_submit_btn).setOnClickListener(v -> submitFeedback());
    }

    /**
     * 提交反馈; the server answers an empty content with its msg. A user's token goes along when there is one.
     */
    public final void submitFeedback() {
        if (!NetworkChecker.checkNetwork(this, ResourceUtils.getString(R.string.X7)))
            return;

        AsyncHttpClient client = new AsyncHttpClient();
        // The header is added only for a non-empty token, so a signed-out user's feedback goes
        // without one.
        if (!TextUtils.isEmpty(PipelineApplication.token)) {
            client.addHeader("token", PipelineApplication.token);
        }
        client.setTimeout(3000);
        JSONObject body = new JSONObject();
        try {
            // The text is sent as typed, untrimmed. An exception here only logs, and the post
            // still goes out with whatever the body holds.
            body.put("content", contentEt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.post(this, "https://api.service.example/selfCalculator/app/pipeline/feedback/save",
                JsonBodyBuilder.build(body), null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // The msg is shown for every answer. Only code 200 then closes the screen, so
                    // after a refusal the typed text stays for another try.
                    ToastUtils.showLong(response.getString("msg"));
                    if (response.getInt("code") == 200) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
