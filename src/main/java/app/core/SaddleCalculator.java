/*
 * Computes the cut for a branch pipe that meets a main pipe at a given drilling angle, draws an
 * angle gauge and a circle diagram, and builds an unrolled cut table for the branch. calculate()
 * reads seven numbers and a segment count and rejects two invalid combinations. It then derives a
 * drop length from which each point of the cut curve is measured. The curve is sampled at the
 * chosen segment count for table rows and at 65 fixed points for a smooth plot, and both go into
 * one SaddleBean shown by a RecyclerView. mode is set by the radio group wired in bindActivity and
 * picks which radius and offset pair the curve uses.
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 骑座式相贯计算器
 */
public class SaddleCalculator extends DiagramRenderer {

    public double majorPipeDiameter; // 主管直径
    public double minorPipeOffset;
    public double branchPipeDiameter; // 支管直径
    public double branchPipeOffset;  // 支管偏移量
    public double drillFlangeSpacing;
    public double drillingAngle;     // 开孔角度
    public double pipeWallThickness;
    public int circumferentialSegments; // 圆周弧分数
    /**
     * Either 1 or 2. calculate() reads it on every run to choose the curve formula, and
     * onModeChecked updates it when the radio selection changes.
     */
    public int mode = 1;

    /**
     * 根据输入计算并绘制结果与展开表
     */
    @Override
    public void calculate() {
        clearInputs();
        // Inputs 2 and 4, the two offsets, are not among the validated fields but are still read
        // below.
        if (!validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit3, activity.inputEdit5, activity.inputEdit6, activity.inputEdit11}))
            return;

        // 输入框主管直径
        majorPipeDiameter = readDoubleInput(activity.inputEdit1);
        // 输入框主管直径偏移量
        minorPipeOffset = readDoubleInput(activity.inputEdit2);
        // 输入框支管直径
        branchPipeDiameter = readDoubleInput(activity.inputEdit3);
        // 输入框支管直径偏移量
        branchPipeOffset = readDoubleInput(activity.inputEdit4);
        drillFlangeSpacing = readDoubleInput(activity.inputEdit5);
        // 输入框开孔角度
        drillingAngle = readDoubleInput(activity.inputEdit6);
        pipeWallThickness = readDoubleInput(activity.inputEdit11);
        // 输入框圆周弧分数
        circumferentialSegments = Integer.parseInt(activity.spinner1.getSelectedItem());

        // Rejects a branch radius larger than pipeWallThickness, the value from input 11; equality
        // passes.
        if (branchPipeDiameter / 2 > pipeWallThickness) {
            ToastUtils.showLong("弯曲半径不能小于管道半径");
            return;
        }
        // Equal diameters are allowed; only a smaller main pipe is rejected.
        if (majorPipeDiameter < branchPipeDiameter) {
            ToastUtils.showLong("主管外径不能小于支管外径");
            return;
        }

        double majorRadius = majorPipeDiameter / 2;
        // Example: main diameter 200 and offset 20 give majorRadius 100 and majorSideOffset 80.
        // Mode 2 uses majorSideOffset where mode 1 uses majorRadius.
        double majorSideOffset = majorRadius - minorPipeOffset;
        double branchRadius = branchPipeDiameter / 2;
        double branchOffset1 = branchRadius - branchPipeOffset;

        // Folds the angle about 45 degrees: 30 stays 30, 60 becomes 30 and 45 stays 45. Only the
        // two heights use the folded value.
        double calcAngle = drillingAngle < 45 ? drillingAngle : 90 - drillingAngle;
        // 计算高度A
        double heightA = AngleSolverA.calculate(branchPipeDiameter, 2, pipeWallThickness, Math.sin(toRadians(calcAngle)));
        // 计算高度B
        double heightB = AngleSolverB.calculate(branchPipeDiameter, 2, pipeWallThickness, Math.sin(toRadians(calcAngle)));

        double sin135 = Math.sin(toRadians(drillingAngle / 2));
        double sin22 = Math.sin(toRadians(drillingAngle / 2));
        // 内侧弧线长
        double lineA = AngleSolverA.calculate(branchPipeDiameter, 2, pipeWallThickness, Math.PI * 2);
        // 计算下料周长
        double cuttingCircumference = lineA * drillingAngle / 360;
        // 计算外侧弧线长
        double lineB = ArcLengthCalc.calculate(branchPipeDiameter, 2, pipeWallThickness, Math.PI * 2, drillingAngle, 360);
        // 计算管口弦长
        double pipeArcLength = pipeWallThickness * Math.tan(toRadians(drillingAngle / 2));
        // Example: spacing 300, pipeWallThickness 100 and angle 60 give pipeArcLength 100·tan30 ≈
        // 57.74 and dropping1 = 242.26 / 0.5 ≈ 484.53. Near 90 degrees the cosine nears zero and
        // the value grows without bound.
        double dropping1 = ((drillFlangeSpacing - pipeArcLength) / Math.cos(toRadians(drillingAngle)));
        double dp = 0;
        if (mode == 1) {
            // Equals the curve's y at 90 degrees round the branch, where the root is smallest and
            // y largest. With dropping1 484.53, pipeArcLength 57.74, majorRadius 100 and
            // branchOffset1 50, √(10000 − 2500) ≈ 86.60 gives dp ≈ 340.19. If the subtracted
            // square exceeds the first, the root is NaN.
            dp = dropping1 - pipeArcLength - Math.sqrt(Math.pow(majorRadius, 2) - Math.pow(branchOffset1, 2));
        } else {
            dp = dropping1 - pipeArcLength - Math.sqrt(Math.pow(majorSideOffset, 2) - Math.pow(branchRadius, 2));
        }
        // With the numbers above, sin60 · 484.53 ≈ 419.61.
        double dropping2 = Math.sin(toRadians(drillingAngle)) * (dropping1);

        showResultPanel(
                new HashMap<String, Double>() {{
                    // Arc along the main pipe from its top to the hole centre. With angle 60 and
                    // majorRadius 100 it is 30 · 628.32 / 360 ≈ 52.36.
                    put("主管顶部到开孔中心的弧长距离", ((90 - drillingAngle) * (Math.PI * 2 * majorRadius) / 360));
                }}
        );
        //画表
        drawAngleGaugeAlt(drillingAngle, heightA, heightB);
        drawCircleDiagram(
                drillingAngle,
                cuttingCircumference,
                lineB,
                pipeArcLength,
                dropping2,
                drillFlangeSpacing,
                dp
        );

        LinkedList<String> zbList = new LinkedList<>();
        LinkedList<LinkedList<String>> csddList = new LinkedList<>();
        // Relative widths of the four table columns named in zbList, in the same order.
        List<Integer> nums = Arrays.asList(1, 2, 1, 2);
        zbList.add("坐标");
        zbList.add("数值");
        zbList.add("纵向");
        zbList.add("素线长");

        SaddleBean oneDataDTO = new SaddleBean();
        LinkedList<Double> zbzList = new LinkedList<>();
        LinkedList<Double> zbzList1 = new LinkedList<>();
        LinkedList<Double> xzddList = new LinkedList<>();
        LinkedList<Double> xzddList1 = new LinkedList<>();
        LinkedList<Double> zbzListNew = new LinkedList<>();
        LinkedList<Double> zbzListNew1 = new LinkedList<>();
        LinkedList<Double> zbzList2 = new LinkedList<>();
        LinkedList<Double> zbzList3 = new LinkedList<>();

        double lineA1 = branchPipeDiameter * Math.PI; // 展开管周圆周长
        double xCoordinate = lineA1 / circumferentialSegments; // 圆周等分
        // Example: branch diameter 100 and 8 segments give lineA1 ≈ 314.16, a step of ≈ 39.27 and
        // k = 45 degrees per step.
        double k = 360.0 / circumferentialSegments; // 角度

        // The smooth curve uses 64 steps of 5.625 degrees, which cover exactly 360, so indices 0
        // through 64 give 65 points with the first and last at the same angle.
        double i2Value = lineA1 / 64;
        double heightMax = 0;

        if (mode == 1) {
            // The loop has no update clause; i advances only through the index RowFinisher.finish
            // returns, so that call must stay at the end of each pass.
            for (int i = 0; i <= circumferentialSegments; ) {
                LinkedList<String> zbyList = new LinkedList<>();
                double x = xCoordinate * i;
                // At 0 degrees sin is 0 and y is dropping1 − pipeArcLength − majorRadius, and at
                // 90 degrees y equals dp. heightMax starts at 0, so it stays 0 when every y is
                // negative.
                double y = dropping1 - pipeArcLength - Math.sqrt(Math.pow(majorRadius, 2) - Math.pow(Math.sin(toRadians(i * k)) * branchOffset1, 2));
                if (y > heightMax) {
                    heightMax = y;
                }
                // Appends x with 0 to zbzList/zbzList1 as the base point and x with y to
                // xzddList/xzddList1 as the curve point, then starts the row's label text with
                // "X".
                ListAppender.appendIndexed(RowBuilder.addRow(x, zbzList, 0.0, zbzList1, x, xzddList, y, xzddList1, "X"), i, zbyList);
                ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, x, zbyList, "L"), i, zbyList);
                i = RowFinisher.finish(zbyList, activity.precisionFormat.format(y), csddList, zbyList, i, 1);
            }
            for (int i2 = 0; i2 <= 64; ) {
                double x = i2Value * i2;
                double y = dropping1 - pipeArcLength - Math.sqrt(Math.pow(majorRadius, 2) - Math.pow(Math.sin(toRadians(i2 * 5.625)) * branchOffset1, 2));
                // Uses the same formula as the table rows but writes into the four fine-curve
                // lists; i2 also advances only through the returned index.
                i2 = PointRowBuilder.addPointsAndNext(x, zbzListNew, 0.0, zbzListNew1, x, zbzList2, y, zbzList3, i2, 1);
            }
        } else {
            for (int i = 0; i <= circumferentialSegments; ) {
                LinkedList<String> addlianlist = new LinkedList<>();
                double x = xCoordinate * i;
                // Mode 2 swaps the roles: majorSideOffset is the radius under the root and the
                // full branchRadius is the amplitude, matching dp's mode 2 formula.
                double y = dropping1 - pipeArcLength - Math.sqrt(Math.pow(majorSideOffset, 2) - Math.pow(Math.sin(toRadians(i * k)) * branchRadius, 2));
                if (y > heightMax) {
                    heightMax = y;
                }
                ListAppender.appendIndexed(RowBuilder.addRow(x, zbzList, 0.0, zbzList1, x, xzddList, y, xzddList1, "X"), i, addlianlist);
                ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, x, addlianlist, "L"), i, addlianlist);
                i = RowFinisher.finish(addlianlist, activity.precisionFormat.format(y), csddList, addlianlist, i, 1);
            }
            for (int i2 = 0; i2 <= 64; ) {
                double x = i2Value * i2;
                double y = dropping1 - pipeArcLength - Math.sqrt(Math.pow(majorSideOffset, 2) - Math.pow(Math.sin(toRadians(i2 * 5.625)) * branchRadius, 2));
                i2 = PointRowBuilder.addPointsAndNext(x, zbzListNew, 0.0, zbzListNew1, x, zbzList2, y, zbzList3, i2, 1);
            }
        }
        // LinkedHashMap keeps the entries in the order ResultFiller adds them.
        LinkedHashMap<String, Double> tzcMap = new LinkedHashMap<>();
        ResultFiller.fill(lineA1, tzcMap, "展开管道周长", xCoordinate, "均等分", heightMax, "支管净料");
        oneDataDTO.setTitle("支管展开图");
        oneDataDTO.setResult(tzcMap);
        // The chart width is the full unrolled circumference, which matches the last x of both
        // samplings (segments · step and 64 · lineA1/64).
        oneDataDTO.setMaxLength(lineA1);
        SaddleBeanBinder.bindHeightAndStarts(oneDataDTO, heightMax, zbzList, zbzList1);
        BeanSeriesFiller.fillSeries(oneDataDTO, xzddList, xzddList1, zbzListNew, zbzListNew1);
        SaddleTableHelper.fillTable(oneDataDTO, zbzList2, zbzList3, zbList, csddList);
        oneDataDTO.setTableWidth(nums);

        // 创建列表和适配器
        ArrayList<SaddleBean> dtoList = new ArrayList<>();
        dtoList.add(oneDataDTO);
        // One bean per calculation; each run sets a fresh adapter, replacing any from a previous
        // run.
        SaddleAdapter myAdapter = new SaddleAdapter(activity, dtoList);
        activity.suggestionList.setLayoutManager(new LinearLayoutManager(activity));
        activity.suggestionList.setAdapter(myAdapter);
        activity.suggestionList.setNestedScrollingEnabled(false);
        // 设置 RecyclerView 可见
        activity.suggestionList.setVisibility(View.VISIBLE);


    }

    /**
     * All entries are multiples of 4, so the 90, 180 and 270 degree points always fall on table
     * rows.
     */
    public final String[] spinnerA_data = {"4", "8", "12", "16", "20", "24", "28", "32", "36", "40", "44", "48", "52", "56", "60", "64"};

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.G6);
        activity.headerIcon.setOnClickListener(v -> onImageClick(activity, v));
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

        // 设置各个输入框的提示文本
        activity.inputLayout1.setHint(R.string.B7);
        activity.inputLayout2.setHint(R.string.H7);
        activity.inputLayout3.setHint(R.string.p0);
        activity.inputLayout4.setHint(R.string.t0);
        activity.inputLayout5.setHint(R.string.a3);
        activity.inputLayout6.setHint(R.string.N);
        activity.inputLayout11.setHint(R.string.R1);
        activity.spinner1.setHint(R.string.Z1);

        activity.sectionTitle1.setText(R.string.z3);
        activity.radioButton3.setText(R.string.b8);
        activity.radioButton4.setText(R.string.y3);
        activity.radioButton3.setChecked(true);

        // 为每个输入框的提示图标添加点击事件监听器
        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.o4, ResourceUtils.getString(R.string.v9), R.string.w9));
        // These two hints pass a null icon resource, which the Integer parameter permits.
        activity.icon2.setOnClickListener(new HintClickListener(activity, null, ResourceUtils.getString(R.string.H7), R.string.G7));
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.p0), R.string.n7));
        activity.icon4.setOnClickListener(new HintClickListener(activity, null, ResourceUtils.getString(R.string.t0), R.string.s0));
        activity.icon5.setOnClickListener(new HintClickListener(activity, R.drawable.m4, ResourceUtils.getString(R.string.a3), R.string.r9));
        activity.icon6.setOnClickListener(new HintClickListener(activity, R.drawable.q2, ResourceUtils.getString(R.string.N), R.string.O));
        activity.icon11.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        HintBinder.bind(activity, null, R.string.Z1, R.string.a2, activity.icon12);

        // Changing the radio selection only updates mode; results are not recomputed until
        // calculate() runs again.
        activity.radioGroup2.setOnCheckedChangeListener((group, checkedId) -> onModeChecked(group, checkedId));

        activity.spinner1.setItem(Arrays.asList(spinnerA_data));
        // Position 1 in spinnerA_data is "8".
        activity.spinner1.setSelection(1);
    }

    private void onModeChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Any other checked id leaves mode at its previous value.
            case R.id.Ba:
                mode = 1;
                break;
            case R.id.Ca:
                mode = 2;
                break;
        }
    }

    /**
     * The view argument is unused; this opens PhotoActivity with the same drawable as the header
     * icon.
     */
    private static void onImageClick(CalculateActivity activity, View v) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.G6);
    }
}
