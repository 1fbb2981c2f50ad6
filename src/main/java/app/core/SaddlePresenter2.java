/*
 * Reads the pipe and branch inputs from a calculation screen, checks them, and computes the
 * unrolled height of the branch pipe at evenly spaced points round its circumference. The results
 * go out as a result map, a four-column table and a chart bean shown in a list. bindActivity must
 * run before calculate, because it stores the activity that calculate reads from. It also reveals
 * and labels the input rows, fills the segment spinner and wires the radio group that sets
 * layoutMode. layoutMode picks one of two height formulas, and each one fills table rows at the
 * segment stations plus a 64-step curve for drawing.
 */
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

public class SaddlePresenter2 extends DiagramRenderer {
    public double supportHeight; // 支管高度
    public double pipeDiameter;  // 管道外径
    public double wallThickness; // 壁厚
    public double angle;         // 角度
    public int segmentCount;     // 截面段数
    public int layoutMode = 1;   // 计算方式，由单选组切换为 1 或 2
    /**
     * Spinner choices for segmentCount, each a multiple of 4 from 4 to 64; calculate reads the
     * selected text with Integer.parseInt.
     */
    public final String[] sectionOptions = { "4", "8", "12", "16", "20", "24", "28", "32", "36", "40", "44", "48", "52", "56", "60", "64" };

