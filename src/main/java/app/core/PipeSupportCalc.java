package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * A round-pipe support standing square under a pipe: the unrolled saddle cut at its top from the
 * two outer diameters and the height from its base to the pipe's centre line.
 */
public class PipeSupportCalc extends EccentricSaddleCalc {

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3)) return;
        double height = readDoubleInput(activity.inputEdit3);
        if (!readPipes(readDoubleInput(activity.inputEdit1), readDoubleInput(activity.inputEdit2), 0, 0)) return;
        if (height < mainDiameter / 2) {
            ToastUtils.showShort("支撑高度不能小于管道外半径");
            return;
        }
        double mainRadius = mainDiameter / 2;
        double supportRadius = branchDiameter / 2;
        // The support sits on the pipe's outer surface with its own outer surface: at φ round the
        // support its line reaches H − √(R² − (r·sinφ)²), the square branch of the saddle models.
        showBeans(develop("支撑展开图", "素线长", "支撑净料", branchDiameter * Math.PI, segmentCount,
                phi -> height - Math.sqrt(Math.pow(mainRadius, 2) - Math.pow(supportRadius * Math.sin(toRadians(phi)), 2))));
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        bindCutControls(activity, R.drawable.pipe_support_photo, false, 3);
        activity.inputLayout1.setHint(R.string.N6);
        activity.inputLayout2.setHint(R.string.pipe_support_diameter);
        activity.inputLayout3.setHint(R.string.pipe_support_height);
        HintBinder.bind(activity, null, R.string.m7, R.string.n7, activity.icon1);
        HintBinder.bind(activity, null, R.string.pipe_support_diameter, R.string.pipe_support_diameter_hint, activity.icon2);
        HintBinder.bind(activity, null, R.string.pipe_support_height, R.string.pipe_support_height_hint, activity.icon3);
    }
}
