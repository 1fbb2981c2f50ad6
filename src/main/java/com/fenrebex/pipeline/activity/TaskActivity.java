/*
 * Shows a task screen for daily sign-in and invite sharing, filled from a task-info POST whose
 * JSON response drives the sign-in button, seven weekday slots, the total sign-in count and two
 * reward lists. onCreate binds the views, then initViews wires two RecyclerView adapters and
 * starts loadTaskInfo, and initListeners attaches the click handlers. Signing in, claiming a
 * sign-in reward and claiming a share reward each send their own POST with the stored token, and
 * their success paths call loadTaskInfo so the screen is rebuilt from server state. The clickable
 * flag of signInTv is shared state: the sign-in flow turns it off before a request, and responses
 * turn it back on.
 */
package com.fenrebex.pipeline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.ShareTaskAdapter;
import com.fenrebex.pipeline.adapter.SignInTaskAdapter;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.bean.PersonBean;
import com.fenrebex.pipeline.bean.ShareInfoBean;
import com.fenrebex.pipeline.bean.SignInInfoBean;
import com.fenrebex.pipeline.bean.TaskInfoBean;
import com.fenrebex.pipeline.dialog.PipelineDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import app.core.ToastUtils;
import app.core.UserManager;
import app.core.NetworkChecker;
import app.core.ResourceUtils;
import app.core.DialogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//任务中心
public class TaskActivity extends AppCompatActivity {


    /**
     * Back arrow; its click handler only finishes the activity.
     */
    @BindView(R.id.l5)
    public ImageView backIv;
    /**
     * The signIn, signInMark and signIn text fields form seven weekday slots numbered 1 to 7, and
     * setSignInState updates one slot's icon, mark and label together from each task-info
     * response.
     */
    @BindView(R.id.U5)
    public ImageView signIn1Iv;
    @BindView(R.id.V5)
    public ImageView signIn2Iv;
    @BindView(R.id.W5)
    public ImageView signIn3Iv;
    @BindView(R.id.X5)
    public ImageView signIn4Iv;
    @BindView(R.id.Y5)
    public ImageView signIn5Iv;
    @BindView(R.id.Z5)
    public ImageView signIn6Iv;
    @BindView(R.id.a6)
    public ImageView signIn7Iv;

    @BindView(R.id.rg)
    public TextView signIn1Tv;
    @BindView(R.id.sg)
    public TextView signIn2Tv;
    @BindView(R.id.tg)
    public TextView signIn3Tv;
    @BindView(R.id.ug)
    public TextView signIn4Tv;
    @BindView(R.id.vg)
    public TextView signIn5Tv;
    @BindView(R.id.wg)
    public TextView signIn6Tv;
    @BindView(R.id.xg)
    public TextView signIn7Tv;
    @BindView(R.id.b6)
    public ImageView signInMark1Iv;
    @BindView(R.id.c6)
    public ImageView signInMark2Iv;
    @BindView(R.id.d6)
    public ImageView signInMark3Iv;
    @BindView(R.id.e6)
    public ImageView signInMark4Iv;
    @BindView(R.id.f6)
    public ImageView signInMark5Iv;
    @BindView(R.id.g6)
    public ImageView signInMark6Iv;
    @BindView(R.id.h6)
    public ImageView signInMark7Iv;

    /**
     * reward1Iv to reward7Iv belong to slots 1 to 7 and are touched only when weekRewardList has
     * an entry with that weekNumber, so a slot without one keeps the visibility set by the layout.
     */
    @BindView(R.id.L5)
    public ImageView reward1Iv;
    @BindView(R.id.M5)
    public ImageView reward2Iv;
    @BindView(R.id.N5)
    public ImageView reward3Iv;
    @BindView(R.id.O5)
    public ImageView reward4Iv;
    @BindView(R.id.P5)
    public ImageView reward5Iv;
    @BindView(R.id.Q5)
    public ImageView reward6Iv;
    @BindView(R.id.R5)
    public ImageView reward7Iv;

