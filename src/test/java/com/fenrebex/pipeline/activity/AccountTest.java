/*
 * Exercises LoginActivity, ChangePasswordActivity and ChangePhoneActivity by typing into their
 * fields and clicking their buttons, then reads the outcome from toasts, isFinishing, UserManager
 * and BackendStandIn. Each account starts from newPhone, and codes sent by the screens are read
 * back with code(phone). Replies arrive asynchronously, so results are awaited; input checks that
 * run before any request are asserted straight after the click. The shared signIn helper is also
 * used by AboutUsActivityTest.
 */
package com.fenrebex.pipeline.activity;

import static com.fenrebex.pipeline.BackendStandIn.await;
import static com.fenrebex.pipeline.BackendStandIn.code;
import static com.fenrebex.pipeline.BackendStandIn.newPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenrebex.pipeline.BackendStandIn;
import com.fenrebex.pipeline.base.PipelineApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.UserManager;

/** Sign in, forgotten password and a new phone, through the screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void signOut() {
        UserManager.clearUser();
    }

    /**
     * Text of the latest toast, or null when none has been shown since the last ShadowToast.reset.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs in through LoginActivity as the app does. */
    static LoginActivity signIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.phoneEt.setText(phone);
        login.passwordEt.setText(password);
        login.loginBtn.performClick();
        // Waits only until some toast appears, since the screen toasts on success and on failure
        // alike; callers needing success then wait on isFinishing. An older toast still present
        // would end this wait early.
        await(() -> toast() != null);
        return login;
    }

    @Test
    public void signInSavesTheUserAndTokenAndAWrongPasswordShowsTheServerMessage() throws Exception {
        String phone = newPhone();
        LoginActivity login = signIn(phone, "secret1");
        await(login::isFinishing);
        assertEquals(phone, UserManager.getUser().getPhone());
        assertEquals(0, UserManager.getUser().getIsVip());
        String token = PipelineApplication.token;
        // The saved token is accepted by getUserInfo and returns the same phone, so it belongs to
        // this account.
        assertEquals(phone, BackendStandIn.call("app/pipeline/getUserInfo", null, token).getJSONObject("data").getString("phone"));
        PipelineApplication.token = null;
        ((PipelineApplication) RuntimeEnvironment.getApplication()).initEarly();
        // Nulling the static token before initEarly proves it is read back from storage and not
        // left over in memory.
        assertEquals("the token comes back after a restart", token, PipelineApplication.token);

        UserManager.clearUser();
        // Needed because signIn waits only for a non-null toast: the success toast from the first
        // sign-in would otherwise end the wait before the wrong-password reply arrives.
        ShadowToast.reset();
        login = signIn(phone, "wrong");
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());
        assertNull(UserManager.getUser());
    }

    @Test
    public void signInChecksThePhoneAndPasswordBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.phoneEt.setText("2380000000");
        login.passwordEt.setText("x");
        login.loginBtn.performClick();
        // Asserted without waiting because the check runs on the click itself: a 10-digit number
        // starting with 2 fails the phone format, while the 11-digit 138 number below passes it
        // and the empty password is caught next.
        assertEquals("手机号格式不正确", toast());
        login.phoneEt.setText("13800000000");
        login.passwordEt.setText("");
        login.loginBtn.performClick();
        assertEquals("请输入密码", toast());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndLeadsToSignIn() throws Exception {
        String phone = newPhone();
        // Creates the account with password old directly through BackendStandIn, bypassing the
        // screens.
        BackendStandIn.signIn(phone, "old");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        change.phoneEt.setText(phone);
        change.sendCodeBtn.performClick();
        await(() -> "验证码已发送".equals(toast()));
        // Sending a code disables the button; compare changePasswordChecksThePhoneAndTheFields,
        // where a refused phone leaves it enabled.
        assertFalse(change.sendCodeBtn.isEnabled());

        // a wrong code: the server's msg, and the page stays
        change.phoneCodeEt.setText("000000".equals(code(phone)) ? "111111" : "000000");
        change.passwordEt.setText("new");
        change.submitBtn.performClick();
        await(() -> "验证码错误或已过期".equals(toast()));
        assertFalse(change.isFinishing());

        change.phoneCodeEt.setText(code(phone));
        change.submitBtn.performClick();
        await(change::isFinishing);
        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(phone, login.phoneEt.getText().toString());
        // No password is typed, and an empty one is refused before any request, so the intent from
        // the reset screen must have filled both fields for this sign-in to finish.
        login.loginBtn.performClick();
        await(login::isFinishing);
        assertEquals(phone, UserManager.getUser().getPhone());
    }

    @Test
    public void changePasswordChecksThePhoneAndTheFields() {
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        change.phoneEt.setText("1380000");
        change.sendCodeBtn.performClick();
        assertEquals("手机号格式不正确", toast());
        // Stays enabled because the phone check failed before anything was sent.
        assertTrue(change.sendCodeBtn.isEnabled());
        change.phoneEt.setText("13800000000");
        change.passwordEt.setText("new");
        change.submitBtn.performClick();
        // The code is checked before the new password: here the password is filled and the missing
        // code is reported.
        assertEquals("请输入验证码", toast());
        change.phoneCodeEt.setText("123456");
        change.passwordEt.setText("");
        change.submitBtn.performClick();
        assertEquals("请输入新密码", toast());
    }

    @Test
    public void theBoundPhoneIsChangedWithACodeSentToTheNewOne() throws Exception {
        String phone = newPhone();
        await(signIn(phone, "pw")::isFinishing);
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // For an 11-digit phone such as 13800001234 the label reads 138****1234: the first three
        // digits, four stars, then the tail from index 7.
        assertEquals("当前绑定手机号：" + phone.substring(0, 3) + "****" + phone.substring(7), change.phoneTv.getText().toString());

        change.phoneEt.setText(phone);
        change.sendCodeBtn.performClick();
        assertEquals("新手机号与当前绑定的手机号相同", toast());

        String newPhone = newPhone();
        change.phoneEt.setText(newPhone);
        // Submitting before any code was entered is refused on the click, with no request.
        change.submitBtn.performClick();
        assertEquals("请输入验证码", toast());
        change.sendCodeBtn.performClick();
        await(() -> "验证码已发送".equals(toast()));
        change.codeEt.setText(code(newPhone));
        change.submitBtn.performClick();
        await(change::isFinishing);
        assertEquals(newPhone, UserManager.getUser().getPhone());
        // The server now accepts the new phone with the original password pw.
        assertEquals(newPhone, BackendStandIn.signIn(newPhone, "pw").getString("phone"));
    }

    @Test
    public void changePhoneNeedsASignedInUser() {
        UserManager.clearUser();
        // The screen checks for a user during setup, so it toasts and finishes before any input.
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        assertEquals("请先登录", toast());
        assertTrue(change.isFinishing());
    }
}
