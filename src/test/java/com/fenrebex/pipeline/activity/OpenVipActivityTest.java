package com.fenrebex.pipeline.activity;

import android.widget.RadioButton;

import com.fenrebex.pipeline.BackendStandIn;
import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.bean.PersonBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.UserManager;

import static com.fenrebex.pipeline.BackendStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening VIP: the served goods, paying through the Alipay SDK, and the VIP state afterwards. */
@RunWith(RobolectricTestRunner.class)
public class OpenVipActivityTest {

    @After
    public void signOut() {
        // Clears the stored user, so the next test starts signed out.
        UserManager.clearUser();
    }

    /**
     * Returns the controller rather than the activity, so a test can drive lifecycle steps on it
     * later.
     */
    static ActivityController<OpenVipActivity> open() throws InterruptedException {
        ActivityController<OpenVipActivity> controller = Robolectric.buildActivity(OpenVipActivity.class).setup();
        // The goods arrive asynchronously, and await polls until the condition holds. Waiting for
        // all three radio buttons means later checks see the full list.
        await(() -> controller.get().goodsRg.getChildCount() == 3);
        return controller;
    }

    @Test
    public void theGoodsAreListedAndPayingNeedsAUser() throws Exception {
        OpenVipActivity activity = open().get();
        RadioButton first = (RadioButton) activity.goodsRg.getChildAt(0);
        assertTrue(first.isChecked());
        assertEquals("月度会员  ¥12.00  (原价¥20.00)", first.getText().toString());

        // No user is signed in here, so the pay button starts LoginActivity instead of a payment.
        activity.findViewById(R.id.vip_alipay_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaymentStaysUnpaidUntilThePaymentServiceSaysPaid() throws Exception {
        // signIn returns the login activity. Waiting until it finishes means the signed-in user
        // has been stored.
        await(AccountTest.signIn(BackendStandIn.newPhone(), "secret1")::isFinishing);
        ActivityController<OpenVipActivity> controller = open();
        OpenVipActivity activity = controller.get();
        // Selects the second of the three goods.
        activity.goodsRg.getChildAt(1).performClick();
        PersonBean marked = UserManager.getUser();   // the order query's answer replaces this user
        // With the expiration cleared, the wait below can notice when the stored user has been
        // replaced.
        marked.setVipExpirationTime(null);
        UserManager.saveUser(marked);

        activity.findViewById(R.id.vip_alipay_btn).performClick();
        // The toast shows the payment came back unpaid. The order id is read only after this, once
        // the order exists.
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        String orderId = activity.orderId;
        await(() -> UserManager.getUser().getVipExpirationTime() != null);
        assertEquals(0, UserManager.getUser().getIsVip());

        // The payment service's answer, which only a test gives here.
        BackendStandIn.call("standin/pay?orderId=" + orderId, null, null);
        controller.pause().resume();
        await(() -> UserManager.getUser().getIsVip() == 1);
    }
}
