package com.fenrebex.pipeline.activity;

import static com.fenrebex.pipeline.BackendStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.BackendStandIn;
import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.MainAdapter;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.bean.PersonBean;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.fenrebex.pipeline.dialog.SplashDialog;
import com.fenrebex.pipeline.fragment.HomeFragment;
import com.fenrebex.pipeline.fragment.InformationFragment;
import com.fenrebex.pipeline.fragment.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.core.PrefsHelper;
import app.core.UserManager;

/** The start path: splash, privacy dialog, the main screen's tabs and the home menu and grids. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void signOut() {
        UserManager.clearUser();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so fragments and posted work have settled
        // before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static HomeFragment home(MainActivity main) {
        // get throws NoSuchElementException if no HomeFragment is attached.
        return (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
    }

    /** Lays a list out on a tall screen, so that every row of it is there to read and tap. */
    static RecyclerView laidOut(RecyclerView list) {
        // RecyclerView makes child views only for rows that fit. A 5000 px exact height keeps
        // every row a child, so getChildAt(i) is row i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    static String startedClass(android.app.Activity activity) {
        // Takes the queued intent off the activity's shadow. Without a new start, the next call
        // finds none and fails.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aFirstRunAsksForConsentAndAgreeingReachesTheMainScreen() {
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashDialog dialog = (SplashDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.disagreeTv.performClick();
        // Disagreeing finishes the splash and leaves the consent flag false, so the next splash
        // shows the dialog again.
        assertTrue(refused.isFinishing());
        assertFalse(PrefsHelper.getBooleanOr("splash", "isShowed", false));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        dialog = (SplashDialog) ShadowDialog.getLatestDialog();
        Spanned body = (Spanned) dialog.bodyTv.getText();
        ClickableSpan[] links = body.getSpans(0, body.length(), ClickableSpan.class);
        // The second clickable span in the dialog text opens the user agreement in WebActivity.
        links[1].onClick(dialog.bodyTv);
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));

        // Agreeing stores the flag, finishes the splash and starts the next screen, which is then
        // built from that intent.
        dialog.agreeBtn.performClick();
        assertTrue(PrefsHelper.getBooleanOr("splash", "isShowed", false));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        // The home menu holds 13 categories.
        assertEquals(13, home(main).menuRecycler.getAdapter().getItemCount());
    }

    @Test
    public void laterRunsGoThroughTheSplashToTheMainScreenAskingForAnAdWhileOnline() throws Exception {
        // Consent is already stored, so no dialog appears.
        PrefsHelper.putBoolean("splash", "isShowed", true);
        ConnectivityManager network = (ConnectivityManager) PipelineApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The current network is kept, so it can be restored after the offline run.
        shadowOf(network).setActiveNetworkInfo(null);
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        await(offline::isFinishing);
        // offline: no ad is asked for, main follows at once
        assertEquals(View.GONE, offline.subtitleTv.getVisibility());
        assertEquals(MainActivity.class.getName(), startedClass(offline));

        shadowOf(network).setActiveNetworkInfo(online);
        BackendStandIn.call("standin/settings", new JSONObject().put("adOpen", false), null);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            await(splash::isFinishing);
            // online, even with the switch off: an ad was asked for (its way out shown), none came, so
            // main follows; the switch is kept for the calculators' full-screen slot
            assertEquals(View.VISIBLE, splash.subtitleTv.getVisibility());
            assertFalse(PipelineApplication.adOpen);
            assertEquals(MainActivity.class.getName(), startedClass(splash));
        } finally {
            BackendStandIn.call("standin/settings", new JSONObject().put("adOpen", true), null);
        }
    }

    @Test
    public void aGridItemOpensItsCalculatorAndTheSketchNeedsALogin() {
        MainActivity main = openMain();
        HomeFragment home = home(main);
        // The first item of the default category opens calculator type 1.
        laidOut(home.gridRecycler).getChildAt(0).performClick();
        Intent calculator = shadowOf(main).getNextStartedActivity();
        assertEquals(CalculateActivity.class.getName(), calculator.getComponent().getClassName());
        assertEquals(1, calculator.getIntExtra("type", 0));
        assertEquals("已知角度", calculator.getStringExtra("name"));

        // The thirteenth category, index 12, refills the grid. Its first item is the sketch, which
        // needs a signed-in user.
        laidOut(home.menuRecycler).getChildAt(12).performClick();
        View sketch = laidOut(home.gridRecycler).getChildAt(0);
        sketch.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), startedClass(main));
        // Any stored PersonBean, even an empty one, lets the sketch open.
        UserManager.saveUser(new PersonBean());
        sketch.performClick();
        assertEquals(DrawActivity.class.getName(), startedClass(main));
    }

    /** The texts a recycler shows, one per laid-out row. */
    static List<String> texts(RecyclerView list, int textId) {
        // Reads only the children that exist, so the list must be laid out first.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theTabsShowTheirPagesAndEachCategoryShowsAllItsCalculators() {
        MainActivity main = openMain();
        HomeFragment home = home(main);
        String[] menus = main.getResources().getStringArray(R.array.q);
        assertEquals(13, menus.length);
        assertEquals(List.of(menus), texts(laidOut(home.menuRecycler), R.id.Lf));
        // String arrays listed in menu order. Category n fills the grid with the titles of
        // names[n], each with type n + 1.
        int[] names = {R.array.i, R.array.k, R.array.p, R.array.c, R.array.j, R.array.m, R.array.o, R.array.n,
                R.array.e, R.array.l, R.array.b, R.array.a, R.array.h};
        for (int n = 0; n < 13; n++) {
            // Clicking a category replaces the grid's adapter contents, so the adapter is fetched
            // again each round.
            home.menuRecycler.getChildAt(n).performClick();
            MainAdapter grid = (MainAdapter) home.gridRecycler.getAdapter();
            String[] expected = main.getResources().getStringArray(names[n]);
            assertEquals(menus[n], expected.length, grid.getItemCount());
            for (int i = 0; i < expected.length; i++) {
                assertEquals(expected[i], grid.beans.get(i).getTitle());
                assertEquals(n + 1, grid.beans.get(i).getType());
            }
        }

        main.informationTab.performClick();
        idle();
        assertEquals(1, main.vpMain.getCurrentItem());
        // The information page is the fragment at index 1 in the manager's list.
        InformationFragment information = (InformationFragment) main.getSupportFragmentManager().getFragments().get(1);
        View[] entries = {information.specificationsEntry, information.translateEntry, information.materialEntry,
                information.levelEntry, information.protractorEntry, information.photoTranslateEntry};
        Class<?>[] screens = {NewSpecificationsActivity.class, TranslateActivity.class, MaterialComparisonActivity.class,
                LevelActivity.class, ProtractorActivity.class, PhotoTranslateActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Each information entry starts its own screen, which is checked against the same
            // index in screens.
            entries[i].performClick();
            assertEquals(screens[i].getName(), startedClass(main));
        }
        main.mineTab.performClick();
        idle();
        assertEquals(2, main.vpMain.getCurrentItem());
        main.homeTab.performClick();
        idle();
        assertEquals(0, main.vpMain.getCurrentItem());
    }
}
