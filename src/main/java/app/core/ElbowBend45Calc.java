package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * 摇头弯 with a middle piece, a 45° bend and install distance known; the 90° bend takes the same
 * radius R.
 */
public class ElbowBend45Calc extends OffsetBendCalculator4 {

    @Override
    public void calculate() {
        if (!readPipe(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3)) return;
        ninetyBendRadius = bendRadius;
        drawForDistance(45, readDoubleInput(activity.inputEdit3));
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        showInputs(R.drawable.swing_45_distance, 3);
        bindField(activity.inputLayout3, activity.icon3, R.string.a3, R.drawable.u2, R.string.b3);
    }
}
