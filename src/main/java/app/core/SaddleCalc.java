/*
 * Computes flat layouts for a branch pipe set onto a main pipe, from the main outer diameter, a
 * branch height, a wall thickness and a division count. calculate checks and stores these in
 * fields, then builds and shows the branch development table and curves. It then calls
 * buildMainPipeBean, which reads the same fields to lay out the hole on the main pipe. Both beans
 * go to a SaddleAdapter on the activity's list, branch first. layoutMode, set through the radio
 * group wired in bindActivity, picks whether the sine terms use the radius minus the wall
 * thickness (mode 1) or the full outer radius (mode 2).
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
import java.util.Map;

public class SaddleCalc extends DiagramRenderer {

    /**
     * Number of intervals for the smooth curves; each curve loop samples STEP_COUNT + 1 points,
     * from 0 to 64 inclusive.
     */
    public static final int STEP_COUNT = 64;

    /**
     * Either 1 or 2; only onModeChecked changes it, and ids other than Ba and Ca leave it as it
     * was.
     */
    public int layoutMode = 1;

    /**
     * Division counts offered in the spinner, all multiples of four, so divisionCount / 2 in the
     * table loops is exact and marks the middle point.
     */
    public final String[] divisionOptions =
            new String[]{"4", "8", "12", "16", "20", "24", "28", "32", "36", "40", "44", "48", "52", "56", "60", "64"};

    /**
     * These fields are assigned in calculate before its range checks, so they hold the latest
     * values read even when those checks reject them.
     */
    public double mainOuterDiameter;
    /**
     * Holds the second input, which the formulas use as a height from which the main pipe profile
     * is subtracted.
     */
    public double branchOuterDiameter;
    public double wallThickness;
    public int divisionCount;

    private void onModeChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.Ba:
                layoutMode = 1;
                break;
            case R.id.Ca:
                layoutMode = 2;
                break;
        }
    }

    /**
     * Reads the same fields and layoutMode as calculate, so it must run after calculate has
     * set them.
     */
    public final SaddleBean buildMainPipeBean() {
        double stepDegree;
        // Example used below: diameter 100 and wall 5 give mainRadius 50 and branchRadius 45.
        double mainRadius = mainOuterDiameter / 2D;
        double branchRadius = mainRadius - wallThickness;
        double maxX;
        double spineLength;
        LinkedList<Double> listX_1 = new LinkedList<>();
        LinkedList<Double> listY_1 = new LinkedList<>();
        LinkedList<Double> listX_2 = new LinkedList<>();
        LinkedList<Double> listY_2 = new LinkedList<>();
        LinkedList<Double> listX_3 = new LinkedList<>();
        LinkedList<Double> listY_3 = new LinkedList<>();
        LinkedList<Double> listX_4 = new LinkedList<>();
        LinkedList<Double> listY_4 = new LinkedList<>();
        LinkedList<String> labels = new LinkedList<>();
        LinkedList<List<String>> tableBody = new LinkedList<>();
        labels.add("坐标");
        labels.add("数值");
        labels.add("方向");
        labels.add("长度");
        List<Integer> columnWidths = Arrays.asList(1, 2, 1, 2);
        if (layoutMode == 1) {
            // Mode 1 spans twice branchRadius, 90 in the example, so x runs from 0 to maxX.
            maxX = mainOuterDiameter - wallThickness * 2;       //最大长度
            stepDegree = 180D / divisionCount;
            // Arc over the top of the main pipe between the two points where the reduced circle
            // meets it: sqrt(2500 - 2025) / 50 is about 0.436, asin gives 0.451 rad, and (π -
            // 0.902) × 50 is about 112.
            spineLength = (Math.PI - Math.asin(Math.sqrt(mainRadius * mainRadius - branchRadius * branchRadius) / mainRadius) * 2) * mainRadius;  //上下的弧长
            // The counter advances only through the value RowFinisher.finish returns with step 1,
            // giving divisionCount + 1 rows from 0 to divisionCount inclusive.
            for (int i = 0; i <= divisionCount; ) {
                double alpha = stepDegree * i;
                // Holds an arc length on the main pipe, from the top down to the edge point at
                // angle alpha. It is 0 at alpha 0. At alpha 90 the asin gives about 25.8°, so the
                // arc is 64.2° of a 314.2 circumference, about 56, half the spine length.
                double startAngle = mainRadius * 2D * Math.PI * (90 - Math.toDegrees(Math.asin(Math.sqrt(Math.pow(mainRadius, 2) - Math.pow(Math.sin(toRadians(alpha)) * branchRadius, 2)) / mainRadius))) / 360D;
                // Equals branchRadius × |cos alpha|, the horizontal offset of the edge point from
                // the centre line.
                double innerCircleAngle = Math.sqrt(Math.pow(branchRadius, 2) - Math.pow(Math.sin(toRadians(alpha))
                        * branchRadius, 2));
                // Points up to the middle index go left of centre and later ones go right, so
                // alpha 0 lands at x 0 and alpha 180 lands at maxX.
                double x = i <= (divisionCount / 2) ? maxX / 2D - innerCircleAngle :
                        maxX / 2D + innerCircleAngle;
                // y and y + 2 × arc are symmetric about spineLength / 2: at alpha 0 both sit at
                // the middle, and at alpha 90 they reach 0 and spineLength.
                double y = (spineLength - 2 * startAngle) / 2D;
                listX_1.add(x);
                listY_1.add(y);
                listX_2.add(x);
                listY_2.add(y + 2 * startAngle);
                LinkedList<String> row = new LinkedList<>();
                row.add("X" + i);
                ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, x, row, "L"), i, row);
                i = RowFinisher.finish(row, activity.precisionFormat.format(startAngle), tableBody, row, i, 1);
            }
            // Same geometry at 180 / 64 = 2.8125° steps for the drawn outline; 32 is the middle
            // index of the 65 samples.
            for (int i = 0; i <= STEP_COUNT; ) {
                double theta = 180D / 64D * i;
                double startAngle = mainRadius * 2D * Math.PI * (90 - Math.toDegrees(Math.asin(Math.sqrt(Math.pow(mainRadius, 2) - Math.pow(Math.sin(toRadians(theta)) * branchRadius, 2)) / mainRadius))) / 360D;
                double innerCircleAngle = Math.sqrt(Math.pow(branchRadius, 2) - Math.pow(Math.sin(toRadians(theta)) * branchRadius, 2));
                double posX = i <= 32 ? maxX / 2D - innerCircleAngle : maxX / 2D +
                        innerCircleAngle;  //按正弦计算x坐标
                double posY = (spineLength - 2 * startAngle) / 2D;
                // The loop counter is replaced by the return value of addPointsAndNext, which is
                // given step 1.
                i = PointRowBuilder.addPointsAndNext(posX, listX_3, posY, listY_3, posX, listX_4, 2 * startAngle + posY, listY_4, i, 1);
            }
        } else {
            // Mode 2 uses the full outer radius, so the width is the whole diameter and the spine
            // is half the circumference, πR, about 157 for R 50.
            maxX = mainOuterDiameter;
            spineLength = Math.PI * mainRadius;
            stepDegree = 180D / divisionCount;
            for (int i = 0; i <= divisionCount; ) {
                double alpha = stepDegree * i;
                // With sin × mainRadius the asin reaches 0 at alpha 90, so the arc is a quarter
                // circumference; y falls to 0 while the second point reaches πR.
                double startAngle = mainRadius * 2D * Math.PI * (90 - Math.toDegrees(Math.asin(Math.sqrt(Math.pow(mainRadius, 2) -
                        Math.pow(Math.sin(toRadians(alpha)) * mainRadius, 2)) / mainRadius))) / 360D;
                double viewAngle1 = Math.sqrt(Math.pow(mainRadius, 2) - Math.pow(Math.sin(toRadians(alpha)) * mainRadius, 2));
                double x = i <=
                        (divisionCount / 2) ? maxX / 2D - viewAngle1 : maxX / 2D + viewAngle1;
                double y = (spineLength - 2 * startAngle) / 2D;
                listX_1.add(x);
                listY_1.add(y);
                listX_2.add(x);
                listY_2.add(y + 2 * startAngle);
                LinkedList<String> row = new LinkedList<>();
                row.add("X" + i);
                ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, x, row, "L"), i, row);
                i = RowFinisher.finish(row, activity.precisionFormat.format(startAngle), tableBody, row, i, 1);
            }
            for (int i = 0; i <= STEP_COUNT; ) {
                double theta = 180D / 64D * i;
                double startAngle = mainRadius * 2D * Math.PI * (90 - Math.toDegrees(Math.asin(Math.sqrt(Math.pow(mainRadius, 2) -
                        Math.pow(Math.sin(toRadians(theta)) * mainRadius, 2)) / mainRadius))) / 360D;
                double innerCircleAngle = Math.sqrt(Math.pow(mainRadius, 2) - Math.pow(Math.sin(toRadians(theta))
                        * mainRadius, 2));  //确定支管在主管上的直径的一半
                double posX = i <= 32 ? maxX / 2D - innerCircleAngle : maxX / 2D +
                        innerCircleAngle;
                double posY = (spineLength - 2 * startAngle) / 2D;
                i = PointRowBuilder.addPointsAndNext(posX, listX_3, posY, listY_3, posX, listX_4, 2 * startAngle + posY, listY_4, i, 1);
            }
        }

        // LinkedHashMap keeps the width and then the arc length in display order.
        Map<String, Double> result = new LinkedHashMap<>();
        result.put("横向最大长度", maxX);
        result.put("上下最大弧长", spineLength);

        SaddleBean bean = new SaddleBean();
        bean.setTitle("主管开孔图");
        bean.setResult(result);
        bean.setMaxLength(maxX);
        SaddleBeanBinder.bindHeightAndStarts(bean, spineLength, listX_1, listY_1);
        BeanSeriesFiller.fillSeries(bean, listX_2, listY_2, listX_3, listY_3);
        SaddleTableHelper.fillTable(bean, listX_4, listY_4, labels, tableBody);
        bean.setTableWidth(columnWidths);
        bean.setType(2);
        bean.setHint("注意:开孔展开图按主视图上边往下看的方向绘制，左右对称，上下对称，上下的长度是主管的弧长");
        return bean;
    }

    /**
     * Reads and checks the inputs, builds and shows the branch development, then builds the main
     * pipe layout through buildMainPipeBean and hands both beans to the list. A failed range check
     * returns before any table or bean is built.
     */
    @Override public void calculate() {//这个是支管
        clearInputs();
        if (!validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2})) return;

        mainOuterDiameter = readDoubleInput(activity.inputEdit1);                  //这个是主管外径
        branchOuterDiameter = readDoubleInput(activity.inputEdit2);   //这个是支管高度
        wallThickness = readDoubleInput(activity.inputEdit3);        //这个是壁厚
        // The spinner holds digit strings from divisionOptions, so parseInt yields a value from 4
        // to 64.
        divisionCount = Integer.parseInt(activity.spinner1.getSelectedItem());

        // Rejects a wall thicker than the radius, which would make branchRadius negative; 2t equal
        // to the diameter passes and gives branchRadius 0.
        if (wallThickness * 2 > mainOuterDiameter) {
            ToastUtils.showLong("管道外径不能小于壁厚");
            return;
        }
        // At angle 0 the length is the height minus mainRadius, and the root never exceeds
        // mainRadius, so this check keeps every computed length at or above 0.
        if (branchOuterDiameter < mainOuterDiameter / 2D) {
            ToastUtils.showLong("支管高度不能小于主管外半径");
            return;
        }
        LinkedList<String> labels = new LinkedList<>();
        LinkedList<List<String>> tableBody = new LinkedList<>();
        List<Integer> columnWidths = Arrays.asList(1, 2, 1, 2);
        labels.add("坐标");
        labels.add("数值");
        labels.add("纵向");
        labels.add("素线长");
        // Running maximum of the computed lengths; its start of 0 never exceeds any length, given
        // the check above.
        double peripheralLength = 0D;
        double mainRadius = mainOuterDiameter / 2D;
        double branchRadius = mainRadius - wallThickness;
        SaddleBean bean = new SaddleBean();
        LinkedList<Double> listX1 = new LinkedList<>();
        LinkedList<Double> listY1 = new LinkedList<>();
        LinkedList<Double> listX2 = new LinkedList<>();
        LinkedList<Double> listY2 = new LinkedList<>();
        LinkedList<Double> listX3 = new LinkedList<>();
        LinkedList<Double> listY3 = new LinkedList<>();
        LinkedList<Double> listX4 = new LinkedList<>();
        LinkedList<Double> listY4 = new LinkedList<>();
        // Example: diameter 100 and 8 divisions give a circumference of 314.16, a span of 39.27
        // and 45° per division, so the table covers the full 360° around the branch.
        double peripheral = mainOuterDiameter * Math.PI; //周长
        double span = peripheral / divisionCount; //每一等分的长度
        double indent = 360D / divisionCount;  //每一等分对应的角度
        double equalSpacing = peripheral / 64D;  //64等分的间距
        if (layoutMode == 1) {
            for (int i = 0; i <= divisionCount; ) {
                LinkedList<String> row = new LinkedList<>();
                double hpos = span * i;  //判断第几等分
                double angle = i * indent;
                // With height 80, R 50 and r 45: angle 0 gives 80 − 50 = 30, and angle 90 gives 80
                // − 21.79 = 58.21; the longest lines fall at 90° and 270°.
                double length = branchOuterDiameter - Math.sqrt(Math.pow(mainRadius, 2) - Math.pow(Math.sin(toRadians(angle)) * branchRadius, 2));  //计算素线长
                if (length > peripheralLength) {
                    peripheralLength = length;
                }
                // Passes a baseline point at y 0 and the curve point at y = length for the same x,
                // plus the X label for the row.
                ListAppender.appendIndexed(RowBuilder.addRow(hpos, listX1, 0D, listY1, hpos, listX2, length, listY2, "X"), i, row);
                ListAppender.appendIndexed(LabelBuilder.appendFormatted(this.activity.precisionFormat, hpos, row, "L"), i, row);
                i = RowFinisher.finish(row, this.activity.precisionFormat.format(length), tableBody, row, i, 1);
            }
            for (int i = 0; i <= STEP_COUNT; ) {
                // alpha holds an x position: each of the 64 steps moves peripheral / 64 along the
                // strip while the angle moves 360 / 64 = 5.625°, so both end at the full
                // circumference together.
                double alpha = i * equalSpacing;
                double length = branchOuterDiameter - Math.sqrt(
                        Math.pow(mainRadius, 2) - Math.pow(Math.sin(toRadians(5.625D * i))
                                * branchRadius, 2));
                i = PointRowBuilder.addPointsAndNext(alpha, listX3, 0D, listY3, alpha, listX4, length, listY4, i, 1);
            }
        } else {
            for (int i = 0; i <= divisionCount; ) {
                LinkedList<String> row = new LinkedList<>();
                double hpos = span * i;
                double angle = i * indent;
                // Mode 2 uses mainRadius in the sine term, so at 90° the root is 0 and the length
                // equals the full height.
                double length = branchOuterDiameter - Math.sqrt(Math.pow(mainRadius, 2) -
                        Math.pow(Math.sin(toRadians(angle)) * mainRadius, 2));
                if (length > peripheralLength) {
                    peripheralLength = length;
                }
                ListAppender.appendIndexed(RowBuilder.addRow(hpos, listX1, 0D, listY1, hpos, listX2, length, listY2, "X"), i, row);
                ListAppender.appendIndexed(LabelBuilder.appendFormatted(this.activity.precisionFormat, hpos, row, "L"), i, row);
                i = RowFinisher.finish(row, this.activity.precisionFormat.format(length), tableBody, row, i, 1);
            }
            for (int i = 0; i <= STEP_COUNT; ) {
                double alpha = i * equalSpacing;
                double length = branchOuterDiameter - Math.sqrt(
                        Math.pow(mainRadius, 2) - Math.pow(Math.sin(toRadians(5.625D * i))
                                * mainRadius, 2));
                i = PointRowBuilder.addPointsAndNext(alpha, listX3, 0D, listY3, alpha, listX4, length, listY4, i, 1);
            }
        }

        LinkedHashMap<String, Double> result = new LinkedHashMap<>();
        // Values and labels alternate: circumference, equal division length and largest length are
        // inserted in that order.
        ResultFiller.fill(peripheral, result,
                "展开管道周长", span,
                "均等分", peripheralLength,
                "支管净料");

        // The branch results are shown on the activity before the beans are built; the same map is
        // also stored in the branch bean.
        showResultMap(result);
        showTableData(labels, tableBody);
        bean.setTitle("支管展开图");
        bean.setResult(result);
        bean.setMaxLength(peripheral);
        // The largest length goes in as the bean's height argument, alongside the baseline point
        // lists.
        SaddleBeanBinder.bindHeightAndStarts(bean, peripheralLength, listX1, listY1);
        BeanSeriesFiller.fillSeries(bean, listX2, listY2, listX3, listY3);
        SaddleTableHelper.fillTable(bean, listX4, listY4, labels, tableBody);
        bean.setTableWidth(columnWidths);
        // Main pipe hole layout, added second so the list shows it after the branch.
        SaddleBean saddleBean2 = buildMainPipeBean();

        ArrayList<SaddleBean> saddleBeans = new ArrayList<>();
        saddleBeans.add(bean);
        saddleBeans.add(saddleBean2);
        // A new layout manager and adapter are set on every calculation, replacing what the list
        // showed before.
        activity.suggestionList.setLayoutManager(new LinearLayoutManager(activity));
        SaddleAdapter adapter = new SaddleAdapter(activity, saddleBeans);
        activity.suggestionList.setAdapter(adapter);
        activity.suggestionList.setNestedScrollingEnabled(false);
        activity.suggestionList.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the activity that calculate reads, shows only the sections and rows this calculator
     * uses, sets their hints and help icons, wires the mode radio group and fills the division
     * spinner.
     */
    @Override public void bindActivity(CalculateActivity a) {
        activity = a;

        a.headerIcon.setVisibility(View.VISIBLE);
        a.headerIcon.setImageResource(R.drawable.V8);
        a.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(a, R.drawable.V8));

        a.subLayout1.setVisibility(View.VISIBLE);
        a.subLayout2.setVisibility(View.VISIBLE);
        a.subLayout3.setVisibility(View.VISIBLE);

        a.rowLayout1.setVisibility(View.VISIBLE);
        a.rowLayout2.setVisibility(View.VISIBLE);

        a.rowLayout6.setVisibility(View.VISIBLE);
        a.rowLayout9.setVisibility(View.VISIBLE);

        a.inputLayout1.setHint(R.string.N6);
        a.inputLayout2.setHint(R.string.l0);
        a.inputLayout3.setHint(R.string.z9);
        a.spinner1.setHint(R.string.Z1);

        a.sectionTitle1.setText(R.string.z3);
        a.radioButton3.setText(R.string.b8);
        a.radioButton4.setText(R.string.y3);
        // Checked before the radio group listener is attached below, so this initial check does
        // not call onModeChecked and layoutMode keeps its default.
        a.radioButton3.setChecked(true);

        HintBinder.bind(a, null, R.string.m7, R.string.n7, a.icon1);
        HintBinder.bind(a, null, R.string.l0, R.string.m0, a.icon2);
        HintBinder.bind(a, null, R.string.x9, R.string.y9, a.icon3);
        HintBinder.bind(a, null, R.string.Z1, R.string.a2, a.icon12);
        HintBinder.bind(a, null, R.string.z3, R.string.A3, a.icon17);
        a.radioGroup2.setOnCheckedChangeListener((group, checkedId) -> onModeChecked(group, checkedId));

        a.spinner1.setItem(Arrays.asList(divisionOptions));
        // Index 1 preselects 8 divisions.
        a.spinner1.setSelection(1);
    }

    /**
     * Opens the same image as a click on the header icon.
     */
    public static void openPhoto(CalculateActivity a, View v) {
        PhotoActivity.startByUrlIndex(a, R.drawable.V8);
    }
}
