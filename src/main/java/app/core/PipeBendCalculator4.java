/*
 * Computes bend geometry for a pipe from four inputs (outer diameter, bend radius, 90° bend
 * radius, install distance) and shows it on a CalculateActivity screen. bindActivity must run
 * first: it stores the activity, reveals four input rows, and sets hints and help icons. calculate
 * then validates and reads those fields into the four public fields, rejects inputs that break the
 * geometry, solves for two candidate bend angles, keeps one through pickValidAngle, and derives
 * heights, chords and arc lengths through the solver classes. The results go to an ordered results
 * panel and two diagrams. checkInputs is a separate validator that fills the same four fields from
 * raw strings.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.LinkedHashMap;
import java.util.Map;

public class PipeBendCalculator4 extends DiagramRenderer {

    public double pipeDiameter;
    public double bendRadius;
    public double ninetyBendRadius;
    public double installDistance;

    // 依次校验四个输入：不能为空，也不能为0
    public final boolean checkInputs(String diameterText, String bendRadiusText, String ninetyBendRadiusText, String installDistanceText) {
        // Checks stop at the first failing field, so only one toast is shown; fields parsed before
        // the failure keep their new values while later fields keep their old ones. Non-empty text
        // that is not a number makes Double.parseDouble throw NumberFormatException instead of
        // returning false.
        if (TextUtils.isEmpty(diameterText)) {
            ToastUtils.showLong("管道外径不能为空");
            return false;
        }
        pipeDiameter = Double.parseDouble(diameterText);
        // Only an exact zero is rejected here; negative values pass.
        if (pipeDiameter == 0.0) {
            ToastUtils.showLong("管道外径不能为0");
            return false;
        }

        if (TextUtils.isEmpty(bendRadiusText)) {
            ToastUtils.showLong("弯曲半径不能为空");
            return false;
        }
        bendRadius = Double.parseDouble(bendRadiusText);
        if (bendRadius == 0.0) {
            ToastUtils.showLong("弯曲半径不能为0");
            return false;
        }

        if (TextUtils.isEmpty(ninetyBendRadiusText)) {
            ToastUtils.showLong("90°弯曲半径不能为空");
            return false;
        }
        ninetyBendRadius = Double.parseDouble(ninetyBendRadiusText);
        if (ninetyBendRadius == 0.0) {
            ToastUtils.showLong("90°弯曲半径不能为0");
            return false;
        }

        if (TextUtils.isEmpty(installDistanceText)) {
            ToastUtils.showLong("安装距离不能为空");
            return false;
        }
        installDistance = Double.parseDouble(installDistanceText);
        if (installDistance == 0.0) {
            ToastUtils.showLong("安装距离不能为0");
            return false;
        }
        return true;
    }

    @Override
    public void calculate() {
        // Runs before validation, so it takes effect even when the inputs then fail.
        clearInputs();

        boolean isValid = validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4});
        if (!isValid) return;

        // 读取输入值
        pipeDiameter = readDoubleInput(activity.inputEdit1);
        bendRadius = readDoubleInput(activity.inputEdit2);
        ninetyBendRadius = readDoubleInput(activity.inputEdit3);
        installDistance = readDoubleInput(activity.inputEdit4);

        // 校验弯曲半径不能小于管道半径
        if ((pipeDiameter / 2.0) > bendRadius) {
            // The test is strict: a diameter of 50 gives a half of 25, so a bend radius of 20
            // stops here while 25 passes.
            ToastUtils.showLong("弯曲半径不能小于管道半径");
            return;
        }

        // 校验安装距离不能大于 弯曲半径与三通高度之和
        if (installDistance > bendRadius + ninetyBendRadius) {
            // A distance equal to the sum is still accepted; bend radius 100 and 90° bend radius
            // 60 allow up to 160.
            ToastUtils.showLong("安装距离不能大于弯曲半径与三通高度之和");
            return;
        }

        // 计算根号内部分
        double middleValue = Math.pow(bendRadius, 2) - Math.pow(installDistance, 2) + Math.pow(ninetyBendRadius, 2);
        // Catches cases the sum check lets through: R=100, r=60, d=150 gives 10000 − 22500 + 3600
        // = −8900, so it stops.
        if (middleValue < 0) {
            ToastUtils.showLong("要满足弯曲半径² + 90°弯曲半径² ≥ 安装距离²");
            return;
        }

        // The two roots give two candidate angles, 2·atan((R ± √m)/(d + r)) in degrees. With
        // R=100, r=60, d=100, m is 3600 and √m is 60, so secondRide is 2·atan(160/160) = 90° and
        // thirdDot is 2·atan(40/160) ≈ 28.07°.
        double secondRide = toDegrees(Math.atan((Math.sqrt(middleValue) + bendRadius) / (installDistance + ninetyBendRadius))) * 2.0;
        double thirdDot = toDegrees(Math.atan((bendRadius - Math.sqrt(middleValue)) / (installDistance + ninetyBendRadius))) * 2.0;

        // 取有效的弯曲角度
        double attachHeightRatio = pickValidAngle(secondRide, thirdDot);
        // −1 is the value tested for no usable candidate; any other result serves as the bend
        // angle in degrees from here on.
        if (attachHeightRatio == -1) {
            ToastUtils.showLong(ResourceUtils.getString(R.string.e3));
            return;
        }
//        （3）实际弯曲高度（sin）：  H=sin(弯曲角度)*三通中心长度+弯曲半径-cos（弯曲角度）*弯曲半径

        double realHeight = Math.sin(toRadians(attachHeightRatio)) * ninetyBendRadius +
                bendRadius - Math.cos(toRadians(attachHeightRatio)) * bendRadius;

//      （1）垂直管口中点的长度                c=弯曲半径*tan（弯曲角度/2）
        double pipeMidLength = bendRadius * Math.tan(toRadians(attachHeightRatio / 2.0));

        // For a 90° angle with R=100 and r=60, realHeight above is 1·60 + 100 − 0·100 = 160 and
        // pipeMidLength is 100·tan 45° = 100.
        double VAngle = attachHeightRatio;
        // 内垂直高度
        double VInHeight = AngleSolverA.calculate(pipeDiameter, 2.0, bendRadius, Math.sin(toRadians(attachHeightRatio < 45 ? attachHeightRatio : 90 - attachHeightRatio)));
        // 外垂直高度
        double VOutHeight = AngleSolverB.calculate(pipeDiameter, 2.0, bendRadius, Math.sin(toRadians(attachHeightRatio < 45 ? attachHeightRatio : 90 - attachHeightRatio)));

        // The height solvers get the sine of the angle folded into 0–45° (60° becomes 30°), the
        // chord solvers get the sine of half the angle, and the arc solvers get the full angle
        // over 360°.
        double VDotA = attachHeightRatio / 2;
        // 内弦长
        double VInDotA = ArcChordSolverA.calculate(pipeDiameter, 2.0, bendRadius, Math.sin(toRadians(VDotA)), 2.0);
        // 外弦长
        double VOutDotA = OuterChordCalc.calculate(pipeDiameter, 2.0, bendRadius, Math.sin(toRadians(VDotA)), 2.0);

        // 内弧长
        double VInArc = InnerArcCalc.calculate(pipeDiameter, 2.0, bendRadius, Math.PI * 2, attachHeightRatio, 360.0);
        // 外弧长
        double VOutArc = ArcLengthCalc.calculate(pipeDiameter, 2.0, bendRadius, Math.PI * 2, attachHeightRatio, 360.0);

        // 部分A 由三角函数求而来
        double a = pipeMidLength;

        // 部分B 由三角函数求而来
        double b = realHeight;

        // 安装距离
        double c = installDistance;

        // 结果数据
        Map<String, Double> results = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so the panel lists rows in this order; realHeight
        // and the install distance are not listed and reach only the triangle diagram.
        results.put("内垂直高度", VInHeight);
        results.put("外垂直高度", VOutHeight);
        results.put("内弦长", VInDotA);
        results.put("外弦长", VOutDotA);
        results.put("内弧长", VInArc);
        results.put("外弧长", VOutArc);
        results.put("垂直管口中点的长度", a);
        showResultPanel(results);

        // The gauge gets the bend angle with the inner and outer vertical heights.
        drawAngleGaugeAlt(VAngle, VInHeight, VOutHeight);

        // 绘制三角图
        drawTriangleDiagram(VAngle, VInArc, VOutArc, a, b, c, ninetyBendRadius);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        // This must be set before calculate runs, because every input and formatter is read
        // through it.
        this.activity = activity;
        // The header image and its click target use the same drawable, which PhotoActivity opens
        // when the icon is tapped.
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.X4);
        activity.headerIcon.setOnClickListener(v -> {
            PhotoActivity.startByUrlIndex(activity, R.drawable.X4);
        });
        // Two rows and four sub-layouts are revealed so that all four input fields read by
        // calculate are visible.
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.VISIBLE);

        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.R1);
        activity.inputLayout3.setHint(R.string.x1);
        activity.inputLayout4.setHint(R.string.a3);

        // Icons pair with input fields by index, and each listener reuses its field's hint string
        // as its title.
        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.n7));
        activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.O3, ResourceUtils.getString(R.string.x1), R.string.y1));
        activity.icon4.setOnClickListener(new HintClickListener(activity, R.drawable.u2, ResourceUtils.getString(R.string.a3), R.string.b3));
    }

    /**
     * Opens the same drawable that the header icon opens.
     */
    public static void onImageClick(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.X4);
    }
}
