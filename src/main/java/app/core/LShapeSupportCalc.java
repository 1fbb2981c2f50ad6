package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * L-shaped support of two members of width c mitred at a right angle: the outer and inner length
 * of each leg and the length of the mitre cut. Takes the fields of 内斜撑.
 */
public class LShapeSupportCalc extends TriangleCalculator {

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3)) {
            return;
        }
        firstSide = readDoubleInput(activity.inputEdit1);
        secondSide = readDoubleInput(activity.inputEdit2);
        thirdSide = readDoubleInput(activity.inputEdit3);
        if (thirdSide >= firstSide || thirdSide >= secondSide) {
            activity.inputLayout3.setError("宽度需要小于两边的长度");
            return;
        }
        // The menu names only the shape, so the legs are taken from the brace's inputs: a and b
        // are the outer lengths, each leg is mitred at 45°, so its inner side is one width
        // shorter and the mitre runs c·√2 across it.
        Map<String, Double> map = new LinkedHashMap<>();
        ResultFiller.fill(firstSide, map, "外侧长a", firstSide - thirdSide, "内侧长a", secondSide, "外侧长b");
        ResultFiller.fill(secondSide - thirdSide, map, "内侧长b", thirdSide * Math.sqrt(2), "斜切长度", 45, "斜切角度");
        showResultPanel(map);
    }

    @Override
    public void bindActivity(CalculateActivity calculateActivity) {
        super.bindActivity(calculateActivity);
        activity.headerIcon.setImageResource(R.drawable.l_shape_support_photo);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.l_shape_support_photo));
    }
}
