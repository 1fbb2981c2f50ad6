package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * 摇头弯 with two radii and no middle piece, offset known: the angle solves
 * H = N·sinθ + R·(1 − cosθ), as the no-middle angle of ElbowBendFullCalc does.
 */
public class Bend45Calc extends OffsetBendCalculator4 {

    @Override
    public void calculate() {
        if (!readPipe(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4)) return;
        ninetyBendRadius = readDoubleInput(activity.inputEdit3);
        double angle = angleForOffset(readDoubleInput(activity.inputEdit4));
        if (isSolved(angle)) drawNoMiddle(angle);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        showInputs(R.drawable.swing_double_no_middle_offset, 4);
        bindField(activity.inputLayout3, activity.icon3, R.string.x1, R.drawable.O3, R.string.y1);
        bindField(activity.inputLayout4, activity.icon4, R.string.vd, R.drawable.v2, R.string.wd);
    }
}
