/*
 * Shows a closable hint made of an optional image, a name and a description given to the
 * constructor. onCreate inflates the layout, binds the views and copies the values in. The close
 * icon is the only handler, and it dismisses the dialog.
 */
package com.fenrebex.pipeline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;

/**
 * 提示弹窗
 */
public class HintDialog extends Dialog {
    public Context context;
    /**
     * Boxed so that null can mean no image.
     */
    public Integer imageRes;
    public String name;
    public String description;

    @BindView(R.id.p5)
    public ImageView closeIv;
    @BindView(R.id.C5)
    public ImageView imgIv;
    @BindView(R.id.Lf)
    public TextView nameTv;
    @BindView(R.id.jf)
    public TextView descriptionTv;


    public HintDialog(Context context, Integer imageRes, String name, String description) {
        super(context);
        this.context = context;
        this.imageRes = imageRes;
        this.name = name;
        this.description = description;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.w0);

        ButterKnife.bind(this);

        // A null imageRes hides the image view with GONE so it takes no space; a non-null value is
        // unboxed and used as a drawable resource id.
        if (imageRes != null) {
            imgIv.setImageResource(imageRes);
        } else {
            imgIv.setVisibility(View.GONE);
        }
        nameTv.setText(name);
        descriptionTv.setText(description);

        closeIv.setOnClickListener(this::onCloseClicked);
    }

    /**
     * 关闭弹窗
     */
    private void onCloseClicked(View v) {
        dismiss();
    }

}
