package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * 摇头弯 with a middle piece, a 45° bend and offset known; the 90° bend takes the same radius R.
 */
public class Bend45SimpleCalc extends OffsetBendCalculator4 {

    @Override
    public void calculate() {
        if (!readPipe(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3)) return;
        ninetyBendRadius = bendRadius;
        double offset = readDoubleInput(activity.inputEdit3);
        drawSwing(45, offset, angleForOffset(offset));
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        showInputs(R.drawable.swing_45_offset, 3);
        bindField(activity.inputLayout3, activity.icon3, R.string.vd, R.drawable.v2, R.string.wd);
    }
}
