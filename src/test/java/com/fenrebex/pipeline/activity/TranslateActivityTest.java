/*
 * Robolectric tests of term search in TranslateActivity and of own translations in
 * CustomTranslateActivity, run against the BackendStandIn server. logIn signs a fresh phone in
 * directly at the server. For a VIP user it also creates an order, marks it paid and reads back
 * the user, then saves user and token the way the screen does; @After clears the user again.
 * Because the main looper is paused, row idles it before reading view holders. pull wraps each
 * refresh gesture in two-second waits so the refresh layout finishes one gesture before the next
 * and settles after it.
 */
package com.fenrebex.pipeline.activity;

import static com.fenrebex.pipeline.BackendStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.BackendStandIn;
import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.TranslateAdapter;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.bean.PersonBean;
import com.fenrebex.pipeline.dialog.CustomTranslateDialog;
import com.fenrebex.pipeline.dialog.PipelineDialog;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.UserManager;

/** Translating terms and the user's own translations, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

    /**
     * Signs a new user in at the stand-in and keeps it as the login screen does (user + token);
     * a VIP user buys the permanent membership through the stand-in's order and pay switch first.
     */
    static PersonBean logIn(boolean vip) throws Exception {
        // The returned data holds the token and the user's fields, which is why it can be parsed
        // as a PersonBean below.
        JSONObject data = BackendStandIn.signIn(BackendStandIn.newPhone(), "secret1");
        String token = data.getString("token");
        if (vip) {
            // The order id from this response is needed by both calls that follow.
            String order = BackendStandIn.call("app/pipeline/pay/createOrder", new JSONObject().put("goodsId", "3"), token)
                    .getJSONObject("data").getString("orderId");
            BackendStandIn.call("standin/pay?orderId=" + order, null, null);
            // data is replaced by the user from the paid order, so the PersonBean saved below
            // carries the VIP state. Parsing the sign-in data instead would save the user as it
            // was before paying.
            data = BackendStandIn.call("app/pipeline/pay/queryOrder?orderId=" + order, null, token)
                    .getJSONObject("data").getJSONObject("user");
        }
        PersonBean person = new Gson().fromJson(data.toString(), PersonBean.class);
        UserManager.saveUser(person);
        PipelineApplication.token = token;
        return person;
    }

    static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static View row(RecyclerView list, int position) {
        // Idling runs pending main-thread work, layout included. Without it
        // findViewHolderForAdapterPosition can return null and the next call throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    /** A pull gesture of the refresh layout, once the previous one has closed. */
    static void pull(Runnable gesture) {
        // Advancing the paused clock by two seconds before and after the gesture lets the layout
        // close any earlier refresh or load, and finish this one, before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        gesture.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @After
    public void logOut() {
        UserManager.clearUser();
    }

    @Test
    public void searchPagesThroughTheGlossaryAndRefreshes() throws Exception {
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        // setQuery with submit false only changes the text, so the search here is started by the
        // text change alone.
        activity.searchView.setQuery("e", false);
        // The adapter is null until the first result arrives, hence the null check before counting
        // the first page of 20.
        await(() -> activity.adapter != null && activity.adapter.getItemCount() == 20);
        assertEquals(View.GONE, activity.hintTv.getVisibility());
        assertEquals("elbow 弯头", text(activity.translateRv, 0, R.id.Bf));
        assertEquals("官方", text(activity.translateRv, 0, R.id.zg));

        pull(activity.refreshLayout::autoLoadMore);
        await(() -> activity.adapter.getItemCount() == 40);
        // Pages add 20, 20 and then 3 terms, so 43 is everything the glossary holds for this
        // query. Waiting on each exact total proves each page was appended rather than replacing
        // the last.
        pull(activity.refreshLayout::autoLoadMore);
        await(() -> activity.adapter.getItemCount() == 43);

        TranslateAdapter shown = activity.adapter;
        pull(activity.refreshLayout::autoRefresh);
        // Refreshing replaces the adapter object, so comparing identity tells when the refresh has
        // landed; the new adapter holds only the first page again.
        await(() -> activity.adapter != shown);
        assertEquals(20, activity.adapter.getItemCount());

        activity.searchView.setQuery("", false);
        // An empty query shows the hint at once, without waiting on the server.
        assertEquals(View.VISIBLE, activity.hintTv.getVisibility());
        activity.searchView.setQuery("no such term", false);
        await(() -> activity.hintTv.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.translateRv.getVisibility());
    }

    /** Twenty own terms fill the first page exactly; the empty page that loading more brings leaves them shown. */
    @Test
    public void anEmptyNextPageKeepsTheResultsShown() throws Exception {
        logIn(false);
        for (int i = 0; i < 20; i++) {
            BackendStandIn.call("app/pipeline/translate/saveCustomTranslate",
                    new JSONObject().put("english", "groove " + i).put("chinese", "坡口" + i), PipelineApplication.token);
        }
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        activity.searchView.setQuery("groove", false);
        await(() -> activity.adapter != null && activity.adapter.getItemCount() == 20);
        pull(activity.refreshLayout::autoLoadMore);
        // translateBeans holds the last page fetched. Its turning empty signals that the extra
        // load has finished, while the adapter still keeps the first 20.
        await(() -> activity.translateBeans.isEmpty());
        assertEquals(View.VISIBLE, activity.translateRv.getVisibility());
        assertEquals(View.GONE, activity.hintTv.getVisibility());
        assertEquals(20, activity.adapter.getItemCount());
    }

    @Test
    public void ownTranslationsAreAddedListedFoundAndDeleted() throws Exception {
        logIn(true);
        CustomTranslateActivity activity = Robolectric.buildActivity(CustomTranslateActivity.class).setup().get();
        // A fresh user has no own terms, so the empty view shows once loading is done.
        await(() -> activity.noDataLl.getVisibility() == View.VISIBLE);

        activity.addIv.performClick();
        CustomTranslateDialog dialog = (CustomTranslateDialog) ShadowDialog.getLatestDialog();
        dialog.chineseEt.setText("管道坡口");
        dialog.englishEt.setText("pipe bevel");
        dialog.rightTv.performClick();
        await(() -> activity.dataRv.getVisibility() == View.VISIBLE);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(3, ((CustomTranslateDialog) ShadowDialog.getLatestDialog()).mode);
        assertEquals(1, activity.adapter.getItemCount());
        // Own terms show the English text first, then a space and the Chinese text.
        assertEquals("pipe bevel 管道坡口", text(activity.dataRv, 0, R.id.Bf));

        // A new search screen finds the saved term and marks it 自定义, where glossary rows are
        // marked 官方.
        TranslateActivity search = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        search.searchView.setQuery("bevel", false);
        await(() -> search.adapter != null);
        assertEquals(1, search.adapter.getItemCount());
        assertEquals("自定义", text(search.translateRv, 0, R.id.zg));

        // Deleting takes two clicks: first the view with id if__2 in the row, then the confirm
        // button of the dialog that follows.
        row(activity.dataRv, 0, R.id.if__2).performClick();
        ((PipelineDialog) ShadowDialog.getLatestDialog()).rightTv.performClick();
        await(() -> activity.noDataLl.getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addingChecksLoginVipAndTheFields() throws Exception {
        // The three screens check, in turn, a guest, a logged-in non-VIP user and a VIP user; each
        // logIn overwrites the saved user and token.
        CustomTranslateActivity loggedOut = Robolectric.buildActivity(CustomTranslateActivity.class).setup().get();
        assertEquals(View.VISIBLE, loggedOut.noDataLl.getVisibility());
        loggedOut.addIv.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(loggedOut));

        logIn(false);
        CustomTranslateActivity member = Robolectric.buildActivity(CustomTranslateActivity.class).setup().get();
        member.addIv.performClick();
        PipelineDialog vipDialog = (PipelineDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, vipDialog.type);
        vipDialog.rightTv.performClick();
        assertEquals(OpenVipActivity.class.getName(), nextStarted(member));

        logIn(true);
        CustomTranslateActivity activity = Robolectric.buildActivity(CustomTranslateActivity.class).setup().get();
        activity.addIv.performClick();
        CustomTranslateDialog dialog = (CustomTranslateDialog) ShadowDialog.getLatestDialog();
        dialog.englishEt.setText("weld neck");
        // The Chinese field is checked before the English one, so with it empty the Chinese
        // message shows.
        dialog.rightTv.performClick();
        assertEquals("请输入中文", ShadowToast.getTextOfLatestToast());
        // Leading and trailing spaces are not counted: the padded Chinese text passes, while a
        // lone space in the English field counts as empty.
        dialog.chineseEt.setText("  对焊 ");
        dialog.englishEt.setText(" ");
        dialog.rightTv.performClick();
        assertEquals("请输入英文", ShadowToast.getTextOfLatestToast());

        // the server's msg is shown when it refuses (here: a token it doesn't know), and the dialog stays
        PipelineApplication.token = "expired";
        dialog.englishEt.setText("weld neck");
        dialog.rightTv.performClick();
        // The refusal comes back asynchronously, so the toast is awaited rather than read at once.
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void closingTheListStopsItsSubscription() {
        ActivityController<CustomTranslateActivity> controller = Robolectric.buildActivity(CustomTranslateActivity.class).setup();
        CustomTranslateActivity activity = controller.get();
        // Registration on EventBus's default bus follows the activity's life. It is on after setup
        // and off after destroy, so a closed list no longer receives events.
        assertTrue(EventBus.getDefault().isRegistered(activity));
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
