/*
 * Runs MineFragment inside a ViewPager on a plain AppCompatActivity, signs in through
 * LoginActivity against the BackendStandIn helpers, and checks the tab's name, VIP and logout
 * views before and after. The signed-in user lives in UserManager, which each test reaches
 * statically, so it outlasts a single test; the @After clears it so every test starts signed out.
 * In the first test the tab is already showing when the login finishes and must update itself,
 * while in the second the user is saved before the tab is built.
 */
package com.fenrebex.pipeline.fragment;

import static com.fenrebex.pipeline.BackendStandIn.await;
import static com.fenrebex.pipeline.BackendStandIn.newPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenrebex.pipeline.BackendStandIn;
import com.fenrebex.pipeline.activity.LoginActivity;
import com.fenrebex.pipeline.adapter.VPMainAdapter;
import com.fenrebex.pipeline.bean.PersonBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.core.UserManager;

/** The Mine tab: signing in from it, the profile with its VIP state, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Kept so a test can read, through shadowOf(host), the intent the tab's login entry started.
     */
    AppCompatActivity host;

    @After
    public void signOut() {
        // Without this a user saved by one test would still be signed in when the next test shows
        // the tab.
        UserManager.clearUser();
    }

    /** The Mine tab as the main screen's pager shows it: the third page, kept alive, then chosen. */
    MineFragment showMineTab() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        MineFragment mine = new MineFragment();
        // With a limit of 2 and page 0 current, pages 1 and 2 are both created, so the Mine
        // fragment is attached before it is chosen.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new VPMainAdapter(host.getSupportFragmentManager(), Arrays.asList(new Fragment(), new Fragment(), mine)));
        // Idling runs the adapter's posted fragment transactions; the second idle after
        // setCurrentItem does the same for the page switch.
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        return mine;
    }

    /**
     * Keeps the first three characters and everything from index 7 on, so an 11-digit number such
     * as 13812345678 gives 138****5678; anything shorter than 7 characters makes substring throw.
     */
    static String masked(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    @Test
    public void signingInFromTheTabShowsTheProfileAndLoggingOutClearsIt() throws Exception {
        MineFragment mine = showMineTab();
        assertEquals("点击登录", mine.nameView.getText().toString());
        assertEquals(View.GONE, mine.logoutEntry.getVisibility());

        mine.loginEntry.performClick();
        // The click only starts LoginActivity, so the test builds that activity from the recorded
        // intent itself.
        Intent intent = shadowOf(host).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        String phone = newPhone();
        login.phoneEt.setText(phone);
        login.passwordEt.setText("pw");
        login.loginBtn.performClick();
        // Login completes asynchronously, so the views are checked only once the login activity is
        // finishing.
        await(login::isFinishing);
        assertEquals(masked(phone), mine.nameView.getText().toString());
        assertEquals(View.VISIBLE, mine.logoutEntry.getVisibility());
        // The text a signed-in user without a membership sees.
        assertEquals("会员专享权限(去广告)", mine.vipDescView.getText().toString());

        mine.logoutEntry.performClick();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getUser());
        assertEquals("点击登录", mine.nameView.getText().toString());
        assertEquals(View.GONE, mine.logoutEntry.getVisibility());
    }

    @Test
    public void aMemberSeesTheMembershipAndItsExpiry() throws Exception {
        String phone = newPhone();
        String token = BackendStandIn.signIn(phone, "pw").getString("token");
        // a day's sign-in in the task centre is the stand-in's only way to VIP time without paying
        BackendStandIn.call("app/pipeline/task/signIn", null, token);
        // The expiry is read after the sign-in task, so it is the exact value the tab must show.
        String expiry = BackendStandIn.call("app/pipeline/getUserInfo", null, token).getJSONObject("data").getString("vipExpirationTime");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.phoneEt.setText(phone);
        login.passwordEt.setText("pw");
        login.loginBtn.performClick();
        await(login::isFinishing);

        // Built after login, so the tab reads the saved member on creation instead of reacting to
        // a login.
        MineFragment mine = showMineTab();
        assertEquals("普通会员", mine.vipTypeView.getText().toString());
        assertEquals("到期时间:" + expiry, mine.vipDescView.getText().toString());
        assertEquals("续费会员", mine.vipStatusView.getText().toString());
        assertEquals(View.VISIBLE, mine.vipStatusView.getVisibility());

        // logging out drops the membership from the tab
        mine.logoutEntry.performClick();
        assertEquals("开通会员", mine.vipTypeView.getText().toString());
    }

    /** A name shorter than a phone number, as the server may send, is shown as it is. */
    @Test
    public void aShortNameIsShownUnmasked() {
        PersonBean user = new PersonBean();
        user.setName("张工");
        UserManager.saveUser(user);
        // A two-character name would make the test's own masked helper throw, so the tab must
        // leave a short name untouched.
        assertEquals("张工", showMineTab().nameView.getText().toString());
    }
}
