/*
 * Drives one calculator screen for a branch pipe meeting a main pipe. bindActivity shows the
 * needed input rows and sets the hints, help listeners, layout radio group and spinner of division
 * counts. calculate reads the inputs, rejects inconsistent ones with a toast, draws two diagrams
 * and builds one SaddleBean whose table and point series describe the unrolled branch outline.
 * layoutType, set by the radio group, picks which radius pair enters the height formula: main
 * outer with branch inner, or main inner with branch outer. calculate reads everything through the
 * activity that bindActivity stored.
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

/**
 * 马鞍座开孔展开图计算
 */
public class SaddlePresenter extends DiagramRenderer {



    /**
     * Filled from the inputs in calculate. They are only meaningful after validation passed.
     */
    public double mainDiameter, mainWall, branchDiameter, branchWall, straightLength, bendAngle, bendRadius;
    /**
     * Read from spinner1 in calculate; it sets the number of table rows and the width and angle
     * step between them.
     */
    public int branchCount; // 展开等分数
    /**
     * All sixteen options are multiples of 4 from 4 to 64, and each parses with Integer.parseInt
     * in calculate.
     */
    public final String[] branchCountOptions = { "4", "8", "12", "16", "20", "24", "28", "32", "36", "40", "44", "48", "52", "56", "60", "64"}; // 等分数选项
    /**
     * Starts at 1 and changes only through onLayoutChecked; a checked id other than the two
     * handled ones leaves the previous value.
     */
    public int layoutType = 1; // 1 = 主管外径与支管内径相贯，2 = 主管内径与支管外径相贯

