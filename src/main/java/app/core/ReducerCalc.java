package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.LinkedHashMap;

/**
 * Right-angle corbel: from the sides A and B and the brace width C, shows A, B, A开口, B开口 and
 * 净料, as 牛腿下料(任意角) does at 90°.
 */
public class ReducerCalc extends DiagramRenderer {
    public double sideA, sideB, sideC;

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3)) {
            return;
        }
        sideA = readDoubleInput(activity.inputEdit1);
        sideB = readDoubleInput(activity.inputEdit2);
        sideC = readDoubleInput(activity.inputEdit3);
        // At 90° the brace runs along the hypotenuse of A and B, leaning at γ = atan(A/B); its
        // ends cut C/tan γ into B and C·tan γ into A.
        double gamma = Math.atan(sideA / sideB);
        double lineCiA = sideC / Math.tan(gamma);
        double lineCiB = sideC * Math.tan(gamma);
        LinkedHashMap<String, Double> values = new LinkedHashMap<>();
        ResultFiller.fill(lineCiB, values, "A", lineCiA, "B", SqrtUtil.sqrtOfPowerSum(sideC, 2, Math.pow(lineCiB, 2)), "A开口");
        values.put("B开口", SqrtUtil.sqrtOfPowerSum(sideC, 2, Math.pow(lineCiA, 2)));
        values.put("净料", SqrtUtil.sqrtOfPowerSum(sideB, 2, Math.pow(sideA, 2)));
        showResultPanel(values);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.reducer_photo);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.reducer_photo));
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.INVISIBLE);
        activity.inputLayout1.setHint(R.string.Id);
        activity.inputLayout2.setHint(R.string.Jd);
        activity.inputLayout3.setHint(R.string.Hd);
        HintBinder.bind(activity, null, R.string.Id, R.string.ud, activity.icon1);
        HintBinder.bind(activity, null, R.string.Jd, R.string.Z2, activity.icon2);
        HintBinder.bind(activity, null, R.string.Hd, R.string.H1, activity.icon3);
    }
}
