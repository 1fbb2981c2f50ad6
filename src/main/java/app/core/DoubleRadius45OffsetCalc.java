/*
 * Works out a 摇头弯 with a 45° first bend, a middle piece and a 90° bend of its own radius from the
 * pipe diameter, bend radius, 90° radius and offset, then passes them to drawSwing. bindActivity
 * lays out four cells in that order.
 */
package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * 摇头弯 with two radii, a middle piece, a 45° bend and offset known.
 */
public class DoubleRadius45OffsetCalc extends OffsetBendCalculator4 {

    @Override
    public void calculate() {
        if (!readPipe(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4)) return;
        // Set before angleForOffset and drawSwing read it.
        ninetyBendRadius = readDoubleInput(activity.inputEdit3);
        double offset = readDoubleInput(activity.inputEdit4);
        drawSwing(45, offset, angleForOffset(offset));
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        showInputs(R.drawable.swing_double_45_offset, 4);
        bindField(activity.inputLayout3, activity.icon3, R.string.x1, R.drawable.O3, R.string.y1);
        bindField(activity.inputLayout4, activity.icon4, R.string.vd, R.drawable.v2, R.string.wd);
    }
}
