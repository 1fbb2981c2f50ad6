/*
 * Computes a two-elbow pipe offset from five inputs and shows the results and diagrams on a
 * CalculateActivity: pipe diameter, bend radius, and X, Y and Z offsets. bindActivity stores the
 * activity, picks the picture and hint texts for bendType, and labels the five inputs; calculate
 * reads those inputs back through that activity into the public fields. Types 1, 4 and 7 take a
 * single-angle path whose offset angle is fixed at 180°. Types 2, 3, 5, 6, 8 and 9 compute two
 * bend angles with their tangents and the net length, then find the offset angle from two 3D
 * points and report it. triangleAngle, preciseAngle and distance3d are the geometry helpers for
 * both paths.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;

/**
 * A DiagramRenderer for the nine bend layouts. Its shared state is the activity set in
 * bindActivity plus the five public inputs that calculate overwrites on each run that passes
 * validation.
 */
public class BendOffsetCalculator extends DiagramRenderer {
    /**
     * Fixed at construction. It selects both the picture and hints in bindActivity and the formula
     * branch in calculate, so the two switches must list the same values.
     */
    public final int bendType;
    /**
     * Offsets along X, Y and Z, read from inputEdit3 to inputEdit5 in calculate. They keep the
     * last values read, even when the radius check then rejects them.
     */
    public double offsetX;
    public double offsetY;
    public double offsetZ;
    /**
     * Read from inputEdit1. Only half of it is compared with bendRadius, and it scales every arc
     * and offset distance.
     */
    public double pipeDiameter;
    /**
     * Read from inputEdit2. Every tangent length is this radius times tan of half a bend angle.
     */
    public double bendRadius;

    /**
     * Values 1 to 9 have formulas and pictures. Any other value leaves the header icon visible
     * with no image set and makes calculate use its zero defaults.
     */
    public BendOffsetCalculator(int modeIndex) {
        this.bendType = modeIndex;
    }

    // Angle in degrees between sides a and b, opposite side c (law of cosines).
    public final double triangleAngle(double sideA, double sideB, double sideC) {
        // For sides 3, 4 and 5, (16 + 9 − 25) / 24 = 0, so the result is 90°. A zero side divides
        // by zero, and sides that cannot form a triangle (1, 1, 3 gives −3.5) push the ratio
        // outside −1..1, so acos returns NaN.
        return toDegrees(Math.acos((Math.pow(sideB, 2.0) + Math.pow(sideA, 2.0) - Math.pow(sideC, 2.0)) / (sideA * 2.0 * sideB)));
    }

    /**
     * Only indices 0 to 2 of each array are read. For example, (0,0,0) and (1,2,2) give √9 = 3.
     */
    public final double distance3d(double[] first, double[] second) {
        return Math.sqrt(Math.pow(first[0] - second[0], 2.0) + Math.pow(first[1] - second[1], 2.0) + Math.pow(first[2] - second[2], 2.0));
    }

    // Law of cosines evaluated with BigDecimal, rounded to four places before acos.
    public final double preciseAngle(double sideA, double sideB, double sideC) {
        // The two squares are taken as doubles and then wrapped with BigDecimal.valueOf. The
        // numerator is formed through BigMath.addPower.
        BigDecimal numerator = BigMath.addPower(sideB, 2.0, BigDecimal.valueOf(Math.pow(sideA, 2.0))).subtract(BigDecimal.valueOf(Math.pow(sideC, 2.0)));
        // new BigDecimal(double) keeps the exact binary value of each side, not its shortest
        // decimal form.
        BigDecimal denominator = new BigDecimal(2).multiply(new BigDecimal(sideA).multiply(new BigDecimal(sideB)));
        // The quotient is rounded HALF_UP to four places, so the cosine moves in steps of 0.0001.
        // For sides 10, 10 and chord 10 the ratio is 0.5000, which gives 60°. A zero side makes
        // the divisor zero, and BigDecimal.divide then throws ArithmeticException.
        return toDegrees(Math.acos(numerator.divide(denominator, 4, RoundingMode.HALF_UP).doubleValue()));
    }

