/*
 * Tee bend with a 45° middle piece and a known install distance. It reads the diameter, radius,
 * tee height and install distance from four fields, fixes the angle at 45 and hands the rest to
 * TeeDistanceCalc's drawForDistance.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * Tee bend with a middle piece at 45°, install distance known: four fields, the angle fixed as in
 * PipeBendCalculator3.
 */
public class TeeAngle45Calc extends TeeDistanceCalc {

    @Override
    public void calculate() {
        if (!readPipe(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4)) return;
        teeHeight = readDoubleInput(activity.inputEdit3);
        installDistance = readDoubleInput(activity.inputEdit4);
        // Set after readPipe so that drawForDistance sees 45°; no angle field is read. Example: R
        // = 100 gives a tangent of 41.4, so an install distance of 1000 gives an offset of (1000 −
        // 41.4)·tan45 = 958.6.
        bendAngle = 45;
        drawForDistance();
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        bindPhoto(R.drawable.tee_angle_45);

        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.VISIBLE);

        bindField(activity.inputLayout1, activity.icon1, R.string.m7, R.drawable.R2, R.string.n7);
        bindField(activity.inputLayout2, activity.icon2, R.string.R1, R.drawable.N3, R.string.S1);
        bindField(activity.inputLayout3, activity.icon3, R.string.v9, R.drawable.o4, R.string.w9);
        bindField(activity.inputLayout4, activity.icon4, R.string.a3, R.drawable.u2, R.string.b3);
    }
}
