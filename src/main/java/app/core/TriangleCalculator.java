package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Derives lengths b1, b2 and s from the inputs a, b and c.
 */
public class TriangleCalculator extends DiagramRenderer {
    // a，b，c
    public double firstSide, secondSide, thirdSide;

    @Override
    public void resetDiagram() {
        clearInputs();

        // Cleared first, so a failed validation leaves all three at 0 and shows no result.
        firstSide = 0;
        secondSide = 0;
        thirdSide = 0;

        // Insertion order keeps the results listed as b1, b2, s.
        Map<String, Double> map = new LinkedHashMap<>();
        if (validateInputs(activity.firstInput, activity.secondInput, activity.thirdInput)) {
            firstSide = readDoubleInput(activity.firstInput);
            secondSide = readDoubleInput(activity.secondInput);
            thirdSide = readDoubleInput(activity.thirdInput);

            double bf = Math.pow(firstSide, 2);
            double f = SqrtUtil.sqrtOfPowerSum(secondSide, 2, bf);

            // Each ratio must stay within -1..1, or asin returns NaN and every result after it is
            // NaN.
            double a1 = toDegrees(Math.asin(firstSide / f));
            double a2 = toDegrees(Math.asin(thirdSide / f));

            double AB = a1 + a2;

            // EF = firstSide/tanAB
            double EF = firstSide / Math.tan(toRadians(AB));

            // b1 = DE = secondSide-EF
            map.put("长度b1", secondSide - EF);
            // b2 = EF
            map.put("长度b2", EF);
            // tan(90° − AB) is the cotangent of AB; at AB = 45° this gives s = c.
            map.put("长度s", thirdSide * Math.tan(toRadians(90 - AB)));

            showMapResults(map);
        }
    }

    @Override
    public void bindActivity(CalculateActivity calculateActivity) {
        activity = calculateActivity;

        activity.diagramImage.setVisibility(View.VISIBLE);
        activity.diagramImage.setImageResource(R.drawable.c9);
        activity.diagramImage.setOnClickListener(v -> PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.c9));

        activity.firstInputRow.setVisibility(View.VISIBLE);
        activity.secondInputRow.setVisibility(View.VISIBLE);

        activity.firstInputCell.setVisibility(View.VISIBLE);
        activity.secondInputCell.setVisibility(View.VISIBLE);
        activity.thirdInputCell.setVisibility(View.VISIBLE);
        activity.fourthInputCell.setVisibility(View.INVISIBLE);

        activity.firstInputLayout.setHint("边长a");
        activity.secondInputLayout.setHint("边长b");
        activity.thirdInputLayout.setHint("宽度c");

        activity.firstExtraView.setVisibility(View.GONE);
        activity.secondExtraView.setVisibility(View.GONE);
        activity.thirdExtraView.setVisibility(View.GONE);
    }

    /**
     * Opens the same image as the click listener on the diagram.
     */
    public static void onPhotoClick(CalculateActivity calculateActivity, View view) {
        PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.c9);
    }

}
