package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * 来回弯 with a middle piece and 45° elbows, install distance known.
 */
public class Bend45InstallCalc extends AnyAngleBendCalc {

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3) || !readPipe()) return;
        double install = readDoubleInput(activity.inputEdit3);
        drawElbowGauge(45);
        // At 45° the run between the elbows' intersection points climbs as much as it advances,
        // and it advances the install distance less both tangent lengths.
        drawOffsetBend(45, install - tangentLength * 2, install);
    }

    /**
     * With the install distance known, as in ElbowBendSimpleCalc, the elbows need no middle piece
     * at the angle whose L = 2R·sinθ is that distance; -1 when it is 2R or more.
     */
    @Override
    public double noMiddleAngle(double offset, double install) {
        return install < bendRadius * 2 ? toDegrees(Math.asin(install / (bendRadius * 2))) : -1;
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        showInputs(R.drawable.bend_45_install, 3);
        bindHint(activity.inputLayout3, activity.icon3, R.string.a3, R.drawable.V3, R.string.b3);
    }
}