    /**
     * Main sign-in button; its text, colour, background and clickable flag are set from
     * isTodaySignIn in each successful task-info response.
     */
    @BindView(R.id.qg)
    public TextView signInTv;


    /**
     * Receives allSignInDays from the response as plain text.
     */
    @BindView(R.id.Qe)
    public TextView allSignInCountTv;

    /**
     * Both lists use a vertical LinearLayoutManager and the adapters created in initViews.
     */
    @BindView(R.id.pb)
    public RecyclerView signInTaskRv;
    @BindView(R.id.ob)
    public RecyclerView shareTaskRv;


    /**
     * The same two list instances are handed to the adapters at construction and later to
     * updateItems; loadTaskInfo clears and refills them instead of replacing them.
     */
    public List<SignInInfoBean> signInInfoList = new ArrayList<>();
    public List<ShareInfoBean> shareInfoList = new ArrayList<>();

    /**
     * Tapping this text opens the sharing-rules dialog.
     */
    @BindView(R.id.og)
    public TextView shareTaskIllustrateTv;

    //签到Adapter
    public SignInTaskAdapter signInTaskAdapter;
    public ShareTaskAdapter shareTaskAdapter;
    /**
     * Null means no logged-in user; it picks the task-info endpoint and sends sign-in and sharing
     * to LoginActivity.
     */
    public PersonBean personBean;

    //我的任务
    public TaskInfoBean taskInfoBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before initViews, because initViews
        // and initListeners use the bound view fields at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b0);
        ButterKnife.bind(this);

