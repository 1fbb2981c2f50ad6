package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * 摇头弯 with a middle piece at any angle, install distance known: OffsetBendCalculator4 with the
 * 90° bend taking the same radius R as the first.
 */
public class DoubleRadiusNoCenterCalc extends OffsetBendCalculator4 {

    @Override
    public void calculate() {
        if (!readPipe(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4)) return;
        ninetyBendRadius = bendRadius;
        drawForDistance(readDoubleInput(activity.inputEdit3), readDoubleInput(activity.inputEdit4));
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        showInputs(R.drawable.swing_any_distance, 4);
        bindField(activity.inputLayout3, activity.icon3, R.string.N, R.drawable.q2, R.string.O);
        bindField(activity.inputLayout4, activity.icon4, R.string.a3, R.drawable.u2, R.string.b3);
    }
}