    @Override
    public void calculate() {
        clearInputs();
        TextInputEditText[] fields = new TextInputEditText[]{
                this.activity.inputEdit1, this.activity.inputEdit2,
                this.activity.inputEdit3, this.activity.inputEdit4, this.activity.inputEdit5
        };
        // On failed validation the method returns before any field is read, so the previous inputs
        // and drawings stay.
        if (!this.validateInputs(fields)) return;

        // The edit order is fixed: diameter, radius, X, Y, Z. It matches the hints set in
        // bindActivity.
        this.pipeDiameter = this.readDoubleInput(this.activity.inputEdit1);
        this.bendRadius = this.readDoubleInput(this.activity.inputEdit2);
        this.offsetX = this.readDoubleInput(this.activity.inputEdit3);
        this.offsetY = this.readDoubleInput(this.activity.inputEdit4);
        this.offsetZ = this.readDoubleInput(this.activity.inputEdit5);
        // Half of pipeDiameter may equal bendRadius but not exceed it. For example, 100 and 50
        // passes, but 101 and 50 shows the message and nothing is drawn.
        if (this.pipeDiameter / 2.0 > this.bendRadius) {
            // Only the message is shown on this path. No results or diagrams are drawn, but the
            // fields above already hold the rejected values.
            ToastUtils.showLong("弯曲半径不能小于管道半径");
        } else {
            // A LinkedHashMap keeps insertion order, so entries reach showResultPanel in the order
            // they are put.
            LinkedHashMap<String, Double> results = new LinkedHashMap<>();
            // SqrtUtil builds this from all three offsets. Both branches use it as the long side
            // of their triangles.
            double diagonal = SqrtUtil.sqrtOfPowerSum(this.offsetZ, 2.0, Math.pow(this.offsetY, 2.0) + Math.pow(this.offsetX, 2.0));
            // Types 1, 4 and 7 leave remainder 1. So do values such as 10 or −2 ≡ …; 10 reaches
            // the zero default below, while negative values leave a negative remainder and go to
            // the else branch.
            if (this.bendType % 3 == 1) {
                double diagonalSide;
                double straightSide;
                double crossSide;
                // Each case takes one axis offset as straightSide and combines the other two into
                // crossSide. Type 1 uses X, type 4 uses Y and type 7 uses Z.
                switch (this.bendType) {
                    case 1:
                        crossSide = SqrtUtil.sqrtOfPowerSum(this.offsetZ, 2.0, Math.pow(this.offsetY, 2.0));
                        straightSide = this.offsetX;
                        diagonalSide = diagonal;
                        break;
                    case 4:
                        crossSide = SqrtUtil.sqrtOfPowerSum(this.offsetZ, 2.0, Math.pow(this.offsetX, 2.0));
                        straightSide = this.offsetY;
                        diagonalSide = diagonal;
                        break;
                    case 7:
                        crossSide = SqrtUtil.sqrtOfPowerSum(this.offsetY, 2.0, Math.pow(this.offsetX, 2.0));
                        straightSide = this.offsetZ;
                        diagonalSide = diagonal;
                        break;
                    default:
                        // With all three sides zero, triangleAngle divides 0 by 0 and bendAngle
                        // becomes NaN.
                        diagonalSide = 0.0;
                        straightSide = 0.0;
                        crossSide = 0.0;
                }

                // This is the angle between the straight side and the diagonal, opposite
                // crossSide.
                double bendAngle = triangleAngle(straightSide, diagonalSide, crossSide);
                // The sine argument is folded below 45°. For example, 30° stays 30°, and 60°
                // becomes 90 − 60 = 30°, so both give sin = 0.5. Both solvers get the same folded
                // value.
                double arcA = AngleSolverA.calculate(this.pipeDiameter, 2.0, this.bendRadius,
                        Math.sin(toRadians(bendAngle < 45.0 ? bendAngle : 90.0 - bendAngle)));
                double arcB = AngleSolverB.calculate(this.pipeDiameter, 2.0, this.bendRadius,
                        Math.sin(toRadians(bendAngle < 45.0 ? bendAngle : 90.0 - bendAngle)));
                double halfAngle = bendAngle / 2.0;
                // The same arguments feed ArcLengthCalc on the next line.
                double innerArc = InnerArcCalc.calculate(this.pipeDiameter, 2.0, this.bendRadius, Math.PI * 2, bendAngle, 360.0);
                double arcLength = ArcLengthCalc.calculate(this.pipeDiameter, 2.0, this.bendRadius, Math.PI * 2, bendAngle, 360.0);
                // Tangent length is tan(angle/2) times the radius. For example, a 90° bend with
                // bendRadius 50 gives tan 45° · 50 = 50, so doubleTangent is 100.
                double tangentLength = Math.tan(toRadians(halfAngle)) * this.bendRadius;
                double doubleTangent = tangentLength * 2.0;
                // For example, a diagonal of 300 minus a doubleTangent of 100 (90° at radius 50)
                // leaves netLength 200.
                double netLength = diagonal - doubleTangent;
                // In the same example, a straightSide of 120 plus 100 gives extendedSide 220.
                double extendedSide = straightSide + doubleTangent;
                // Only computed when crossSide is at most twice bendRadius; otherwise -1 marks it
                // as absent. For example, crossSide = 2r gives 2·atan(1) = 90°, and crossSide = 0
                // gives 0°, so any computed value lies in 0..90.
                double cornerAngle = this.bendRadius * 2.0 >= crossSide ? toDegrees(Math.atan(Math.sqrt(crossSide / (this.bendRadius * 4.0 - crossSide))) * 2.0) : -1.0;
                // The gauge gets the unfolded bendAngle together with both solver results.
                this.drawAngleGaugeAlt(bendAngle, arcA, arcB);
                // A cornerAngle of −1 fails this test, so the overload without a corner angle is
                // used.
                if (cornerAngle >= 0.0 && cornerAngle <= 90.0) {
                    this.drawCrossConnectionDiagram(bendAngle, innerArc, arcLength, tangentLength, crossSide, extendedSide, netLength, cornerAngle);
                } else {
                    this.drawCrossConnectionDiagram(bendAngle, innerArc, arcLength, tangentLength, crossSide, extendedSide, netLength);
                }

                // The angle is fixed at 180°, giving half the circumference. For example,
                // pipeDiameter 100 gives ≈ 157.08.
                double offsetDistance = this.pipeDiameter * Math.PI * 180.0 / 360.0;
                // On this path the offset angle is the constant 180 whatever the inputs, and no
                // result is passed to onIndexedResult.
                results.put("错心角", 180.0);
                results.put("错心距", offsetDistance);
                this.showResultPanel(results);
            } else {
                // This is computed with SqrtUtil from the same three offsets. It is used only as
                // the divisor of the asin ratios in the tilt lines below.
                double length = SqrtUtil.sqrtOfPowerSum(this.offsetZ, 2.0, Math.pow(this.offsetX, 2.0) + Math.pow(this.offsetY, 2.0));
                double firstBendAngle;
                double secondBendAngle;
                // The first angle uses the axis named by (bendType − 1) / 3: X for 2 and 3, Y for
                // 5 and 6, Z for 8 and 9. The second angle uses the remaining axis of the pair.
                // Each call takes that axis offset and the diagonal as sides, and the root of the
                // other two squares as the opposite side.
                switch (this.bendType) {
                    case 2:
                        firstBendAngle = triangleAngle(this.offsetX, diagonal, Math.sqrt(Math.pow(this.offsetZ, 2.0) + Math.pow(this.offsetY, 2.0)));
                        secondBendAngle = triangleAngle(this.offsetY, diagonal, Math.sqrt(Math.pow(this.offsetZ, 2.0) + Math.pow(this.offsetX, 2.0)));
                        break;
                    case 3:
                        firstBendAngle = triangleAngle(this.offsetX, diagonal, Math.sqrt(Math.pow(this.offsetZ, 2.0) + Math.pow(this.offsetY, 2.0)));
                        secondBendAngle = triangleAngle(this.offsetZ, diagonal, Math.sqrt(Math.pow(this.offsetY, 2.0) + Math.pow(this.offsetX, 2.0)));
                        break;
                    case 5:
                        firstBendAngle = triangleAngle(this.offsetY, diagonal, Math.sqrt(Math.pow(this.offsetZ, 2.0) + Math.pow(this.offsetX, 2.0)));
                        secondBendAngle = triangleAngle(this.offsetX, diagonal, Math.sqrt(Math.pow(this.offsetZ, 2.0) + Math.pow(this.offsetY, 2.0)));
                        break;
                    case 6:
                        firstBendAngle = triangleAngle(this.offsetY, diagonal, Math.sqrt(Math.pow(this.offsetZ, 2.0) + Math.pow(this.offsetX, 2.0)));
                        secondBendAngle = triangleAngle(this.offsetZ, diagonal, Math.sqrt(Math.pow(this.offsetY, 2.0) + Math.pow(this.offsetX, 2.0)));
                        break;
                    case 8:
                        firstBendAngle = triangleAngle(this.offsetZ, diagonal, Math.sqrt(Math.pow(this.offsetY, 2.0) + Math.pow(this.offsetX, 2.0)));
                        secondBendAngle = triangleAngle(this.offsetX, diagonal, Math.sqrt(Math.pow(this.offsetZ, 2.0) + Math.pow(this.offsetY, 2.0)));
                        break;
                    case 9:
                        firstBendAngle = triangleAngle(this.offsetZ, diagonal, Math.sqrt(Math.pow(this.offsetY, 2.0) + Math.pow(this.offsetX, 2.0)));
                        secondBendAngle = triangleAngle(this.offsetY, diagonal, Math.sqrt(Math.pow(this.offsetZ, 2.0) + Math.pow(this.offsetX, 2.0)));
                        break;
                    default:
                        // Zero angles give zero tangents, so netLength becomes the full diagonal.
                        secondBendAngle = 0.0;
                        firstBendAngle = 0.0;
                }

                // Each bend gets its own inner arc, arc length and tangent, using the same
                // diameter and radius as the single-angle path.
                double firstInnerArc = InnerArcCalc.calculate(this.pipeDiameter, 2.0, this.bendRadius, Math.PI * 2, firstBendAngle, 360.0);
                double firstArcLength = ArcLengthCalc.calculate(this.pipeDiameter, 2.0, this.bendRadius, Math.PI * 2, firstBendAngle, 360.0);
                double firstTangent = Math.tan(toRadians(firstBendAngle / 2.0)) * this.bendRadius;
                double secondInnerArc = InnerArcCalc.calculate(this.pipeDiameter, 2.0, this.bendRadius, Math.PI * 2, secondBendAngle, 360.0);
                double secondArcLength = ArcLengthCalc.calculate(this.pipeDiameter, 2.0, this.bendRadius, Math.PI * 2, secondBendAngle, 360.0);
                double secondTangent = Math.tan(toRadians(secondBendAngle / 2.0)) * this.bendRadius;
                // planeAngle is used only by drawModeDiagram.
                double planeAngle = triangleAngle(SqrtUtil.sqrtOfPowerSum(this.offsetY, 2.0, Math.pow(this.offsetX, 2.0)), diagonal, this.offsetZ);
                // For example, two 90° bends at radius 50 give tangents of 50 each, so a diagonal
                // of 300 leaves a net length of 200.
                double netLength = diagonal - firstTangent - secondTangent;
                double offsetAngle;
                double offsetDistance;
                // The six blocks share one pattern. The first-bend axis takes the tilt, the other
                // two axes share the projected tangent by rotation, and targetPoint moves
                // secondTangent along the second-bend axis.
                if (this.bendType == 2) {
                    // asin needs |offsetX / length| ≤ 1, or tilt becomes NaN. The absolute value
                    // keeps tilt non-negative whichever angle is larger.
                    double tilt = Math.abs(toDegrees(Math.asin(this.offsetX / length)) - secondBendAngle);
                    // If offsetY is 0, a positive offsetZ / 0.0 is Infinity and rotation becomes
                    // 90°. If both are 0, the result is NaN.
                    double rotation = toDegrees(Math.atan(this.offsetZ / this.offsetY));
                    double projected = Math.cos(toRadians(tilt)) * secondTangent;
                    // X moves back by sin(tilt)·secondTangent. Y and Z share the projected length,
                    // split by cos and sin of rotation.
                    double[] bendPoint = new double[]{this.offsetX - Math.sin(toRadians(tilt)) * secondTangent,
                            this.offsetY + Math.cos(toRadians(rotation)) * projected,
                            this.offsetZ + Math.sin(toRadians(rotation)) * projected};
                    // targetPoint is the end point shifted secondTangent along Y, the second-bend
                    // axis for type 2.
                    double[] targetPoint = new double[]{this.offsetX, this.offsetY + secondTangent, this.offsetZ};
                    double chord = this.distance3d(bendPoint, targetPoint);
                    // Both legs of the isosceles triangle are this length, and chord is its base.
                    // preciseAngle then returns the apex angle. For example, legs of 10 and a
                    // chord of 10 give 60°, and with pipeDiameter 100 that is ≈ 52.36.
                    double side = Math.sin(toRadians(secondBendAngle)) * secondTangent;
                    offsetAngle = this.preciseAngle(side, side, chord);
                    // This is the arc length on a circle of diameter pipeDiameter. For example,
                    // 100 and 36° give 100·π·36/360 ≈ 31.42.
                    offsetDistance = this.pipeDiameter * Math.PI * offsetAngle / 360.0;
                } else if (this.bendType == 3) {
                    // Type 3 matches type 2 except that targetPoint moves along Z.
                    double tilt = Math.abs(toDegrees(Math.asin(this.offsetX / length)) - secondBendAngle);
                    double rotation = toDegrees(Math.atan(this.offsetZ / this.offsetY));
                    double projected = Math.cos(toRadians(tilt)) * secondTangent;
                    double[] bendPoint = new double[]{
                            this.offsetX - Math.sin(toRadians(tilt)) * secondTangent,
                            this.offsetY + Math.cos(toRadians(rotation)) * projected,
                            this.offsetZ + Math.sin(toRadians(rotation)) * projected
                    };
                    double[] targetPoint = new double[]{this.offsetX, this.offsetY, this.offsetZ + secondTangent};
                    double chord = this.distance3d(bendPoint, targetPoint);
                    double side = Math.sin(toRadians(secondBendAngle)) * secondTangent;
                    offsetAngle = this.preciseAngle(side, side, chord);
                    offsetDistance = this.pipeDiameter * Math.PI * offsetAngle / 360.0;
                } else if (this.bendType == 5) {
                    // Types 5 and 6 tilt along Y and split the projected length between X and Z by
                    // atan(offsetZ / offsetX). Type 5 targets X and type 6 targets Z.
                    double tilt = Math.abs(toDegrees(Math.asin(this.offsetY / length)) - secondBendAngle);
                    double rotation = toDegrees(Math.atan(this.offsetZ / this.offsetX));
                    double projected = Math.cos(toRadians(tilt)) * secondTangent;
                    double[] bendPoint = new double[]{this.offsetX + Math.cos(toRadians(rotation)) * projected, this.offsetY - Math.sin(toRadians(tilt)) * secondTangent, this.offsetZ + Math.sin(toRadians(rotation)) * projected};
                    double[] targetPoint = new double[]{this.offsetX + secondTangent, this.offsetY, this.offsetZ};
                    double chord = this.distance3d(bendPoint, targetPoint);
                    double side = Math.sin(toRadians(secondBendAngle)) * secondTangent;
                    offsetAngle = this.preciseAngle(side, side, chord);
                    offsetDistance = this.pipeDiameter * Math.PI * offsetAngle / 360.0;
                } else if (this.bendType == 6) {
                    double tilt = Math.abs(toDegrees(Math.asin(this.offsetY / length)) - secondBendAngle);
                    double rotation = toDegrees(Math.atan(this.offsetZ / this.offsetX));
                    double projected = Math.cos(toRadians(tilt)) * secondTangent;
                    double[] bendPoint = new double[]{this.offsetX + Math.cos(toRadians(rotation)) * projected, this.offsetY - Math.sin(toRadians(tilt)) * secondTangent, this.offsetZ + Math.sin(toRadians(rotation)) * projected};
                    double[] targetPoint = new double[]{this.offsetX, this.offsetY, this.offsetZ + secondTangent};
                    double chord = this.distance3d(bendPoint, targetPoint);
                    double side = Math.sin(toRadians(secondBendAngle)) * secondTangent;
                    offsetAngle = this.preciseAngle(side, side, chord);
                    offsetDistance = this.pipeDiameter * Math.PI * offsetAngle / 360.0;
                } else if (this.bendType == 8) {
                    // Types 8 and 9 tilt along Z and split between X and Y by atan(offsetY /
                    // offsetX). Type 8 targets X and type 9 targets Y.
                    double tilt = Math.abs(toDegrees(Math.asin(this.offsetZ / length)) - secondBendAngle);
                    double rotation = toDegrees(Math.atan(this.offsetY / this.offsetX));
                    double projected = Math.cos(toRadians(tilt)) * secondTangent;
                    double[] bendPoint = new double[]{this.offsetX + Math.cos(toRadians(rotation)) * projected, this.offsetY + Math.sin(toRadians(rotation)) * projected, this.offsetZ - Math.sin(toRadians(tilt)) * secondTangent};
                    double[] targetPoint = new double[]{this.offsetX + secondTangent, this.offsetY, this.offsetZ};
                    double chord = this.distance3d(bendPoint, targetPoint);
                    double side = Math.sin(toRadians(secondBendAngle)) * secondTangent;
                    offsetAngle = this.preciseAngle(side, side, chord);
                    offsetDistance = this.pipeDiameter * Math.PI * offsetAngle / 360.0;
                } else if (this.bendType == 9) {
                    double tilt = Math.abs(toDegrees(Math.asin(this.offsetZ / length)) - secondBendAngle);
                    double rotation = toDegrees(Math.atan(this.offsetY / this.offsetX));
                    double projected = Math.cos(toRadians(tilt)) * secondTangent;
                    double[] bendPoint = new double[]{this.offsetX + Math.cos(toRadians(rotation)) * projected, this.offsetY + Math.sin(toRadians(rotation)) * projected, this.offsetZ - Math.sin(toRadians(tilt)) * secondTangent};
                    double[] targetPoint = new double[]{this.offsetX, this.offsetY + secondTangent, this.offsetZ};
                    double chord = this.distance3d(bendPoint, targetPoint);
                    double side = Math.sin(toRadians(secondBendAngle)) * secondTangent;
                    offsetAngle = this.preciseAngle(side, side, chord);
                    offsetDistance = this.pipeDiameter * Math.PI * offsetAngle / 360.0;
                } else {
                    // Types outside the six listed report a zero offset angle and distance.
                    offsetAngle = 0.0;
                    offsetDistance = 0.0;
                }

                // The three values go to ResultFiller with their result labels, and it fills
                // results before the panel is shown.
                ResultFiller.fill(offsetAngle, results, "错心角", offsetDistance, "错心距", netLength, "净料");
                this.showResultPanel(results);
                if (this.activity != null) {
                    // This is the only place in the file where a result reaches onIndexedResult.
                    // It carries the bend type and the three reported values.
                    this.activity.onIndexedResult(this.bendType, offsetAngle, offsetDistance, netLength);
                }

                // The diagrams are drawn after the panel. drawModeDiagram gets the raw offsets
                // rather than derived lengths.
                this.drawSideDiagram(firstBendAngle, firstInnerArc, firstArcLength, firstTangent);
                this.drawRightSideDiagram(secondBendAngle, secondInnerArc, secondArcLength, secondTangent);
                this.drawModeDiagram(this.bendType, planeAngle, netLength, this.offsetX, this.offsetY, this.offsetZ);
            }
        }
    }

