package app.core;

import android.text.TextUtils;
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

/**
 * Computes the flat development of a branch pipe meeting a main pipe at an angle, then shows a
 * generator-length table and a 64-point curve. layoutMode selects which of two radius formulas is
 * used.
 */
public class SaddlePresenter2 extends DiagramRenderer {
    public double supportHeight; // 支管高度
    public double pipeDiameter;  // 管道外径
    public double wallThickness; // 壁厚
    public double angle;         // 角度
    public int segmentCount;     // 截面段数
    public int layoutMode = 1;   // 计算方式，由单选组切换为 1 或 2
    /**
     * Every option is a multiple of 4. bindActivity preselects index 1, which is "8".
     */
    public final String[] sectionOptions = { "4", "8", "12", "16", "20", "24", "28", "32", "36", "40", "44", "48", "52", "56", "60", "64" };

    /**
     * Any other checked id leaves layoutMode unchanged.
     */
    private void onModeChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.Ba:
                layoutMode = 1;
                break;
            case R.id.Ca:
                layoutMode = 2;
                break;
        }
    }

    @Override
    public void resetDiagram() {
        clearInputs();

        if (validateInputs(new TextInputEditText[]{activity.firstInput, activity.secondInput})) {
            if (TextUtils.isEmpty(activity.fourthInput.getText().toString())) {
                activity.fourthInputLayout.setError("角度不能为空");
                return;
            }

            angle = Double.parseDouble(activity.fourthInput.getText().toString());

            // sin and tan of the angle are used as divisors below, so 0° would divide by zero.
            if (angle == 0) {
                activity.fourthInputLayout.setError("角度不能为0°");
                return;
            }

            if (angle >= 180) {
                activity.fourthInputLayout.setError("角度不能大于180°");
                return;
            }

            pipeDiameter = readDoubleInput(activity.firstInput);
            supportHeight = readDoubleInput(activity.secondInput);
            wallThickness = readDoubleInput(activity.thirdInput);
            segmentCount = Integer.parseInt(activity.optionSelector.getSelectedItem());

            // Keeps the inner diameter positive. For example, D 100 with wall 50 is rejected.
            if (wallThickness * 2 >= pipeDiameter) {
                ToastUtils.showLong("管道外径不能小于壁厚");
                return;
            }

            LinkedList<String> order = new LinkedList<>();
            LinkedList<List<String>> contents = new LinkedList<>();
            // Relative widths of the four table columns, in the same order as the headers.
            List<Integer> list = Arrays.asList(1, 2, 1, 2);

            order.add("坐标");
            order.add("数值");
            order.add("纵向");
            order.add("素线长");

            double innerDiameter = pipeDiameter - 2 * wallThickness;
            double outerRadius = pipeDiameter / 2;
            double innerRadius = innerDiameter / 2;
            LinkedList<Double> yData;
            LinkedList<Double> xData;
            LinkedList<Double> yData1;
            LinkedList<Double> xData1;
            LinkedList<Double> sxData;
            LinkedList<Double> syData;
            LinkedList<Double> sxEndData;
            LinkedList<Double> syEndData;
            int cols;
            double addToHeight;
            SaddleBean bean = new SaddleBean();
            yData = new LinkedList<>();
            xData = new LinkedList<>();
            yData1 = new LinkedList<>();
            xData1 = new LinkedList<>();
            sxData = new LinkedList<>();
            syData = new LinkedList<>();
            sxEndData = new LinkedList<>();
            syEndData = new LinkedList<>();

            double circumferenceLength = pipeDiameter * Math.PI;
            // Arc length per division of the unrolled circumference. For example, D 100 with 8
            // sections gives 314.16 / 8 = 39.27 mm, and each division is 45°.
            double avePoint = pipeDiameter * Math.PI / segmentCount;
            double avePoint36 = 360d / segmentCount;
            // Drawing step for the smooth curve. 64 steps of 5.625° make 360°.
            double avePoint64 = circumferenceLength / 64;

            double mainAngle = toRadians(angle);
            // Length along the inclined branch axis for the given height. For example, height 200
            // at 30° gives 400.
            double minAddToHeight = supportHeight / Math.sin(mainAngle);

            double bottomLineHeight = 0;
            if (layoutMode == 1) {
                double minHeight = outerRadius / Math.sin(mainAngle) + innerRadius / Math.tan(mainAngle);
                // The check is equivalent to requiring the 0° generator, minAddToHeight − (R/sin +
                // r/tan), to be non-negative.
                if (supportHeight < minHeight * Math.sin(mainAngle)) {
                    ToastUtils.showLong("支管高度不能小于" + minHeight * Math.sin(mainAngle));
                    return;
                }

                // 按等分点计算每条素线长度并生成表格行
                for (cols = 0; cols <= segmentCount; ) {
                    LinkedList<String> rowData = new LinkedList<>();
                    double offset = cols * avePoint;
                    // This local angle is the position around the branch and shadows the angle
                    // field, which holds the main-pipe angle.
                    double angle = cols * avePoint36;
                    double yOffset = innerRadius * Math.sin(toRadians(angle));
                    double sectionWidth = Math.sqrt(Math.pow(outerRadius, 2) - Math.pow(yOffset, 2));
                    double heightOffset = innerRadius * Math.cos(toRadians(angle)) / Math.tan(mainAngle);
                    addToHeight = minAddToHeight - (sectionWidth / Math.sin(mainAngle) + heightOffset);

                    // Tracks the longest generator, which becomes the net branch length and the
                    // drawing height. Starting from 0 means negative lengths never lower it.
                    if (addToHeight > bottomLineHeight) {
                        bottomLineHeight = addToHeight;
                    }

                    RowLabels.addIndexed(RowPoints.addRow(offset, xData, 0d, yData, offset, yData1, addToHeight, xData1, "X"), cols, rowData);
                    RowLabels.addIndexed(RowValues.addLabel(activity.numberFormat, offset, rowData, "L"), cols, rowData);
                    cols = RowCommit.finishRow(rowData, activity.numberFormat.format(addToHeight), contents, rowData, cols, 1);
                }

                // 64 个点绘制展开曲线
                for (cols = 0; cols <= 64; ) {
                    double xOffset = cols * avePoint64;
                    // 5.625 = 360 / 64, matching avePoint64.
                    double angle = cols * 5.625;
                    double yOffset = innerRadius * Math.sin(toRadians(angle));
                    double sectionWidth = Math.sqrt(Math.pow(outerRadius, 2) - Math.pow(yOffset, 2));
                    double heightOffset = innerRadius * Math.cos(toRadians(angle)) / Math.tan(mainAngle);
                    addToHeight = minAddToHeight - (sectionWidth / Math.sin(mainAngle) + heightOffset);
                    cols = CurvePoints.addPoint(xOffset, sxData, 0d, syData, xOffset, sxEndData, addToHeight, syEndData, cols, 1);
                }
            } else {
                // Mode 2 only requires the height to reach the outer radius, not the
                // angle-dependent minimum used in mode 1.
                if (supportHeight < outerRadius) {
                    ToastUtils.showLong("支管高度不能小于主管外半径");
                    return;
                }

                // 按等分点计算每条素线长度并生成表格行
                for (cols = 0; cols <= segmentCount; ) {
                    LinkedList<String> rowData = new LinkedList<>();
                    double angle = cols * avePoint36;
                    double offset = cols * avePoint;

                    // Mode 2 swaps the radii relative to mode 1. Where outerRadius·sin exceeds
                    // innerRadius the root would be imaginary, so only the axial offset term is
                    // subtracted.
                    if (Math.pow(innerRadius, 2) - Math.pow(outerRadius * Math.sin(toRadians(angle)), 2) > 0) {
                        double horizontalWidth = Math.sqrt(Math.pow(innerRadius, 2) - Math.pow(outerRadius * Math.sin(toRadians(angle)), 2));
                        double sectionWidth = horizontalWidth / Math.sin(mainAngle);
                        double heightOffset = outerRadius * Math.cos(toRadians(angle)) / Math.tan(mainAngle);
                        addToHeight = minAddToHeight - (sectionWidth + heightOffset);
                    } else {
                        addToHeight = minAddToHeight - outerRadius * Math.cos(toRadians(angle)) / Math.tan(mainAngle);
                    }

                    if (addToHeight > bottomLineHeight) {
                        bottomLineHeight = addToHeight;
                    }

                    RowLabels.addIndexed(RowPoints.addRow(offset, xData, 0d, yData, offset, yData1, addToHeight, xData1, "X"), cols, rowData);
                    RowLabels.addIndexed(RowValues.addLabel(activity.numberFormat, offset, rowData, "L"), cols, rowData);
                    cols = RowCommit.finishRow(rowData, activity.numberFormat.format(addToHeight), contents, rowData, cols, 1);
                }

                // 64 个点绘制展开曲线
                for (cols = 0; cols <= 64; ) {
                    double xOffset = cols * avePoint64;
                    double angle = cols * 5.625;
                    double temp;

                    // Same branch as the table loop, so the curve and the table agree at shared
                    // angles.
                    if (Math.pow(innerRadius, 2) - Math.pow(outerRadius * Math.sin(toRadians(angle)), 2) > 0) {
                        double horizontalWidth = Math.sqrt(Math.pow(innerRadius, 2) - Math.pow(outerRadius * Math.sin(toRadians(angle)), 2));
                        double sectionWidth = horizontalWidth / Math.sin(mainAngle);
                        double heightOffset = outerRadius * Math.cos(toRadians(angle)) / Math.tan(mainAngle);
                        temp = sectionWidth + heightOffset;
                        addToHeight = minAddToHeight - temp;
                    } else {
                        temp = outerRadius * Math.cos(toRadians(angle)) / Math.tan(mainAngle);
                        addToHeight = minAddToHeight - temp;
                    }
                    cols = CurvePoints.addPoint(xOffset, sxData, 0d, syData, xOffset, sxEndData, addToHeight, syEndData, cols, 1);
                }
            }

            // LinkedHashMap keeps insertion order, so results display in the order added.
            LinkedHashMap<String, Double> result = new LinkedHashMap<>();
            ResultMaps.addMapValue(circumferenceLength, result, "展开管道周长", avePoint, "均等分", bottomLineHeight, "支管净料");
            showResultMap(result);

            showTableData(order, contents);
            bean.setTitle("支管展开图");
            bean.setResult(result);
            // Drawing width is the full circumference and drawing height is the longest generator.
            bean.setMaxLength(circumferenceLength);
            bean.setMaxHeight(bottomLineHeight);
            bean.setStartXData(xData);
            bean.setStartYData(yData);
            SaddleLineBinder.bindLines(bean, yData1, xData1, sxData, syData);
            SaddleTableBinder.bindEndsAndTable(bean, sxEndData, syEndData, order, contents);
            bean.setTableWidth(list);

            ArrayList<SaddleBean> saddleBeans = new ArrayList<>();
            saddleBeans.add(bean);
            SaddleAdapter saddleAdapter = new SaddleAdapter(activity, saddleBeans);
            activity.resultList.setLayoutManager(new LinearLayoutManager(activity));
            activity.resultList.setAdapter(saddleAdapter);
            activity.resultList.setNestedScrollingEnabled(false);
            activity.resultList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;

        activity.titleIcon.setVisibility(View.VISIBLE);
        activity.titleIcon.setImageResource(R.drawable.i9);
        activity.titleIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.i9));

        activity.firstPanel.setVisibility(View.VISIBLE);
        activity.secondPanel.setVisibility(View.VISIBLE);
        activity.ninthPanel.setVisibility(View.VISIBLE);
        activity.tenthPanel.setVisibility(View.VISIBLE);
        activity.thirdPanel.setVisibility(View.VISIBLE);
        activity.fourthPanel.setVisibility(View.VISIBLE);
        activity.fifthPanel.setVisibility(View.VISIBLE);
        activity.sixthPanel.setVisibility(View.VISIBLE);
        activity.seventhPanel.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the panel's space in the layout.
        activity.eighthPanel.setVisibility(View.INVISIBLE);

        activity.firstInputLayout.setHint(R.string.N6);
        activity.secondInputLayout.setHint(R.string.l0);
        activity.thirdInputLayout.setHint(R.string.z9);
        activity.fourthInputLayout.setHint(R.string.N);
        activity.optionSelector.setHint(R.string.Z1);

        activity.radioTitle.setText(R.string.z3);
        activity.firstRadio.setText(R.string.b8);
        activity.secondRadio.setText(R.string.y3);
        // This is checked before the listener is attached, so onModeChanged does not fire. The
        // field default of 1 keeps the mode consistent with the checked radio.
        activity.firstRadio.setChecked(true);

        HintBinder.bind(activity, null, R.string.m7, R.string.n7, activity.firstHintIcon);
        HintBinder.bind(activity, null, R.string.l0, R.string.m0, activity.secondHintIcon);
        HintBinder.bind(activity, null, R.string.x9, R.string.y9, activity.thirdHintIcon);
        HintBinder.bind(activity, null, R.string.N, R.string.u9, activity.fourthHintIcon);
        HintBinder.bind(activity, null, R.string.Z1, R.string.a2, activity.selectorHintIcon);
        HintBinder.bind(activity, null, R.string.z3, R.string.A3, activity.radioHintIcon);

        activity.radioGroup.setOnCheckedChangeListener((group, checkedId) ->onModeChanged(group, checkedId));

        activity.optionSelector.setItem(Arrays.asList(sectionOptions));
        // Index 1 selects "8" sections by default.
        activity.optionSelector.setSelection(1);
    }

    /**
     * Opens the same diagram image as the title icon.
     */
    public static void onPhotoClick(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.i9);
    }
}
