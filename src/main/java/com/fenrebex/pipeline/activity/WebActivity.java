/*
 * Shows a web page in a WebView, taking the address from the url extra and the heading from the
 * title extra of the starting Intent. Links followed from the page load in the same WebView
 * through the client set after the first load. The back icon finishes the activity.
 */
package com.fenrebex.pipeline.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;

public class WebActivity extends AppCompatActivity {

    @BindView(R.id.l5)
    public ImageView backIv;
    @BindView(R.id.Ng)
    public TextView titleTv;
    @BindView(R.id.Rh)
    public WebView web;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind follows setContentView so the fields are set before they are used
        // below.
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.d0);
        // 初始化ButterKnife
        ButterKnife.bind(this);

        // 获取Intent中的URL参数
        String url = getIntent().getStringExtra("url");
        // 从Intent获取标题并设置给titleTv
        titleTv.setText(getIntent().getStringExtra("title"));

        // 设置返回按钮的点击事件
        backIv.setOnClickListener(lv -> {
            // 结束Activity
            finish();
        });

        // 加载指定URL的网页
        web.loadUrl(url);
        // 设置WebViewClient，使得在WebView中打开链接而非默认浏览器
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //设置拦截是否在当前activity加载，如果返回true，将禁止跳转到浏览器或其他应用
                view.loadUrl(request.getUrl().toString()); // 重定向url地址
                // Loading the new address directly and returning true keeps navigation inside this
                // WebView rather than handing it to a browser or another app.
                return true;
            }
        });
    }

    private void onBackClick(View view) {
        // 结束Activity
        finish();
    }
}
