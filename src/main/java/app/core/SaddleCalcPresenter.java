/*
 * Computes the developed outline of a branch pipe that joins a main pipe through a bend. From
 * diameters, wall thicknesses, install distance, offset and bend radius, it finds the elbow angle,
 * then the height of the branch's cut line at equal steps around its circumference. bindActivity
 * must run first: it stores the activity that calculate reads from and writes to, sets up hints
 * and the division spinner, and wires the radio group to onModeChanged. mode picks which radii the
 * height formula uses. Results go to a result panel, two inherited diagrams, and a one-item
 * SaddleBean list.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class SaddleCalcPresenter extends DiagramRenderer {
    /**
     * Choices for the division spinner. Each is a multiple of 4, so stepping by 360/divisions
     * degrees always lands exactly on 90° and 270°.
     */
    public final String[] angleOptions = {"4", "8", "12", "16", "20", "24", "28", "32", "36", "40", "44", "48", "52", "56", "60", "64"};
    /**
     * Mode 1 pairs the main pipe's outer radius with the branch's inner radius in the height
     * formula. Mode 2 pairs the main's inner radius with the branch's outer radius. Only
     * onModeChanged changes it.
     */
    public int mode = 1;
    public double mainOuterDiameter;// 主管外管直径
    public double branchOuterDiameter; // 支管外管直径
    public double mainWallThickness; // 主管壁厚
    public double branchWallThickness; // 支管壁厚
    public double offsetDistance; // 偏心距
    public double installDistance; // 安装距
    public double bendRadius; // 弯曲半径
    /**
     * Parsed from the spinner text in calculate; the table gets divisions + 1 rows.
     */
    public int divisions;// 等分数
    @Override
    public void calculate() {
        clearInputs();
        // Only these five fields go through validateInputs before anything is read. If validation
        // fails, calculate does nothing further.
        if(validateInputs(activity.inputEdit1, activity.inputEdit3, activity.inputEdit5,
                activity.inputEdit6, activity.inputEdit11)) {
            mainOuterDiameter = readDoubleInput(activity.inputEdit1);
            mainWallThickness = readDoubleInput(activity.inputEdit2);
            branchOuterDiameter = readDoubleInput(activity.inputEdit3);
            branchWallThickness = readDoubleInput(activity.inputEdit4);
            installDistance = readDoubleInput(activity.inputEdit5);
            offsetDistance = readDoubleInput(activity.inputEdit6);
            bendRadius = readDoubleInput(activity.inputEdit11);
            // Integer.parseInt of the selected text; with the items from angleOptions this is 4 to
            // 64.
            divisions = Integer.parseInt(activity.spinner1.getSelectedItem());
            // Each rejection shows a toast and returns before anything is drawn. The diameter
            // check also keeps p ≥ q ≥ q1 in mode 1, so the square roots in the height loops stay
            // real when wall thickness is non-negative.
            if (branchOuterDiameter / 2 > bendRadius) {
                ToastUtils.showLong("弯曲半径不能小于管道半径");
                return;
            }else if (mainOuterDiameter < branchOuterDiameter) {
                ToastUtils.showLong("主管外径不能小于支管外径");
                return;
            }
            // -1 means no angle was found. It stays -1 when no candidate angle is valid.
            double elbow = -1;
            // a = e² + L² − 2RL, with e the offset, L the install distance and R the bend radius.
            // Its square root appears in both candidate angles, so a negative value aborts.
            // Example: R 100, L 300 and e 200 give a = 40000 + 90000 − 60000 = 70000.
            double a = Math.pow(offsetDistance, 2) + Math.pow(installDistance, 2) - 2 * bendRadius * installDistance;
            if (a >= 0) {
                // When L equals 2R, the denominator 2R − L is zero, so the angle is taken as
                // 2·atan(R/e) instead. For example, R 100, L 200 and e 100 give 2·45° = 90°.
                if (2 * bendRadius == installDistance) {
                    elbow = toDegrees(Math.atan(bendRadius / offsetDistance)) * 2;
                } else {
                    // Continuing the a example: √a ≈ 264.6 and 2R − L = −100, so elbow1 =
                    // 2·atan(−4.646) ≈ −155.7° and elbow2 = 2·atan(0.646) ≈ 65.7°.
                    double elbow1 = toDegrees(Math.atan((offsetDistance + Math.sqrt(a)) / (2 * bendRadius - installDistance))) * 2;
                    double elbow2 = toDegrees(Math.atan((offsetDistance - Math.sqrt(a)) / (2 * bendRadius - installDistance))) * 2;
                    // 从两个候选角度中选出弯头角度
                    elbow = pickValidAngle(elbow1, elbow2);
                }
            } else if (a < 0) {
                ToastUtils.showLong("要满足偏心距² + 安装距离² ≥ 2 * 弯曲半径 * 偏心距");
                return;
            }
            if (elbow == -1) {
                ToastUtils.showLong(ResourceUtils.getString(R.string.e3));
                return;
            }
            // p and P are the main pipe's outer and inner radii, and q and q1 the branch's outer
            // and inner radii. A diameter of 200 with wall 10 gives p 100 and P 90.
            double p = mainOuterDiameter / 2d;
            double P = p - mainWallThickness;
            double q = branchOuterDiameter / 2d;
            double q1 = q - branchWallThickness;
            // In mode 2 the heights use √(P² − (q·sin θ)²), and requiring P ≥ q keeps that real at
            // every angle.
            if (mode == 2 && P < q) {
                ToastUtils.showLong("主管内径不能小于支管外径");
                return;
            }
            // Folds the angle into the range up to 45°: 65.7° becomes 24.3°, while 30° stays 30°.
            double elbow1 = elbow < 45 ? elbow : 90 - elbow;
            // a的起点
            double a1 = AngleSolverA.calculate(branchOuterDiameter, 2d, bendRadius, Math.sin(toRadians(elbow1)));
            // c的起点
            double c = AngleSolverB.calculate(branchOuterDiameter, 2d, bendRadius, Math.sin(toRadians(elbow1)));
            double sinbeta = Math.sin(toRadians(elbow / 2));
            double sinelbow = Math.sin(toRadians(elbow / 2));
            // 支管上边缘弧长Horigin
            double HOrigin = InnerArcCalc.calculate(branchOuterDiameter * 1d, 2d, bendRadius, 2 * Math.PI, elbow, 360d);
            // 支管下边缘弧长
            double LOrigin = ArcLengthCalc.calculate(branchOuterDiameter * 1d, 2d, bendRadius, 2 * Math.PI, elbow, 360d);
            // j = R·tan(elbow/2), the tangent length of a bend of radius R; R 100 and elbow 90°
            // give 100. jc = L/sin(elbow) − j, so L 200 then gives 200 − 100 = 100.
            double j = Math.tan(toRadians(elbow / 2)) * bendRadius;
            double jc = installDistance / Math.sin(toRadians(elbow)) - j;// 刚好减去j,但是不带c
            double Hmax;
            HashMap<String, Double> showMap = new HashMap<>();
            // Arc on the main pipe's outer circle spanning 90° − elbow: p 50 and elbow 60 give
            // 50·2π·30/360 ≈ 26.18. It is shown in the result panel before the branch results are
            // built.
            double p1 = p * 2 * Math.PI * (90 - elbow) / 360d;
            showMap.put("主管顶部到开孔中心的弧长距离", p1);
            showResultPanel(showMap);
            // Hmax is the loops' height formula at θ = 90°, where sin θ = 1. That angle is always
            // a division mark, so Hmax matches the largest table height whenever that height is
            // positive.
            if (mode == 1) {
                Hmax = jc - Math.sqrt(Math.pow(p, 2) - Math.pow(q1, 2));
            } else {
                Hmax = jc - Math.sqrt(Math.pow(P, 2) - Math.pow(q, 2));
            }
            drawAngleGaugeAlt(elbow, a1, c);
            drawCircleDiagram(elbow, HOrigin, LOrigin, j, installDistance, offsetDistance, Hmax);
            LinkedList result = new LinkedList();
            LinkedList head = new LinkedList();
            // Relative widths for the four columns named in head.
            List<Integer> widthList = Arrays.asList(1, 2, 1, 2);
            head.add("坐标");
            head.add("数值");
            head.add("纵向");
            head.add("素线长");
            SaddleBean bean = new SaddleBean();
            LinkedList drawStartX = new LinkedList();
            LinkedList drawStartY = new LinkedList();
            LinkedList xAxisData = new LinkedList();
            LinkedList yAxisData = new LinkedList();
            LinkedList drawDataX = new LinkedList();
            LinkedList drawDataY = new LinkedList();
            LinkedList drawEndX = new LinkedList();
            LinkedList drawEndY = new LinkedList();
            // L is the arc between division marks on the branch's outer circumference, and
            // rateDegree the matching angle; diameter 100 with 8 divisions gives L ≈ 39.27 and
            // 45°.
            double L = Math.PI * branchOuterDiameter / divisions;
            // A fixed 64-step grid for the smooth drawn curve, independent of divisions.
            double L1 = Math.PI * branchOuterDiameter / 64;
            double rateDegree = 360d / divisions;
            double rateDegree1 = 360 / 64d;
            // Starts at 0, so if every height is negative the reported maximum stays 0.
            double maxZuoBiao = 0d;
            if (mode == 1) {
                // Runs divisions + 1 times, so the row at 360° closes the outline and repeats the
                // 0° height. Each step adds a baseline point at y 0, a curve point, and a table
                // row of Xi, x, Li and height.
                for (int i = 0; i <= divisions; i++) {
                    LinkedList temp = new LinkedList();
                    // 向右递增
                    double right = L * i;
                    double currentAngle = i * rateDegree;
                    // Height grows with |sin θ|. With jc 100, p 100 and q1 45, θ 90° gives 100 −
                    // √(10000 − 2025) ≈ 10.7, and θ 0° gives 0.
                    double zoubiao = jc - Math.sqrt(Math.pow(p, 2) - Math.pow(Math.sin(toRadians(currentAngle)) * q1, 2));
                    if (zoubiao > maxZuoBiao) {// 找到最大坐标
                        maxZuoBiao = zoubiao;
                    }
                    drawStartX.add(right);
                    drawStartY.add(0d);
                    xAxisData.add(right);
                    yAxisData.add(zoubiao);
                    temp.add("X" + i);
                    temp.add(activity.precisionFormat.format(right));
                    temp.add("L" + i);
                    temp.add(activity.precisionFormat.format(zoubiao));
                    result.add(temp);
                }
                // These 65 points at 5.625° steps feed only the drawn curve, not the table.
                for (int i = 0; i <= 64; i++) {
                    // 向右递增
                    double right = L1 * i;
                    double currentAngle = i * rateDegree1;
                    double zoubiao = jc - Math.sqrt(Math.pow(p, 2) - Math.pow(Math.sin(toRadians(currentAngle)) * q1, 2));
                    drawDataX.add(right);
                    drawDataY.add(0d);
                    drawEndX.add(right);
                    drawEndY.add(zoubiao);
                }
            } else {
                // Same as the mode 1 branch, with P and q in place of p and q1.
                for (int i = 0; i <= divisions; i++) {
                    LinkedList temp = new LinkedList();
                    // 向右递增
                    double right = L * i;
                    double currentAngle = i * rateDegree;
                    double zoubiao = jc - Math.sqrt(Math.pow(P, 2) - Math.pow(Math.sin(toRadians(currentAngle)) * q, 2));
                    if (zoubiao > maxZuoBiao) {// 找到最大坐标
                        maxZuoBiao = zoubiao;
                    }
                    drawStartX.add(right);
                    drawStartY.add(0d);
                    xAxisData.add(right);
                    yAxisData.add(zoubiao);
                    temp.add("X" + i);
                    temp.add(activity.precisionFormat.format(right));
                    temp.add("L" + i);
                    temp.add(activity.precisionFormat.format(zoubiao));
                    result.add(temp);
                }
                for (int i = 0; i <= 64; i++) {
                    // 向右递增
                    double right = L1 * i;
                    double currentAngle = i * rateDegree1;
                    double zoubiao = jc - Math.sqrt(Math.pow(P, 2) - Math.pow(Math.sin(toRadians(currentAngle)) * q, 2));
                    drawDataX.add(right);
                    drawDataY.add(0d);
                    drawEndX.add(right);
                    drawEndY.add(zoubiao);
                }

            }

            // LinkedHashMap keeps circumference, step length and maximum height in this insertion
            // order.
            LinkedHashMap<String, Double> calcResult = new LinkedHashMap<>();
            calcResult.put("展开管道周长", Math.PI * branchOuterDiameter);
            calcResult.put("均等分", L);
            calcResult.put("支管净料", maxZuoBiao);
            bean.setTitle("支管展开图");
            bean.setResult(calcResult);
            bean.setMaxLength(Math.PI * branchOuterDiameter);
            bean.setMaxHeight(maxZuoBiao);
            // Start and end lists pair up by index: the baseline and curve height at each division
            // mark. The drawStart and drawEnd lists do the same for the 64-step curve.
            bean.setStartXData(drawStartX);
            bean.setStartYData(drawStartY);
            bean.setEndXData(xAxisData);
            bean.setEndYData(yAxisData);
            bean.setDrawStartX(drawDataX);
            bean.setDrawStartY(drawDataY);
            bean.setDrawEndX(drawEndX);
            bean.setDrawEndY(drawEndY);
            bean.setTableHead(head);
            bean.setTableData(result);
            bean.setTableWidth(widthList);
            ArrayList<SaddleBean> dataList = new ArrayList<>();
            dataList.add(bean);
            // The single bean is shown through a new adapter, and the list is made visible only
            // after its data is set.
            SaddleAdapter adapter = new SaddleAdapter(activity, dataList);
            activity.suggestionList.setLayoutManager(new LinearLayoutManager(activity));
            activity.suggestionList.setAdapter(adapter);
            activity.suggestionList.setNestedScrollingEnabled(false);
            activity.suggestionList.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        // Kept for calculate, which reads every input through it.
        this.activity = activity;
        // Tapping the header image opens PhotoActivity with the same drawable.
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.H6);
        activity.headerIcon.setOnClickListener(v->PhotoActivity.startByUrlIndex(activity, R.drawable.H6));
        // Reveals only the rows and fields this calculator uses; layouts not listed keep whatever
        // visibility they already had.
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.rowLayout3.setVisibility(View.VISIBLE);
        activity.rowLayout6.setVisibility(View.VISIBLE);
        activity.rowLayout9.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.VISIBLE);
        activity.subLayout5.setVisibility(View.VISIBLE);
        activity.subLayout6.setVisibility(View.VISIBLE);
        activity.subLayout11.setVisibility(View.VISIBLE);
        activity.subLayout12.setVisibility(View.VISIBLE);
        activity.inputLayout1.setHint(R.string.B7);
        activity.inputLayout2.setHint(R.string.H7);
        activity.inputLayout3.setHint(R.string.p0);
        activity.inputLayout4.setHint(R.string.t0);
        activity.inputLayout5.setHint(R.string.vd);
        activity.inputLayout6.setHint(R.string.a3);
        activity.inputLayout11.setHint(R.string.R1);
        activity.spinner1.setHint(R.string.Z1);
        activity.sectionTitle1.setText(R.string.z3);
        activity.radioButton3.setText(R.string.b8);
        activity.radioButton4.setText(R.string.y3);
        // This is checked before onModeChanged is attached below, so it does not trigger the
        // listener and mode keeps its initial value 1.
        activity.radioButton3.setChecked(true);
        // Each info icon opens a hint with an optional drawable (null for both wall thickness
        // fields), a title string and a body string.
        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.o4, ResourceUtils.getString(R.string.v9), R.string.w9));
        activity.icon2.setOnClickListener(new HintClickListener(activity, null, ResourceUtils.getString(R.string.H7), R.string.G7));
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.p0), R.string.n7));
        activity.icon4.setOnClickListener(new HintClickListener(activity, null, ResourceUtils.getString(R.string.t0), R.string.s0));
        activity.icon5.setOnClickListener(new HintClickListener(activity, R.drawable.p4, ResourceUtils.getString(R.string.vd), R.string.wd));
        activity.icon6.setOnClickListener(new HintClickListener(activity, R.drawable.m4, ResourceUtils.getString(R.string.a3), R.string.r9));
        activity.icon11.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        HintBinder.bind(activity, null, R.string.Z1,R.string.a2, activity.icon12);
        activity.radioGroup2.setOnCheckedChangeListener(this::onModeChanged);
        activity.spinner1.setItem(Arrays.asList(angleOptions));
        // Preselects position 1 of angleOptions, after the items are set.
        activity.spinner1.setSelection(1);
    }

    /**
     * Maps the two radio ids to mode 1 and mode 2; any other id leaves mode unchanged. The new
     * mode applies from the next calculate.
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
}
