/*
 * Reads side a, side b and width c from three inputs of CalculateActivity, derives two lengths b1
 * and b2 and a length s, and shows them through showResultPanel. bindActivity must run before
 * calculate, because calculate reads the activity field it sets. bindActivity also reveals the
 * needed input rows, sets their hints, hides the unused icons and makes the header image open a
 * photo view.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public class TriangleCalculator extends DiagramRenderer {
    // a，b，c
    public double firstSide, secondSide, thirdSide;

    @Override
    public void calculate() {
        clearInputs();

        // Sides are reset first, so when validation fails they stay zero and no result panel is
        // shown.
        firstSide = 0;
        secondSide = 0;
        thirdSide = 0;

        // LinkedHashMap keeps b1, b2, s in the order they are inserted for display.
        Map<String, Double> map = new LinkedHashMap<>();
        if (validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3)) {
            firstSide = readDoubleInput(activity.inputEdit1);
            secondSide = readDoubleInput(activity.inputEdit2);
            thirdSide = readDoubleInput(activity.inputEdit3);

            double bf = Math.pow(firstSide, 2);
            double f = SqrtUtil.sqrtOfPowerSum(secondSide, 2, bf);

            // Math.asin returns NaN when a/f or c/f is above 1, and that NaN then flows into all
            // three results.
            double a1 = toDegrees(Math.asin(firstSide / f));
            double a2 = toDegrees(Math.asin(thirdSide / f));

            // For example, with a = 3, c = 4 and f = 5, a1 is about 36.87 and a2 about 53.13, so
            // AB is 90 and tan(AB) is huge, making EF and s close to zero.
            double AB = a1 + a2;

            // EF = firstSide/tanAB
            double EF = firstSide / Math.tan(toRadians(AB));

            // b1 = DE = secondSide-EF
            map.put("长度b1", secondSide - EF);
            // b2 = EF
            map.put("长度b2", EF);
            // tan(90 - AB) equals 1/tan(AB), so s is c divided by the same tangent used for EF.
            map.put("长度s", thirdSide * Math.tan(toRadians(90 - AB)));

            showResultPanel(map);
        }
    }

    @Override
    public void bindActivity(CalculateActivity calculateActivity) {
        activity = calculateActivity;

        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.c9);
        // Clicking the header image opens PhotoActivity on the same drawable that onPhotoClick
        // opens.
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.c9));

        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);

        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        // INVISIBLE hides the fourth sub-layout but keeps its space in the layout, unlike GONE.
        activity.subLayout4.setVisibility(View.INVISIBLE);

        activity.inputLayout1.setHint("边长a");
        activity.inputLayout2.setHint("边长b");
        activity.inputLayout3.setHint("宽度c");

        activity.icon1.setVisibility(View.GONE);
        activity.icon2.setVisibility(View.GONE);
        activity.icon3.setVisibility(View.GONE);
    }

    public static void onPhotoClick(CalculateActivity calculateActivity, View view) {
        PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.c9);
    }

}