        // initViews starts the async task-info request, but its callback runs after onCreate
        // returns, so initListeners has already run by the time the response sets the button
        // state.
        initViews();
        initListeners();
    }

    /**
     * Reads the current user first, because loadTaskInfo at the end of this method chooses its
     * endpoint from personBean.
     */
    public final void initViews() {
        personBean = UserManager.getUser();
      signInTaskAdapter = new SignInTaskAdapter(this, signInInfoList);
        // A sign-in tap inside a list row takes the same path as the main button, including the
        // login check and disabling signInTv.
        signInTaskAdapter.setSignInListener(this::onSignInClicked);
        // Row claim taps pass the reward id through a wrapper that fixes the task type to 1 for
        // sign-in rewards.
        signInTaskAdapter.setReceiveListener(this::receiveSignInReward);
        signInTaskRv.setLayoutManager(new LinearLayoutManager(TaskActivity.this));
        signInTaskRv.setAdapter(signInTaskAdapter);

        shareTaskAdapter = new ShareTaskAdapter(this, shareInfoList);
        // Share rows open the share panel, and their claim taps use task type 2.
        shareTaskAdapter.setShareListener(this::shareInviteLink);
        shareTaskAdapter.setReceiveListener(this::receiveShareReward);
        shareTaskRv.setLayoutManager(new LinearLayoutManager(TaskActivity.this));
        shareTaskRv.setAdapter(shareTaskAdapter);

        // Keeps the button inert until a task-info response decides from isTodaySignIn whether it
        // can be tapped.
        signInTv.setClickable(false);
        loadTaskInfo();
    }

    public final void initListeners() {
        // All screen-level click handlers are attached here, after the adapters exist.
        backIv.setOnClickListener(this::onBackClick);
        // Setting a click listener makes an Android view clickable, so the button is disabled
        // again right after it. Only the getTaskInfo response sets the sign-in button's
        // clickability again.
        signInTv.setOnClickListener(this::onSignInViewClick);
        signInTv.setClickable(false);
        // The rule dialog is rebuilt on every tap.
        shareTaskIllustrateTv.setOnClickListener(this::showRuleDialog);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSignInViewClick(View v) {
        onSignInClicked();
    }


    private void showRuleDialog(View view) {
        // The body lists three sharing rules: an invite counts only after the invited user
        // registers, downloads and opens the app; detected cheating cancels rewards; questions go
        // to online support.
        PipelineDialog confirmDialog = new PipelineDialog(TaskActivity.this, 2,
                ResourceUtils.getString(R.string.t9),
                "1.邀请用户注册、下载并打开应用则算有效邀请，否则不计入成功分享次数\n" +
                        "2.系统会对用户真实性进行核验，如发现作弊行为，则取消任务奖励，情节严重者会进行封号处理!\n" +
                        "3.如有其他疑问，可联系在线客服进行咨询");
        // The right button only dismisses the dialog; nothing else is triggered.
        confirmDialog.rightListener =
                () -> dismissDialog(confirmDialog);
        confirmDialog.show();
    }

    /**
     * Shared by the rule dialog and the sign-in result dialog as their right-button action.
     */
    private static void dismissDialog(PipelineDialog dialog) {
        dialog.dismiss();
    }


    /**
     * 加载任务中心信息
     */
    public final void loadTaskInfo() {
        // When the network check fails no request is sent, so every view keeps its current state.
        if (!NetworkChecker.checkNetwork(this, ResourceUtils.getString(R.string.X7)))
            return;

        AsyncHttpClient client = new AsyncHttpClient();
        // The token header is added only when a token exists, so a logged-out user's request to
        // the anonymous endpoint carries no header.
        if (!TextUtils.isEmpty(PipelineApplication.token)) {
            client.addHeader("token", PipelineApplication.token);
        }
        // Timeout is 3000 ms; a slow server ends in onFailure, which leaves the screen unchanged.
        client.setTimeout(3000);
        String url;
        // personBean is read in initViews and again when sign-in or share is tapped, so a login
        // that happens after this screen opens switches it to the token endpoint from then on.
        if (personBean == null) {
            url = "https://api.service.example/selfCalculator/app/pipeline/task/getTaskInfoWithoutToken";
        } else {
            url = "https://api.service.example/selfCalculator/app/pipeline/task/getTaskInfo";
        }

        // The request has no body parameters; everything the screen shows comes from the
        // response's data object.
        client.post(TaskActivity.this, url, null, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The loading dialog is dismissed on both success and failure.
                DialogUtils.dismissLoading();

                try {
                    // Any code other than 200 leaves the screen as it was and shows no message.
                    if (response.getInt("code") == 200) {
                        //解析我的任务信息
                        JSONObject dataJo = response.getJSONObject("data");

                        //每周签到累计获得奖励数量
                        JSONArray weekRewardListJa = dataJo.getJSONArray("weekRewardList");
                        // Each weekRewardList entry becomes a WeekReward holding its weekNumber
                        // and reward value.
                        ArrayList<TaskInfoBean.WeekReward> weekRewardList = new ArrayList<>();
                        if (weekRewardListJa != null && weekRewardListJa.length() > 0) {
                            for (int i = 0; i < weekRewardListJa.length(); i++) {
                                TaskInfoBean.WeekReward weekReward = TaskInfoBean.WeekReward.builder()
                                        .weekNumber(weekRewardListJa.getJSONObject(i).getInt("weekNumber"))
                                        .reward(weekRewardListJa.getJSONObject(i).getDouble("reward"))
                                        .build();
                                weekRewardList.add(weekReward);
                            }
                        }
                        //累计签到领取奖励
                        JSONArray accumulateSignInRewardListJa = dataJo.getJSONArray("accumulateSignInRewardList");
                        ArrayList<TaskInfoBean.AccumulateSignInReward> accumulateSignInRewardList = new ArrayList<>();
                        // Each accumulated sign-in entry keeps its id, the days needed, the reward
                        // days and the received flag.
                        if (accumulateSignInRewardListJa != null && accumulateSignInRewardListJa.length() > 0) {
                            for (int i = 0; i < accumulateSignInRewardListJa.length(); i++) {
                                TaskInfoBean.AccumulateSignInReward accumulateSignInReward = TaskInfoBean.AccumulateSignInReward.builder()
                                        .id(accumulateSignInRewardListJa.getJSONObject(i).getLong("id"))
                                        .standardDays(accumulateSignInRewardListJa.getJSONObject(i).getInt("standardDays"))
                                        .rewardDays(accumulateSignInRewardListJa.getJSONObject(i).getInt("rewardDays"))
                                        .isReceived(accumulateSignInRewardListJa.getJSONObject(i).getInt("isReceived"))
                                        .build();
                                accumulateSignInRewardList.add(accumulateSignInReward);
                            }
                        }
                        //累计分享领取奖励
                        JSONArray accumulateShareRewardListJa = dataJo.getJSONArray("accumulateShareRewardList");
                        ArrayList<TaskInfoBean.AccumulateShareReward> accumulateShareRewardList = new ArrayList<>();
                        // Share entries mirror the sign-in entries, with a share count threshold
                        // in place of days.
                        if (accumulateShareRewardListJa != null && accumulateShareRewardListJa.length() > 0) {
                            for (int i = 0; i < accumulateShareRewardListJa.length(); i++) {
                                TaskInfoBean.AccumulateShareReward accumulateShareReward = TaskInfoBean.AccumulateShareReward.builder()
                                        .id(accumulateShareRewardListJa.getJSONObject(i).getLong("id"))
                                        .standardShareTimes(accumulateShareRewardListJa.getJSONObject(i).getInt("standardShareTimes"))
                                        .rewardDays(accumulateShareRewardListJa.getJSONObject(i).getInt("rewardDays"))
                                        .isReceived(accumulateShareRewardListJa.getJSONObject(i).getInt("isReceived"))
                                        .build();
                                accumulateShareRewardList.add(accumulateShareReward);
                            }
                        }

                        // Response keys and bean fields differ: weekSignInDays fills
                        // weekSignInCount, allSignInDays fills allSignInCount, and allShareTimes
                        // fills allShareCount.
                        taskInfoBean = TaskInfoBean.builder()
                                .isTodaySignIn(dataJo.getInt("isTodaySignIn"))
                                .weekSignInCount(dataJo.getInt("weekSignInDays"))
                                .allSignInCount(dataJo.getInt("allSignInDays"))
                                .allShareCount(dataJo.getInt("allShareTimes"))
                                .weekRewardList(weekRewardList)
                                .accumulateSignInRewardList(accumulateSignInRewardList)
                                .accumulateShareRewardList(accumulateShareRewardList)
                                .build();

                        // isTodaySignIn 0 means not signed in today and makes the button tappable;
                        // any other value shows the signed-in look and disables it.
                        if (taskInfoBean.getIsTodaySignIn() == 0) {
                            //当天未签到
                            signInTv.setClickable(true);
                            signInTv.setText(R.string.H8);
                            signInTv.setTextColor(ResourceUtils.getColor(R.color.I));
                            signInTv.setBackground(ResourceUtils.getDrawable(R.drawable.L1));
                        } else {
                            //当天已签到
                            signInTv.setClickable(false);
                            signInTv.setText(R.string.C9);
                            signInTv.setTextColor(ResourceUtils.getColor(R.color.g1));
                            signInTv.setBackground(ResourceUtils.getDrawable(R.drawable.Q0));
                        }
                        // All JSON reads end before this point, so a JSONException always leaves
                        // every view untouched.
                        allSignInCountTv.setText(String.valueOf(taskInfoBean.getAllSignInCount()));

                        // Collects the weekday numbers that carry a weekly reward; setSignInState
                        // below uses it to choose each slot's icon.
                        ArrayList<Integer> doneWeekList = new ArrayList<>();
                        for (int i = 0; i < taskInfoBean.getWeekRewardList().size(); i++) {
                            doneWeekList.add(taskInfoBean.getWeekRewardList().get(i).getWeekNumber());

                            // Only weekNumber values 1 to 7 map to a reward view; any other number
                            // is added to doneWeekList but draws nothing.
                            switch (taskInfoBean.getWeekRewardList().get(i).getWeekNumber()) {
                                case 1: {
                                    setRewardIcon(reward1Iv, taskInfoBean.getWeekRewardList().get(i).getReward());
                                    break;
                                }
                                case 2: {
                                    setRewardIcon(reward2Iv, taskInfoBean.getWeekRewardList().get(i).getReward());
                                    break;
                                }
                                case 3: {
                                    setRewardIcon(reward3Iv, taskInfoBean.getWeekRewardList().get(i).getReward());
                                    break;
                                }
                                case 4: {
                                    setRewardIcon(reward4Iv, taskInfoBean.getWeekRewardList().get(i).getReward());
                                    break;
                                }
                                case 5: {
                                    setRewardIcon(reward5Iv, taskInfoBean.getWeekRewardList().get(i).getReward());
                                    break;
                                }
                                case 6: {
                                    setRewardIcon(reward6Iv, taskInfoBean.getWeekRewardList().get(i).getReward());
                                    break;
                                }
                                case 7: {
                                    setRewardIcon(reward7Iv, taskInfoBean.getWeekRewardList().get(i).getReward());
                                    break;
                                }
                            }
                        }
                        // Slot n has a reward when n is in doneWeekList and counts as signed when
                        // weekSignInCount is at least n; with count 3 and rewards on 1 and 5,
                        // slots 1 to 3 show the mark, slot 1 uses the reward-and-signed icon, slot
                        // 5 the reward-only icon, and slots 4, 6 and 7 the plain icon.
                        setSignInState(signIn1Iv, signInMark1Iv, signIn1Tv, doneWeekList.contains(1), taskInfoBean.getWeekSignInCount() >= 1);
                        setSignInState(signIn2Iv, signInMark2Iv, signIn2Tv, doneWeekList.contains(2), taskInfoBean.getWeekSignInCount() >= 2);
                        setSignInState(signIn3Iv, signInMark3Iv, signIn3Tv, doneWeekList.contains(3), taskInfoBean.getWeekSignInCount() >= 3);
                        setSignInState(signIn4Iv, signInMark4Iv, signIn4Tv, doneWeekList.contains(4), taskInfoBean.getWeekSignInCount() >= 4);
                        setSignInState(signIn5Iv, signInMark5Iv, signIn5Tv, doneWeekList.contains(5), taskInfoBean.getWeekSignInCount() >= 5);
                        setSignInState(signIn6Iv, signInMark6Iv, signIn6Tv, doneWeekList.contains(6), taskInfoBean.getWeekSignInCount() >= 6);
                        setSignInState(signIn7Iv, signInMark7Iv, signIn7Tv, doneWeekList.contains(7), taskInfoBean.getWeekSignInCount() >= 7);

                        // The adapter list is emptied and rebuilt, so an empty
                        // accumulateSignInRewardList leaves the sign-in task list with no rows.
                        signInInfoList.clear();
                        for (int i = 0; i < accumulateSignInRewardList.size(); i++) {
                            TaskInfoBean.AccumulateSignInReward accumulateSignInReward = accumulateSignInRewardList.get(i);

                            // Each row gets a copy of the total sign-in days and today's flag, so
                            // a row can compare its standardDays and received state with them
                            // without reading taskInfoBean.
                            SignInInfoBean signInInfoBean = SignInInfoBean.builder()
                                    .id(accumulateSignInReward.getId())
                                    .standardDays(accumulateSignInReward.getStandardDays())
                                    .rewardDays(accumulateSignInReward.getRewardDays())
                                    .isReceived(accumulateSignInReward.getIsReceived())
                                    .allSignInDays(taskInfoBean.getAllSignInCount())
                                    .isTodaySignIn(taskInfoBean.getIsTodaySignIn())
                                    .build();
                            signInInfoList.add(signInInfoBean);
                        }
                        // The same list instance given to the adapter in initViews is passed here.
                        signInTaskAdapter.updateItems(signInInfoList);

                        // The share list is rebuilt the same way; an empty array clears all share
                        // rows.
                        shareInfoList.clear();
                        for (int i = 0; i < accumulateShareRewardList.size(); i++) {
                            TaskInfoBean.AccumulateShareReward accumulateShareReward = accumulateShareRewardList.get(i);

                            // Each share row carries the total share count, to be compared with
                            // its standardShareTimes.
                            ShareInfoBean shareInfoBean = ShareInfoBean.builder()
                                    .id(accumulateShareReward.getId())
                                    .standardShareTimes(accumulateShareReward.getStandardShareTimes())
                                    .rewardDays(accumulateShareReward.getRewardDays())
                                    .isReceived(accumulateShareReward.getIsReceived())
                                    .allShareTimes(taskInfoBean.getAllShareCount())
                                    .build();
                            shareInfoList.add(shareInfoBean);
                        }
                        shareTaskAdapter.updateItems(shareInfoList);
                    }
                } catch (JSONException e) {
                    // A missing key or a value of the wrong type ends parsing here and is only
                    // printed to the log.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On failure nothing is redrawn; the views keep their last state, including a
                // disabled sign-in button.
                DialogUtils.dismissLoading();
            }
        });
    }

    /**
     * 设置本周每天的签到图标和已签到标记
     */
    public final void setSignInState(ImageView imageView, ImageView imageView2, TextView textView, boolean hasSignIn, boolean hasTodaySignIn) {
        // hasSignIn selects the icon pair, and hasTodaySignIn selects within the pair: with a
        // reward, j4 when signed and s4 when not; without one, g4 when signed and r4 when not.
        if (hasSignIn) {
            imageView.setImageResource(hasTodaySignIn ? R.drawable.j4 : R.drawable.s4);
        } else {
            imageView.setImageResource(hasTodaySignIn ? R.drawable.g4 : R.drawable.r4);
        }
        // A signed slot shows its mark image and hides the label; an unsigned slot does the
        // opposite.
        if (hasTodaySignIn) {
            imageView2.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        } else {
            imageView2.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按奖励数值设置每周奖励图标
     */
    public final void setRewardIcon(ImageView imageView, double weekReward) {
        // The view is made visible before the value is matched, so a reward such as 3.0, which
        // matches none of the five branches, is shown with whatever image the view already had.
        imageView.setVisibility(View.VISIBLE);
        if (weekReward == 0.2) {
            imageView.setImageResource(R.drawable.P3);
        } else if (weekReward == 0.5) {
            imageView.setImageResource(R.drawable.Q3);
        } else if (weekReward == 1.0) {
            imageView.setImageResource(R.drawable.R3);
        } else if (weekReward == 1.5) {
            imageView.setImageResource(R.drawable.S3);
        } else if (weekReward == 2.0) {
            imageView.setImageResource(R.drawable.T3);
        }
    }

    //分享邀请好友
    public final void shareInviteLink() {
        // The user is read again on each tap, so a login made after the screen opened counts here.
        personBean = UserManager.getUser();
        if (personBean == null) {
            startActivity(new Intent(TaskActivity.this, LoginActivity.class));
            return;
        }

        // The invite link carries the current user's invite code as a query parameter.
        UMWeb web = new UMWeb("https://www.service.example/calculators/register/index.html?inviteCode=" + personBean.getInviteCode());
        web.setTitle("这款管道软件超好用！");//标题
        web.setThumb(new UMImage(TaskActivity.this, R.drawable.Q6));  //缩略图
        web.setDescription("我正在用这款软件，方便又快捷，你也快来试试~");//描述
        // Opens the share panel with four share targets; only the list of targets is set, with no
        // share callback.
        new ShareAction(TaskActivity.this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE)
                .open();
    }

    //签到
    public final void onSignInClicked() {
        // Without a logged-in user this opens LoginActivity and leaves the button as it was.
        personBean = UserManager.getUser();
        if (personBean == null) {
            startActivity(new Intent(TaskActivity.this, LoginActivity.class));
            return;
        }
        // Disables the button so repeated taps do nothing until the request fails or the next
        // task-info response re-enables it.
        signInTv.setClickable(false);
        // The button is disabled before this call, which is why every early exit or error path in
        // requestSignIn sets it back to clickable.
        requestSignIn();
    }

    //请求签到
    public final void requestSignIn() {
        // Without network the button is enabled again so the user can retry.
        if (!NetworkChecker.checkNetwork(this, ResourceUtils.getString(R.string.X7))) {
            signInTv.setClickable(true);
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // The token header is added here without an emptiness check, unlike in loadTaskInfo.
        client.addHeader("token", PipelineApplication.token);
        client.setTimeout(3000);
        client.post(TaskActivity.this, "https://api.service.example/selfCalculator/app/pipeline/task/signIn", null, null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                DialogUtils.dismissLoading();

                try {
                    if (response.getInt("code") == 200) {
                        // This check runs before the dialog is built, so a closed screen neither
                        // shows the dialog nor refreshes.
                        if (TaskActivity.this.isFinishing() || TaskActivity.this.isDestroyed()) {
                            return;
                        }
                        // The dialog title comes from a string resource, and its body is the
                        // response's data string.
                        PipelineDialog confirmDialog = new PipelineDialog(TaskActivity.this, 2,
                                ResourceUtils.getString(R.string.a8),
                                response.getString("data"));
                        // Dismissing this dialog only closes it.
                        confirmDialog.rightListener =
                                () -> dismissDialog(confirmDialog);
                        confirmDialog.show();

                        // The refresh returns isTodaySignIn, which sets the button's clickability
                        // and look again.
                        loadTaskInfo();
                    } else {
                        // A rejected sign-in enables the button again and shows the server's msg
                        // as a long toast.
                        signInTv.setClickable(true);
                        ToastUtils.showLong(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                DialogUtils.dismissLoading();
                // A network failure or timeout enables the button again.
                signInTv.setClickable(true);
            }
        });
    }

    //领取签到奖励
    private void receiveSignInReward(Long rewardId) {
        // Task type 1 picks the sign-in reward endpoint.
        receiveReward(rewardId, 1);
    }

    //领取分享奖励
    private void receiveShareReward(Long rewardId) {
        // Task type 2 picks the share reward endpoint.
        receiveReward(rewardId, 2);
    }

    //领取奖励
    public final void receiveReward(Long rewardId, int taskType) {
        String url;
        // Only type 1 is matched; any other value uses the share reward endpoint.
        if (taskType == 1) {
            url = "https://api.service.example/selfCalculator/app/pipeline/task/receiveSignInReword";
        } else {
            url = "https://api.service.example/selfCalculator/app/pipeline/task/receiveShareReword";
        }
        // The endpoint is chosen before the network check; when the check fails nothing is sent.
        if (!NetworkChecker.checkNetwork(this, ResourceUtils.getString(R.string.X7)))
            return;

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("token", PipelineApplication.token);
        client.setTimeout(3000);
        // The id travels as a query parameter; a null Long is appended as the text null by string
        // concatenation.
        url = url + "?rewardId=" + rewardId;

        client.post(TaskActivity.this, url, null, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                DialogUtils.dismissLoading();

                try {
                    if (response.getInt("code") == 200) {
                        // Unlike requestSignIn, the refresh is requested before the finishing
                        // check, so it is sent even when the screen is closing.
                        loadTaskInfo();
                        if (TaskActivity.this.isFinishing() || TaskActivity.this.isDestroyed()) {
                            return;
                        }

                        PipelineDialog confirmDialog = new PipelineDialog(TaskActivity.this, 2,
                                ResourceUtils.getString(R.string.a8),
                                response.getString("data"));
                        // The right button only closes the result dialog.
                        confirmDialog.rightListener =
                                () -> confirmDialog.dismiss();
                        confirmDialog.show();
                    } else {
                        // A rejected claim shows the server's msg as a long toast and leaves the
                        // lists unchanged.
                        ToastUtils.showLong(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On failure only the loading dialog is dismissed; the rows keep their current
                // state.
                DialogUtils.dismissLoading();
            }
        });
    }
}
