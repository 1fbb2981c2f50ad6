/*
 * Computes, for a branch pipe meeting a main pipe, a cut arc length at evenly spaced angles around
 * half of the branch circle, and shows them on the calculator screen. bindActivity must run first:
 * it stores the CalculateActivity that calculate reads inputs from and writes results into, and it
 * wires the radio group that sets mode. calculate checks six inputs and the spinner's division
 * count, then mode picks computeArcLengthsShifted (1) or computeArcLengths (2). For each angle,
 * both chain rotatePoint, intersectCircle, computeRadius and computeArcLength. The resulting array
 * fills a four-column table held in one SaddleBean, which a RecyclerView displays.
 */
package app.core;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.adapter.SaddleAdapter;
import com.fenrebex.pipeline.bean.SaddleBean;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class ElbowPresenter extends DiagramRenderer {

    // 成员变量
    public double mainOuterDiameter;       // 主管外径
    public double branchOuterDiameter;     // 弯头外径
    public double branchOffset;            // 中心距离
    public double branchHeight;            // 弯头高度
    public double mainWallThickness;       // 主管壁厚
    public double branchWallThickness;     // 弯头壁厚
    /**
     * Parsed from the spinner; the arc arrays hold divisions/2 + 1 entries, covering 0° to 180°.
     */
    public int divisions;                  // 分段数

    /**
     * Mutable 3D point; rotatePoint and the C points always have y = 0, and only intersectCircle
     * fills in y.
     */
    public static class Point3 {
        public double x, y, z;

        public Point3(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public String toString() {
            return String.format("(%.4f, %.4f, %.4f)", x, y, z);
        }
    }

    /**
     * Division counts offered by the spinner; each is a multiple of 4, so divisions/2 lands
     * exactly on 180°.
     */
    public final String[] angles = {"8", "12", "16", "20", "24", "28", "32", "36", "40", "44", "48", "52", "56", "60", "64"};

    public int mode = 1; // 由单选按钮决定：1 或 2

    /**
     * Only the two known radio ids change mode; any other checked id leaves it as it was.
     */
    private void onModeChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.Ba:
                mode = 1;
                break;
            case R.id.Ca:
                mode = 2;
                break;
        }
    }

    /**
     * Mode 1 variant: it intersects with the full main outer diameter, but finds the point and
     * measures the arc from the branch's inner circle (outer diameter less two branch walls). The
     * outer point B supplies the radius only for angles up to 90°.
     */
    public static double[] computeArcLengthsShifted(
            double branchWallThickness,   // 弯头壁厚
            double mainOuterDiameter,     // 主管外径
            double branchOuterDiameter,     // 弯头外径
            double branchOffset,             // 中心距离
            double branchHeight,  // 弯头高度
            int divisions                 // 分段数（将顶圆按360/divisions度均分）
    ) {
        // 半圆内的等分角度（含两端）
        double[] angles = new double[divisions/2 + 1];
        // With divisions = 8 this gives 0, 45, 90, 135 and 180 degrees.
        for (int i = 0; i <= divisions/2; i++) {
            angles[i] = i * 360.0 / divisions;
        }

        // Java zero-fills this array, so an angle skipped by the continue below reports an arc of
        // 0.0.
        double[] arcLengthsX0 = new double[divisions/2 + 1];
        for (int i = 0; i <= divisions/2; i++) {
            // B_temp lies on the branch's inner circle; its x and z become intersectCircle's
            // horizontal position and height, and branchHeight − B_temp.z becomes the search
            // radius.
            double angle = angles[i];

            // 计算内径上的点
            Point3 B_temp = rotatePoint(branchOuterDiameter - 2 * branchWallThickness, angle, branchHeight, branchOffset);
            System.out.println("旋转 " + angle + "° 后的点坐标: " + B_temp);
            // 计算外径上的点 B
            Point3 B = rotatePoint(branchOuterDiameter, angle, branchHeight, branchOffset);
            System.out.println("旋转 " + angle + "° 后的外径点坐标: " + B);
            // 计算在主管上的对应点 A
            Point3[] intersections = intersectCircle(mainOuterDiameter, B_temp.x, B_temp.z, branchHeight);

            // Empty when the point lies horizontally outside the main pipe's circle, or when the
            // radius branchHeight − B_temp.z cannot reach the main pipe's height there.
            if (intersections.length == 0) {
                System.out.println("没有交点");
                continue;
            }

            for(Point3 A:intersections) {
                System.out.println("交点: " + A);

                // C sits on the rotation axis at height branchHeight above B_temp;
                // computeArcLength reads only its y, which is 0.
                Point3 C = new Point3(B_temp.x, 0, branchHeight); // Y = 0

                // Radius is branchHeight minus a point's height. For angles strictly between 90°
                // and 270°, which in this half-circle loop means above 90° up to 180°, the inner
                // point's height is used instead.
                double R = computeRadius(B, branchHeight);
                if(angle>90 && angle<270) R = computeRadius(B_temp, branchHeight);

                // 计算弧长 AB
                double arcX0 = computeArcLength(A, B_temp, C, branchHeight, R);

                // One value is kept per angle; when two intersections come back, the later one
                // overwrites the earlier.
                arcLengthsX0[i] = arcX0;
                System.out.printf("弧长: %.4f\n", arcX0);
            }
        }
        // Entry i belongs to angle i·360/divisions.
        return arcLengthsX0;
    }

    /**
     * The first argument is subtracted twice from mainOuterDiameter before intersecting.
     * calculate passes mainWallThickness here. The outer point B is used for every angle.
     */
    public static double[] computeArcLengths(
            double branchWallThickness,   // 壁厚（从主管外径中扣除）
            double mainOuterDiameter,     // 主管外径
            double branchOuterDiameter,     // 弯头外径
            double branchOffset,             // 中心距离
            double branchHeight,  // 弯头高度
            int divisions                 // 分段数（将顶圆按360/divisions度均分）
    ) {
        // 半圆内的等分角度（含两端）
        double[] angles = new double[divisions/2 + 1];
        for (int i = 0; i <= divisions/2; i++) {
            angles[i] = i * 360.0 / divisions;
        }

        double[] arcLengthsX0 = new double[divisions/2+1];
        for (int i = 0; i <= divisions/2; i++) {
            // Unlike the shifted variant, the intersection here is taken from the outer point B,
            // against a main diameter reduced by two walls.
            double angle = angles[i];


            // 计算外径上的点 B
            Point3 B = rotatePoint(branchOuterDiameter, angle, branchHeight, branchOffset);
            System.out.println("旋转 " + angle + "° 后的外径点坐标: " + B);
            // 计算在主管上的对应点 A
            Point3[] intersections = intersectCircle(mainOuterDiameter - 2*branchWallThickness, B.x, B.z, branchHeight);

            // Angles without an intersection keep their zero-filled 0.0.
            if (intersections.length == 0) {
                System.out.println("没有交点");
                continue;
            }


            for(Point3 A:intersections) {
                System.out.println("交点: " + A);

                Point3 C = new Point3(B.x, 0, branchHeight); // Y = 0

                double R = computeRadius(B, branchHeight);

                // 计算弧长 AB
                double arcX0 = computeArcLength(A, B, C, branchHeight, R);

                // With two intersections, the later arc overwrites the earlier one.
                arcLengthsX0[i] = arcX0;
                System.out.printf("弧长: %.4f\n", arcX0);
            }
        }
        return arcLengthsX0;
    }
    /**
     * 旋转辅助函数：按照给定角度旋转
     *
     * x = (D/2)*sin(angle), z = (D/2)*cos(angle) + h0 - h
     */
    public static Point3 rotatePoint(double D, double angleDeg, double h0, double h) {
        double angleRad = Math.toRadians(angleDeg);
        // With the callers' arguments this is branchHeight − branchOffset, the height of the
        // circle's centre.
        double offset = h0 - h;
        // R comes out as the radius D/2, so the point moves on a circle of that radius centred at
        // x = 0, z = offset.
        double R = D / 2 + offset - offset;
        // Example: D = 100, angle 90°, h0 = 300, h = 200 gives offset 100, x = 50, z ≈ 100; at 0°
        // it gives x = 0, z = 150.
        double x = R * Math.sin(angleRad);
        double z = R * Math.cos(angleRad) + offset;
        return new Point3(x, 0, z);  // Y = 0
    }

    /**
     * 求解与圆的交点
     *
     */
    public static Point3[] intersectCircle(double D, double Z1, double h, double h0) {
        // Z1 is the point's x, h its height and h0 the axis height; h0 − h is the radius of the
        // circle around that axis that the result must also lie on.
        System.out.println("旋转半径"+(h0-h));
        double R = D / 2.0;
        // The result lies on the main pipe's circle x² + z² = R², so its height is ±√(R² − Z1²); a
        // negative value means Z1 lies outside that circle.
        double discriminant = R * R - Z1 * Z1;
        if (discriminant < 0) return new Point3[0];  // 无交点
        double y = Math.sqrt(discriminant);
        double yPrime = -Math.sqrt(discriminant);
        double[] ys = {y, yPrime};
        Point3[] intersections = new Point3[2];
        int count = 0;
        for (double yc : ys) {
            // Only heights from 0 up to h0 are kept, which drops the negative root. When the
            // discriminant is exactly 0, yPrime is −0.0, which is not < 0, so the same point can
            // be added twice.
            if (yc < 0) continue;
            if (yc > h0) continue;
            double dz = yc - h0;
            // y follows from y² + (yc − h0)² = (h0 − h)². Example: R = 100, Z1 = 60, h = 50, h0 =
            // 150 gives yc = 80, dz = −70, y = √5100 ≈ 71.41, so A = (60, 71.41, 80).
            double discriminantZ = (h0 - h) * (h0 - h) - dz * dz;
            if (discriminantZ < 0) continue;
            double xCoord = Math.sqrt(discriminantZ);
            intersections[count++] = new Point3(Z1, xCoord, yc);
        }
        // 截取有效解
        Point3[] result = new Point3[count];
        // Copies only the filled slots, so callers get 0, 1 or 2 points and never a null entry.
        System.arraycopy(intersections, 0, result, 0, count);
        return result;
    }

    /**
     * 返回 h0 与点 P 的 z 坐标之差
     */
    public static double computeRadius(Point3 P, double h0) {
        // Negative when P lies above h0, which makes the arc returned by computeArcLength negative
        // too.
        double r = h0 - P.z;
        System.out.println("计算的半径: " + r);
        return r;
    }

    /**
     * 计算弧长
     *   angle = acos((dot(CA, CB)) / (|CA| * |CB|))
     */
    public static double computeArcLength(Point3 A, Point3 B, Point3 C, double h0, double R) {
        // Works in the y–z plane only: x is ignored, and h0 stands in for C.z as the centre
        // height.
        System.out.println("A: " + A + ", B: " + B + ", C: " + C + ", h: " + h0);

        // 计算向量 CA 和 CB
        double CAx = A.y - C.y;
        double CAz = A.z - h0;
        double CBx = B.y - C.y;
        double CBz = B.z - h0;

        // 计算点积
        double dot = CAx * CBx + CAz * CBz;
        double magCA = Math.hypot(CAx, CAz);
        double magCB = Math.hypot(CBx, CBz);
        System.out.println("dot: " + dot);
        System.err.println("CA: " + magCA  + ", CB: " + magCB);
        // A zero-length vector leaves the angle undefined, so 0 is returned instead of dividing by
        // zero. Beyond this point the ratio is clamped to [−1, 1], because rounding can push it
        // just past ±1, where Math.acos returns NaN.
        if (magCA == 0 || magCB == 0) return 0.0;

        // 计算夹角 (限制 cosθ 在 -1 到 1 之间)
        double cosTheta = Math.max(-1.0, Math.min(1.0, dot / (magCA * magCB)));
        System.out.println("cosTheta: " + cosTheta);

        // The angle is always in [0, π], so the arc's sign follows R.
        double angle = Math.acos(cosTheta);
        System.out.println("夹角 (弧度): " + angle);

        // Continuing the intersectCircle example with B at y = 0, z = 50 and R = 100: CA = (71.41,
        // −70), CB = (0, −100), cosθ = 7000/10000 = 0.7, θ ≈ 0.7954 rad, arc ≈ 79.54.
        return R * angle;
    }


    @Override
    public void bindActivity(CalculateActivity activity) {
        // calculate reaches every input and output view through this field, so this must run
        // before calculate.
        this.activity = activity;

        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.m9);
        // The header image and the photo opened by onPhotoClick use the same drawable.
        activity.headerIcon.setOnClickListener(v -> onPhotoClick(activity, v));

        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.rowLayout3.setVisibility(View.VISIBLE);
        activity.rowLayout7.setVisibility(View.VISIBLE);
        activity.rowLayout9.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.VISIBLE);
        activity.subLayout5.setVisibility(View.VISIBLE);
        activity.subLayout6.setVisibility(View.VISIBLE);

        activity.subLayout13.setVisibility(View.VISIBLE);
        activity.subLayout14.setVisibility(View.GONE);

        // The six hints label inputEdit1 to inputEdit6, in the order calculate reads them.
        activity.inputLayout1.setHint(R.string.D7);
        activity.inputLayout2.setHint(R.string.P1);
        activity.inputLayout3.setHint(R.string.R1);
        activity.inputLayout4.setHint(R.string.N1);
        activity.inputLayout5.setHint(R.string.F7);
        activity.inputLayout6.setHint(R.string.V1);

        activity.spinner2.setHint(R.string.Z1);

        activity.sectionTitle1.setText(R.string.z3);
        activity.radioButton3.setText(R.string.b8);
        activity.radioButton4.setText(R.string.y3);
        activity.radioButton3.setChecked(true);

        HintBinder.bind(activity, null, R.string.D7, R.string.n7, activity.icon1);
        HintBinder.bind(activity, null, R.string.P1, R.string.Q1, activity.icon2);
        HintBinder.bind(activity, null, R.string.R1, R.string.S1, activity.icon3);
        HintBinder.bind(activity, null, R.string.N1, R.string.O1, activity.icon4);
        HintBinder.bind(activity, null, R.string.F7, R.string.G7, activity.icon5);
        HintBinder.bind(activity, null, R.string.V1, R.string.W1, activity.icon6);
        HintBinder.bind(activity, null, R.string.Z1, R.string.a2, activity.icon13);
        HintBinder.bind(activity, null, R.string.z3, R.string.A3, activity.icon17);

        // Attached after radioButton3 is checked, so that initial check does not go through
        // onModeChanged; mode keeps its field value 1 until the user changes the choice.
        activity.radioGroup2.setOnCheckedChangeListener((group, checkedId) -> onModeChanged(group, checkedId));

        // The spinner's entries are the angles strings, and calculate parses the selected one as
        // the division count.
        activity.spinner2.setItem(Arrays.asList(angles));
        activity.spinner2.setSelection(1);
    }

    @Override
    public void calculate() {
        clearInputs();

        // 定义需要验证的输入框
        TextInputEditText[] requiredInputs = {
                activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4, activity.inputEdit5, activity.inputEdit6
        };


        // 验证必填输入框
        if (validateInputs(requiredInputs)) {
            // 读取用户输入
            mainOuterDiameter = readDoubleInput(activity.inputEdit1);
            branchOuterDiameter = readDoubleInput(activity.inputEdit2);
            branchOffset = readDoubleInput(activity.inputEdit3);
            branchHeight = readDoubleInput(activity.inputEdit4);
            mainWallThickness = readDoubleInput(activity.inputEdit5);
            branchWallThickness = readDoubleInput(activity.inputEdit6);
            // Each check below shows a toast and returns before any table is built.
            divisions = Integer.parseInt(activity.spinner2.getSelectedItem());

            // 输入验证
            if (mainWallThickness * 2 > mainOuterDiameter) {
                ToastUtils.showLong("主管道外径不能小于主管道壁厚");
                return;
            }
            if (branchWallThickness * 2 > branchOuterDiameter) {
                ToastUtils.showLong("弯头外径不能小于弯头壁厚");
                return;
            }
            if (mainOuterDiameter < branchOuterDiameter) {
                ToastUtils.showLong("主管道外径不能小于弯头外径");
                return;
            }
            if (branchHeight < mainOuterDiameter / 2) {
                ToastUtils.showLong("弯头高度不能小于主管外半径");
                return;
            }
            // Rejects a height above the main pipe's top that exceeds the offset less the branch
            // radius. Example: main OD 200, branch OD 100, offset 300, height 150 gives 50 ≤ 250,
            // so it passes.
            if ((branchHeight - mainOuterDiameter / 2) > (branchOffset - branchOuterDiameter / 2)) {
                ToastUtils.showLong("弯头高度过高");
                return;
            }


            LinkedList<String> THEAD = new LinkedList<>();
            LinkedList<List<String>> TBODY = new LinkedList<>();
            // One width per header column, matching the four headers added below.
            List<Integer> TWID = Arrays.asList(1, 2, 1, 2);

            // 构建表头
            THEAD.add("坐标");
            THEAD.add("数值");
            THEAD.add("纵向");
            THEAD.add("切割弧长");

            // 初始化数据结构
            SaddleBean saddleBean = new SaddleBean();

            // Example: branch OD 100 with 8 divisions gives L ≈ 314.16 and a step of ≈ 39.27.
            double L = Math.PI * branchOuterDiameter; // 弯头周长
            double equalDivision = L / divisions; // 均等分

            int index;

            double[] arcs;
            // Mode 1 passes the branch wall to the shifted variant; any other mode passes the main
            // wall to computeArcLengths.
            if(mode==1) arcs = computeArcLengthsShifted(branchWallThickness, mainOuterDiameter, branchOuterDiameter, branchOffset, branchHeight, divisions);
            else arcs = computeArcLengths(mainWallThickness, mainOuterDiameter, branchOuterDiameter, branchOffset, branchHeight, divisions);

            // There is no increment clause; index moves only through the value RowFinisher.finish
            // returns. The bound equals arcs.length, so the rows cover 0° to 180°: for 8
            // divisions, X0 to X4 with lengths 0 to L/2.
            for (index = 0; index < divisions / 2+1; ) {
                LinkedList<String> xu = new LinkedList<>();
                xu.add("X" + index);

                // The length index · equalDivision is formatted with the activity's
                // precisionFormat, the same format used for the arc below.
                ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, index * equalDivision, xu, "L"), index, xu);
                // 写入弧长，把行加入表格并取下一个序号
                index = RowFinisher.finish(xu, activity.precisionFormat.format(arcs[index]), TBODY, xu, index, 1);
            }

            // LinkedHashMap keeps insertion order, so the circumference is listed before the step.
            LinkedHashMap<String, Double> result = new LinkedHashMap<>();
            result.put("展开管道周长", L);
            result.put("均等分", equalDivision);

            showResultMap(result);
            showTableData(THEAD, TBODY);
            // 设置切割示意图数据
            saddleBean.setTitle("切割示意图");
            saddleBean.setResult(result);
            saddleBean.setDraw(false);

            saddleBean.setTableHead(THEAD);            // 表格头部
            saddleBean.setTableData(TBODY);
            saddleBean.setTableWidth(TWID);

            activity.frameLayout3.addView(activity.resultIcon);
            activity.resultIcon.setVisibility(View.VISIBLE);
            activity.resultIcon.setImageResource(R.drawable.B8);


            ArrayList<SaddleBean> saddleBeans = new ArrayList<>();
            saddleBeans.add(saddleBean);

            // The adapter gets a one-item list, and that single bean carries the title, results
            // and table.
            SaddleAdapter saddleAdapter = new SaddleAdapter(activity, saddleBeans);
            activity.suggestionList.setLayoutManager(new LinearLayoutManager(activity));
            activity.suggestionList.setAdapter(saddleAdapter);
            activity.suggestionList.setNestedScrollingEnabled(false); // 禁用滑动
            activity.suggestionList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the same drawable shown in the header icon.
     */
    public static void onPhotoClick(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.m9);
    }
}
