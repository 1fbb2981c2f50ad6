/*
 * Robolectric tests of CalculateActivity's own behaviour, driven through CalcPage with DrawnText
 * installed as a shadow, so every label the diagram draws lands in DrawnText.labels. An empty list
 * after a calculation is how the tests tell that nothing was computed. The tests lean on static
 * stores that outlive a single page: the saved user, the share trial, the calculation history, the
 * preference counter and PipelineApplication.adOpen. The ad test puts adOpen back in a finally
 * block.
 */
package com.fenrebex.pipeline.calculate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.net.URLEncoder;

import com.fenrebex.pipeline.activity.NewSpecificationsActivity;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.bean.PersonBean;
import com.fenrebex.pipeline.dialog.HintDialog;
import com.fenrebex.pipeline.dialog.PipelineDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.fenrebex.pipeline.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.CalculationHistoryStore;
import app.core.PrefsHelper;
import app.core.ShareTrialManager;
import app.core.UserManager;

/**
 * The calculator page's own jobs: input checks, the premium gate (login, VIP, share trial),
 * history, reset, hints, specs and the diagram photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawnText.class)
public class CalculatePageTest {

    /**
     * The premium menu name that the gate tests open with type 4.
     */
    static final String PREMIUM = "双半径无中节\n已知角度";

    @Test
    public void anEmptyOrNonNumericFieldIsMarkedAndNothingIsCalculated() {
        // Only two of the three fields are filled, so field 3 stays empty.
        CalcPage page = CalcPage.open(1, "已知外垂直").fill(100, 150).calculate();
        assertEquals("不能为空", page.error(3).toString());
        assertEquals("", page.activity.summaryText.getText().toString());
        assertTrue(DrawnText.labels.isEmpty());
        assertNull(page.error(1));
        // A lone dot is not a number, so the error on field 3 changes from empty to bad format.
        page.field(3).setText(".");
        page.calculate();
        assertEquals("格式不正确", page.error(3).toString());
        assertTrue(DrawnText.labels.isEmpty());
    }

    @Test
    public void aBendRadiusBelowThePipeRadiusIsRefused() {
        // Only field 1 differs from the passing input 100, 150, 100 used further down, so the
        // refusal comes from 400 set against 150.
        CalcPage page = CalcPage.open(1, "已知外垂直").fill(400, 150, 100).calculate();
        assertEquals("弯曲半径不能小于管道半径", CalcPage.toast());
        assertTrue(DrawnText.labels.isEmpty());
    }

    /** 已知中心高 200 on R 150 needs θ = 2·atan(200/150) = 106°, beyond 90: no solution. */
    @Test
    public void anAngleBeyondNinetyHasNoSolution() {
        CalcPage page = CalcPage.open(1, "已知中心高").fill(100, 150, 200).calculate();
        assertEquals(page.activity.getString(com.fenrebex.pipeline.R.string.e3), CalcPage.toast());
        assertTrue(DrawnText.labels.isEmpty());
    }

    @Test
    public void aPremiumMenuAsksAGuestToLogIn() {
        CalcPage page = CalcPage.open(4, PREMIUM).fill(100, 150, 300, 30).calculate();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PipelineDialog);
        assertTrue(DrawnText.labels.isEmpty());
        // historyDirty stays false, so the refused attempt is not marked for the history.
        assertFalse(page.activity.historyDirty);
    }

    @Test
    public void aSharedTrialPaysForExactlyOnePremiumCalculation() {
        // A PersonBean with default fields counts as logged in but not VIP, which sends the page
        // to the share offer.
        UserManager.saveUser(new PersonBean());
        CalcPage page = CalcPage.open(4, PREMIUM).fill(100, 150, 300, 30).calculate();
        // Not VIP and no share yet: the share offer, no result.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof PipelineDialog);
        assertTrue(DrawnText.labels.isEmpty());
        // Its share button shares the register page to WeChat Moments; the SDK stand-in's failed share unlocks nothing.
        ((PipelineDialog) offer).rightTv.performClick();
        assertEquals("https://www.calc-service.example/calculators/register/index.html", ShareAction.lastOpened.media.url);
        assertArrayEquals(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE}, ShareAction.lastOpened.displayList);
        assertFalse(ShareTrialManager.canUseTrial(ShareTrialManager.ShareType.CALCULATE));

        // Calling the listener directly with WEIXIN_CIRCLE acts as a successful share. That grants
        // the one trial, and the next calculation shows its values.
        page.activity.shareListener.onResult(SHARE_MEDIA.WEIXIN_CIRCLE);
        page.calculate().shows("170.1", "334.81");

        // The trial is spent: the VIP offer instead of a result.
        page.calculate();
        assertTrue(DrawnText.labels.isEmpty());
        assertEquals(page.activity.getString(com.fenrebex.pipeline.R.string.A8), CalcPage.toast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PipelineDialog);
        assertFalse(ShadowDialog.getLatestDialog() == offer);
    }

    @Test
    public void aShareToAnotherPlatformUnlocksNothing() {
        UserManager.saveUser(new PersonBean());
        CalcPage page = CalcPage.open(4, PREMIUM).fill(100, 150, 300, 30);
        // WEIXIN, unlike WEIXIN_CIRCLE, earns no trial, so the gate still holds.
        page.activity.shareListener.onResult(SHARE_MEDIA.WEIXIN);
        page.calculate();
        assertTrue(DrawnText.labels.isEmpty());
    }

    @Test
    public void aCalculationIsSavedAndRestoredFromTheHistory() {
        CalcPage page = CalcPage.open(1, "已知外垂直").fill(100, 150, 100).calculate();
        // The entry is stored under the menu name, which is what the history list filters on
        // further down.
        assertEquals(1, CalculationHistoryStore.getAll().size());
        assertEquals("已知外垂直", CalculationHistoryStore.getAll().get(0).getTitle());

        page.activity.resetButton.performClick();
        // Reset empties the fields but leaves the stored history.
        assertEquals("", page.field(1).getText().toString());

        page.activity.historyButton.performClick();
        assertEquals(1, page.activity.historyAdapter.getItemCount());
        // The history list lays out its rows only when the main looper runs, so the holder would
        // be null without this.
        ShadowLooper.idleMainLooper();
        page.activity.historyList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("150", page.field(2).getText().toString());
        page.calculate().shows("51.76", "103.53");

        // Another menu does not list it, and clearing empties the store.
        CalcPage other = CalcPage.open(1, "已知中心高");
        other.activity.historyButton.performClick();
        assertEquals(0, other.activity.historyAdapter.getItemCount());
        // Clearing waits for the dialog's confirm button, then empties the whole store, including
        // the entry saved under the first menu.
        other.activity.clearHistoryButton.performClick();
        ((PipelineDialog) ShadowDialog.getLatestDialog()).rightTv.performClick();
        assertTrue(CalculationHistoryStore.getAll().isEmpty());
    }

    @Test
    public void aHintIconOpensItsExplanation() {
        CalcPage page = CalcPage.open(1, "已知外垂直");
        page.activity.icon3.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HintDialog);
        assertEquals(page.activity.getString(com.fenrebex.pipeline.R.string.O6), ((HintDialog) dialog).name);
    }

    @Test
    public void theSpecsButtonAndTheDiagramOpenTheirPages() {
        CalcPage page = CalcPage.open(10, "同心大小头抽条").fill(200, 100).calculate();
        page.activity.specsButton.performClick();
        Intent specs = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(NewSpecificationsActivity.class.getName(), specs.getComponent().getClassName());

        // The info icon is visible after this calculation. Its photo intent carries the diagram as
        // bytes under bitmap, the same extra the saddle drawing uses.
        assertEquals(View.VISIBLE, page.activity.infoIcon.getVisibility());
        page.activity.infoIcon.performClick();
        Intent photo = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertNotNull(photo.getByteArrayExtra("bitmap"));
        // The header photo opens by its drawable.
        page.activity.headerIcon.performClick();
        // The header icon passes a drawable id under urlInt instead of bitmap bytes.
        assertEquals(com.fenrebex.pipeline.R.drawable.X8, shadowOf(page.activity).getNextStartedActivity().getIntExtra("urlInt", 0));
    }

    /** The full-screen ad counter runs only while the server's ad switch is on (the stand-in loads no ad). */
    @Test
    public void theAdCounterFollowsTheAdSwitch() {
        CalcPage page = CalcPage.open(1, "已知外垂直").fill(100, 150, 100);
        // The switch is off at this point, so this calculation leaves the counter at 0.
        page.calculate();
        assertEquals(0, PrefsHelper.getInt2("calculate", "calculateTimes"));
        // adOpen is static, so the finally block turns it off again even if an assertion fails,
        // which keeps it from leaking into other tests.
        PipelineApplication.adOpen = true;
        try {
            // With the switch on, these two calculations raise the counter from 0 to 2, one per
            // calculation.
            page.calculate().calculate();
            assertEquals(2, PrefsHelper.getInt2("calculate", "calculateTimes"));
        } finally {
            PipelineApplication.adOpen = false;
        }
    }

    /** The usage record reaches the backend stand-in under the category prefix (types 2-4). */
    @Test
    public void eachCalculationIsRecordedWithTheBackend() throws Exception {
        // The name carries a newline and Chinese text, so the category-prefixed name is
        // URL-encoded before it goes into the query.
        String path = "app/record?methodName=" + URLEncoder.encode("摇头弯-无中节\n已知偏心距", "UTF-8");
        int before = BackendStandIn.call(path, null, null).getInt("data");
        CalcPage.open(4, "无中节\n已知偏心距").fill(100, 150, 95.0962).calculate();
        // Each look adds one record itself; the page's record shows as one more than the looks.
        int[] looks = {0};
        BackendStandIn.await(() -> {
            try {
                looks[0]++;
                // Worked example: with before at 5, the first look expects 7, one earlier look
                // plus the page's record. If the page's record is not in yet it reads 6, and the
                // next look then expects 8.
                return BackendStandIn.call(path, null, null).getInt("data") == before + looks[0] + 1;
            } catch (Exception e) {
                // call throws a checked exception that the condition cannot pass on, so it is
                // rethrown as an AssertionError to fail the test.
                throw new AssertionError(e);
            }
        });
    }
}