    @Override
    public void bindActivity(CalculateActivity calculateActivity) {
        // This is stored first because calculate reads every input field through activity.
        this.activity = calculateActivity;
        // The header icon is made visible before the switch, so a type outside 1 to 9 shows an
        // icon with no image from this method.
        calculateActivity.headerIcon.setVisibility(View.VISIBLE);
        // Each case uses a single drawable for the header image, the full-screen view and the
        // three hints. The cases differ only in that drawable and in the hint texts.
        switch (this.bendType) {
            case 1:
                calculateActivity.headerIcon.setImageResource(R.drawable.B9);
                // Tapping the header opens the same drawable through PhotoActivity.
                calculateActivity.headerIcon.setOnClickListener((view) -> {
                    PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.B9);
                });
                // icon3 to icon5 open hints for the X, Y and Z inputs. Each hint pairs the input's
                // label string with a text saying which two points that length runs between for
                // this layout.
                calculateActivity.icon3.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.B9,
                                ResourceUtils.getString(R.string.Id), "两个弯头弯心在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.B9,
                                ResourceUtils.getString(R.string.Jd), "两个弯头中心线在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.B9,
                                ResourceUtils.getString(R.string.Md), "两个弯头中心线在Z方向上的长度。"));
                break;
            case 2:
                calculateActivity.headerIcon.setImageResource(R.drawable.C9);
                calculateActivity.headerIcon.setOnClickListener((view) -> {
                    PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.C9);
                });
                calculateActivity.icon3.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.C9,
                                ResourceUtils.getString(R.string.Id), "左下弯头弯心和右上弯头中心线在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.C9,
                                ResourceUtils.getString(R.string.Jd), "左下弯头中心线和右上弯头弯心在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.C9,
                                ResourceUtils.getString(R.string.Md), "两个弯头中心线在Z方向上的长度。"));
                break;
            case 3:
                calculateActivity.headerIcon.setImageResource(R.drawable.D9);
                calculateActivity.headerIcon.setOnClickListener((view) -> {
                    PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.D9);
                });
                calculateActivity.icon3.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.D9,
                                ResourceUtils.getString(R.string.Id), "左下弯头弯心和右上弯头中心线在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.D9,
                                ResourceUtils.getString(R.string.Jd), "两个弯头中心线在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.D9,
                                ResourceUtils.getString(R.string.Md), "左下弯头中心线和右上弯头弯心在Z方向上的长度。"));
                break;
            case 4:
                calculateActivity.headerIcon.setImageResource(R.drawable.E9);
                calculateActivity.headerIcon.setOnClickListener((view) -> {
                    PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.E9);
                });
                calculateActivity.icon3.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.E9,
                                ResourceUtils.getString(R.string.Id), "两个弯头中心线在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.E9,
                                ResourceUtils.getString(R.string.Jd), "两个弯头弯心在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.E9,
                                ResourceUtils.getString(R.string.Md), "两个弯头中心线在Z方向上的长度。"));
                break;
            case 5:
                calculateActivity.headerIcon.setImageResource(R.drawable.G9);
                calculateActivity.headerIcon.setOnClickListener((view) -> {
                    PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.G9);
                });
                calculateActivity.icon3.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.G9,
                                ResourceUtils.getString(R.string.Id), "左下弯头中心线和右上弯头弯心在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.G9,
                                ResourceUtils.getString(R.string.Jd), "左下弯头弯心和右上弯头中心线在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.G9,
                                ResourceUtils.getString(R.string.Md), "两个弯头中心线在Z方向上的长度。"));
                break;
            case 6:
                calculateActivity.headerIcon.setImageResource(R.drawable.H9);
                calculateActivity.headerIcon.setOnClickListener((view) -> {
                    PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.H9);
                });
                calculateActivity.icon3.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.H9,
                                ResourceUtils.getString(R.string.Id), "两个弯头中心线在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.H9,
                                ResourceUtils.getString(R.string.Jd), "左下弯头弯心和右上弯头中心线在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.H9,
                                ResourceUtils.getString(R.string.Md), "左下弯头中心线和右上弯头弯心在Z方向上的长度。"));
                break;
            case 7:
                calculateActivity.headerIcon.setImageResource(R.drawable.I9);
                calculateActivity.headerIcon.setOnClickListener((view) -> {
                    PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.I9);
                });
                calculateActivity.icon3.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.I9,
                                ResourceUtils.getString(R.string.Id), "两个弯头中心线在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.I9,
                                ResourceUtils.getString(R.string.Jd), "两个弯头中心线在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.I9,
                                ResourceUtils.getString(R.string.Md), "两个弯头弯心在Z方向上的长度。"));
                break;
            case 8:
                calculateActivity.headerIcon.setImageResource(R.drawable.J9);
                calculateActivity.headerIcon.setOnClickListener((view) -> {
                    PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.J9);
                });
                calculateActivity.icon3.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.J9,
                                ResourceUtils.getString(R.string.Id), "左下弯头中心线和右上弯头弯心在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.J9,
                                ResourceUtils.getString(R.string.Jd), "两个弯头中心线在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(
                        new HintClickListener(calculateActivity, R.drawable.J9,
                                ResourceUtils.getString(R.string.Md), "左下弯头弯心和右上弯头中心线在Z方向上的长度。"));
                break;
            // Case 9 is the last label, so it needs no break.
            case 9:
                calculateActivity.headerIcon.setImageResource(R.drawable.K9);
                calculateActivity.headerIcon.setOnClickListener((view) -> {
                    PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.K9);
                });
                calculateActivity.icon3.setOnClickListener(new HintClickListener(calculateActivity,
                        R.drawable.K9, ResourceUtils.getString(R.string.Id), "两个弯头中心线在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(new HintClickListener(calculateActivity,
                        R.drawable.K9, ResourceUtils.getString(R.string.Jd), "左下弯头中心线和右上弯头弯心在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(new HintClickListener(calculateActivity,
                        R.drawable.K9, ResourceUtils.getString(R.string.Md), "左下弯头切面和右上弯头中心线在Z方向上的长度。"));
        }
        // The three rows and first five sub-layouts are made visible to hold the five inputs
        // calculate reads.
        calculateActivity.rowLayout1.setVisibility(View.VISIBLE);
        calculateActivity.subLayout1.setVisibility(View.VISIBLE);
        calculateActivity.subLayout2.setVisibility(View.VISIBLE);
        calculateActivity.rowLayout2.setVisibility(View.VISIBLE);
        calculateActivity.subLayout3.setVisibility(View.VISIBLE);
        calculateActivity.subLayout4.setVisibility(View.VISIBLE);
        calculateActivity.rowLayout3.setVisibility(View.VISIBLE);
        calculateActivity.subLayout5.setVisibility(View.VISIBLE);
        // INVISIBLE hides the sixth slot but keeps its space, so the third row keeps its layout.
        calculateActivity.subLayout6.setVisibility(View.INVISIBLE);
        // The hints follow the edit order in calculate: diameter, radius, then the X, Y and Z
        // labels also used by the hint dialogs.
        calculateActivity.inputLayout1.setHint(R.string.m7);
        calculateActivity.inputLayout2.setHint(R.string.R1);
        calculateActivity.inputLayout3.setHint(R.string.Id);
        calculateActivity.inputLayout4.setHint(R.string.Jd);
        calculateActivity.inputLayout5.setHint(R.string.Md);
    }
}
