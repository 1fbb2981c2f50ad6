/*
 * Shows a notice body with a confirm button and a checkbox. Confirming always dismisses the
 * dialog, and when the box is checked it first records noticeId as read. The read list is loaded
 * through PrefsHelper, appended to and written back as JSON under the calculate preferences with
 * the key readNoticeIdList.
 */
package com.fenrebex.pipeline.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;

import java.util.List;

import com.google.gson.Gson;
import app.core.PrefsHelper;

/**
 * 公告弹窗
 */
public class NoticeDialog extends AlertDialog {
    public Context context;
    public String noticeId;
    public String body;

    @BindView(R.id.Ye)
    public TextView bodyTv;
    @BindView(R.id.Hg)
    public TextView sureTv;
    @BindView(R.id.z1)
    public CheckBox sureCb;


    public NoticeDialog(Context context, String noticeId, String body) {
        super(context);
        this.context = context;
        this.noticeId = noticeId;
        this.body = body;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.x0);

        ButterKnife.bind(this);

        bodyTv.setText(body);

        sureTv.setOnClickListener(this::onSureClicked);
    }

    /**
     * 确定
     */
    private void onSureClicked(View v) {
        // If the box is unchecked the dialog is dismissed without recording anything, so the
        // notice is not marked read.
        if (sureCb.isChecked()) {
            // 记录已读公告
            List<String> readNoticeIdList = PrefsHelper.getReadNoticeIds();
            // There is no duplicate check, so confirming the same id twice stores it twice; the
            // returned list must support add.
            readNoticeIdList.add(noticeId);
            // Gson writes the list as a JSON array of strings, for example two ids become
            // ["a1","b2"].
            PrefsHelper.putString("calculate", "readNoticeIdList", new Gson().toJson(readNoticeIdList));
        }

        dismiss();
    }

}
