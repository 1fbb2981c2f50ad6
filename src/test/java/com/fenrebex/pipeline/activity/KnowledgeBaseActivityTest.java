/*
 * Drives KnowledgeBaseActivity and KnowledgeBaseDetailActivity against BackendStandIn, using
 * TranslateActivityTest's logIn, row, text and nextStarted helpers. openList waits until the three
 * served items are shown and refreshing has stopped. open taps a row, waits for the started intent
 * and builds the detail screen from it. Tests cover the preview and download of an item, a pull to
 * refresh, and the gates: a logged-out user is sent to LoginActivity, a non-VIP user to
 * OpenVipActivity, and download is checked again at tap time.
 */
package com.fenrebex.pipeline.activity;

import static com.fenrebex.pipeline.BackendStandIn.await;
import static com.fenrebex.pipeline.activity.TranslateActivityTest.logIn;
import static com.fenrebex.pipeline.activity.TranslateActivityTest.nextStarted;
import static com.fenrebex.pipeline.activity.TranslateActivityTest.row;
import static com.fenrebex.pipeline.activity.TranslateActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.dialog.PipelineDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.core.UserManager;

/** The knowledge base: list, open an item behind its gates, preview and download, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeBaseActivityTest {

    static KnowledgeBaseActivity openList() throws InterruptedException {
        KnowledgeBaseActivity activity = Robolectric.buildActivity(KnowledgeBaseActivity.class).setup().get();
        // Waits for both conditions, so later refresh checks start from a stopped spinner.
        await(() -> activity.adapter.getItemCount() == 3 && !activity.refreshLayout.isRefreshing());
        return activity;
    }

    /** Taps row position and, when the link comes back, opens the detail screen it asked for. */
    static KnowledgeBaseDetailActivity open(KnowledgeBaseActivity list, int position) throws InterruptedException {
        row(list.knowledgeRv, position).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still receives it.
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(KnowledgeBaseDetailActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(KnowledgeBaseDetailActivity.class, started).setup().get();
    }

    @After
    public void logOut() {
        UserManager.clearUser();
    }

    @Test
    public void listOpensAPreviewAndDownloads() throws Exception {
        logIn(false);
        KnowledgeBaseActivity list = openList();
        assertEquals(View.GONE, list.emptyLayout.getVisibility());
        assertEquals("管道焊接基础", text(list.knowledgeRv, 0, R.id.Ng));
        assertEquals(View.GONE, row(list.knowledgeRv, 0, R.id.m6).getVisibility());
        // View m6 is hidden on row 0 and shown on row 1, the row that sends a non-VIP user to
        // OpenVipActivity below.
        assertEquals(View.VISIBLE, row(list.knowledgeRv, 1, R.id.m6).getVisibility());

        KnowledgeBaseDetailActivity detail = open(list, 0);
        String link = "https://file.calc.example/selfCalculator/knowledge/1.pdf";
        assertEquals("管道焊接基础", detail.titleTv.getText().toString());
        // The PDF is shown through the Google Drive viewer, with the link URL-encoded into its url
        // parameter.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=https%3A%2F%2Ffile.calc.example%2FselfCalculator%2Fknowledge%2F1.pdf",
                shadowOf(detail.webView).getLastLoadedUrl());

        detail.downloadActionTv.performClick();
        assertEquals("已开始下载，保存到应用下载目录", ShadowToast.getTextOfLatestToast());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one DownloadManager request was queued, and its URI is the unencoded link.
        assertEquals(1, downloads.getRequestCount());
        assertEquals(link, shadowOf(downloads.getRequest(0)).getUri().toString());

        // a pull on the list: SwipeRefreshLayout shows its spinner and calls the listener the screen set
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        list.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.refreshLayout)).onRefresh();
        // The refresh ends by stopping the spinner, and the list still holds the same three items.
        await(() -> !list.refreshLayout.isRefreshing());
        assertEquals(3, list.adapter.getItemCount());
    }

    @Test
    public void itemsAreGatedByLoginAndVip() throws Exception {
        KnowledgeBaseActivity loggedOut = openList();
        row(loggedOut.knowledgeRv, 0).performClick();
        PipelineDialog login = (PipelineDialog) ShadowDialog.getLatestDialog();
        // Type 4's right button leads to LoginActivity, checked next.
        assertEquals(4, login.type);
        login.rightTv.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(loggedOut));

        logIn(false);
        KnowledgeBaseActivity member = openList();
        row(member.knowledgeRv, 1).performClick();
        PipelineDialog vip = (PipelineDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, vip.type);
        vip.rightTv.performClick();
        assertEquals(OpenVipActivity.class.getName(), nextStarted(member));

        logIn(true);
        KnowledgeBaseDetailActivity detail = open(openList(), 1);
        UserManager.clearUser();
        detail.downloadActionTv.performClick();
        assertEquals("该文档仅限会员下载", ShadowToast.getTextOfLatestToast());
        // Membership is checked again when download is tapped: clearing the user after a VIP
        // opened row 1 brings the refusal toast and no request.
        assertEquals(0, shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
