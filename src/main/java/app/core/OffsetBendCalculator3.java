/*
 * Computes an offset bend from three measured lengths: pipe diameter, bend radius, the distances A
 * and B from the bend centre to two points, and the distance C between those points. calculate
 * derives the bend angle by the law of cosines and rejects inputs that give no angle or one above
 * 90°. It then derives two heights from the folded angle and the tangent distance from each point.
 * It hands these to the gauge drawing and to showDimensions, which lays labels over a result
 * image. bindActivity stores the activity that the other two methods read.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 由A、B、C长度求弯曲角度的计算参数
 *
 */
public class OffsetBendCalculator3 extends DiagramRenderer {

    //管道直径
    public double pipeDiameter;
    //弯曲半径
    public double bendRadius;
    //A
    public double lengthA;
    //B
    public double lengthB;
    //C
    public double lengthC;

    public void showDimensions(double angle, double valueA, double valueB, double valueC) {
        activity.frameLayout3.addView(activity.resultIcon);
        activity.resultIcon.setVisibility(View.VISIBLE);

        // Positions are laid out for a 500-unit width and scaled by size. For example, a returned
        // screen width of 1080 gives a size of 2.16 and a frame height of 756.
        double size = (double) ScreenUtils.getScreenWidth() / 500;
        int size1 = (int) (350 * size);
        ViewSizer.setHeight(activity.frameLayout3, size1);
        activity.resultIcon.setImageResource(R.drawable.u8);

        double res1 = angle;
        StringBuilder sb = new StringBuilder();
        // Each label position is given in the 500-unit layout and passed together with size; only
        // the angle label takes the extra argument 22.
        addTextLabel(265, 210, NumberFormatUtil.appendFormatted(activity.precisionFormat, res1, sb, "°"), size, 22);
        // Receives x1 and the two remainders from calculate, not the raw A, B and C inputs.
        addTextLabel(30, 220, activity.precisionFormat.format(valueA), size);
        addTextLabel(30, 110, activity.precisionFormat.format(valueB), size);
        addTextLabel(150, 410, activity.precisionFormat.format(valueC), size);

        //说明
        activity.resultContainer.setVisibility(View.VISIBLE);
        activity.summaryText.setVisibility(View.VISIBLE);
        activity.summaryText.setText("如果A、B>0，说明需要补相应长度的短节；\n如果A、B<0，说明需要从原管口截相应长度。");
    }

    @Override
    public void calculate() {
        //清理输入框
        clearInputs();
        if (validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4, activity.inputEdit5})) {
            //管道直径
            pipeDiameter = readDoubleInput(activity.inputEdit1);
            //弯曲半径
            bendRadius = readDoubleInput(activity.inputEdit2);
            //A
            lengthA = readDoubleInput(activity.inputEdit3);
            //B
            lengthB = readDoubleInput(activity.inputEdit4);
            //C
            lengthC = readDoubleInput(activity.inputEdit5);

            //检查弯曲半径
            if (pipeDiameter / 2 > bendRadius) {
                ToastUtils.showLong("弯曲半径不能小于管道半径");
                return;
            }

            //余弦定理求出弯曲角度
            BigDecimal z1 = BigMath.addPower(lengthB, 2, BigDecimal.valueOf(Math.pow(lengthA, 2)));
            BigDecimal z2 = z1.subtract(BigDecimal.valueOf(Math.pow(lengthC, 2)));
            // The cosine is rounded half up to 4 decimals before acos. For A = B = 100 and C =
            // 141.42, (20000 − 19999.6164) / 20000 ≈ 0.0000192 rounds to 0.0000, giving exactly
            // 90°.
            BigDecimal z3 = z2.divide(new BigDecimal(2).multiply(new BigDecimal(lengthA).multiply(new BigDecimal(lengthB))), 4, RoundingMode.HALF_UP);
            // The bend is 180° minus the angle between A and B. A = B = 100 with C = 200 gives cos
            // −1 and a 0° bend, and C ≈ 141.42 gives cos 0 and a 90° bend. Lengths that cannot
            // form a triangle push the cosine outside [−1, 1], and acos yields NaN; that and a bend
            // above 90° are refused.
            double bendAngle = 180 - toDegrees(Math.acos(z3.doubleValue()));
            if (Double.isNaN(bendAngle) || bendAngle > 90) {
                ToastUtils.showLong("A、B、C无法构成有效的弯曲角度");
                return;
            }

            //内垂直高度
            double avg1 = bendAngle < 45 ? bendAngle : 90 - bendAngle;
            // Angles of 45° or more are folded to 90 minus the angle before the sine, so 60° uses
            // sin 30°; the outer height below uses the same folded value.
            double res1 = AngleSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(avg1)));
            //外垂直高度
            double avg2 = bendAngle < 45 ? bendAngle : 90 - bendAngle;
            double res2 = AngleSolverB.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(avg2)));
            // x1 is tan(bend / 2) times the radius. A 90° bend with radius 150 gives 150, and with
            // A = 400 and B = 300 the remainders are 250 and 150. Because the bend is at most 90°,
            // x1 never exceeds the radius.
            double x1 = Math.tan(toRadians(bendAngle / 2)) * bendRadius;
            double y1 = lengthA - x1;
            double y2 = lengthB - x1;

            // Both the gauge and the labels receive the unfolded bend angle; only the two heights
            // used the folded one.
            drawAngleGaugeAlt(bendAngle, res1, res2);
            showDimensions(bendAngle, x1, y1, y2);
        }
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.d2);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.d2));

        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.VISIBLE);
        activity.rowLayout3.setVisibility(View.VISIBLE);
        activity.subLayout5.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the unused sixth slot's space in the third row.
        activity.subLayout6.setVisibility(View.INVISIBLE);

        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.R1);
        activity.inputLayout3.setHint("A");
        activity.inputLayout4.setHint("B");
        activity.inputLayout5.setHint("C");

        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.m7));
        activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.R1));
        // The A, B and C hints all show R.drawable.d2, the same image used by the header.
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.d2, "A", "弯心到管道取一点的距离长度，长度越长，计算结果精度越高。"));
        activity.icon4.setOnClickListener(new HintClickListener(activity, R.drawable.d2, "B", "弯心到管道取一点的距离长度，长度越长，计算结果精度越高。"));
        activity.icon5.setOnClickListener(new HintClickListener(activity, R.drawable.d2, "C", "两段管道上取的两点之间距离的长度，长度越长，计算结果精度越高。"));
    }

    /**
     * Opens the same image as the header click listener set in bindActivity; the view argument is
     * not used.
     */
    public static void onPhotoClick(CalculateActivity activity, View v) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.d2);
    }
}
