/*
 * Presents the privacy prompt: a body text with two tappable titles, plus agree and disagree
 * controls, each reported through a listener the caller sets. onCreate binds the views and builds
 * a SpannableString with two ClickableSpans that pass positions 1 and 2 to linkListener. It then
 * wires the button and text to agreeListener and cancelListener. Each listener must be set before
 * its control is used, and the dialog never dismisses itself.
 */
package com.fenrebex.pipeline.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;

/**
 * Splash弹窗
 */
public class SplashDialog extends AlertDialog {
    @BindView(R.id.Ye)
    public TextView bodyTv;
    @BindView(R.id.e1)
    public Button agreeBtn;
    @BindView(R.id.kf)
    public TextView disagreeTv;

    public CancelListener cancelListener;
    public AgreeListener agreeListener;
    public LinkListener linkListener;

    public interface CancelListener {
        void onCancel();
    }

    public interface AgreeListener {
        void onAgree();
    }

    public interface LinkListener {
        void onLinkClick(int position);
    }


    public SplashDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.z0);

        ButterKnife.bind(this);

        // The span offsets below count characters of this exact string, so editing the text means
        // recounting them.
        String bodyText = "您可以查看完整版《隐私政策》和《用户协议》以便了解我们收集,使用,存储信息的情况，以及时信息的保护措施";
        SpannableString spannableString = new SpannableString(bodyText);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the default link styling, then forces blue text and removes the underline.
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Position 1 is reported for the first span, the privacy policy title.
                linkListener.onLinkClick(1);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                linkListener.onLinkClick(2);
            }
        };
        // Offsets 8 to 14 cover 《隐私政策》: the eight characters before it take indices 0 to 7, the
        // closing bracket sits at 13 and the end index is exclusive. The second span starts at 15,
        // skipping 和 at 14, and covers 《用户协议》 at 15 to 20.
        spannableString.setSpan(clickableSpan1, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        bodyTv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a colored box from showing over a tapped link.
        bodyTv.setHighlightColor(Color.TRANSPARENT);

        bodyTv.setText(spannableString);

        agreeBtn.setOnClickListener(this::onAgreeClicked);
        disagreeTv.setOnClickListener(this::onDisagreeClicked);
    }

    /**
     * 同意
     */
    private void onAgreeClicked(View v) {
        // Only notifies the listener; closing the dialog is left to the caller.
        agreeListener.onAgree();
    }

    /**
     * 不同意
     */
    private void onDisagreeClicked(View v) {
        cancelListener.onCancel();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    public void setLinkListener(LinkListener linkListener) {
        this.linkListener = linkListener;
    }

}