    /**
     * 计算方式选择监听
     */
    private void onLayoutChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.Ba:
                layoutType = 1;
                break;
            case R.id.Ca:
                layoutType = 2;
                break;
        }
    }

    /**
     * 绑定界面控件与监听器
     */
    @Override
    public void bindActivity(final CalculateActivity activity) {
        // Stored first because calculate reads every input, the number format and the list view
        // through this field.
        this.activity = activity;

        // 图例显示
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.F6);
        // Opens the same drawable that openPhoto opens.
        activity.headerIcon.setOnClickListener(view ->
                PhotoActivity.startByUrlIndex(activity, R.drawable.F6)
        );

        // 输入行显示
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.rowLayout3.setVisibility(View.VISIBLE);
        activity.rowLayout9.setVisibility(View.VISIBLE);
        activity.rowLayout6.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.VISIBLE);
        activity.subLayout5.setVisibility(View.VISIBLE);
        activity.subLayout6.setVisibility(View.VISIBLE);
        activity.subLayout11.setVisibility(View.VISIBLE);
        activity.subLayout12.setVisibility(View.VISIBLE);

        // 输入提示
        activity.inputLayout1.setHint(R.string.B7);
        activity.inputLayout2.setHint(R.string.H7);
        activity.inputLayout3.setHint(R.string.p0);
        activity.inputLayout4.setHint(R.string.t0);
        activity.inputLayout5.setHint(R.string.vd);
        activity.inputLayout6.setHint(R.string.N);
        activity.inputLayout11.setHint(R.string.R1);
        activity.spinner1.setHint(R.string.Z1);

        activity.sectionTitle1.setText(R.string.z3);

        // 计算方式
        activity.radioButton3.setText(R.string.b8);
        activity.radioButton4.setText(R.string.y3);
        // This check runs before this presenter attaches its RadioGroup listener below, so it does
        // not pass through onLayoutChecked and layoutType keeps its field value.
        activity.radioButton3.setChecked(true);

        // Icon/Text Hint点击
        activity.icon1.setOnClickListener(new HintClickListener(activity,  R.drawable.o4, ResourceUtils.getString(R.string.v9), R.string.w9));
        activity.icon2.setOnClickListener(new HintClickListener(activity, null, ResourceUtils.getString(R.string.H7), R.string.G7));
        activity.icon3.setOnClickListener(new HintClickListener(activity,  R.drawable.R2, ResourceUtils.getString(R.string.p0), R.string.n7));
        activity.icon4.setOnClickListener(new HintClickListener(activity, null, ResourceUtils.getString(R.string.t0), R.string.s0));
        activity.icon5.setOnClickListener(new HintClickListener(activity, R.drawable.p4, ResourceUtils.getString(R.string.vd), R.string.wd));
        activity.icon6.setOnClickListener(new HintClickListener(activity, R.drawable.q2, ResourceUtils.getString(R.string.N), R.string.O));
        activity.icon11.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        HintBinder.bind(activity, null, R.string.Z1, R.string.a2, activity.icon12);

        // 计算方式 RadioGroup 监听
        activity.radioGroup2.setOnCheckedChangeListener((group, checkedId) -> onLayoutChecked(group, checkedId));

        // 下拉选项填充
        activity.spinner1.setItem(Arrays.asList(branchCountOptions));
        // Index 1 makes "8" the default division count.
        activity.spinner1.setSelection(1);
    }

    /**
     * 参数校验并计算主逻辑
     */
    @Override
    public void calculate() {
        clearInputs();
        // inputEdit2 and inputEdit4 are not among the validated fields but are still read below
        // with readDoubleInput.
        if (validateInputs(activity.inputEdit1, activity.inputEdit3, activity.inputEdit5, activity.inputEdit6, activity.inputEdit11)) {
            mainDiameter = readDoubleInput(activity.inputEdit1);
            mainWall = readDoubleInput(activity.inputEdit2);
            branchDiameter = readDoubleInput(activity.inputEdit3);
            branchWall = readDoubleInput(activity.inputEdit4);
            straightLength = readDoubleInput(activity.inputEdit5);
            bendAngle = readDoubleInput(activity.inputEdit6);
            bendRadius = readDoubleInput(activity.inputEdit11);
            // The spinner's items come from branchCountOptions in bindActivity, so this parses one
            // of those sixteen numbers.
            branchCount = Integer.parseInt(activity.spinner1.getSelectedItem());

            // 输入合理性判断与提示
            if (branchDiameter / 2 > bendRadius) {
                ToastUtils.showShort("弯曲半径不能小于管道半径");
                return;
            }
            // With non-negative wall values this keeps mainRadius at least branchInnerRadius, so
            // the layout-1 square roots below get a non-negative argument.
            if (mainDiameter < branchDiameter) {
                ToastUtils.showShort("主管外径不能小于支管外径");
                return;
            }

            // 基础核心参数
            double mainRadius = mainDiameter / 2;
            double mainInnerRadius = mainRadius - mainWall;
            double branchRadius = branchDiameter / 2;
            double branchInnerRadius = branchRadius - branchWall;
            // Layout 2 roots pair mainInnerRadius with branchRadius, so this check does the same
            // job for them; layout 1 skips it.
            if (layoutType == 2 && mainInnerRadius < branchRadius) {
                ToastUtils.showShort("主管内径不能小于支管外径");
                return;
            }

            // 角度与弧长等关键量
            double angle = bendAngle < 45 ? bendAngle : 90 - bendAngle;
            double halfBranchHeight = AngleSolverA.calculate(branchDiameter, 2, bendRadius, Math.sin(toRadians(angle)));
            double halfBranchTop = AngleSolverB.calculate(branchDiameter, 2, bendRadius, Math.sin(toRadians(angle)));
            double branchCircumference = AngleSolverA.calculate(branchDiameter, 2, bendRadius, 2 * Math.PI);
            // The bendAngle/360 share of branchCircumference; bendAngle 90 gives a quarter of it.
            double arcLengthA = branchCircumference * bendAngle / 360;
            double arcLengthB = ArcLengthCalc.calculate(branchDiameter, 2, bendRadius, 2 * Math.PI, bendAngle, 360);
            // bendRadius 200 with bendAngle 90 gives tan 45° × 200 = 200.
            double tanHalfBend = Math.tan(toRadians(bendAngle / 2)) * bendRadius;
            // straightLength 100 with bendAngle 30 gives 100 / 0.5 = 200.
            double adjHyp = straightLength / Math.sin(toRadians(bendAngle));
            // Equals the table height where the sine factor is 1; with mainRadius 50 and
            // branchInnerRadius 30 the layout-1 root is sqrt(2500 − 900) = 40.
            double diffH = layoutType == 1
                    ? adjHyp - tanHalfBend - Math.sqrt(Math.pow(mainRadius, 2) - Math.pow(branchInnerRadius, 2))
                    : adjHyp - tanHalfBend - Math.sqrt(Math.pow(mainInnerRadius, 2) - Math.pow(branchRadius, 2));
            // Cosine projection of adjHyp plus tanHalfBend, used only as an argument to
            // drawCircleDiagram.
            double textPosX = adjHyp * Math.cos(toRadians(bendAngle)) + tanHalfBend;

            // 顶部信息
            HashMap<String, Double> resultMap = new HashMap<>();
            // (90 − bendAngle)/360 of the main outer circumference: mainRadius 50 with bendAngle
            // 60 gives 30 × 314.16 / 360 ≈ 26.18.
            resultMap.put("主管顶部到开孔中心的弧长距离", (90 - bendAngle) * (2 * Math.PI * mainRadius) / 360);
            showResultPanel(resultMap);

            // 绘制图示
            drawAngleGaugeAlt(bendAngle, halfBranchHeight, halfBranchTop);
            drawCircleDiagram(bendAngle, arcLengthA, arcLengthB, tanHalfBend, straightLength, textPosX, diffH);

            // 填充表格数据
            LinkedList<Object> rowVal = new LinkedList<>();
            LinkedList<String>index = new LinkedList<>();
            // One weight per header column below, handed to the bean with setTableWidth.
            List<Integer> weights = Arrays.asList(1, 2, 1, 2);
            index.add("坐标");
            index.add("数值");
            index.add("纵向");
            index.add("素线长");

            SaddleBean bean = new SaddleBean();
            LinkedList<Double> seriesA1 = new LinkedList<>();
            LinkedList<Double> seriesB1 = new LinkedList<>();
            LinkedList<Double> seriesA2 = new LinkedList<>();
            LinkedList<Double> seriesB2 = new LinkedList<>();
            LinkedList<Double> seriesA3 = new LinkedList<>();
            LinkedList<Double> seriesB3 = new LinkedList<>();
            LinkedList<Double> seriesA4 = new LinkedList<>();
            LinkedList<Double> seriesB4 = new LinkedList<>();

            // The unrolled width uses the branch outer diameter in both layouts: branchDiameter
            // 100 with branchCount 8 gives 314.16, seriesStep ≈ 39.27 and angleStep 45.
            double totalExpandLen = Math.PI * branchDiameter;
            double seriesStep = totalExpandLen / branchCount;
            double angleStep = 360.0 / branchCount;
            // Fixed 64-division step for the sampling loops; their 5.625 is 360/64, so width and
            // angle advance together whatever branchCount is.
            double handStep = totalExpandLen / 64;
            // Starts at 0, so if every height is negative the reported net length and bean height
            // stay 0.
            double maxHeight = 0;

            if (layoutType == 1) {
                // 每行写入后由 RowFinisher 返回下一个序号
                for (int i = 0; i <= branchCount; ) {
                    LinkedList<String> rowParam = new LinkedList<>();
                    double lineValPointA = seriesStep * i;
                    // The root equals mainRadius where the sine factor is 0 and shrinks as the
                    // factor grows, so heights are lowest at i = 0 and highest where the factor
                    // reaches 1, matching diffH there.
                    double lineSideA = adjHyp - tanHalfBend - Math.sqrt(Math.pow(mainRadius, 2) - Math.pow(branchInnerRadius * Math.sin(toRadians(i * angleStep)), 2));
                    // The largest table height becomes both the reported net length and the bean's
                    // height.
                    if (lineSideA > maxHeight) maxHeight = lineSideA;
                    ListAppender.appendIndexed(RowBuilder.addRow(lineValPointA, seriesA1, 0.0, seriesB1, lineValPointA, seriesA2, lineSideA, seriesB2, "X"), i, rowParam);
                    ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, lineValPointA, rowParam, "L"), i, rowParam);
                    i = RowFinisher.finish(rowParam, activity.precisionFormat.format(lineSideA), rowVal, rowParam, i, 1);
                }
                // Samples the same height formula on the fixed 64-division grid into seriesA3 to
                // seriesB4; unlike the loop above it adds no table rows and does not change
                // maxHeight.
                for (int i = 0; i <= 64; ) {
                    double lineValA = handStep * i;
                    double lineSideB = adjHyp - tanHalfBend - Math.sqrt(Math.pow(mainRadius, 2) - Math.pow(branchInnerRadius * Math.sin(toRadians(i * 5.625)), 2));
                    i = PointRowBuilder.addPointsAndNext(lineValA, seriesA3, 0.0, seriesB3, lineValA, seriesA4, lineSideB, seriesB4, i, 1);
                }
            } else {
                // Layout 2 pairs mainInnerRadius with branchRadius in every height, matching the
                // swap in diffH.
                for (int i = 0; i <= branchCount; ) {
                    LinkedList<String> rowParam = new LinkedList<>();
                    double pointX = seriesStep * i;
                    double lineSideA = adjHyp - tanHalfBend - Math.sqrt(Math.pow(mainInnerRadius, 2) - Math.pow(branchRadius * Math.sin(toRadians(i * angleStep)), 2));
                    if (lineSideA > maxHeight) maxHeight = lineSideA;
                    ListAppender.appendIndexed(RowBuilder.addRow(pointX, seriesA1, 0.0, seriesB1, pointX, seriesA2, lineSideA, seriesB2, "X"), i, rowParam);
                    ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, pointX, rowParam, "L"), i, rowParam);
                    i = RowFinisher.finish(rowParam, activity.precisionFormat.format(lineSideA), rowVal, rowParam, i, 1);
                }
                for (int i = 0; i <= 64; ) {
                    double lineValA = handStep * i;
                    double lineSideB = adjHyp - tanHalfBend - Math.sqrt(Math.pow(mainInnerRadius, 2) - Math.pow(branchRadius * Math.sin(toRadians(i * 5.625)), 2));
                    i = PointRowBuilder.addPointsAndNext(lineValA, seriesA3, 0.0, seriesB3, lineValA, seriesA4, lineSideB, seriesB4, i, 1);
                }
            }

            LinkedHashMap<String, Double> result = new LinkedHashMap<>();
            // LinkedHashMap keeps the labelled values in the order they are inserted.
            ResultFiller.fill(totalExpandLen, result, "展开管道周长", seriesStep, "均等分", maxHeight, "支管净料");
            bean.setTitle("支管展开图");
            bean.setResult(result);
            bean.setMaxLength(totalExpandLen);
            SaddleBeanBinder.bindHeightAndStarts(bean, maxHeight, seriesA1, seriesB1);
            BeanSeriesFiller.fillSeries(bean, seriesA2, seriesB2, seriesA3, seriesB3);
            SaddleTableHelper.fillTable(bean, seriesA4, seriesB4, index, rowVal);
            bean.setTableWidth(weights);

            // Each successful calculate builds a new one-item list and adapter, replacing whatever
            // the list showed before.
            ArrayList<SaddleBean> beans = new ArrayList<>();
            beans.add(bean);
            SaddleAdapter adapter = new SaddleAdapter(activity, beans);
            activity.suggestionList.setLayoutManager(new LinearLayoutManager(activity));
            activity.suggestionList.setAdapter(adapter);
            activity.suggestionList.setNestedScrollingEnabled(false);
            activity.suggestionList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 图片点击跳转
     */
    public static void openPhoto(CalculateActivity activity, View view) {
        // Opens the same drawable as the header icon's click listener set in bindActivity.
        PhotoActivity.startByUrlIndex(activity, R.drawable.F6);
    }
}
