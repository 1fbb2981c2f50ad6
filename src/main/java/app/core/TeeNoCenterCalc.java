package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * Tee bend without a middle piece, install distance known. The tee's height takes the place of the
 * 90° bend radius in PipeBendCalculator4: L = T·cosθ + R·sinθ and e = T·sinθ + R·(1 − cosθ).
 */
public class TeeNoCenterCalc extends PipeBendCalculator4 {

    @Override
    public void bindActivity(CalculateActivity activity) {
        super.bindActivity(activity);
        activity.headerIcon.setImageResource(R.drawable.tee_no_center);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.tee_no_center));
        activity.inputLayout3.setHint(R.string.v9);
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.o4, ResourceUtils.getString(R.string.v9), R.string.w9));
    }
}
