package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.LinkedHashMap;

/**
 * 偏摆蛇形弯: the fixed-end offset between parallel pipes whose offset plane is swung off Y by Z.
 */
public class SnakeBendCalc extends ParallelDeadCalc {

    public SnakeBendCalc() {
        super(R.drawable.snake_bend_photo);
    }

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4, activity.inputEdit5) || !readDiameterAndRadius()) {
            return;
        }
        double y = readDoubleInput(activity.inputEdit4);
        double z = readDoubleInput(activity.inputEdit5);
        // The code gives no formula for this menu: it takes 死口偏置's inputs X, Y and Z and the
        // plain geometry of a rolled offset, true offset √(Y² + Z²) in a plane swung atan(Z / Y).
        LinkedHashMap<String, Double> results = new LinkedHashMap<>();
        results.put("偏摆角", toDegrees(Math.atan(z / y)));
        showFixedOffset(readDoubleInput(activity.inputEdit3), Math.sqrt(y * y + z * z), results);
    }

    @Override
    public void bindOffsetFields(CalculateActivity activity) {
        bindRolledFields(activity, "两个弯头切面沿管道方向的距离。");
    }
}
