package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.LinkedHashMap;

/**
 * Calculator for a pipe run joined by two bends and a middle segment.
 */
public class BendCalculator6 extends DiagramRenderer {

    public double pipeDiameter, D, A, B, C, H;

    // ── Result container ────────────────────────────────────────────────────────

    public static class BendResult {
        public final double leftAngle;
        public final double rightAngle;
        public final double span;
        public final double offsetAngle;

        public BendResult(double leftAngle, double rightAngle,
                          double span, double offsetAngle) {
            this.leftAngle = leftAngle;
            this.rightAngle = rightAngle;
            this.span = span;
            this.offsetAngle = offsetAngle;
        }
    }

    // ── Math primitives ─────────────────────────────────────────────────────────

    public static double[] cross(double[] a, double[] b) {
        return new double[]{
                a[1] * b[2] - a[2] * b[1],
                a[2] * b[0] - a[0] * b[2],
                a[0] * b[1] - a[1] * b[0]
        };
    }

    public static double length(double[] v) {
        return Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
    }

    /**
     * A zero vector gives NaN components.
     */
    public static double[] normalize(double[] v) {
        double l = length(v);
        return new double[]{v[0] / l, v[1] / l, v[2] / l};
    }

    public static boolean isZero(double[] v) {
        double epsilon = 1e-9;
        return Math.abs(v[0]) < epsilon && Math.abs(v[1]) < epsilon && Math.abs(v[2]) < epsilon;
    }

    /**
     * Returns the zero vector instead of NaN when the length is below 1e-9.
     */
    public static double[] normalizeOrZero(double[] v) {
        double l = length(v);
        if (l < 1e-9) {
            return new double[]{0.0, 0.0, 0.0};
        }
        return new double[]{v[0] / l, v[1] / l, v[2] / l};
    }

    public static double angleBetween(double[] p0, double[] p, double[] pTangent) {
        double[] d = new double[3];
        for (int i = 0; i < 3; i++) d[i] = p[i] - p0[i];
        // A zero-length d or tangent makes this NaN, and Math.max and Math.min pass NaN through
        // the clamp.
        double cosTheta = cosineBetween(d, pTangent);
        // Clamp to [-1, 1] to avoid NaN from floating point errors
        cosTheta = Math.max(-1.0, Math.min(1.0, cosTheta));
        return Math.toDegrees(Math.acos(cosTheta));
    }

    /**
     * Returns the angle in degrees, 0 to 180, between the plane of p0 and pTangent and the plane
     * of -pTangent and q. computeBend passes the first direction, the segment and the second
     * direction. The result is NaN when any of them has zero length.
     */
    public static double planeAngle(double[] p0, double[] pTangent, double[] q) {
        // Normalize vectors (handle degenerate cases)
        double[] t0 = normalizeOrZero(pTangent);
        double[] qNorm = normalizeOrZero(q);
        double[] bNorm = normalizeOrZero(p0);

        // Check for degenerate vectors
        if (isZero(t0) || isZero(bNorm) || isZero(qNorm)) return Double.NaN;

        // n1 = normal of the plane spanned by the first direction and the segment
        double[] n1 = cross(bNorm, t0);
        // n2 = normal of the plane spanned by the reversed segment and the second direction
        double[] l2 = new double[]{-t0[0], -t0[1], -t0[2]};
        double[] n2 = cross(l2, qNorm);

        double n1Len = length(n1);
        double n2Len = length(n2);
        // An end direction parallel to the segment spans no plane, so the offset is reported as 0
        // rather than NaN.
        if (n1Len < 1e-9 || n2Len < 1e-9) return 0.0;

        double dot = n1[0] * n2[0] + n1[1] * n2[1] + n1[2] * n2[2];
        double cosAlpha = dot / (n1Len * n2Len);
        // Clamp to [-1, 1] to avoid NaN from floating point errors
        cosAlpha = Math.max(-1.0, Math.min(1.0, cosAlpha));
        return Math.toDegrees(Math.acos(cosAlpha));
    }

    public static double cosineBetween(double[] a, double[] b) {
        double numerator = a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
        double denominator = Math.sqrt(a[0] * a[0] + a[1] * a[1] + a[2] * a[2]) *
                Math.sqrt(b[0] * b[0] + b[1] * b[1] + b[2] * b[2]);
        return numerator / denominator;
    }

