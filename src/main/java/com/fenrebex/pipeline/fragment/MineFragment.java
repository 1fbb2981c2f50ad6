/*
 * Shows the current user's avatar, masked name and membership state, and offers login, sharing,
 * feedback, support, rating, FAQ, about and logout entries. refreshUserInfo reads the user from
 * UserManager into person and redraws the header; it runs when the tab is reported visible and
 * when a FLUSH_USER_INFO event arrives. Logout clears the stored user and posts that event, so
 * every subscriber redraws from the same state. EventBus registration in initViewData is matched
 * by unregister in onDestroy.
 */
package com.fenrebex.pipeline.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.AboutUsActivity;
import com.fenrebex.pipeline.activity.FaqListActivity;
import com.fenrebex.pipeline.activity.FeedbackActivity;
import com.fenrebex.pipeline.activity.LoginActivity;
import com.fenrebex.pipeline.activity.OpenVipActivity;
import com.fenrebex.pipeline.activity.ServiceActivity;
import com.fenrebex.pipeline.base.BaseFragment;
import com.fenrebex.pipeline.bean.PersonBean;
import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.Subscribe;
import app.core.ToastUtils;
import app.core.Event;
import org.greenrobot.eventbus.EventBus;
import app.core.UserManager;
import app.core.ResourceUtils;

