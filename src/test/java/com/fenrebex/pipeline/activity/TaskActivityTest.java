/*
 * Robolectric tests that drive TaskActivity, and its entry on MainActivity, against the
 * BackendStandIn server. They cover what a guest sees, a sign-in accepted once a day, a share
 * reward claimed once, the invite link and the rules dialog. Each signed-in test first calls
 * logIn, which registers a fresh phone through the login screen so server counts start from zero.
 * It then calls open, which waits for the task data to arrive before anything reads it. The user
 * in UserManager and PipelineApplication.token are static and shared between tests, so signOut
 * clears the user after each one.
 */
package com.fenrebex.pipeline.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.BackendStandIn;
import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.dialog.PipelineDialog;
import com.umeng.socialize.ShareAction;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.UserManager;

import static com.fenrebex.pipeline.BackendStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task centre against the backend stand-in: task info, sign-in, rewards, sharing, rules. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    @After
    public void signOut() {
        UserManager.clearUser();
    }

    /** Signs a new phone in through LoginActivity and returns the token. */
    static String logIn() throws Exception {
        // AccountTest.signIn returns the login activity. Waiting until it finishes makes sure the
        // login response has been handled and the token stored before it is read on the next line.
        await(AccountTest.signIn(BackendStandIn.newPhone(), "secret1")::isFinishing);
        return PipelineApplication.token;
    }

    static TaskActivity open() throws InterruptedException {
        // setup() runs the activity through create, start and resume. The task info arrives later
        // from the server, so reading lists or counts before this wait would see null.
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        await(() -> activity.taskInfoBean != null);
        return activity;
    }

    static TextView rowButton(RecyclerView list, int row) throws InterruptedException {
        // Rows exist only after the adapter gets data and the list lays out, so the holder can be
        // null at first. The second lookup relies on this wait; the view returned is the one with
        // id dg inside that row.
        await(() -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.dg);
    }

    static String nextStarted(TaskActivity activity) {
        // Robolectric's getNextStartedActivity takes the oldest recorded start off its queue, so
        // two calls in one test read two starts in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theHomeTabOpensTheTaskCentreOnceTheServerSwitchesItOn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View taskEntry = main.findViewById(R.id.mf);
        // The click waits until the view with id mf is visible, which it becomes once the server's
        // switch comes in.
        await(() -> taskEntry.getVisibility() == View.VISIBLE);
        taskEntry.performClick();
        assertEquals(TaskActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutUserTheTasksShowAndSignInOrShareAsksToLogIn() throws Exception {
        TaskActivity activity = open();
        assertEquals(3, activity.signInInfoList.size());
        assertEquals(3, activity.shareInfoList.size());
        assertEquals("0", activity.allSignInCountTv.getText().toString());
        assertEquals("签到", activity.signInTv.getText().toString());

        activity.signInTv.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));
        rowButton(activity.shareTaskRv, 0).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void signInReachesTheServerOnceADay() throws Exception {
        // The token is kept so the server can be queried directly and its count compared with what
        // the screen shows.
        String token = logIn();
        TaskActivity activity = open();

        activity.signInTv.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PipelineDialog);
        PipelineDialog signedIn = (PipelineDialog) ShadowDialog.getLatestDialog();
        assertTrue(signedIn.body.startsWith("签到成功"));
        signedIn.rightTv.performClick();
        // closing the dialog keeps the user signed in
        assertNotNull(UserManager.getUser());
        // The flag changes asynchronously after the dialog is closed; waiting on it keeps the
        // label checks from reading the screen too early.
        await(() -> activity.taskInfoBean.getIsTodaySignIn() == 1);
        assertEquals("今日已签到", activity.signInTv.getText().toString());
        assertFalse(activity.signInTv.isClickable());
        // A fresh phone starts with no sign-in days, so the server reporting 1 shows exactly one
        // sign-in reached it.
        assertEquals(1, BackendStandIn.call("app/pipeline/task/getTaskInfo", null, token)
                .getJSONObject("data").getInt("allSignInDays"));

        // Already signed in today: the server's msg is shown.
        activity.requestSignIn();
        // requestSignIn is called directly because the label is no longer clickable after the
        // first sign-in.
        await(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aShareRewardIsClaimedOnce() throws Exception {
        // The user must be logged in first, because the registration below reads its invite code
        // from UserManager.
        String token = logIn();
        // A registration with the inviter's code counts as one share.
        BackendStandIn.call("app/pipeline/login", new JSONObject().put("phone", BackendStandIn.newPhone())
                .put("password", "secret2").put("inviteCode", UserManager.getUser().getInviteCode()), null);
        TaskActivity activity = open();
        assertEquals("领取", rowButton(activity.shareTaskRv, 0).getText().toString());

        rowButton(activity.shareTaskRv, 0).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PipelineDialog);
        assertEquals("领取成功，获得1天会员", ((PipelineDialog) ShadowDialog.getLatestDialog()).body);
        await(() -> activity.shareInfoList.get(0).getIsReceived() == 1);
        assertEquals(1, BackendStandIn.call("app/pipeline/getUserInfo", null, token)
                .getJSONObject("data").getInt("isVip"));

        // Already claimed: the server refuses and its msg is shown.
        activity.receiveReward(activity.shareInfoList.get(0).getId(), 2);
        await(() -> "该奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theShareTaskSharesTheUsersInviteLink() throws Exception {
        logIn();
        TaskActivity activity = open();
        // For a user with no counted share, row 0 opens sharing. ShareAction.lastOpened holds the
        // last share opened, whose link ends in the user's invite code.
        rowButton(activity.shareTaskRv, 0).performClick();
        assertEquals("https://www.service.example/calculators/register/index.html?inviteCode="
                + UserManager.getUser().getInviteCode(), ShareAction.lastOpened.media.url);
    }

    @Test
    public void theRulesDialogOpensAndCloses() throws Exception {
        TaskActivity activity = open();
        activity.shareTaskIllustrateTv.performClick();
        PipelineDialog dialog = (PipelineDialog) ShadowDialog.getLatestDialog();
        assertEquals("分享规则", dialog.titleTv.getText().toString());
        dialog.rightTv.performClick();
        assertFalse(dialog.isShowing());
    }
}
