package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * 摇头弯 without a middle piece, install distance known: PipeBendCalculator4 with the 90° bend
 * taking the same radius R as the first.
 */
public class DoubleRadiusMiterCalc extends OffsetBendCalculator4 {

    @Override
    public void calculate() {
        if (!readPipe(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3)) return;
        ninetyBendRadius = bendRadius;
        double angle = angleForDistance(readDoubleInput(activity.inputEdit3));
        if (isSolved(angle)) drawNoMiddle(angle);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        showInputs(R.drawable.swing_no_middle_distance, 3);
        bindField(activity.inputLayout3, activity.icon3, R.string.a3, R.drawable.u2, R.string.b3);
    }
}
