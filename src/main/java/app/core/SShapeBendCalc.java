package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.LinkedHashMap;

/**
 * 偏摆S弯: a 来回弯 with a middle piece whose offset also runs sideways, so the plane of its two
 * elbows is rolled.
 */
public class SShapeBendCalc extends ShortCenterCalc {

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4,
                activity.inputEdit5) || !readPipe()) return;
        double install = readDoubleInput(activity.inputEdit3);
        double sideways = readDoubleInput(activity.inputEdit4);
        double offset = readDoubleInput(activity.inputEdit5);
        // The menu's own inputs aren't known: these are BendCalculator5's X, Y and Z (its type 1),
        // and the bend is the plain rolled offset, both elbows in the plane of the true offset
        // √(Y² + Z²), rolled from Y by atan(Z / Y) as BendCalculator5's turns and BendOffsetCalculator's rotation.
        double trueOffset = SqrtUtil.sqrtOfPowerSum(offset, 2, sideways * sideways);
        if (!drawShortCenter(trueOffset, install)) return;
        LinkedHashMap<String, Double> results = new LinkedHashMap<>();
        results.put("实际偏心距", trueOffset);
        results.put("偏摆角", toDegrees(Math.atan2(offset, sideways)));
        showResultPanel(results);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        showInputs(R.drawable.s_shape_bend, 5);
        activity.inputLayout3.setHint(R.string.Id);
        activity.inputLayout4.setHint(R.string.Jd);
        activity.inputLayout5.setHint(R.string.Md);
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.s_shape_bend, ResourceUtils.getString(R.string.Id), "两个弯头切面在X方向上的长度。"));
        activity.icon4.setOnClickListener(new HintClickListener(activity, R.drawable.s_shape_bend, ResourceUtils.getString(R.string.Jd), "两个弯头中心线在Y方向上的长度。"));
        activity.icon5.setOnClickListener(new HintClickListener(activity, R.drawable.s_shape_bend, ResourceUtils.getString(R.string.Md), "两个弯头中心线在Z方向上的长度。"));
    }
}
