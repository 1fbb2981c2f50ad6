/*
 * A general two-button dialog whose texts and visibility depend on a type chosen at construction.
 * The three constructors fill fewer fields in turn; onCreate binds the views, and updateViews
 * applies the type and routes each button to a listener supplied by the caller. Neither button
 * dismisses the dialog, so closing is up to the listeners. Types 1 to 3 take title and body from
 * the caller, while 4 and 5 use fixed string resources.
 */
package com.fenrebex.pipeline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;

/**
 * 通用弹窗
 */
public class PipelineDialog extends Dialog {
    public final Context context;
    /**
     * Read only in updateViews, so changing it after onCreate has no effect until updateViews runs
     * again.
     */
    public int type;
    public String title;
    public String body;
    /**
     * Shown only by type 1; the shorter constructors leave these null.
     */
    public String leftText;
    public String rightText;

    @BindView(R.id.Ng)
    public TextView titleTv;
    @BindView(R.id.Ye)
    public TextView bodyTv;
    @BindView(R.id.Gg)
    public TextView supplementTv;
    @BindView(R.id.Df)
    public TextView leftTv;
    @BindView(R.id.hg)
    public TextView rightTv;

    /**
     * Each must be set before its button is tapped, because the click handlers call it directly.
     */
    public LeftListener leftListener;
    public RightListener rightListener;

    public interface LeftListener {
        void onClick();
    }

    public interface RightListener {
        void onClick();
    }


    /**
     * @param type 弹窗显示模式<p>
     *             1-定制化<p>
     *             2-有自定义标题<p>
     *             3-自定义内容（自定义标题、自定义提示）<p>
     *             4、5-固定标题与内容
     */
    public PipelineDialog(Context context, int type, String title, String body, String leftText, String rightText) {
        super(context);

        this.context = context;
        this.type = type;
        this.title = title;
        this.body = body;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    /**
     * @param type 弹窗显示模式<p>
     *             1-定制化<p>
     *             2-有自定义标题<p>
     *             3-自定义内容（自定义标题、自定义提示）<p>
     *             4、5-固定标题与内容
     */
    public PipelineDialog(Context context, int type, String title, String body) {
        // Leaves leftText and rightText null, which suits types 2 to 5 since they do not read
        // those fields.
        super(context);

        this.context = context;
        this.type = type;
        this.title = title;
        this.body = body;
    }

    /**
     * @param type 弹窗显示模式<p>
     *             1-定制化<p>
     *             2-有自定义标题<p>
     *             3-自定义内容（自定义标题、自定义提示）<p>
     *             4、5-固定标题与内容
     */
    public PipelineDialog(Context context, int type) {
        super(context);

        // Leaves all text fields null; fits types 4 and 5, whose texts come from resources.
        this.context = context;
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.y0);

        ButterKnife.bind(this);

        updateViews();
    }

    public final void updateViews() {
        // Each case sets visibility for all four views, so the result does not depend on an
        // earlier call.
        switch (type) {
            case 1:
                titleTv.setVisibility(View.VISIBLE);
                bodyTv.setVisibility(View.VISIBLE);
                leftTv.setVisibility(View.VISIBLE);
                rightTv.setVisibility(View.VISIBLE);

                titleTv.setText(title);
                bodyTv.setText(body);
                leftTv.setText(leftText);
                rightTv.setText(rightText);
                break;
            case 2:
                titleTv.setVisibility(View.VISIBLE);
                bodyTv.setVisibility(View.VISIBLE);
                // Type 2 hides the left button with GONE, leaving a single right button with fixed
                // text.
                leftTv.setVisibility(View.GONE);
                rightTv.setVisibility(View.VISIBLE);

                titleTv.setText(title);
                bodyTv.setText(body);
                rightTv.setText(R.string.c3);
                break;
            // Type 3 takes the caller's title and body and uses fixed resource texts on both
            // buttons.
            case 3:
                titleTv.setVisibility(View.VISIBLE);
                bodyTv.setVisibility(View.VISIBLE);
                leftTv.setVisibility(View.VISIBLE);
                rightTv.setVisibility(View.VISIBLE);

                titleTv.setText(title);
                bodyTv.setText(body);
                leftTv.setText(R.string.O0);
                rightTv.setText(R.string.n9);
                break;
            // Types 4 and 5 share the title and left text and differ only in body and right text.
            case 4:
                titleTv.setVisibility(View.VISIBLE);
                bodyTv.setVisibility(View.VISIBLE);
                leftTv.setVisibility(View.VISIBLE);
                rightTv.setVisibility(View.VISIBLE);

                titleTv.setText(R.string.B9);
                bodyTv.setText(R.string.a4);
                leftTv.setText(R.string.O0);
                rightTv.setText(R.string.Z3);
                break;
            case 5:
                titleTv.setVisibility(View.VISIBLE);
                bodyTv.setVisibility(View.VISIBLE);
                leftTv.setVisibility(View.VISIBLE);
                rightTv.setVisibility(View.VISIBLE);

                titleTv.setText(R.string.B9);
                bodyTv.setText(R.string.Ad);
                leftTv.setText(R.string.O0);
                rightTv.setText(R.string.G6);
                break;
            // Any other type changes nothing, so the layout's own texts and visibility remain.
            default:
                break;
        }
        // Listeners attach for every type, including the left button that type 2 hides.
        leftTv.setOnClickListener(this::onLeftClicked);
        rightTv.setOnClickListener(this::onRightClicked);
    }

    /**
     * 左边按钮点击
     */
    private void onLeftClicked(View v) {
        // Nothing here closes the dialog; the listener has to call dismiss if it wants that.
        leftListener.onClick();
    }

    /**
     * 右边按钮点击
     */
    private void onRightClicked(View v) {
        rightListener.onClick();
    }

    public void setLeftListener(LeftListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setRightListener(RightListener rightListener) {
        this.rightListener = rightListener;
    }

}
