/*
 * Evaluates one of twelve trigonometric functions, chosen in spinner1, on the number typed in
 * inputEdit11 and shows the value under a single result key. Spinner positions 0 to 5 treat the
 * input as an angle and return a ratio. Positions 6 to 11 treat it as a ratio and return an angle
 * in degrees. The listener installed by bindActivity keeps mode in step with the selection, and
 * mode decides whether the 0 to 360 range check applies. bindActivity must run before calculate.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TrigCalculator extends DiagramRenderer {
    // 角度值
    public double angle;

    // 1：初等函数，2：反函数
    public int mode = 1;

    // 所有的函数，前6个为初等函数，后6个为反函数
    public final String[] functionNames = {
            "sin", "cos", "tan", "csc", "sec", "cot",
            "arcsin", "arccos", "arctan", "arccsc", "arcsec", "arccot"
    };

    @Override
    public void calculate() {
        clearInputs();

        // 角度不能为空
        if (TextUtils.isEmpty(activity.inputEdit11.getText().toString())) {
            activity.inputLayout11.setError("角度不能为空");
            return;
        }

        try {
            // parseDouble also accepts forms such as "1e2" or surrounding spaces; anything it
            // rejects shows a format error instead of a result.
            angle = Double.parseDouble(activity.inputEdit11.getText().toString());
        } catch (NumberFormatException e) {
            activity.inputLayout11.setError("角度格式不正确");
            return;
        }

        // 表示是初等函数，需要限制角度范围
        if (mode == 1) {
            // Both bounds are inclusive, so 0 and 360 are accepted; in mode 2 this check is
            // skipped and any number passes.
            if (angle < 0) {
                activity.inputLayout11.setError("角度不能小于0°");
                return;
            } else if (angle > 360) {
                activity.inputLayout11.setError("角度不能大于360°");
                return;
            }
        }

        double result;
        switch (activity.spinner1.getSelectedItemPosition()) {
            case 0:
                // sin
                result = Math.sin(toRadians(angle));
                break;
            case 1:
                // cos
                result = Math.cos(toRadians(angle));
                break;
            case 2:
                // tan
                result = Math.tan(toRadians(angle));
                break;
            case 3:
                // csc
                result = 1 / Math.sin(toRadians(angle));
                break;
            case 4:
                // sec
                result = 1 / Math.cos(toRadians(angle));
                break;
            case 5:
                // cot
                result = 1 / Math.tan(toRadians(angle));
                break;
            case 6:
                // arcsin
                result = toDegrees(Math.asin(angle));
                break;
            case 7:
                // arccos
                result = toDegrees(Math.acos(angle));
                break;
            case 8:
                // arctan
                result = toDegrees(Math.atan(angle));
                break;
            case 9:
                // arccsc
                result = toDegrees(Math.asin(1 / angle));
                break;
            case 10:
                // arcsec
                result = toDegrees(Math.acos(1 / angle));
                break;
            // Any position not matched above, including 11, computes arccot.
            default:
                // arccot
                result = toDegrees(Math.atan(1 / angle));
        }

        // One entry only, so HashMap ordering does not matter here.
        Map<String, Double> map = new HashMap<>();
        map.put("结果", result);
        showResultPanel(map);
    }

    @Override
    public void bindActivity(CalculateActivity calculateActivity) {
        activity = calculateActivity;

        activity.headerIcon.setVisibility(View.GONE);

        activity.rowLayout6.setVisibility(View.VISIBLE);
        activity.subLayout12.setVisibility(View.VISIBLE);
        activity.subLayout11.setVisibility(View.VISIBLE);

        activity.spinner1.setHint(R.string.u2);

        activity.inputLayout11.setHint(R.string.N);

        HintBinder.bind(activity, null, R.string.u2, R.string.I9, activity.icon12);
        HintBinder.bind(activity, null, R.string.P, R.string.Q, activity.icon11);

        // 初始化spinner列表
        activity.spinner1.setItem(Arrays.asList(functionNames));
        // Selecting position 0 matches the initial mode of 1 and the angle hint set above.
        activity.spinner1.setSelection(0);

        setupSpinnerListener();
    }

    public void setupSpinnerListener() {
        // 根据选择的函数切换模式的时候，设置角度的限制
        activity.spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 选中的是初等函数
                if (position <= 5) {
                    mode = 1;
                    activity.inputLayout11.setHint(R.string.N);
                } else {
                    // 选中的是反函数
                    mode = 2;
                    activity.inputLayout11.setHint(R.string.P7);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
