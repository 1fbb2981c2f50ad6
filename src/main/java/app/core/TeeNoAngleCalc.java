package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * Tee bend without a middle piece, angle known. The tee's height is the straight length of
 * TwoBendCalculator: e = T·sinθ + R·(1 − cosθ) and L = T·cosθ + R·sinθ.
 */
public class TeeNoAngleCalc extends TwoBendCalculator {

    @Override
    public void bindActivity(CalculateActivity activity) {
        super.bindActivity(activity);
        activity.headerIcon.setImageResource(R.drawable.tee_no_angle);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.tee_no_angle));
        activity.inputLayout3.setHint(R.string.v9);
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.o4, ResourceUtils.getString(R.string.v9), R.string.w9));
    }
}
