/*
 * Shows an update prompt with the version and body text; the update button opens this app's store
 * listing and the cancel button only closes it. Every close goes through the overridden dismiss,
 * which records the version as skipped only when the skip box is ticked and the store was not
 * opened. isVersionSkipped lets callers check that stored value before prompting again.
 */
package com.fenrebex.pipeline.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;

import app.core.PrefsHelper;

/**
 * 更新提示
 */
public class UpdateDialog extends AlertDialog {

    public static final String PREF_NAME = "update_pref";
    public static final String KEY_SKIP_VERSION = "skip_version";

    /**
     * A null or empty version is never treated as skipped. Only one version is stored, so skipping
     * a newer one replaces the older entry.
     */
    public static boolean isVersionSkipped(String version) {
        if (TextUtils.isEmpty(version)) return false;
        return version.equals(PrefsHelper.getString2(PREF_NAME, KEY_SKIP_VERSION));
    }

    @BindView(R.id.Wg)
    public TextView versionTv;
    @BindView(R.id.Ye)
    public TextView bodyTv;
    @BindView(R.id.Pg)
    public TextView updateBtn;
    @BindView(R.id.u1)
    public TextView cancelBtn;
    @BindView(R.id.y1)
    public CheckBox skipCb;


    public final String body;
    public final String version;
    public final Context context;
    /**
     * 是否打开过应用市场
     */
    public boolean openedMarket = false;

    public UpdateDialog(Context context, String body, String version) {
        super(context);
        this.body = body;
        this.version = version;
        this.context = context;
    }

    private void openMarket(View view) {

        // 打开市场更新
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(intent);

        // 标记已打开过应用市场
        openedMarket = true;

        // openedMarket is set before this call so the skip check inside dismiss sees it and
        // records nothing when the user chose to update.
        dismiss();
    }

    @Override
    public void dismiss() {

        // 如果已勾选跳过此版本则记录
        saveSkipVersion();

        super.dismiss();
    }

    /**
     * <p>保存版本</p>
     */
    public final void saveSkipVersion() {
        // skipCb stays null until ButterKnife.bind runs in onCreate, so a dismiss before the
        // layout exists stores nothing.
        if (!openedMarket && skipCb != null && skipCb.isChecked() && !TextUtils.isEmpty(version)) {
            PrefsHelper.putString(PREF_NAME, KEY_SKIP_VERSION, version);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.A0);
        ButterKnife.bind(this);

        versionTv.setText(version);
        bodyTv.setText(body);
        updateBtn.setOnClickListener(this::openMarket);
        cancelBtn.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

}
