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

/**
 * Builds the branch-pipe unfolding. It reads inputs, solves the elbow angle, draws diagrams and
 * shows one result card.
 */
public class SaddleCalcPresenter extends DiagramRenderer {
    /**
     * Division counts offered in the spinner, steps of 4 up to 64. bindActivity selects "8".
     */
    public final String[] angleOptions = {"4", "8", "12", "16", "20", "24", "28", "32", "36", "40", "44", "48", "52", "56", "60", "64"};
    /**
     * 1 pairs the main outer radius p with the branch inner radius q1. 2 pairs the main inner
     * radius P with the branch outer radius q.
     */
    public int mode = 1;
    public double mainOuterDiameter;// 主管外管直径
    public double branchOuterDiameter; // 支管外管直径
    public double mainWallThickness; // 主管壁厚
    public double branchWallThickness; // 支管壁厚
    public double offsetDistance; // 偏心距
    public double installDistance; // 安装距
    public double bendRadius; // 弯曲半径
    public int divisions;// 等分数
    @Override
    public void resetDiagram() {
        clearInputs();
        if(validateInputs(activity.valueInput2, activity.valueInput4, activity.valueInput6,
                activity.valueInput7, activity.valueInput12)) {
            mainOuterDiameter = readInputValue(activity.valueInput2);
            mainWallThickness = readInputValue(activity.valueInput3);
            branchOuterDiameter = readInputValue(activity.valueInput4);
            branchWallThickness = readInputValue(activity.valueInput5);
            installDistance = readInputValue(activity.valueInput6);
            offsetDistance = readInputValue(activity.valueInput7);
            bendRadius = readInputValue(activity.valueInput12);
            // Every spinner item is a numeric string, so this parse succeeds for the offered
            // options.
            divisions = Integer.parseInt(activity.spinnerA.getSelectedItem());
            // The bend radius must be at least the branch radius. For example, branch OD 100 needs
            // a radius of at least 50.
            if (branchOuterDiameter / 2 > bendRadius) {
                ToastUtils.showLong("弯曲半径不能小于管道半径");
                return;
            }else if (mainOuterDiameter < branchOuterDiameter) {
                ToastUtils.showLong("主管外径不能小于支管外径");
                return;
            }
            // -1 means no angle was found. It also stays -1 when a == 0, because neither branch
            // below runs.
            double elbow = -1;
            // a = e² + L² − 2·R·L. For example, e=300, L=500, R=150 gives 90000 + 250000 − 150000
            // = 190000.
            double a = Math.pow(offsetDistance, 2) + Math.pow(installDistance, 2) - 2 * bendRadius * installDistance;
            if (a > 0) {
                // When 2R equals L, the general formula would divide by zero. This is an exact
                // double comparison.
                if (2 * bendRadius == installDistance) {
                    elbow = toDegrees(Math.atan(bendRadius / offsetDistance)) * 2;
                } else {
                    // The two roots of tan(θ/2) = (e ± √a)/(2R − L), each doubled to a full angle.
                    double elbow1 = toDegrees(Math.atan((offsetDistance + Math.sqrt(a)) / (2 * bendRadius - installDistance))) * 2;
                    double elbow2 = toDegrees(Math.atan((offsetDistance - Math.sqrt(a)) / (2 * bendRadius - installDistance))) * 2;
                    // 从两个候选角度中选出弯头角度
                    elbow = pickElbowAngle(elbow1, elbow2);
                }
            } else if (a < 0) {
                ToastUtils.showLong("要满足偏心距² + 安装距离² ≥ 2 * 弯曲半径 * 偏心距");
                return;
            }
            if (elbow == -1) {
                ToastUtils.showLong(ResourceUtils.getString(R.string.e3));
                return;
            }
            // p and P are the main pipe's outer and inner radii; q and q1 are the branch's.
            double p = mainOuterDiameter / 2d;
            double P = p - mainWallThickness;
            double q = branchOuterDiameter / 2d;
            double q1 = q - branchWallThickness;
            // Folds angles above 45 down to 90 − elbow; for example, 60 becomes 30.
            double elbow1 = elbow < 45 ? elbow : 90 - elbow;
            // a的起点
            double a1 = AngleSolverA.solve(branchOuterDiameter, 2d, bendRadius, Math.sin(toRadians(elbow1)));
            // c的起点
            double c = AngleSolverB.solve(branchOuterDiameter, 2d, bendRadius, Math.sin(toRadians(elbow1)));
            double sinbeta = Math.sin(toRadians(elbow / 2));
            double sinelbow = Math.sin(toRadians(elbow / 2));
            // 支管上边缘弧长Horigin
            double HOrigin = InnerArcCalc.calc(branchOuterDiameter * 1d, 2d, bendRadius, 2 * Math.PI, elbow, 360d);
            // 支管下边缘弧长
            double LOrigin = ArcLengthCalc.calc(branchOuterDiameter * 1d, 2d, bendRadius, 2 * Math.PI, elbow, 360d);
            // Tangent length of the bend, R·tan(θ/2). For example, R=150 and θ=90 give 150.
            double j = Math.tan(toRadians(elbow / 2)) * bendRadius;
            // For example, L=500, θ=90, j=150 gives jc = 500 − 150 = 350.
            double jc = installDistance / Math.sin(toRadians(elbow)) - j;// 刚好减去j,但是不带c
            double Hmax;
            HashMap<String, Double> showMap = new HashMap<>();
            // Arc on the main pipe p·2π·(90−θ)/360. For example, p=100 and θ=60 give about 52.36.
            double p1 = p * 2 * Math.PI * (90 - elbow) / 360d;
            showMap.put("主管顶部到开孔中心的弧长距离", p1);
            showMapResults(showMap);
            if (mode == 1) {
                // This equals the row height at 90°. It is NaN if the radius under the root is
                // smaller than the one subtracted.
                Hmax = jc - Math.sqrt(Math.pow(p, 2) - Math.pow(q1, 2));
            } else {
                Hmax = jc - Math.sqrt(Math.pow(P, 2) - Math.pow(q, 2));
            }
            drawAngleGaugeAlt(elbow, a1, c);
            drawCircleDiagram(elbow, HOrigin, LOrigin, j, installDistance, offsetDistance, Hmax);
            LinkedList result = new LinkedList();
            LinkedList head = new LinkedList();
            // Relative widths of the four table columns.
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
            // For example, D=100 with 8 divisions gives 39.27 per step.
            double L = Math.PI * branchOuterDiameter / divisions;
            // A fixed 64 steps give a smooth curve whatever the division count.
            double L1 = Math.PI * branchOuterDiameter / 64;
            double rateDegree = 360d / divisions;
            double rateDegree1 = 360 / 64d;
            // Starts at 0, so an all-negative set of heights reports 0 as 支管净料.
            double maxZuoBiao = 0d;
            if (mode == 1) {
                // Runs to divisions inclusive, so the last row lands on the full circumference,
                // back at 360°.
                for (int i = 0; i <= divisions; i++) {
                    LinkedList temp = new LinkedList();
                    // 向右递增
                    double right = L * i;
                    double currentAngle = i * rateDegree;
                    // Height grows with sin², so it is lowest at 0° and 180° and highest at 90°
                    // and 270°.
                    double zoubiao = jc - Math.sqrt(Math.pow(p, 2) - Math.pow(Math.sin(toRadians(currentAngle)) * q1, 2));
                    if (zoubiao > maxZuoBiao) {// 找到最大坐标
                        maxZuoBiao = zoubiao;
                    }
                    drawStartX.add(right);
                    drawStartY.add(0d);
                    xAxisData.add(right);
                    yAxisData.add(zoubiao);
                    temp.add("X" + i);
                    temp.add(activity.actualFormat.format(right));
                    temp.add("L" + i);
                    temp.add(activity.actualFormat.format(zoubiao));
                    result.add(temp);
                }
                // 65 points, covering both ends of the circumference.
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
                    temp.add(activity.actualFormat.format(right));
                    temp.add("L" + i);
                    temp.add(activity.actualFormat.format(zoubiao));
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

            // Insertion order fixes the order the results are shown in.
            LinkedHashMap<String, Double> calcResult = new LinkedHashMap<>();
            calcResult.put("展开管道周长", Math.PI * branchOuterDiameter);
            calcResult.put("均等分", L);
            calcResult.put("支管净料", maxZuoBiao);
            bean.setTitle("支管展开图");
            bean.setResult(calcResult);
            bean.setMaxLength(Math.PI * branchOuterDiameter);
            bean.setEndCross(maxZuoBiao);
            bean.setDrawStartX(drawStartX);
            bean.setDrawStartY(drawStartY);
            bean.setXAxisData(xAxisData);
            bean.setYAxisData(yAxisData);
            bean.setDrawDataX(drawDataX);
            bean.setDrawDataY(drawDataY);
            bean.setDrawEndX(drawEndX);
            bean.setDrawEndY(drawEndY);
            bean.setTableHead(head);
            bean.setTableData(result);
            bean.setTableWidth(widthList);
            ArrayList<SaddleBean> dataList = new ArrayList<>();
            dataList.add(bean);
            // A new adapter replaces whatever result the list showed before.
            SaddleAdapter adapter = new SaddleAdapter(activity, dataList);
            activity.resultList.setLayoutManager(new LinearLayoutManager(activity));
            activity.resultList.setAdapter(adapter);
            activity.resultList.setNestedScrollingEnabled(false);
            activity.resultList.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        // Kept for resetDiagram, which reads every input through it.
        this.activity = activity;
        activity.titleIcon.setVisibility(View.VISIBLE);
        activity.titleIcon.setImageResource(R.drawable.H6);
        activity.titleIcon.setOnClickListener(v->PhotoActivity.startByUrlIndex(activity, R.drawable.H6));
        activity.extraRow1.setVisibility(View.VISIBLE);
        activity.extraRow2.setVisibility(View.VISIBLE);
        activity.extraRow3.setVisibility(View.VISIBLE);
        activity.extraRow4.setVisibility(View.VISIBLE);
        activity.extraRow5.setVisibility(View.VISIBLE);
        activity.inputRow2.setVisibility(View.VISIBLE);
        activity.inputRow3.setVisibility(View.VISIBLE);
        activity.inputRow4.setVisibility(View.VISIBLE);
        activity.inputRow5.setVisibility(View.VISIBLE);
        activity.inputRow6.setVisibility(View.VISIBLE);
        activity.inputRow7.setVisibility(View.VISIBLE);
        activity.inputRow12.setVisibility(View.VISIBLE);
        activity.inputRow13.setVisibility(View.VISIBLE);
        activity.inputLayout2.setHint(R.string.B7);
        activity.inputLayout3.setHint(R.string.H7);
        activity.inputLayout4.setHint(R.string.p0);
        activity.inputLayout5.setHint(R.string.t0);
        activity.inputLayout6.setHint(R.string.vd);
        activity.inputLayout7.setHint(R.string.a3);
        activity.inputLayout12.setHint(R.string.R1);
        activity.spinnerA.setHint(R.string.Z1);
        activity.radioTitle.setText(R.string.z3);
        activity.radioFirst.setText(R.string.b8);
        activity.radioSecond.setText(R.string.y3);
        // The listener is attached only later, so this does not call onModeChanged; mode keeps its
        // field value of 1.
        activity.radioFirst.setChecked(true);
        activity.infoButton2.setOnClickListener(new HintClickListener(activity, R.drawable.o4, ResourceUtils.getString(R.string.v9), R.string.w9));
        activity.infoButton3.setOnClickListener(new HintClickListener(activity, null, ResourceUtils.getString(R.string.H7), R.string.G7));
        activity.infoButton4.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.p0), R.string.n7));
        activity.infoButton5.setOnClickListener(new HintClickListener(activity, null, ResourceUtils.getString(R.string.t0), R.string.s0));
        activity.infoButton6.setOnClickListener(new HintClickListener(activity, R.drawable.p4, ResourceUtils.getString(R.string.vd), R.string.wd));
        activity.infoButton7.setOnClickListener(new HintClickListener(activity, R.drawable.m4, ResourceUtils.getString(R.string.a3), R.string.r9));
        activity.infoButton12.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        HintBinder.bind(activity, null, R.string.Z1,R.string.a2, activity.infoButton13);
        activity.radioGroup.setOnCheckedChangeListener(this::onModeChanged);
        activity.spinnerA.setItem(Arrays.asList(angleOptions));
        // Selects "8".
        activity.spinnerA.setSelection(1);
    }

    private void onModeChanged(RadioGroup group, int checkedId) {
        // Any other id leaves mode unchanged.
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
