/*
 * Lists the VIP goods as radio buttons, orders the chosen one for Alipay or WeChat payment, and
 * then asks the server for the order's state to refresh the signed-in user. loadGoods fills
 * goodsList and the group in the same order, so a button's index picks its goods. createOrder
 * records orderId before paying. queryOrder runs after Alipay's answer through payHandler and on
 * every resume while orderId is set, saving the returned user and posting FLUSH_USER_INFO. Every
 * request goes through client, which adds the token when there is one.
 */
package com.fenrebex.pipeline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.bean.GoodsBean;
import com.fenrebex.pipeline.bean.PersonBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.Event;
import org.greenrobot.eventbus.EventBus;
import app.core.JsonBodyBuilder;
import app.core.NetworkChecker;
import app.core.PayUtil;
import app.core.ResourceUtils;
import app.core.ToastUtils;
import app.core.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

//开通会员
public class OpenVipActivity extends AppCompatActivity {

    /**
     * Base path for all four endpoints; each request appends its own tail.
     */
    public static final String API = "https://api.service.example/selfCalculator/app/pipeline/";

    public RadioGroup goodsRg;
    /**
     * Empty until goods arrive, then replaced as a whole by each successful load.
     */
    public List<GoodsBean> goodsList = new ArrayList<>();
    /**
     * The last order this screen paid for; its state is asked for after each payment answer and on
     * every return to the screen (a WeChat payment answers in the WeChat app).
     */
    public String orderId;
    /**
     * Bound to the main looper, so onPayResult, and the toast and request it starts, run on the UI
     * thread whatever thread delivers Alipay's answer.
     */
    public final Handler payHandler = new Handler(Looper.getMainLooper(), this::onPayResult);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        goodsRg = findViewById(R.id.vip_goods_rg);
        findViewById(R.id.l5).setOnClickListener(v -> finish());
        findViewById(R.id.vip_alipay_btn).setOnClickListener(v -> createOrder(1));
        findViewById(R.id.vip_wechat_btn).setOnClickListener(v -> createOrder(2));
        loadGoods();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null until an order is created, so simply opening the screen asks nothing.
        if (orderId != null) {
            queryOrder();
        }
    }

    public final AsyncHttpClient client() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Only a null token is left out; an empty one is still sent as a header.
        if (PipelineApplication.token != null) {
            client.addHeader("token", PipelineApplication.token);
        }
        client.setTimeout(3000);
        return client;
    }

    /**
     * Loads the VIP goods, one radio button each; the first is chosen.
     */
    public final void loadGoods() {
        if (!NetworkChecker.checkNetwork(this, ResourceUtils.getString(R.string.X7)))
            return;
        client().post(this, API + "goods/list", null, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    goodsList = new Gson().fromJson(response.getJSONArray("data").toString(),
                            new TypeToken<List<GoodsBean>>() {
                            }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a bad answer the old buttons stay, since clearing happens only after
                    // parsing.
                    return;
                }
                // Clearing first keeps a reload from adding a second set of buttons.
                goodsRg.removeAllViews();
                for (GoodsBean goods : goodsList) {
                    RadioButton button = new RadioButton(OpenVipActivity.this);
                    button.setText(goods.getName() + "  ¥" + goods.getPrice() + "  (原价¥" + goods.getOriginalPrice() + ")");
                    goodsRg.addView(button);
                }
                if (!goodsList.isEmpty()) {
                    // The buttons were added without ids. RadioGroup gives each child one as it is
                    // added, so the first child's id can be checked.
                    goodsRg.check(goodsRg.getChildAt(0).getId());
                }
            }
        });
    }

    /**
     * Orders the chosen goods, then pays for them: payType 1 Alipay, 2 WeChat. Needs a user.
     */
    public final void createOrder(int payType) {
        if (UserManager.getUser() == null) {
            ToastUtils.showLong(ResourceUtils.getString(R.string.Y3));
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // With nothing checked the id is -1, findViewById finds nothing and indexOfChild gives -1,
        // so the request below is skipped.
        int chosen = goodsRg.indexOfChild(goodsRg.findViewById(goodsRg.getCheckedRadioButtonId()));
        if (chosen < 0 || !NetworkChecker.checkNetwork(this, ResourceUtils.getString(R.string.X7)))
            return;
        JSONObject body = new JSONObject();
        try {
            // chosen indexes goodsList directly, which works because the buttons were made from it
            // in order.
            body.put("goodsId", goodsList.get(chosen).getId());
            body.put("payType", payType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client().post(this, API + "pay/createOrder", JsonBodyBuilder.build(body), null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("code") != 200) {
                        ToastUtils.showLong(response.getString("msg"));
                        return;
                    }
                    JSONObject order = response.getJSONObject("data");
                    // Stored before payment starts, so the return from WeChat, or Alipay's answer,
                    // can query this order.
                    orderId = order.getString("orderId");
                    if (payType == 1) {
                        PayUtil.payAlipayAsync(OpenVipActivity.this, order.getString("orderInfo"), payHandler);
                    } else {
                        PayUtil.sendWeChatPay(OpenVipActivity.this, order.getString("mchId"), order.getString("prepayId"),
                                order.getString("nonceStr"), order.getString("timeStamp"), order.getString("sign"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Alipay's answer: resultStatus 9000 is paid. Either way the order's state is then asked for.
     */
    public final boolean onPayResult(Message msg) {
        if (msg.what == PayUtil.MSG_PAY_RESULT) {
            Map<String, String> result = (Map<String, String>) msg.obj;
            // A resultStatus of "9000" shows the paid text; any other value, or none, shows the
            // unpaid one.
            ToastUtils.showLong(ResourceUtils.getString("9000".equals(result.get("resultStatus")) ? R.string.vip_paid : R.string.vip_unpaid));
            queryOrder();
        }
        // Returning true marks every message handled, including ones with another what.
        return true;
    }

    /**
     * Asks for the order's state: the server applies a paid order and answers the user's VIP
     * state, which is saved and broadcast.
     */
    public final void queryOrder() {
        // orderId travels in the query string and the body stays empty.
        client().post(this, API + "pay/queryOrder?orderId=" + orderId, null, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("code") == 200) {
                        // The user sits under data.user; a 200 answer without it only logs, and
                        // nothing is saved.
                        PersonBean person = new Gson().fromJson(response.getJSONObject("data").getJSONObject("user").toString(), PersonBean.class);
                        UserManager.saveUser(person);
                        EventBus.getDefault().post(new Event("FLUSH_USER_INFO"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
