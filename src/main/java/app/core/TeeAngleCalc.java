package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Tee bend with a middle piece at any angle, offset known. The tee's branch (height T), the middle
 * piece and the tangent of one bend lie on one line at the bend angle, as in PipeBendCalculator3 at
 * 45°.
 */
public class TeeAngleCalc extends DiagramRenderer {

    public double pipeDiameter, bendRadius, bendAngle, teeHeight, eccentricDistance;

    @Override
    public void calculate() {
        if (!readPipe(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4, activity.inputEdit5)) return;
        bendAngle = readDoubleInput(activity.inputEdit3);
        teeHeight = readDoubleInput(activity.inputEdit4);
        eccentricDistance = readDoubleInput(activity.inputEdit5);

        // The angle at which branch and bend reach the offset without a middle piece:
        // e = T·sinθ + R·(1 − cosθ), solved for tan(θ/2) as in PipeBendCalculator2; -1 when none.
        double noMiddleAngle = -1;
        double discriminant = Math.pow(teeHeight, 2) - (eccentricDistance - bendRadius * 2) * eccentricDistance;
        if (teeHeight + bendRadius >= eccentricDistance && discriminant > 0) {
            if (eccentricDistance == bendRadius * 2) {
                noMiddleAngle = toDegrees(Math.atan(bendRadius / teeHeight)) * 2;
            } else {
                noMiddleAngle = pickValidAngle(
                        toDegrees(Math.atan((Math.sqrt(discriminant) + teeHeight) / (eccentricDistance - bendRadius * 2))) * 2,
                        toDegrees(Math.atan((teeHeight - Math.sqrt(discriminant)) / (eccentricDistance - bendRadius * 2))) * 2);
            }
        }
        drawMiddlePiece(bendAngle, eccentricDistance, noMiddleAngle);
    }

    /**
     * Clears the results, validates the fields and reads the pipe's diameter and bend radius from
     * the first two; false, after a toast where the radius is below the pipe's radius, stops the
     * calculation.
     */
    public final boolean readPipe(TextInputEditText... fields) {
        clearInputs();
        if (!validateInputs(fields)) return false;
        pipeDiameter = readDoubleInput(activity.inputEdit1);
        bendRadius = readDoubleInput(activity.inputEdit2);
        return bendRadiusFits(pipeDiameter, bendRadius);
    }

    /**
     * Draws the tee bend whose branch, middle piece and bend tangent t = R·tan(θ/2) climb the
     * offset: (T + S + t)·sinθ is the offset and (T + S + t)·cosθ + t the install distance.
     * noMiddleAngle is shown only when it lies within 0–90.
     */
    public final void drawMiddlePiece(double angle, double offset, double noMiddleAngle) {
        double folded = angle < 45 ? angle : 90 - angle;
        double vIn = AngleSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(folded)));
        double vOut = AngleSolverB.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(folded)));
        double arcIn = InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, angle, 360);
        double arcOut = ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, angle, 360);
        double tangent = bendRadius * Math.tan(toRadians(angle / 2));
        double line = offset / Math.sin(toRadians(angle));
        double middle = line - tangent - teeHeight;
        double distance = line * Math.cos(toRadians(angle)) + tangent;

        drawAngleGaugeAlt(angle, vIn, vOut);
        if (noMiddleAngle >= 0 && noMiddleAngle <= 90) {
            drawExtendedDiagram(angle, arcIn, arcOut, tangent, offset, distance, teeHeight, middle, noMiddleAngle);
        } else {
            drawExtendedDiagram(angle, arcIn, arcOut, tangent, offset, distance, teeHeight, middle);
        }
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        bindPhoto(R.drawable.tee_angle);

        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.rowLayout3.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.VISIBLE);
        activity.subLayout5.setVisibility(View.VISIBLE);
        activity.subLayout6.setVisibility(View.INVISIBLE);

        bindField(activity.inputLayout1, activity.icon1, R.string.m7, R.drawable.R2, R.string.n7);
        bindField(activity.inputLayout2, activity.icon2, R.string.R1, R.drawable.N3, R.string.S1);
        bindField(activity.inputLayout3, activity.icon3, R.string.N, R.drawable.q2, R.string.O);
        bindField(activity.inputLayout4, activity.icon4, R.string.v9, R.drawable.o4, R.string.w9);
        bindField(activity.inputLayout5, activity.icon5, R.string.vd, R.drawable.p4, R.string.wd);
    }

    /** Shows the header photo, which opens full size when tapped. */
    public final void bindPhoto(int photo) {
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(photo);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, photo));
    }

    /** Gives a field its hint, and its hint button the pop-up that explains it. */
    public final void bindField(TextInputLayout layout, View icon, int hint, int picture, int description) {
        layout.setHint(hint);
        icon.setOnClickListener(new HintClickListener(activity, picture, ResourceUtils.getString(hint), description));
    }
}
