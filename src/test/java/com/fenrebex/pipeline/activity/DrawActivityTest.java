/*
 * Drives DrawActivity on a tall w360dp-h1200dp screen, with a PersonBean saved through UserManager
 * to set VIP or no user at all. Points are typed row by row into the input RecyclerView, and the
 * main looper is idled after each change, so the preview, the full-screen overlay labels and
 * shapes, and the misalignment dialog reflect the input before assertions. Other tests cover the
 * 26-point limit, the login gate on adding, and the one-time share trial recorded by
 * ShareTrialManager for a non-VIP user.
 */
package com.fenrebex.pipeline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.DrawInputAdapter;
import com.fenrebex.pipeline.bean.DrawLabelInfo;
import com.fenrebex.pipeline.bean.DrawShapeInfo;
import com.fenrebex.pipeline.bean.PersonBean;
import com.fenrebex.pipeline.dialog.HintDialog;
import com.fenrebex.pipeline.dialog.PipelineDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.ShareTrialManager;
import app.core.UserManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DrawActivityTest {

    /**
     * vip null leaves UserManager untouched; otherwise a bare PersonBean with only isVip set is
     * saved before the screen is built, so the screen sees that user at setup.
     */
    private static DrawActivity open(Integer vip) {
        if (vip != null) {
            PersonBean user = new PersonBean();
            user.setIsVip(vip);
            UserManager.saveUser(user);
        }
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs main-looper tasks due within one second of simulated time, so work posted by text
        // changes, layout and drawing has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void type(DrawActivity activity, int row, String x, String y, String z) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out; the tall
        // screen configuration keeps every row on screen.
        DrawInputAdapter.ViewHolder holder =
                (DrawInputAdapter.ViewHolder) activity.inputRv.findViewHolderForAdapterPosition(row);
        holder.xInput.setText(x);
        holder.yInput.setText(y);
        holder.zInput.setText(z);
        idle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static PipelineDialog latestDialog() {
        return (PipelineDialog) ShadowDialog.getLatestDialog();
    }

    /** Three legs with bends of 90° and 45°: trimmed lengths, bend labels, the misalignment and its arc. */
    @Test
    public void pointsGiveLengthsAnglesAndPicture() {
        DrawActivity activity = open(1);
        activity.diameterEt.setText("100");
        activity.radiusEt.setText("10");
        activity.addBtn.performClick();
        activity.addBtn.performClick();
        idle();
        // Read as offsets from the previous point with blanks as 0, these rows give legs
        // (100,0,0), (0,100,0) and (0,100,100): a 90° bend, then a 45° bend.
        type(activity, 0, "100", "", "");
        type(activity, 1, "", "100", "");
        type(activity, 2, "", "100", "100");

        Bitmap preview = ((BitmapDrawable) activity.drawIv.getDrawable()).getBitmap();
        // The preview bitmap is drawn to the ImageView's exact size.
        assertEquals(activity.drawIv.getWidth(), preview.getWidth());
        assertEquals(activity.drawIv.getHeight(), preview.getHeight());

        activity.enlargeIv.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.fullRl.getVisibility());
        List<String> texts = new ArrayList<>();
        for (DrawLabelInfo label : activity.labelOverlayView.labels) {
            if (label.getLabelType() != DrawLabelInfo.LabelType.AXIS) texts.add(label.getText());
        }
        // With radius 10 the expected lengths equal each leg minus 10·tan(half its bend) per bent
        // end: a = 100 − 10 = 90, b = 100 − 10 − 4.14 = 85.86, c = 141.42 − 4.14 = 137.28.
        assertEquals(List.of("a=90", "b=85.86", "c=137.28", "A=90°", "B=45°"), texts);
        // shape 0 marks the origin, shape 1 is leg a along X: isometric, 30° below the horizontal
        DrawShapeInfo xLeg = activity.labelOverlayView.shapes.get(1);
        // Screen y grows downward, so an angle of +30 from atan2 means leg a runs right and down.
        assertEquals(30, Math.toDegrees(Math.atan2(xLeg.getEndY() - xLeg.getStartY(),
                xLeg.getEndX() - xLeg.getStartX())), 0.01);
        activity.narrowIv.performClick();
        assertEquals(View.GONE, activity.fullRl.getVisibility());

        activity.misalignmentBtn.performClick();
        PipelineDialog dialog = latestDialog();
        assertEquals(2, dialog.type);
        // The bend planes have normals along Z and X, hence 90°; the arc on the 100 diameter is
        // 100·π·90/360 = 78.54.
        assertEquals("管B：错位角 90°，弧长 78.54", dialog.body);
    }

    @Test
    public void addingNeedsLoginHintsDoNot() {
        DrawActivity activity = open(null);
        activity.radiusIv.performClick();
        HintDialog hint = (HintDialog) ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals(string(R.string.R1), hint.nameTv.getText().toString());
        activity.addBtn.performClick();
        // Type 4 is the dialog whose right button opens LoginActivity in
        // KnowledgeBaseActivityTest; the refused add leaves only the starting point.
        assertEquals(4, latestDialog().type);
        assertEquals(1, activity.points.size());
    }

    /** A VIP adds points up to 'z'; the 27th is refused and the add button hides. */
    @Test
    public void twentySixPointsAtMost() {
        DrawActivity activity = open(1);
        // Thirty clicks go past the limit, so the later clicks test the refusal.
        for (int i = 0; i < 30; i++) {
            activity.addBtn.performClick();
        }
        assertEquals(26, activity.points.size());
        // Points are named a to z, so the 26th is z.
        assertEquals("z", activity.points.get(25).getName());
        assertEquals(View.INVISIBLE, activity.addBtn.getVisibility());
        activity.deleteBtn.performClick();
        assertEquals(25, activity.points.size());
        // Deleting z frees that name again, and the add button shows it as the next one.
        assertEquals(string(R.string.F) + "z", activity.addBtn.getText().toString());
    }

    /** Without VIP: share offer, a share elsewhere does not count, one share to Moments gives one day's trial. */
    @Test
    public void dailyShareTrial() {
        DrawActivity activity = open(0);
        activity.addBtn.performClick();
        PipelineDialog offer = latestDialog();
        assertEquals(1, offer.type);
        assertEquals(1, activity.points.size());
        // Accepts the offer by calling the dialog's listener directly; the share outcome is then
        // delivered by hand through shareListener.
        offer.rightListener.onClick();

        activity.shareListener.onResult(SHARE_MEDIA.WEIXIN);
        assertEquals(string(R.string.y8), ShadowToast.getTextOfLatestToast());
        activity.shareListener.onResult(SHARE_MEDIA.WEIXIN_CIRCLE);
        // Only WEIXIN_CIRCLE unlocks the trial; WEIXIN gets a different toast and no unlock.
        assertEquals(string(R.string.D8), ShadowToast.getTextOfLatestToast());
        activity.addBtn.performClick();
        activity.addBtn.performClick();
        // Both adds are allowed after the unlock: one starting point plus two adds makes 3.
        assertEquals(3, activity.points.size());
        assertTrue(ShareTrialManager.hasUsedTrial(ShareTrialManager.ShareType.DRAW));

        // A fresh screen with the trial already used refuses the add, toasts and shows type 5,
        // which in KnowledgeBaseActivityTest leads to OpenVipActivity.
        DrawActivity again = open(0);
        again.addBtn.performClick();
        assertEquals(1, again.points.size());
        assertEquals(string(R.string.A8), ShadowToast.getTextOfLatestToast());
        assertEquals(5, latestDialog().type);
    }
}
