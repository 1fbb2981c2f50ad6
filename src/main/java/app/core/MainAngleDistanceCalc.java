package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * Tee bend with a middle piece, offset and install distance known: the bend angle follows from
 * both, the middle piece from the angle.
 */
public class MainAngleDistanceCalc extends TeeDistanceCalc {

    @Override
    public void calculate() {
        if (!readPipe(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4, activity.inputEdit5)) return;
        teeHeight = readDoubleInput(activity.inputEdit3);
        eccentricDistance = readDoubleInput(activity.inputEdit4);
        installDistance = readDoubleInput(activity.inputEdit5);

        // The tee's branch and the middle piece share one line, so the angle does not depend on
        // them: L = e·cotθ + R·tan(θ/2), with u = tan(θ/2) gives (2R − e)·u² − 2L·u + e = 0.
        double a = bendRadius * 2 - eccentricDistance;
        double discriminant = Math.pow(installDistance, 2) - a * eccentricDistance;
        // A negative discriminant makes both roots NaN, which pickValidAngle turns into -1. At an
        // offset of twice the radius the equation is linear, u = e / 2L, and the second root,
        // 180°, is out of range.
        bendAngle = pickValidAngle(
                toDegrees(Math.atan(a == 0 ? eccentricDistance / (installDistance * 2) : (installDistance - Math.sqrt(discriminant)) / a)) * 2,
                toDegrees(Math.atan((installDistance + Math.sqrt(discriminant)) / a)) * 2);
        if (bendAngle == -1) {
            ToastUtils.showLong(ResourceUtils.getString(R.string.e3));
            return;
        }
        drawMiddlePiece(bendAngle, eccentricDistance, -1);
    }

    /** The fields of TeeDistanceCalc, with the angle's place taken by the tee height and the offset. */
    @Override
    public void bindActivity(CalculateActivity activity) {
        super.bindActivity(activity);
        bindPhoto(R.drawable.main_angle_distance);
        bindField(activity.inputLayout3, activity.icon3, R.string.v9, R.drawable.o4, R.string.w9);
        bindField(activity.inputLayout4, activity.icon4, R.string.vd, R.drawable.p4, R.string.wd);
    }
}
