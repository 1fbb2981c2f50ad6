/*
 * Shows a dialog with a title and body text from the constructor, copied into its text views once
 * the layout is inflated and bound, and dismissed when the third text view is tapped.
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

public class IllustrationDialog extends Dialog {

    @BindView(R.id.De)
    public TextView titleTv;
    @BindView(R.id.id)
    public TextView bodyTv;
    @BindView(R.id.Cd)
    public TextView knowTv;

    public Context context;
    public String title;
    public String body;

    public IllustrationDialog(Context context, String title, String body) {
        super(context);
        this.context = context;
        this.title = title;
        this.body = body;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l0);
        // Must follow setContentView, since the views are looked up in the inflated layout; until
        // then the three TextView fields are null.
        ButterKnife.bind(this);
        //title
        titleTv.setText(title);
        //text
        bodyTv.setText(body);
        knowTv.setOnClickListener(this::onKnowClick);
    }

    private void onKnowClick(View v) {
        dismiss();
    }

}
