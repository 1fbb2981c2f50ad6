package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * A 90° elbow of two mitred pieces: the unrolled cut of each piece from the pipe diameter and the
 * two straight lengths, as 两节任意角 at 90°.
 */
public class TwoSectionRightCalc extends EccentricSaddleCalc {

    public double diameter;
    public double sideB;
    public double sideC;

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3)) return;
        diameter = readDoubleInput(activity.inputEdit1);
        sideB = readDoubleInput(activity.inputEdit2);
        sideC = readDoubleInput(activity.inputEdit3);
        segmentCount = Integer.parseInt(activity.spinner1.getSelectedItem());
        // Each piece is mitred at 45°: its line at φ round the pipe rises D·tan45·(1 + cosφ)/2
        // above its short side, so its long side (净料) is its length + D.
        showBeans(develop("第一节展开图", "素线", "净料", Math.PI * diameter, segmentCount,
                        phi -> sideB + diameter * (1 + Math.cos(toRadians(phi))) / 2),
                develop("第二节展开图", "素线", "净料", Math.PI * diameter, segmentCount,
                        phi -> sideC + diameter * (1 + Math.cos(toRadians(phi))) / 2));
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        bindCutControls(activity, R.drawable.two_section_right_photo, false, 3);
        activity.inputLayout1.setHint(R.string.f1);
        activity.inputLayout2.setHint(R.string.Id);
        activity.inputLayout3.setHint(R.string.Jd);
        HintBinder.bind(activity, null, R.string.m7, R.string.n7, activity.icon1);
        HintBinder.bind(activity, null, R.string.Id, R.string.ud, activity.icon2);
        HintBinder.bind(activity, null, R.string.Jd, R.string.Z2, activity.icon3);
    }
}
