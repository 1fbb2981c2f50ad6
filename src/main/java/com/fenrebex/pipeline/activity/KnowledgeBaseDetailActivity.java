/*
 * Shows one knowledge document inside a WebView by wrapping its URL in an online viewer, and lets
 * the user download the file. startDetail packs the title, link, type and VIP flag into extras.
 * onCreate reads them into fileUrl, fileType and vipOnly, sets up the views, then loadContent
 * picks a viewer from the type or the URL suffix. Only PDF and the listed Office formats get a
 * preview. The download button hands the file to the system DownloadManager, and non-VIP users
 * cannot download VIP-only entries.
 */
package com.fenrebex.pipeline.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.bean.KnowledgeBaseItem;
import com.fenrebex.pipeline.bean.PersonBean;

import java.net.URLEncoder;
import java.util.Locale;

import app.core.ToastUtils;
import app.core.StringUtils;
import app.core.UserManager;

/**
 * Previews PDF and Office documents through online viewers and offers a download.
 */
public class KnowledgeBaseDetailActivity extends AppCompatActivity {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_FILE_PATH = "extra_file_path";
    public static final String EXTRA_FILE_TYPE = "extra_file_type";
    public static final String EXTRA_VIP_ONLY = "extra_vip_only";
    /**
     * Lower-case extensions recognised as Office files, matched either against the type extra or
     * against the end of the URL.
     */
    public static final String[] OFFICE_EXTENSIONS = new String[]{"doc", "docx", "ppt", "pptx", "xls", "xlsx"};

    @BindView(R.id.l5)
    public ImageView backIv;
    @BindView(R.id.Ng)
    public TextView titleTv;
    @BindView(R.id.ng)
    public TextView downloadActionTv;
    @BindView(R.id.Th)
    public WebView webView;
    @BindView(R.id.pa)
    public ProgressBar progressBar;

    public String fileUrl;
    public String fileType;
    public boolean vipOnly;

    /**
     * Entry point used by the list screen; the item's link must already hold the fetched document
     * URL, since it is passed as the file path extra.
     */
    public static void startDetail(Context context, KnowledgeBaseItem item) {
        Intent intent = new Intent(context, KnowledgeBaseDetailActivity.class);
        intent.putExtra(EXTRA_TITLE, item.getTitle());
        intent.putExtra(EXTRA_FILE_PATH, item.getLink());
        intent.putExtra(EXTRA_VIP_ONLY, item.isVipRequired());
        intent.putExtra(EXTRA_FILE_TYPE, item.getType());
        context.startActivity(intent);
    }

