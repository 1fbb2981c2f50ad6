package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * On-site cutting of a smaller branch square onto the main pipe: the branch end is divided round
 * its circumference and cut back at each division by the depth given here.
 */
public class SiteEccentricCalc extends EccentricSaddleCalc {

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2)) return;
        cutBack(readDoubleInput(activity.inputEdit1), readDoubleInput(activity.inputEdit2),
                readDoubleInput(activity.inputEdit3), readDoubleInput(activity.inputEdit4));
    }

    /**
     * Shows the cut-back depths of a branch on a main pipe meeting it square. The menu gives no
     * more than its name: the depth is measured on site from the square pipe end, and at φ round
     * the branch it is R − √(R² − (r·sinφ)²), 0 along the main pipe and deepest across it.
     */
    public void cutBack(double main, double branch, double mainWall, double branchWall) {
        if (!readPipes(main, branch, mainWall, branchWall)) return;
        double mainRadius = mainCutRadius();
        double branchRadius = branchCutRadius();
        showBeans(develop("支管切割图", "切深", "最大切深", branchDiameter * Math.PI, segmentCount,
                phi -> mainRadius - Math.sqrt(Math.pow(mainRadius, 2) - Math.pow(branchRadius * Math.sin(toRadians(phi)), 2))));
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        bindCutControls(activity, R.drawable.site_eccentric_photo, true, 4);
        activity.inputLayout1.setHint(R.string.D7);
        activity.inputLayout2.setHint(R.string.n0);
        activity.inputLayout3.setHint(R.string.H7);
        activity.inputLayout4.setHint(R.string.t0);
        HintBinder.bind(activity, null, R.string.D7, R.string.E7, activity.icon1);
        HintBinder.bind(activity, null, R.string.n0, R.string.o0, activity.icon2);
        HintBinder.bind(activity, null, R.string.F7, R.string.G7, activity.icon3);
        HintBinder.bind(activity, null, R.string.r0, R.string.s0, activity.icon4);
    }
}