    public static double cosineAt(double[] p0, double[] p, double[] pTangent) {
        double[] d = new double[3];
        for (int i = 0; i < 3; i++) d[i] = p[i] - p0[i];
        return cosineBetween(d, pTangent);
    }

    // ── Triangle solver ─────────────────────────────────────────────────────────

    /**
     * Returns [x, y] of the point at distance radius from the origin
     * and c2 from (c1, 0), below the x-axis.
     */
    public static double[] solveTriangle(double c1, double c2, double radius) {
        // This is the law of cosines projected on the x-axis, and c1 must be nonzero. For example,
        // c1=3, c2=4, radius=5 gives x1=3, y1=-4, which is 5 from the origin and 4 from (3, 0).
        double x1 = (radius * radius + c1 * c1 - c2 * c2) / (2.0 * c1);
        // The negative root picks the point below the x-axis. The radicand is positive only when
        // the three lengths form a strict triangle, which calculate checks first. Otherwise
        // this yields NaN.
        double y1 = -Math.sqrt(radius * radius - x1 * x1);
        return new double[]{x1, y1};
    }

    // ── Pipe line in space ──────────────────────────────────────────────────────

    public static double distance(double[] p1, double[] p2) {
        double dx = p1[0] - p2[0];
        double dy = p1[1] - p2[1];
        double dz = p1[2] - p2[2];
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * Moves p1 by radius along the normal of t1 in the plane of t1 and t2,
     * then by radius along the normal of t2 in the same plane.
     */
    public static double[] computePoint(double radius,
                                        double[] p1, double[] t1,
                                        double[] t2) {
        double[] tnorm1 = normalize(t1);
        double[] tnorm2 = normalize(t2);

        double[] bnorm1 = cross(tnorm1, tnorm2);
        // bnorm1 is normal to the plane of t1 and t2, so crossing it with t1 gives the in-plane
        // perpendicular to t1. Parallel t1 and t2 make bnorm1 zero, and normalize then yields NaN.
        double[] normal1 = normalize(cross(bnorm1, tnorm1));
        double[] pbar1 = new double[]{
                p1[0] + normal1[0] * radius,
                p1[1] + normal1[1] * radius,
                p1[2] + normal1[2] * radius
        };

        double[] normal2 = normalize(cross(bnorm1, tnorm2));
        return new double[]{
                pbar1[0] + normal2[0] * radius,
                pbar1[1] + normal2[1] * radius,
                pbar1[2] + normal2[2] * radius
        };
    }

    /**
     * Cosine between the vector joining the two bend points and the direction o4.
     * The first bend point is built from o1 along o4, the second from o2 along -o4.
     */
    public static double residual(double radius,
                                  double[] o1, double[] tan,
                                  double[] o2, double[] tan2,
                                  double[] o4) {
        double[] o12 = computePoint(radius, o1, tan, o4);
        double[] neg = new double[]{-o4[0], -o4[1], -o4[2]};
        double[] o23 = computePoint(radius, o2, tan2, neg);
        // The result equals 1 when the segment between the two bend points runs exactly along o4,
        // and iterateSolve climbs toward that.
        return cosineAt(o12, o23, o4);
    }

    /**
     * Iterative solver: starting from the direction p1 -> p2,
     * follows the numerical gradient to maximize the residual.
     */
    public static double[][] iterateSolve(double radius,
                                          double[] p1, double[] t1,
                                          double[] p2, double[] t2) {
        double[] v = new double[3];
        for (int i = 0; i < 3; i++) v[i] = p2[i] - p1[i];
        double rate = 0.1;

        for (int it = 0; it < 1000; it++) {
            double r = residual(radius, p1, t1, p2, t2, v);

            double[] fdDrds = new double[3];
            double delta = 1e-6;
            for (int i = 0; i < 3; i++) {
                double[] v2 = v.clone();
                v2[i] += delta;
                double r2 = residual(radius, p1, t1, p2, t2, v2);
                // This is a forward difference with each component probed separately, so one
                // iteration costs four residual evaluations.
                fdDrds[i] = (r2 - r) / delta;
            }

            for (int i = 0; i < 3; i++) v[i] += fdDrds[i] * rate;

            double vLen = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
            // Renormalizing keeps v a unit direction, so the fixed rate and delta act on direction
            // only. Only the first residual sees the raw p2 - p1 length.
            if (vLen != 0) for (int i = 0; i < 3; i++) v[i] /= vLen;

            double gradNorm = Math.sqrt(fdDrds[0] * fdDrds[0] + fdDrds[1] * fdDrds[1] + fdDrds[2] * fdDrds[2]);
            // The loop stops once the residual is flat, or after 1000 steps.
            if (gradNorm < 1e-6) break;
        }

        double[] o1 = computePoint(radius, p1, t1, v);
        double[] neg = new double[]{-v[0], -v[1], -v[2]};
        double[] o2 = computePoint(radius, p2, t2, neg);
        return new double[][]{o1, o2};
    }

    /**
     * Tries every integer direction in [-10, 10]^3 and keeps the pair of
     * bend points whose joining vector best matches that direction.
     */
    public static double[][] searchBestPlane(double radius,
                                             double[] p1, double[] t1raw,
                                             double[] p2, double[] t2raw) {
        double[][] best = new double[2][3];
        // Only a cosine of exactly -1 fails to beat this. If no candidate passes, both points stay
        // at the origin.
        double bestC = -1.0;
        int steps = 10; // search range of each direction component

        // Each axis takes 21 values, so there are 9261 candidate directions.
        for (int ix = -steps; ix <= steps; ix++)
            for (int iy = -steps; iy <= steps; iy++)
                for (int iz = -steps; iz <= steps; iz++) {
                    double[] t = new double[]{ix, iy, iz};
                    double[] o1 = computePoint(radius, p1, t1raw, t);
                    double[] o2 = computePoint(radius, p2, t2raw, new double[]{-ix, -iy, -iz});
                    // NaN cosines, such as from the zero vector in the grid, never pass this
                    // comparison. Ties keep the first direction in loop order.
                    double c = cosineAt(o1, o2, t);
                    if (c > bestC) {
                        best[0] = o1;
                        best[1] = o2;
                        bestC = c;
                    }
                }

        return best;
    }

    // ── DiagramRenderer override ───────────────────────────────────────────────

    @Override
    public void calculate() {
        clearInputs();
        // The result image stays hidden unless every check below passes.
        activity.resultIcon.setVisibility(View.GONE);
        if (validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2, activity.inputEdit3,
                activity.inputEdit4, activity.inputEdit5, activity.inputEdit6})) {
            pipeDiameter = readDoubleInput(activity.inputEdit1);
            D = readDoubleInput(activity.inputEdit2);
            A = readDoubleInput(activity.inputEdit3);
            B = readDoubleInput(activity.inputEdit4);
            C = readDoubleInput(activity.inputEdit5);
            H = readDoubleInput(activity.inputEdit6);

            // Equal sums are rejected too, because solveTriangle would then get a zero or negative
            // radicand.
            if ((A + B <= C) || (B + C <= A) || (A + C <= B)) {
                ToastUtils.showLong("两边之和要大于第三条边");
                return;
            }
            // D is passed to solveBend as the bend radius, and it must be at least half of
            // pipeDiameter.
            if (pipeDiameter / 2 > D) {
                ToastUtils.showLong("弯曲半径不能小于管道半径");
                return;
            }
            BendResult r = solveBend(D, A, B, C, H);
            double leftAngle = r.leftAngle, rightAngle = r.rightAngle, span = r.span;
            if (leftAngle > 180 || rightAngle > 180 ||
                    leftAngle < 0 || rightAngle < 0 || span < 0 ||
                    span > Math.sqrt(C * C + H * H) + 0.1) {
                ToastUtils.showLong("无法计算出结果，请检查参数");
                return;
            }
            // Insertion order is kept, so results are listed in the order they are put.
            LinkedHashMap<String, Double> data = new LinkedHashMap<>();
            ResultFiller.fill(leftAngle, data, "黄色角度", rightAngle, "红色角度", span, "中节净料");
            // planeAngle returns NaN for a zero-length direction, and the two offset rows are then
            // left out.
            if (!Double.isNaN(r.offsetAngle)) {
                // This turns the offset angle into an arc on the pipe circumference. For example,
                // diameter 100 and 90 degrees give π·100·90/360 ≈ 78.54.
                double centerDist = Math.PI * pipeDiameter * r.offsetAngle / 360.0;
                data.put("偏心角", r.offsetAngle);
                data.put("偏心距", centerDist);
            }
            showResultPanel(data);
            activity.resultIcon.setImageResource(R.drawable.R8);
            activity.frameLayout3.addView(activity.resultIcon);
            activity.resultIcon.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;

        this.activity.headerIcon.setVisibility(View.VISIBLE);
        this.activity.headerIcon.setImageResource(R.drawable.w6);
        this.activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.w6));

        View[] hintRows = {activity.rowLayout1, activity.rowLayout2, activity.rowLayout3,
                activity.subLayout1, activity.subLayout2, activity.subLayout3,
                activity.subLayout4, activity.subLayout5, activity.subLayout6};
        for (View hintRow : hintRows) {
            hintRow.setVisibility(View.VISIBLE);
        }
        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.R1);
        activity.inputLayout3.setHint("A");
        activity.inputLayout4.setHint("B");
        activity.inputLayout5.setHint("C");
        activity.inputLayout6.setHint("H");
        this.activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.m7));
        this.activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.R1));
        activity.icon3.setOnClickListener(new HintClickListener(activity, null, "A", "从上管管口中心为起点，到上管与下管中心延长线在平面上的交点的长度。"));
        activity.icon4.setOnClickListener(new HintClickListener(activity, null, "B", "从下管管口中心为起点，到上管与下管中心延长线在平面上的交点的长度。"));
        activity.icon5.setOnClickListener(new HintClickListener(activity, null, "C", "上管管口中心到下管管口中心的长度。"));
        activity.icon6.setOnClickListener(new HintClickListener(activity, null, "H", "上管中心线到下管中心线在竖直方向上的高度。"));
    }

    // ── Main solver ─────────────────────────────────────────────────────────────

    /**
     * @param radius bend radius
     * @param A      length from the upper pipe mouth to the intersection of the centre lines
     * @param B      length from the lower pipe mouth to the intersection of the centre lines
     * @param C      distance between the two pipe mouths
     * @param H      vertical height between the two centre lines
     */
    public static BendResult solveBend(double radius,
                                       double A, double B, double C, double H) {
        double[] F = new double[]{0, 0, 0};
        // The fixed mouth sits at the origin with direction -x, and solveTriangle measures A along
        // +x from it.
        double[] anchorDir = new double[]{-1, 0, 0};


        // ── Triangle ───────────────────────────────────────────────────────
        double[] P1 = solveTriangle(A, B, C);
        // This tangent points from (A, 0, 0) toward P1 in the z = 0 plane.
        double[] tanAtP1 = new double[]{P1[0] - A, P1[1], 0};
        // P1 is moved by -H along z to place the second mouth.
        double[] B_ = new double[]{P1[0], P1[1], -H};

        return computeBend(radius, F, anchorDir, B_, tanAtP1);
    }

    /**
     * Solves the two bend points and returns the bend angles,
     * the middle segment length and the offset angle.
     */
    public static BendResult computeBend(double radius,
                                         double[] fixedPoint,
                                         double[] anchorDir,
                                         double[] movablePoint,
                                         double[] movableTangent) {
        double[][] spline = iterateSolve(radius, fixedPoint, anchorDir, movablePoint, movableTangent);
        double[] p1star = spline[0];
        double[] p2star = spline[1];
        double lfSpan = distance(p1star, p2star);

        // Each bend angle is the supplement of the angle between its end direction and the middle
        // segment. A segment running straight along anchorDir gives 180.
        double leftAngle = 180.0 - angleBetween(p1star, p2star, anchorDir);
        double rightAngle = 180.0 - angleBetween(p2star, p1star, movableTangent);
        double[] p1p2 = new double[]{p2star[0] - p1star[0], p2star[1] - p1star[1], p2star[2] - p1star[2]};
        double bccAngle = planeAngle(anchorDir, p1p2, movableTangent);
        return new BendResult(leftAngle, rightAngle, lfSpan, bccAngle);
    }
}