    /**
     * readIntentExtras must follow bind because it writes to titleTv, and must precede
     * loadContent, which needs fileUrl and fileType.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.L);
        ButterKnife.bind(this);
        readIntentExtras();
        initViews();
        bindListeners();
        loadContent();
    }

    /**
     * Tears the WebView down before calling super: loading a blank page and stopping halts the
     * document, and removing the client keeps late error or page callbacks from touching the
     * views.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.destroy();
        }
        super.onDestroy();
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        fileUrl = intent.getStringExtra(EXTRA_FILE_PATH);
        fileType = intent.getStringExtra(EXTRA_FILE_TYPE);
        vipOnly = intent.getBooleanExtra(EXTRA_VIP_ONLY, false);
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            downloadActionTv.setContentDescription(title);
        } else {
            titleTv.setText(R.string.D3);
        }
    }

    public final void initViews() {
        downloadActionTv.setVisibility(View.VISIBLE);
        downloadActionTv.setText(R.string.K1);
        setupWebView();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * JavaScript and DOM storage are enabled, the wide viewport with overview mode fits the page
     * to the screen, and caching is off so each load fetches the viewer again.
     */
    public final void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showLoadError();
            }

            // Only main-frame errors count here, so failed images or scripts inside the viewer
            // page are ignored; the older overload above reacts to every error it receives.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    showLoadError();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void bindListeners() {
        backIv.setOnClickListener(v -> onBackClick());
        downloadActionTv.setOnClickListener(v -> onDownloadClick());
    }

    /**
     * No file URL shows the generic error. A URL of an unsupported type, or one that fails to
     * encode, shows a separate message. Otherwise the spinner and WebView are shown and the viewer
     * URL is loaded.
     */
    public final void loadContent() {
        if (TextUtils.isEmpty(fileUrl)) {
            ToastUtils.showLongRes(R.string.I3);
            progressBar.setVisibility(View.GONE);
            return;
        }
        String viewerUrl = buildViewerUrl(fileUrl);
        if (TextUtils.isEmpty(viewerUrl)) {
            progressBar.setVisibility(View.GONE);
            ToastUtils.showLongRes(R.string.J3);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(viewerUrl);
    }

    /**
     * PDF is checked first, so a file whose type says pdf uses the PDF viewer even if its URL ends
     * in .docx. The file URL is percent-encoded and appended as the viewer's query parameter, and
     * null means no preview is possible.
     */
    public final String buildViewerUrl(String url) {
        if (isPdf()) {
            String encodedUrl = encodeUrl(url);
            if (encodedUrl == null) {
                return null;
            }
            return StringUtils.concat(
                    "https://drive.google.com/viewerng/viewer?embedded=true&url=", encodedUrl);
        }
        if (isOfficeDocument()) {
            String encodedUrl = encodeUrl(url);
            if (encodedUrl == null) {
                return null;
            }
            return StringUtils.concat(
                    "https://view.officeapps.live.com/op/embed.aspx?src=", encodedUrl);
        }
        return null;
    }

    /**
     * True when the type extra is pdf in any case, or else when the lower-cased URL ends in .pdf;
     * a type of PDF or a URL ending in Report.PDF both match. Only the very end of the URL is
     * compared.
     */
    public final boolean isPdf() {
        if (!TextUtils.isEmpty(fileType) && "pdf".equalsIgnoreCase(fileType)) {
            return true;
        }
        return !TextUtils.isEmpty(fileUrl) && fileUrl.toLowerCase(Locale.US).endsWith(".pdf");
    }

    /**
     * Same two-step test as isPdf, using OFFICE_EXTENSIONS: a type such as DOCX matches after
     * lower-casing, and a URL matches only if it ends with a dot plus one of the extensions.
     */
    public final boolean isOfficeDocument() {
        if (!TextUtils.isEmpty(fileType) && isOfficeExtension(fileType)) {
            return true;
        }
        if (TextUtils.isEmpty(fileUrl)) {
            return false;
        }
        String lowerUrl = fileUrl.toLowerCase(Locale.US);
        for (String extension : OFFICE_EXTENSIONS) {
            if (lowerUrl.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isOfficeExtension(String value) {
        String lowerValue = value.toLowerCase(Locale.US);
        for (String extension : OFFICE_EXTENSIONS) {
            if (extension.equals(lowerValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Form-encodes the whole URL so it survives as a single query value; for example a b/c.pdf
     * becomes a+b%2Fc.pdf. Any exception yields null, which buildViewerUrl turns into no preview.
     */
    public final String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private void onDownloadClick() {
        startDownload();
    }

    public final boolean isVip() {
        PersonBean currentPerson = UserManager.getCurrentPerson();
        return currentPerson != null && currentPerson.getIsVip() == 1;
    }

    /**
     * Checks run in order, each showing a toast and stopping on failure: the VIP gate, where only
     * getIsVip() equal to 1 counts, then an empty URL, then DownloadManager availability. The file
     * name is guessed from the URL alone, and the notification stays visible after completion.
     */
    public final void startDownload() {
        if (vipOnly && !isVip()) {
            ToastUtils.showLongRes(R.string.K3);
            return;
        }
        if (TextUtils.isEmpty(fileUrl)) {
            ToastUtils.showLongRes(R.string.I3);
            return;
        }
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            ToastUtils.showLongRes(R.string.I3);
            return;
        }
        final String fileName = URLUtil.guessFileName(fileUrl, null, null);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        request.setDescription(getString(R.string.K1));
        // With write permission the file goes to the shared Downloads folder, otherwise to the
        // app's own external Downloads directory, and the toast differs accordingly.
        if (hasStoragePermission()) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            ToastUtils.showLongRes(R.string.G3);
        } else {
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
            ToastUtils.showLongRes(R.string.F3);
        }
        // If the system refuses the request with a SecurityException, the same download is
        // enqueued again into the app-specific directory.
        try {
            downloadManager.enqueue(request);
        } catch (SecurityException e) {
            DownloadManager.Request fallbackRequest = new DownloadManager.Request(Uri.parse(fileUrl));
            fallbackRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            fallbackRequest.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
            fallbackRequest.setTitle(fileName);
            fallbackRequest.setDescription(getString(R.string.K1));
            downloadManager.enqueue(fallbackRequest);
        }
    }

    /**
     * Always false on Android 10 and later, so those devices always use the app-specific
     * directory; older versions need WRITE_EXTERNAL_STORAGE granted at runtime.
     */
    public final boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false;
        }
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Hides both the spinner and the WebView so a failed page is not left half-drawn.
     */
    public final void showLoadError() {
        progressBar.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        ToastUtils.showLongRes(R.string.I3);
    }

    private void onBackClick() {
        finish();
    }
}
