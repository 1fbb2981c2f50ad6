package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * Tee bend with a middle piece at any angle, install distance known: the fifth field is the install
 * distance instead of the offset.
 */
public class TeeDistanceCalc extends TeeAngleCalc {

    public double installDistance;

    @Override
    public void calculate() {
        if (!readPipe(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4, activity.inputEdit5)) return;
        bendAngle = readDoubleInput(activity.inputEdit3);
        teeHeight = readDoubleInput(activity.inputEdit4);
        installDistance = readDoubleInput(activity.inputEdit5);
        drawForDistance();
    }

    /**
     * Works out the offset from the install distance at bendAngle and draws it. At 90° the line
     * stands upright and any offset fits, so, as ElbowBendSimpleCalc does, the middle piece is
     * taken as 0.
     */
    public final void drawForDistance() {
        double tangent = bendRadius * Math.tan(toRadians(bendAngle / 2));
        double offset = bendAngle == 90 ? teeHeight + tangent : (installDistance - tangent) * Math.tan(toRadians(bendAngle));

        // The angle at which branch and bend span the distance without a middle piece:
        // L = T·cosθ + R·sinθ, solved for tan(θ/2) as in PipeBendCalculator4; -1 when none.
        double noMiddleAngle = -1;
        double middleValue = Math.pow(bendRadius, 2) - Math.pow(installDistance, 2) + Math.pow(teeHeight, 2);
        if (installDistance <= bendRadius + teeHeight && middleValue >= 0) {
            noMiddleAngle = pickValidAngle(
                    toDegrees(Math.atan((Math.sqrt(middleValue) + bendRadius) / (installDistance + teeHeight))) * 2,
                    toDegrees(Math.atan((bendRadius - Math.sqrt(middleValue)) / (installDistance + teeHeight))) * 2);
        }
        drawMiddlePiece(bendAngle, offset, noMiddleAngle);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        super.bindActivity(activity);
        bindPhoto(R.drawable.tee_distance);
        bindField(activity.inputLayout5, activity.icon5, R.string.a3, R.drawable.u2, R.string.b3);
    }
}
