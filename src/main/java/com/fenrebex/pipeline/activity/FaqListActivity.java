/*
 * Shows the list of common questions fetched from the server and opens a question's answer in a
 * dialog when it is tapped. onCreate builds the list with an empty adapter. loadFaqList then posts
 * to the FAQ endpoint and, on a 200 code, hands the parsed items to that same adapter; any other
 * code shows the server's msg.
 */
package com.fenrebex.pipeline.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.FaqAdapter;
import com.fenrebex.pipeline.bean.FaqItem;
import com.fenrebex.pipeline.dialog.IllustrationDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import app.core.NetworkChecker;
import app.core.ResourceUtils;
import app.core.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

//常见问题
public class FaqListActivity extends AppCompatActivity {

    /**
     * Created in onCreate before loadFaqList runs, since the response handler writes into it.
     */
    public FaqAdapter faqAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_list);
        findViewById(R.id.l5).setOnClickListener(v -> finish());

        // Tapping a question shows its answer in an IllustrationDialog.
        faqAdapter = new FaqAdapter(this, new ArrayList<>());
        faqAdapter.setOnItemClickListener((position, item) ->
                new IllustrationDialog(this, item.getTitle(), item.getContent()).show());
        RecyclerView faqRv = findViewById(R.id.faq_rv);
        faqRv.setLayoutManager(new LinearLayoutManager(this));
        faqRv.setAdapter(faqAdapter);
        loadFaqList();
    }

    /**
     * 加载常见问题
     */
    public final void loadFaqList() {
        // Without a network the request is skipped and the list stays empty.
        if (!NetworkChecker.checkNetwork(this, ResourceUtils.getString(R.string.X7)))
            return;

        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds: three seconds.
        client.setTimeout(3000);
        client.post(this, "https://api.service.example/selfCalculator/app/pipeline/faq/list", null, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("code") == 200) {
                        // The anonymous TypeToken carries the element type List<FaqItem> past
                        // erasure, so Gson builds FaqItem objects rather than maps.
                        List<FaqItem> items = new Gson().fromJson(response.getJSONArray("data").toString(),
                                new TypeToken<List<FaqItem>>() {
                                }.getType());
                        faqAdapter.setItems(items);
                    } else {
                        ToastUtils.showLong(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A missing code, data or msg key only logs; the list keeps what it showed
                    // before.
                    e.printStackTrace();
                }
            }
        });
    }
}