    /**
     * Maps the checked radio id to layoutMode; any other id leaves the current mode unchanged.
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
    public void calculate() {
        clearInputs();

        // Only the diameter and height edits go through validateInputs; the angle field gets its
        // own checks below.
        if (validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2})) {
            if (TextUtils.isEmpty(activity.inputEdit4.getText().toString())) {
                activity.inputLayout4.setError("角度不能为空");
                return;
            }

            try {
                angle = Double.parseDouble(activity.inputEdit4.getText().toString());
            } catch (NumberFormatException e) {
                activity.inputLayout4.setError("角度格式不正确");
                return;
            }

            // A zero main angle would make sin and tan zero, and minAddToHeight and the height
            // offsets divide by them.
            if (angle == 0) {
                activity.inputLayout4.setError("角度不能为0°");
                return;
            }

            if (angle >= 180) {
                activity.inputLayout4.setError("角度不能大于180°");
                return;
            }

            pipeDiameter = readDoubleInput(activity.inputEdit1);
            supportHeight = readDoubleInput(activity.inputEdit2);
            wallThickness = readDoubleInput(activity.inputEdit3);
            segmentCount = Integer.parseInt(activity.spinner1.getSelectedItem());

            // The inner diameter pipeDiameter - 2 * wallThickness must stay positive; for example,
            // diameter 100 with thickness 50 gives 100 >= 100 and is refused.
            if (wallThickness * 2 >= pipeDiameter) {
                ToastUtils.showLong("管道外径不能小于壁厚");
                return;
            }

            // order holds the four column headers, and contents collects one row of strings per
            // station.
            LinkedList<String> order = new LinkedList<>();
            LinkedList<List<String>> contents = new LinkedList<>();
            // Column widths for the four headers, handed to the bean at the end.
            List<Integer> list = Arrays.asList(1, 2, 1, 2);

            order.add("坐标");
            order.add("数值");
            order.add("纵向");
            order.add("素线长");

            // Example: diameter 100 and thickness 5 give an inner diameter of 90, an outer radius
            // of 50 and an inner radius of 45.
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

            // For diameter 100 and 8 segments: circumference ≈ 314.16, avePoint ≈ 39.27 of arc per
            // station, and avePoint36 = 45° per station; avePoint64 splits the circumference into
            // 64 steps of 5.625°, the step the curve loops use.
            double circumferenceLength = pipeDiameter * Math.PI;
            double avePoint = pipeDiameter * Math.PI / segmentCount;
            double avePoint36 = 360d / segmentCount;
            double avePoint64 = circumferenceLength / 64;

            double mainAngle = toRadians(angle);
            // The support height taken along the branch's slant; for example, height 200 gives 200
            // at 90° and 400 at 30°.
            double minAddToHeight = supportHeight / Math.sin(mainAngle);

            // Holds the largest addToHeight found at the table stations; since it starts at 0, it
            // stays 0 if every station is negative.
            double bottomLineHeight = 0;
            if (layoutMode == 1) {
                // Mode 1 needs supportHeight >= minHeight * sin(angle); at 90° the tan term is
                // close to zero, so with an outer radius of 50 the height must be at least about
                // 50.
                double minHeight = outerRadius / Math.sin(mainAngle) + innerRadius / Math.tan(mainAngle);
                if (supportHeight < minHeight * Math.sin(mainAngle)) {
                    ToastUtils.showLong("支管高度不能小于" + minHeight * Math.sin(mainAngle));
                    return;
                }

                // 按等分点计算每条素线长度并生成表格行
                for (cols = 0; cols <= segmentCount; ) {
                    LinkedList<String> rowData = new LinkedList<>();
                    double offset = cols * avePoint;
                    // This local angle is the station's angle round the pipe and hides the field
                    // angle, which stays the main angle used through mainAngle.
                    double angle = cols * avePoint36;
                    double yOffset = innerRadius * Math.sin(toRadians(angle));
                    // In mode 1, the inner radius gives the offset across the pipe and the outer
                    // radius gives the chord, so the square root never goes negative.
                    double sectionWidth = Math.sqrt(Math.pow(outerRadius, 2) - Math.pow(yOffset, 2));
                    double heightOffset = innerRadius * Math.cos(toRadians(angle)) / Math.tan(mainAngle);
                    // Worked at 90° with radii 50/45 and height 200: station 0 has yOffset 0,
                    // width 50 and addToHeight 150; the 90° station has yOffset 45, width √475 ≈
                    // 21.79 and addToHeight ≈ 178.21.
                    addToHeight = minAddToHeight - (sectionWidth / Math.sin(mainAngle) + heightOffset);

                    if (addToHeight > bottomLineHeight) {
                        bottomLineHeight = addToHeight;
                    }

                    // The chart lists and the row text are all fed from the same offset and
                    // addToHeight, with the text formatted by activity.precisionFormat.
                    ListAppender.appendIndexed(RowBuilder.addRow(offset, xData, 0d, yData, offset, yData1, addToHeight, xData1, "X"), cols, rowData);
                    ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, offset, rowData, "L"), cols, rowData);
                    cols = RowFinisher.finish(rowData, activity.precisionFormat.format(addToHeight), contents, rowData, cols, 1);
                }

                // 64 个点绘制展开曲线
                for (cols = 0; cols <= 64; ) {
                    double xOffset = cols * avePoint64;
                    double angle = cols * 5.625;
                    double yOffset = innerRadius * Math.sin(toRadians(angle));
                    double sectionWidth = Math.sqrt(Math.pow(outerRadius, 2) - Math.pow(yOffset, 2));
                    double heightOffset = innerRadius * Math.cos(toRadians(angle)) / Math.tan(mainAngle);
                    addToHeight = minAddToHeight - (sectionWidth / Math.sin(mainAngle) + heightOffset);
                    cols = PointRowBuilder.addPointsAndNext(xOffset, sxData, 0d, syData, xOffset, sxEndData, addToHeight, syEndData, cols, 1);
                }
            } else {
                // Mode 2 only requires the support height to reach the outer radius, for example
                // at least 50 for a diameter of 100.
                if (supportHeight < outerRadius) {
                    ToastUtils.showLong("支管高度不能小于主管外半径");
                    return;
                }

                // 按等分点计算每条素线长度并生成表格行
                for (cols = 0; cols <= segmentCount; ) {
                    LinkedList<String> rowData = new LinkedList<>();
                    double angle = cols * avePoint36;
                    double offset = cols * avePoint;

                    // In mode 2 the radii swap roles, so when outerRadius * sin exceeds
                    // innerRadius the square root would be of a negative number. That width term
                    // is then dropped; for example, with radii 50/45 the 90° station falls here
                    // and keeps only the cos term, which is zero.
                    if (Math.pow(innerRadius, 2) - Math.pow(outerRadius * Math.sin(toRadians(angle)), 2) > 0) {
                        double horizontalWidth = Math.sqrt(Math.pow(innerRadius, 2) - Math.pow(outerRadius * Math.sin(toRadians(angle)), 2));
                        double sectionWidth = horizontalWidth / Math.sin(mainAngle);
                        double heightOffset = outerRadius * Math.cos(toRadians(angle)) / Math.tan(mainAngle);
                        // Example at a 90° main angle with radii 50/45 and height 200: station 0
                        // gives width 45 and addToHeight 155.
                        addToHeight = minAddToHeight - (sectionWidth + heightOffset);
                    } else {
                        addToHeight = minAddToHeight - outerRadius * Math.cos(toRadians(angle)) / Math.tan(mainAngle);
                    }

                    if (addToHeight > bottomLineHeight) {
                        bottomLineHeight = addToHeight;
                    }

                    ListAppender.appendIndexed(RowBuilder.addRow(offset, xData, 0d, yData, offset, yData1, addToHeight, xData1, "X"), cols, rowData);
                    ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, offset, rowData, "L"), cols, rowData);
                    cols = RowFinisher.finish(rowData, activity.precisionFormat.format(addToHeight), contents, rowData, cols, 1);
                }

                // 64 个点绘制展开曲线
                for (cols = 0; cols <= 64; ) {
                    double xOffset = cols * avePoint64;
                    double angle = cols * 5.625;
                    // temp holds the amount subtracted from minAddToHeight and is used only to
                    // compute addToHeight.
                    double temp;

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
                    cols = PointRowBuilder.addPointsAndNext(xOffset, sxData, 0d, syData, xOffset, sxEndData, addToHeight, syEndData, cols, 1);
                }
            }

            // The insertion order of the LinkedHashMap fixes the display order: circumference,
            // length per segment, then net branch length.
            LinkedHashMap<String, Double> result = new LinkedHashMap<>();
            ResultFiller.fill(circumferenceLength, result, "展开管道周长", avePoint, "均等分", bottomLineHeight, "支管净料");
            showResultMap(result);

            showTableData(order, contents);
            bean.setTitle("支管展开图");
            bean.setResult(result);
            // The chart spans the full circumference horizontally and the tallest station's height
            // vertically.
            bean.setMaxLength(circumferenceLength);
            bean.setMaxHeight(bottomLineHeight);
            bean.setStartXData(xData);
            bean.setStartYData(yData);
            BeanSeriesFiller.fillSeries(bean, yData1, xData1, sxData, syData);
            SaddleTableHelper.fillTable(bean, sxEndData, syEndData, order, contents);
            bean.setTableWidth(list);

            // The single bean is shown through SaddleAdapter, with nested scrolling turned off for
            // the list.
            ArrayList<SaddleBean> saddleBeans = new ArrayList<>();
            saddleBeans.add(bean);
            SaddleAdapter saddleAdapter = new SaddleAdapter(activity, saddleBeans);
            activity.suggestionList.setLayoutManager(new LinearLayoutManager(activity));
            activity.suggestionList.setAdapter(saddleAdapter);
            activity.suggestionList.setNestedScrollingEnabled(false);
            activity.suggestionList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;

        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.i9);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.i9));

        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout12.setVisibility(View.VISIBLE);
        activity.rowLayout9.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.VISIBLE);
        activity.rowLayout6.setVisibility(View.VISIBLE);
        // INVISIBLE hides this sub-layout but keeps its space in the layout.
        activity.subLayout11.setVisibility(View.INVISIBLE);

        activity.inputLayout1.setHint(R.string.N6);
        activity.inputLayout2.setHint(R.string.l0);
        activity.inputLayout3.setHint(R.string.z9);
        activity.inputLayout4.setHint(R.string.N);
        activity.spinner1.setHint(R.string.Z1);

        activity.sectionTitle1.setText(R.string.z3);
        activity.radioButton3.setText(R.string.b8);
        activity.radioButton4.setText(R.string.y3);
        // This check happens before the listener is attached below, so onModeChanged does not fire
        // for it and layoutMode keeps its starting value of 1.
        activity.radioButton3.setChecked(true);

        HintBinder.bind(activity, null, R.string.m7, R.string.n7, activity.icon1);
        HintBinder.bind(activity, null, R.string.l0, R.string.m0, activity.icon2);
        HintBinder.bind(activity, null, R.string.x9, R.string.y9, activity.icon3);
        HintBinder.bind(activity, null, R.string.N, R.string.u9, activity.icon4);
        HintBinder.bind(activity, null, R.string.Z1, R.string.a2, activity.icon12);
        HintBinder.bind(activity, null, R.string.z3, R.string.A3, activity.icon17);

        activity.radioGroup2.setOnCheckedChangeListener((group, checkedId) ->onModeChanged(group, checkedId));

        activity.spinner1.setItem(Arrays.asList(sectionOptions));
        // Index 1 of sectionOptions is "8".
        activity.spinner1.setSelection(1);
    }

    /**
     * Opens the same picture as the header icon's click listener.
     */
    public static void onPhotoClick(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.i9);
    }
}
