/*
 * Cuts a branch of the main pipe's own size square onto it on site: one diameter and one wall are
 * read and handed to SiteEccentricCalc's cutBack as both main and branch.
 */
package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * On-site cutting of a branch of the main pipe's own size and wall, meeting it square.
 */
public class SiteSameDiaCalc extends SiteEccentricCalc {

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1)) return;
        double diameter = readDoubleInput(activity.inputEdit1);
        double wall = readDoubleInput(activity.inputEdit2);
        // The same values go in for main and branch, so cutBack works out both cut radii from the
        // one pipe.
        cutBack(diameter, diameter, wall, wall);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        bindCutControls(activity, R.drawable.site_same_dia_photo, true, 2);
        activity.inputLayout1.setHint(R.string.N6);
        activity.inputLayout2.setHint(R.string.z9);
        HintBinder.bind(activity, null, R.string.m7, R.string.n7, activity.icon1);
        HintBinder.bind(activity, null, R.string.x9, R.string.y9, activity.icon2);
    }
}
