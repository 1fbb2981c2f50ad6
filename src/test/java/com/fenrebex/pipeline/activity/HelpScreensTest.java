/*
 * Checks the help entries reached from MainActivity's Mine tab: the FAQ list filled from the
 * server, with a row opening an IllustrationDialog, feedback submission, and the targets each Mine
 * entry starts. tapMineEntry builds a new main screen for every tap and returns the intent that
 * tap started.
 */
package com.fenrebex.pipeline.activity;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.dialog.IllustrationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.fenrebex.pipeline.BackendStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's help entries: FAQ, feedback, customer service and rating the app. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    @Test
    public void theFaqListsTheServersQuestionsAndOpensOne() throws Exception {
        FaqListActivity faq = Robolectric.buildActivity(FaqListActivity.class).setup().get();
        RecyclerView list = faq.findViewById(R.id.faq_rv);
        // The list is filled asynchronously from the server, so the test waits for its three rows.
        await(() -> list.getChildCount() == 3);
        list.getChildAt(0).performClick();
        IllustrationDialog dialog = (IllustrationDialog) ShadowDialog.getLatestDialog();
        assertEquals("如何成为会员？", dialog.titleTv.getText().toString());
        assertTrue(dialog.bodyTv.getText().toString().contains("开通会员"));
    }

    @Test
    public void feedbackIsTakenByTheServer() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_content_et)).setText("希望增加更多规格表");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        // On a successful submit the screen finishes, and its toast is checked afterwards.
        await(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }


    /** Taps an entry of the main screen's Mine tab and returns what it started. */
    static Intent tapMineEntry(int id) {
        // A new MainActivity on each call means getNextStartedActivity returns only this tap's
        // intent, never one queued by an earlier call.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mineTab.performClick();
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theMineTabOpensFaqFeedbackCustomerServiceAndTheStore() {
        assertEquals(FaqListActivity.class.getName(), tapMineEntry(R.id.q7).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), tapMineEntry(R.id.r7).getComponent().getClassName());
        assertEquals(ServiceActivity.class.getName(), tapMineEntry(R.id.l7).getComponent().getClassName());
        Intent rate = tapMineEntry(R.id.K7);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating goes to the app store listing for the app's own package through a market:
        // ACTION_VIEW intent.
        assertEquals("market://details?id=com.fenrebex.pipeline", rate.getData().toString());
    }
}