import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    /**
     * Set only in refreshUserInfo; isLoggedIn and the share link read this cached copy, which can
     * lag until the next refresh.
     */
    public PersonBean person;

    public ImageView avatarView;
    public TextView nameView;
    public TextView vipTypeView;
    public TextView vipDescView;
    public TextView vipStatusView;

    public LinearLayout loginEntry;
    public LinearLayout shareEntry;
    public LinearLayout feedbackEntry;
    public LinearLayout serviceEntry;
    public LinearLayout rateEntry;
    public LinearLayout faqEntry;
    public LinearLayout aboutEntry;
    public LinearLayout logoutEntry;

    @Override
    public int getLayoutId() {
        return R.layout.D0;
    }

    @Override
    public void initViewData() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void setListeners() {
        loginEntry.setOnClickListener(this::onLoginClick);
        vipStatusView.setOnClickListener(this::onOpenVipClick);
        shareEntry.setOnClickListener(this::onShareClick);
        feedbackEntry.setOnClickListener(this::onFeedbackClick);
        serviceEntry.setOnClickListener(this::onServiceClick);
        rateEntry.setOnClickListener(this::onRateClick);
        faqEntry.setOnClickListener(this::onFaqClick);
        aboutEntry.setOnClickListener(this::onAboutClick);
        // A static method reference works here because logout touches only UserManager, the toast
        // and EventBus, not fields of this fragment.
        logoutEntry.setOnClickListener(MineFragment::onLogoutClick);
    }

    public final boolean isLoggedIn() {
        return person != null;
    }

    /**
     * Tapping the login row does nothing while a user is cached.
     */
    private void onLoginClick(View v) {
        if (!isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    private void onOpenVipClick(View v) {
        startActivity(new Intent(getActivity(), OpenVipActivity.class));
    }

    private void onShareClick(View v) {
        String shareUrl = "https://www.toolsite.example/calculators/register/index.html";

        // With a cached user the shared link carries that user's invite code; otherwise the plain
        // registration link is used.
        if(person != null) {
            shareUrl = "https://www.toolsite.example/calculators/register/index.html?inviteCode=" + person.getInviteCode();
        }

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle("这款管道软件超好用！");//标题
        web.setThumb(new UMImage(getActivity(), R.drawable.Q6));  //缩略图
        web.setDescription("我正在用这款软件，方便又快捷，你也快来试试~");//描述
        // Opens a share panel limited to four targets, carrying the link, title, thumbnail and
        // description set above.
        new ShareAction(getActivity())
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .open();
    }

    private void onFeedbackClick(View v) {
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }

    private void onServiceClick(View v) {
        startActivity(new Intent(getActivity(), ServiceActivity.class));
    }

    private void onRateClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Builds the same store-listing URI as the update dialog from this app's package name;
        // getActivity() must be non-null, so this works only while attached.
        intent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
        getActivity().startActivity(intent);
    }

    private void onFaqClick(View v) {
        startActivity(new Intent(getActivity(), FaqListActivity.class));
    }

    private void onAboutClick(View v) {
        startActivity(new Intent(getActivity(), AboutUsActivity.class));
    }

    public static void onLogoutClick(View v) {
        UserManager.clearUser();
        ToastUtils.showShort(ResourceUtils.getString(R.string.c4));
        // The event reaches onMessageEvent here, which calls refreshUserInfo and, with no user
        // left, hides the logout row.
        EventBus.getDefault().post(new Event("FLUSH_USER_INFO"));
    }

    public void refreshUserInfo() {
        person = UserManager.getUser();

        // With no user the header falls back to the default avatar, default name and non-member
        // texts, and the logout row is hidden.
        if (person == null) {
            logoutEntry.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.R6).into(avatarView);
            nameView.setText(R.string.i1);
            vipTypeView.setText(R.string.G6);
            vipDescView.setText("会员专享权限(去广告)");
            vipStatusView.setVisibility(View.VISIBLE);
            vipStatusView.setText(R.string.G6);
        } else {

            logoutEntry.setVisibility(View.VISIBLE);

            // A null or empty avatar path falls back to the same default drawable.
            if(person.getHeadPortraitPath() != null && !person.getHeadPortraitPath().isEmpty()) {
                Glide.with(this).load(person.getHeadPortraitPath()).into(avatarView);
            } else {
                Glide.with(this).load(R.drawable.R6).into(avatarView);
            }

            String name = person.getName();
            // Keeps the first three characters and everything from index 7, e.g. "13812345678"
            // becomes "138****5678". A name shorter than 7 characters is shown unmasked.
            if (name.length() >= 7) {
                name = name.substring(0, 3).concat("****").concat(name.substring(7));
            }
            nameView.setText(name);

            // isVip 0 gets the non-member texts; any other value is treated as a member, and the
            // expiry text then decides between permanent and dated membership.
            if(person.getIsVip() == 0) {
                vipTypeView.setText(R.string.G6);
                vipDescView.setText("会员专享权限(去广告)");
            } else {
                String vipTime = person.getVipExpirationTime();

                // The expiry field doubles as a marker: equal to string f7 it marks a permanent
                // member, otherwise it is printed as the expiry.
                if(ResourceUtils.getString(R.string.f7).equals(vipTime)) {
                    vipTypeView.setText("永久会员");
                    vipDescView.setText("会员专享权限(去广告)");
                } else {
                    vipTypeView.setText("普通会员");
                    vipDescView.setText("到期时间:" + vipTime);
                }
            }

            // The label follows isVip being exactly 1, and is hidden only for the permanent
            // marker, so a dated member or non-member still sees it.
            vipStatusView.setText(person.getIsVip() == 1 ? R.string.W7 : R.string.G6);
            vipStatusView.setVisibility(!ResourceUtils.getString(R.string.f7).equals(person.getVipExpirationTime()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void bindViews(View view) {
        avatarView = view.findViewById(R.id.j6);
        nameView = view.findViewById(R.id.Rg);
        vipTypeView = view.findViewById(R.id.Zg);
        vipDescView = view.findViewById(R.id.Yg);
        vipStatusView = view.findViewById(R.id.Nf);

        loginEntry = view.findViewById(R.id.Q7);
        shareEntry = view.findViewById(R.id.I7);
        feedbackEntry = view.findViewById(R.id.r7);
        serviceEntry = view.findViewById(R.id.l7);
        rateEntry = view.findViewById(R.id.K7);
        faqEntry = view.findViewById(R.id.q7);
        aboutEntry = view.findViewById(R.id.f7);
        logoutEntry = view.findViewById(R.id.v7);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event e) {

        if ("FLUSH_USER_INFO".equals(e.getMessage())) {
            refreshUserInfo();
        }
    }

    /**
     * Redraws the header each time the tab is reported visible, so changes made elsewhere show on
     * return.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 当前为可见状态时刷新
        if (isVisibleToUser) {
            refreshUserInfo();
        }
    }
}
