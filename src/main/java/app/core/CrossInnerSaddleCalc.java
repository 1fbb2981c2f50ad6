package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Two braces of width c crossing inside a frame a high and b wide: the end cuts b1, b2 and s of
 * 内斜撑 for each, the brace length and the length of the crossing.
 */
public class CrossInnerSaddleCalc extends TriangleCalculator {

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3)) {
            return;
        }
        firstSide = readDoubleInput(activity.inputEdit1);
        secondSide = readDoubleInput(activity.inputEdit2);
        thirdSide = readDoubleInput(activity.inputEdit3);
        double f = SqrtUtil.sqrtOfPowerSum(secondSide, 2, Math.pow(firstSide, 2));
        if (thirdSide >= f) {
            activity.inputLayout3.setError("宽度需要小于对角线长度");
            return;
        }
        // Each brace leans as 内斜撑's does, at asin(a/f) + asin(c/f). The braces mirror each
        // other, so they cross at 180° − 2·lean, and the one that is cut through loses
        // c/sin(2·lean) along its edge where the other passes.
        double lean = Math.asin(firstSide / f) + Math.asin(thirdSide / f);
        double ef = firstSide / Math.tan(lean);
        Map<String, Double> map = new LinkedHashMap<>();
        ResultFiller.fill(secondSide - ef, map, "长度b1", ef, "长度b2", thirdSide / Math.tan(lean), "长度s");
        map.put("斜撑长度", firstSide / Math.sin(lean));
        map.put("交叉口长度", thirdSide / Math.sin(2 * lean));
        showResultPanel(map);
    }

    @Override
    public void bindActivity(CalculateActivity calculateActivity) {
        super.bindActivity(calculateActivity);
        activity.headerIcon.setImageResource(R.drawable.cross_inner_saddle_photo);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.cross_inner_saddle_photo));
    }
}
