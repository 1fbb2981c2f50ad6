/*
 * Drives AboutUsActivity through Robolectric and checks each effect against BackendStandIn or
 * local state: the version label, the update dialog and the stored skipped version, the
 * privacy-policy page in WebActivity, and deleting the account after a countdown. The update test
 * edits the served settings and restores them in a finally block. The @After method clears the
 * saved user, so each test starts signed out and signs in itself where it needs a user.
 */
package com.fenrebex.pipeline.activity;

import static com.fenrebex.pipeline.BackendStandIn.await;
import static com.fenrebex.pipeline.BackendStandIn.newPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenrebex.pipeline.BackendStandIn;
import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.dialog.UpdateDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.PrefsHelper;
import app.core.UserManager;

/** About us: version, update check, policy pages and deleting the account, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @After
    public void signOut() {
        // Without this, a user saved by the delete test would make the account rows visible in the
        // next test.
        UserManager.clearUser();
    }

    @Test
    public void showsTheVersionAndTheAccountRowsOnlyForAUser() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("1.0", about.versionTv.getText().toString());
        assertEquals(View.GONE, about.deleteAccountLl.getVisibility());
        // Both account rows stay hidden because no user is saved at setup; the delete test signs
        // in first and then finds its row visible.
        assertEquals(View.GONE, about.changePasswordLl.getVisibility());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndTheSkippedOneIsStored() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.updateLl.performClick();
        // The version check answers asynchronously, so the test waits for the UpdateDialog to
        // appear instead of asserting right after the click.
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("1.1", dialog.versionTv.getText().toString());
        dialog.skipCb.setChecked(true);
        dialog.cancelBtn.performClick();
        // Ticking skip and then cancelling stores the offered 1.1 under UpdateDialog's preference
        // name and skip-version key.
        assertEquals("1.1", PrefsHelper.getString2(UpdateDialog.PREF_NAME, UpdateDialog.KEY_SKIP_VERSION));

        JSONObject published = BackendStandIn.call("standin/settings", null, null).getJSONObject("data").getJSONObject("version");
        try {
            // A copy of published is edited because JSONObject.put changes its receiver, and the
            // untouched original is needed for the restore; versionNum 1 and version 1.0 match the
            // installed 1.0, so the check reports the app as up to date.
            BackendStandIn.call("standin/settings", new JSONObject().put("version",
                    new JSONObject(published.toString()).put("versionNum", 1).put("version", "1.0")), null);
            about.updateLl.performClick();
            await(() -> "当前已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs even if the wait above fails, so tests run after this one see the settings as
            // published.
            BackendStandIn.call("standin/settings", new JSONObject().put("version", published), null);
        }
    }

    @Test
    public void thePrivacyPolicyOpensInTheWebPage() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.privacyPolicyLL.performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        // The intent started by the click is given to a new WebActivity, so the title and URL
        // checked below come from that intent.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("隐私政策", web.titleTv.getText().toString());
        assertEquals("http://file.app-backend.example/selfCalculator/pipelineYszc.html", shadowOf(web.web).getLastLoadedUrl());
    }

    @Test
    public void deletingTheAccountWaitsForTheCountdownThenRemovesIt() throws Exception {
        String phone = newPhone();
        // The phone comes from newPhone, so this sign-in makes a fresh account that the test can
        // delete.
        await(AccountTest.signIn(phone, "pw")::isFinishing);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.deleteAccountLl.getVisibility());
        about.deleteAccountLl.performClick();
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.Hg);
        assertFalse(confirm.isEnabled());
        // Advancing the main looper by 11 s of simulated time lets the countdown run out; before
        // that the confirm button stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(confirm.isEnabled());
        assertEquals("确认注销", confirm.getText().toString());

        confirm.performClick();
        await(() -> "账号已注销".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserManager.getUser());
        // the phone is free again: a new account with another password
        assertEquals(phone, BackendStandIn.signIn(phone, "other").getString("phone"));
    }
}
