/*
 * Starts payments through the Alipay and WeChat Pay SDKs. createOutTradeNo builds a 15-character
 * order number. The Alipay methods run payV2 and hand its result map to the caller's Handler as a
 * MSG_PAY_RESULT message, either on the calling thread or on a new thread. sendWeChatPay registers
 * the app id, fills a PayReq from the server-signed fields, and sends it only if WeChat is
 * installed.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class PayUtil {
    public static final int MSG_AUTH_RESULT = 2;
    public static final int MSG_PAY_RESULT = 1;

    /**
     * Concatenates 10 digits of month, day, hour, minute and second with the decimal text of a
     * random int, which may begin with a minus sign, and keeps the first 15 characters.
     */
    public static String createOutTradeNo() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        String key = sdf.format(d);
        Random r = new Random();
        key = StringBuilderFactory.create(key).append(r.nextInt()).toString();
        return key.substring(0, 15);
    }

    /**
     * Calls payV2 on the calling thread and blocks until it returns, then posts the result map as
     * MSG_PAY_RESULT for the Handler to deliver on its own thread.
     */
    public static void payAlipay(final Activity activity, String orderInfo,Handler handler) {
        final PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = new Message();
        msg.what = MSG_PAY_RESULT;
        msg.obj = result;
        handler.sendMessage(msg);
    }
    public static void payAlipayAsync(final Activity activity, String orderInfo,Handler handler) {
        // Does the same work as payAlipay on a new thread, so the caller returns at once and the
        // result arrives only through the Handler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = MSG_PAY_RESULT;
            msg.obj = result;
            handler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * 使用微信支付
     */
    public static void sendWeChatPay(Context context, String mchId, String prepayId, String nonceStr, String timeStamp, String sign) {
        // The same app id is registered with the API and placed in the request.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        final String wx = "YOUR_WECHAT_APP_ID";
        msgApi.registerApp(wx);
        PayReq request = new PayReq();
        request.appId = wx;
        request.partnerId = mchId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.packageValue = "Sign=WXPay";
        request.sign = sign;
        request.extData = "app data";
        // If WeChat is not installed, the request is never sent and only a toast is shown.
        if (msgApi.isWXAppInstalled()) {
            msgApi.sendReq(request);
        } else {
            ToastUtils.showLong("请安装微信");
        }

    }

}
