/*
 * Computes an offset layout from three side lengths plus either an angle (mode 1) or a net length
 * (mode 2), then shows the results in the activity's result panel. bindActivity sets up the shared
 * calculator screen and registers the radio listener. onModeChanged swaps the fourth input's hint,
 * header image and photo target. calculate reads and validates the fields, derives whichever of
 * the angle or net length is missing, and fills an ordered map of results. The mode and the parsed
 * inputs live in fields, so calculate uses whichever mode the radio group last selected.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.LinkedHashMap;

public class OffsetCalculator extends DiagramRenderer {
    /**
     * Starts at 1, which matches the radio button that bindActivity checks.
     */
    public int mode = 1;
    public double sideA, sideB, sideC, angle, weight;

    // mode 1 takes an angle as fourth input, mode 2 a net length
    private void onModeChanged(CalculateActivity activity, RadioGroup del, int i) {
        // Radio ids other than these two leave the mode and the views unchanged.
        switch (i) {
            case R.id.Fa:
                mode = 1;
                activity.headerIcon.setImageResource(R.drawable.e9);
                activity.headerIcon.setOnClickListener(v -> openPhotoA(activity, v));
                activity.inputLayout4.setHint(R.string.N);
                HintBinder.bind(activity, null, R.string.N, R.string.Z, activity.icon4);
                break;
            case R.id.Ga:
                mode = 2;
                activity.headerIcon.setImageResource(R.drawable.f9);
                activity.headerIcon.setOnClickListener(v -> openPhotoB(activity, v));
                activity.inputLayout4.setHint(R.string.r6);
                HintBinder.bind(activity, null, R.string.r6, R.string.a0, activity.icon4);
                break;
        }
    }

    @Override
    public void calculate() {
        clearInputs();
        // Only the first three fields are checked here, because the rule for the fourth depends on
        // the mode and is applied below.
        if (!validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2, activity.inputEdit3})) {
            return;
        }
        sideA = readDoubleInput(activity.inputEdit1);
        sideB = readDoubleInput(activity.inputEdit2);
        sideC = readDoubleInput(activity.inputEdit3);
        if (mode == 1) {
            if (TextUtils.isEmpty(activity.inputEdit4.getText().toString())) {
                activity.inputLayout4.setError("角度不能为空");
                return;
            }
            angle = readDoubleInput(activity.inputEdit4);
            // Both 0 and 180 are refused, because either one makes angleB equal 90, where the mode
            // 1 tangent grows without bound.
            if (angle <= 0 || angle >= 180) {
                activity.inputLayout4.setError("角度需要大于0且小于180");
                return;
            }
            // the net length is derived below in this mode
            weight = 0;
        } else {
            if (TextUtils.isEmpty(activity.inputEdit4.getText().toString())) {
                activity.inputLayout4.setError("净料不能为空");
                return;
            }
            weight = readDoubleInput(activity.inputEdit4);
            // Only exactly zero is refused, because the mode 2 acos quotient for angleZheGamma
            // divides by the net length.
            if (weight == 0) {
                activity.inputLayout4.setError("净料不能为0");
                return;
            }
            // Law of cosines for the angle between sideA and sideB. For example, 3, 4 and weight 5
            // give (9+16-25)/24 = 0, so the angle is 90. A quotient outside [-1, 1], where acos
            // would return NaN, is refused.
            double cosB0 = (Math.pow(sideA, 2) + Math.pow(sideB, 2) - Math.pow(weight, 2))
                    / (2 * sideA * sideB);
            if (cosB0 < -1 || cosB0 > 1) {
                activity.inputLayout4.setError("净料与边长无法构成三角形");
                return;
            }
            double B0 = toDegrees(Math.acos(cosB0));
            angle = B0;
        }

        // angleB is the distance from a right angle, so 120 and 60 both give 30; angleAlwedBeta
        // restores which side of 90 the angle lay on.
        double angleB = Math.abs(angle - 90);
        double angleZheTheta = mode == 1 ? Math.tan(toRadians(angleB)) * sideA : Math.sin(toRadians(angleB)) * sideA;
        // An obtuse angle lengthens sideB by the projection and an acute one shortens it; at
        // exactly 90 the projection is 0.
        double angleAlwedBeta = angle > 90 ? angleZheTheta : -angleZheTheta;
        double angleZhiBeta = sideB + angleAlwedBeta;
        // Example in mode 1 with angle 120, sideA 3 and sideB 4: the projection is tan(30)·3 ≈
        // 1.73 and is added, so angleZhiBeta ≈ 5.73 and this angle is atan(3/5.73) ≈ 27.6 degrees.
        double angleZheGamma = mode == 1 ? toDegrees(Math.atan(sideA / angleZhiBeta))
                : toDegrees(Math.acos((Math.pow(sideB, 2) + Math.pow(weight, 2) - Math.pow(sideA, 2)) / (2 * weight * sideB)));
        double angleGamma = toRadians(angleZheGamma);
        // This is the remaining angle of the triangle; in the example it is 180 − 27.6 − 120 ≈
        // 32.4 degrees, converted to radians.
        double angleAlpha = toRadians(180 - angleZheGamma - angle);

        // Both lines divide sideC by a tangent, so an angle near 0 gives a very large value.
        double lineCiA = sideC / Math.tan(angleGamma);
        double lineCiB = sideC / Math.tan(angleAlpha);
        double kouA = SqrtUtil.sqrtOfPowerSum(sideC, 2, Math.pow(lineCiB, 2));
        double kouB = SqrtUtil.sqrtOfPowerSum(sideC, 2, Math.pow(lineCiA, 2));
        // Only mode 1 reaches this step, because mode 2 has already refused a zero net length; the
        // net length is then derived from angleZhiBeta and sideA.
        if (weight == 0) {
            weight = SqrtUtil.sqrtOfPowerSum(angleZhiBeta, 2, Math.pow(sideA, 2));
        }

        // LinkedHashMap keeps insertion order, so the two entries put after fill come after
        // whatever fill adds.
        LinkedHashMap<String, Double> values = new LinkedHashMap<>();
        ResultFiller.fill(lineCiB, values, "A", lineCiA, "B", kouA, "A开口");
        values.put("B开口", kouB);
        values.put("净料", weight);
        showResultPanel(values);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.e9);
        activity.headerIcon.setOnClickListener(v -> openPhotoDefault(activity, v));
        activity.subtitleText.setVisibility(View.GONE);
        activity.radioGroup1.setVisibility(View.VISIBLE);
        // The button is checked before the listener is registered, so onModeChanged does not run
        // during setup and mode keeps its initial value of 1.
        activity.radioButton1.setChecked(true);
        activity.radioButton1.setText(R.string.L3);
        activity.radioButton2.setText(R.string.M3);
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.VISIBLE);
        activity.inputLayout1.setHint(R.string.Id);
        activity.inputLayout2.setHint(R.string.Jd);
        activity.inputLayout3.setHint(R.string.Hd);
        activity.inputLayout4.setHint(R.string.N);
        activity.radioGroup1.setOnCheckedChangeListener((group, i) -> {this.onModeChanged(activity,group,i);
        });

        // Each info icon is bound to the same label string as its field's hint. The fourth matches
        // mode 1, and onModeChanged rebinds it.
        HintBinder.bind(activity, null, R.string.Id, R.string.ud, activity.icon1);
        HintBinder.bind(activity, null, R.string.Jd, R.string.Z2, activity.icon2);
        HintBinder.bind(activity, null, R.string.Hd, R.string.H1, activity.icon3);
        HintBinder.bind(activity, null, R.string.N, R.string.Z, activity.icon4);
    }

    public static void openPhotoA(CalculateActivity activity, View s) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.e9);
    }

    public static void openPhotoB(CalculateActivity activity, View s) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.f9);
    }

    /**
     * Opens the same image as openPhotoA. It is attached at setup, and stays until a mode change
     * replaces the click listener.
     */
    public static void openPhotoDefault(CalculateActivity activity, View s) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.e9);
    }
}
