/*
 * Starts MainActivity and checks the two dialogs its startup requests bring up: the served
 * NoticeDialog and the UpdateDialog for version 1.1. start awaits the dialog the caller expects,
 * then gives the other reply time to land; shown finds a dialog of a given type that is still on
 * screen. Each test dismisses one dialog for good and then starts again to confirm that only the
 * other one returns.
 */
package com.fenrebex.pipeline.activity;

import android.app.Dialog;
import android.os.Looper;

import com.fenrebex.pipeline.dialog.NoticeDialog;
import com.fenrebex.pipeline.dialog.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.core.PrefsHelper;

import static com.fenrebex.pipeline.BackendStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's start-up duties: the served notice and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainStartChecksTest {

    static <T extends Dialog> T shown(Class<T> type) {
        // Shown dialogs stay in this list after dismissal, so isShowing filters out the closed
        // ones.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** Starts the main screen and waits for both start-up answers (one of the two dialogs must show). */
    static void start(Class<? extends Dialog> expected) throws InterruptedException {
        // Clears dialogs from an earlier start so they cannot satisfy the wait.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> shown(expected) != null);
        // About 0.5 s of real time, idling the main looper after each 20 ms sleep so the second
        // reply's callbacks run on it.
        for (int i = 0; i < 25; i++) {   // lets the other answer arrive too
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theNoticeShowsUntilItIsMarkedRead() throws Exception {
        start(NoticeDialog.class);
        NoticeDialog notice = shown(NoticeDialog.class);
        assertEquals("欢迎使用管道计算器，会员可使用全部计算功能。", notice.bodyTv.getText().toString());
        notice.sureCb.setChecked(true);
        notice.sureTv.performClick();
        // Confirming with the box ticked records the notice's id 1 as read.
        assertEquals(List.of("1"), PrefsHelper.getReadNoticeIds());

        start(UpdateDialog.class);
        // On the second start only the update dialog appears, since the notice is marked read.
        assertNull(shown(NoticeDialog.class));
    }

    @Test
    public void aNewerVersionIsOfferedUntilItIsSkipped() throws Exception {
        start(UpdateDialog.class);
        UpdateDialog update = shown(UpdateDialog.class);
        assertEquals("1.1", update.versionTv.getText().toString());
        update.skipCb.setChecked(true);
        update.cancelBtn.performClick();
        assertTrue(UpdateDialog.isVersionSkipped("1.1"));

        start(NoticeDialog.class);
        // With 1.1 skipped, the second start shows only the notice.
        assertNull(shown(UpdateDialog.class));
    }
}
