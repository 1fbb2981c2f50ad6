/*
 * Computes two cutting templates for a branch pipe that meets a main pipe: the unrolled outline of
 * the branch end, and the opening to cut in the main pipe. bindActivity wires the shared input
 * screen and must run first, because every later step reaches inputs, the spinner and number
 * formatting through the activity. calculate validates the sizes and stores them in the fields,
 * then builds the branch bean. It then calls buildMainPipeResult, which reads those fields to
 * build the opening bean. layoutMode, set from the radio group, chooses which radii each formula
 * pairs and is read only when calculate runs.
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

/**
 * Holds the sizes calculate stores, which buildMainPipeResult reads back, so both methods share
 * this mutable state.
 */
public class SaddleFragment extends DiagramRenderer {

    /**
     * Step count of the drawn curves, independent of the table division count. The curve loops use
     * literals instead: 64 with midpoint 32 and step 2.8125° (180/64) in buildMainPipeResult, and
     * 5.625° (360/64) in calculate, so changing this constant alone does not change them.
     */
    public static final int SEGMENT_COUNT = 64;
    /**
     * Either 1 or 2. It starts at 1 and stays there until the user changes the selection, since
     * bindActivity checks a button before attaching the listener.
     */
    public int layoutMode = 1;

    /**
     * Division counts offered in spinner1, which calculate parses into segmentCount. All are even,
     * so segmentCount / 2 is an exact middle index, and the largest equals SEGMENT_COUNT.
     */
    public final String[] sizeOptions = {"4", "8", "12", "16", "20", "24", "28", "32", "36", "40", "44", "48", "52", "56", "60", "64"};

    /**
     * Outer diameters as entered; calculate halves them into pipeRadius and branchRadius.
     */
    public double pipeDiameter;
    public double branchDiameter;
    public int segmentCount;
    public double pipeRadius;
    public double branchRadius;
    /**
     * Distance from the main pipe axis to the branch end. Each branch height is this minus a root
     * no larger than the main radius.
     */
    public double centerDistance;
    public double pipeWallThickness;
    public double branchWallThickness;
    /**
     * Inner radii, each an outer radius minus its wall. The wall checks keep them at zero or
     * above: diameter 100 with wall 50 gives 0, and wall 51 is rejected.
     */
    public double mainRadius;
    public double subRadius;

    /**
     * Any other id leaves layoutMode unchanged. Only the field changes here, so shown results
     * change on the next calculate.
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

    // Opening layout cut into the main pipe
    public final SaddleBean buildMainPipeResult() {
        // This method reads pipeRadius, subRadius, branchRadius, segmentCount and layoutMode, so
        // it is only meaningful after calculate has assigned them.
        LinkedList<Double> recordAngle = new LinkedList<>();
        // recordAngle and xBzAngle both receive each column's x. locations gets the lower start
        // (tail) and yBzAngle the upper end.
        LinkedList<Double> locations = new LinkedList<>();
        LinkedList<Double> columnWidth = new LinkedList<>();
        LinkedList<Double> xBzAngle = new LinkedList<>();
        LinkedList<Double> yBzAngle = new LinkedList<>();
        LinkedList<Double> xBzLocation = new LinkedList<>();
        LinkedList<Double> yBzLocation = new LinkedList<>();
        LinkedList<Double> endLocations = new LinkedList<>();
        LinkedList<List<String>> calcList = new LinkedList<>();
        LinkedList<String> titleTable = new LinkedList<>();
        titleTable.add("坐标");
        titleTable.add("数值");
        titleTable.add("方向");
        titleTable.add("长度");
        // One width per title column, four in all.
        List<Integer> columnWidths = Arrays.asList(1, 2, 1, 2);
        double arcLength;
        double expWidth;

        // Mode 1 pairs the branch inner radius (subRadius) with the main outer radius. Mode 2 uses
        // the branch outer radius instead, so the opening width becomes branchDiameter.
        if (layoutMode == 1) {
            expWidth = subRadius * 2;
            // Half a turn is enough because x covers the full width once as θ runs from 0 to 180°,
            // and each column is mirrored above and below. With 8 divisions the step is 22.5°.
            double deltaAngle = 180.0 / segmentCount;
            // Equals 2·R·asin(r/R), the main-pipe arc spanned by the opening width, because π −
            // 2·acos(r/R) = 2·asin(r/R). Example: R = 100, r = 50 gives about 104.72. calculate
            // rejects a branch wider than the main pipe before this runs.
            arcLength = (Math.PI - 2 * Math.asin(Math.sqrt(pipeRadius * pipeRadius - subRadius * subRadius) / pipeRadius)) * pipeRadius;
            for (int b1 = 0; b1 <= segmentCount; ) {
                // Since asin(√(1−x²)) = acos(x) for x in [0,1], dAngle is asin(r·sinθ/R) in
                // degrees, the main-pipe angle reached at that point. The next line turns it into
                // arc length. With R = 100, r = 50 and θ = 90° this gives 30°, or an arc of 52.36.
                double dAngle = 90 - Math.toDegrees(Math.asin(Math.sqrt(Math.pow(pipeRadius, 2) - Math.pow(subRadius * Math.sin(toRadians(b1 * deltaAngle)), 2)) / pipeRadius));
                double bzCurLength = pipeRadius * 2 * Math.PI * dAngle / 360;
                double bzXLocation = Math.pow(subRadius, 2) - Math.pow(subRadius * Math.sin(toRadians(b1 * deltaAngle)), 2);
                // The root gives r·|cosθ|, and the two branches restore the sign, so both yield
                // r(1 − cosθ). That runs from 0 at θ = 0, through r at 90°, to 2r at 180°.
                double xBzCurLength = b1 <= segmentCount / 2 ? expWidth / 2 - Math.sqrt(bzXLocation) : expWidth / 2 + Math.sqrt(bzXLocation);
                // Centers each column on the arc. With R = 100 and r = 50, θ = 0 gives tail = end
                // = 52.36, a single point. θ = 90° gives tail 0 and end 104.72, the full arc.
                double tail = (arcLength - bzCurLength * 2) / 2;
                double end = bzCurLength * 2 + tail;
                recordAngle.add(xBzCurLength);
                locations.add(tail);
                xBzAngle.add(xBzCurLength);
                yBzAngle.add(end);
                List<String> list = new LinkedList<>();
                list.add("X" + b1);
                ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, xBzCurLength, list, "L"), b1, list);
                // The loop has no update clause, so b1 advances only through the value
                // RowFinisher.finish returns for step 1, after it receives the row and calcList.
                b1 = RowFinisher.finish(list, activity.precisionFormat.format(bzCurLength), calcList, list, b1, 1);
            }
            // Repeats the geometry at 64 fixed steps for the drawn curve: 2.8125° is 180/64 and 32
            // is the middle, so these points do not depend on segmentCount.
            for (int b1 = 0; b1 <= 64; ) {
                double dAngle = 90 - Math.toDegrees(Math.asin(Math.sqrt(Math.pow(pipeRadius, 2) - Math.pow(subRadius * Math.sin(toRadians(b1 * 2.8125)), 2)) / pipeRadius));
                double bzXLocation = Math.pow(subRadius, 2) - Math.pow(subRadius * Math.sin(toRadians(b1 * 2.8125)), 2);
                double bzCurLength = pipeRadius * 2 * Math.PI * dAngle / 360;
                double xBzCurLength = b1 <= 32 ? expWidth / 2 - Math.sqrt(bzXLocation) : expWidth / 2 + Math.sqrt(bzXLocation);
                double tail = (arcLength - bzCurLength * 2) / 2;
                // Passes x, tail and end to PointRowBuilder together with xBzLocation,
                // yBzLocation, columnWidth and endLocations. This columnWidth is a point list,
                // separate from the columnWidths table widths.
                b1 = PointRowBuilder.addPointsAndNext(xBzCurLength, xBzLocation, tail, yBzLocation, xBzCurLength, columnWidth, bzCurLength * 2 + tail, endLocations, b1, 1);
            }
        } else {
            // The opening spans the branch outside diameter, and arcLength becomes
            // 2R·asin(branchRadius/R) by the same identity as mode 1.
            expWidth = branchDiameter;
            arcLength = (Math.PI - 2 * Math.asin(Math.sqrt(pipeRadius * pipeRadius - branchRadius * branchRadius) / pipeRadius)) * pipeRadius;
            double deltaAngle = 180.0 / segmentCount;
            for (int b1 = 0; b1 <= segmentCount; ) {
                double dAngle = 90 - Math.toDegrees(Math.asin(Math.sqrt(Math.pow(pipeRadius, 2) - Math.pow(branchRadius * Math.sin(toRadians(b1 * deltaAngle)), 2)) / pipeRadius));
                double bzCurLength = pipeRadius * 2 * Math.PI * dAngle / 360;
                double bzXLocation = Math.pow(branchRadius, 2) - Math.pow(branchRadius * Math.sin(toRadians(b1 * deltaAngle)), 2);
                double xBzCurLength = b1 <= segmentCount / 2 ? expWidth / 2 - Math.sqrt(bzXLocation) : expWidth / 2 + Math.sqrt(bzXLocation);
                double tail = (arcLength - bzCurLength * 2) / 2;
                locations.add(tail);
                recordAngle.add(xBzCurLength);
                xBzAngle.add(xBzCurLength);
                yBzAngle.add(tail + bzCurLength * 2);
                List<String> list = new LinkedList<>();
                list.add("X" + b1);
                ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, xBzCurLength, list, "L"), b1, list);
                b1 = RowFinisher.finish(list, activity.precisionFormat.format(bzCurLength), calcList, list, b1, 1);
            }
            for (int b1 = 0; b1 <= 64; ) {
                double dAngle = 90 - Math.toDegrees(Math.asin(Math.sqrt(Math.pow(pipeRadius, 2) - Math.pow(branchRadius * Math.sin(toRadians(b1 * 2.8125)), 2)) / pipeRadius));
                double bzXLocation = Math.pow(branchRadius, 2) - Math.pow(branchRadius * Math.sin(toRadians(b1 * 2.8125)), 2);
                double bzCurLength = pipeRadius * 2 * Math.PI * dAngle / 360;
                double xBzCurLength = b1 <= 32 ? expWidth / 2 - Math.sqrt(bzXLocation) : expWidth / 2 + Math.sqrt(bzXLocation);
                double all = (arcLength - 2 * bzCurLength) / 2;
                b1 = PointRowBuilder.addPointsAndNext(xBzCurLength, xBzLocation, all, yBzLocation, xBzCurLength, columnWidth, 2 * bzCurLength + all, endLocations, b1, 1);
            }
        }
        // LinkedHashMap keeps the two entries in insertion order, width first and arc length
        // second.
        Map<String, Double> result = new LinkedHashMap<>();
        result.put("横向最大长度", expWidth);
        result.put("上下最大弧长", arcLength);
        SaddleBean bean = new SaddleBean();
        bean.setTitle("主管开孔图");
        bean.setResult(result);
        // The drawing's horizontal extent is the opening width, and its height is the full arc
        // passed below.
        bean.setMaxLength(expWidth);
        SaddleBeanBinder.bindHeightAndStarts(bean, arcLength, recordAngle, locations);
        BeanSeriesFiller.fillSeries(bean, xBzAngle, yBzAngle, xBzLocation, yBzLocation);
        SaddleTableHelper.fillTable(bean, columnWidth, endLocations, titleTable, calcList);
        bean.setTableWidth(columnWidths);
        // Only this bean sets a type; the branch bean built in calculate keeps SaddleBean's
        // default.
        bean.setType(2);
        bean.setHint("注意:开孔展开图按主视图上边往下看的方向绘制，左右对称，上下对称，上下的长度是主管的弧长");
        return bean;
    }

    @Override
    public void calculate() {
        clearInputs();
        // Only the main diameter, branch diameter and height go through this check; the two wall
        // thicknesses are read without it.
        if (!validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2, activity.inputEdit11})) return;
        pipeDiameter = readDoubleInput(activity.inputEdit1);
        branchDiameter = readDoubleInput(activity.inputEdit2);
        pipeWallThickness = readDoubleInput(activity.inputEdit3);
        branchWallThickness = readDoubleInput(activity.inputEdit4);
        centerDistance = readDoubleInput(activity.inputEdit11);
        segmentCount = Integer.parseInt(activity.spinner1.getSelectedItem());
        // Rejects a wall thicker than the radius. An equal wall passes and leaves an inner radius
        // of zero.
        if (2 * pipeWallThickness > pipeDiameter) {
            ToastUtils.showShort("主管道半径不能小于主管壁厚");
            return;
        }
        if (2 * branchWallThickness > branchDiameter) {
            ToastUtils.showShort("支管道半径不能小于支管壁厚");
            return;
        }
        // Equal diameters pass. In mode 1 this keeps r ≤ R, so the roots stay real.
        if (pipeDiameter < branchDiameter) {
            ToastUtils.showShort("主管道外径不能小于支管道外径");
            return;
        }
        // The second mode takes the square root against the main inner radius, so the branch
        // outside radius must not exceed it.
        if (layoutMode != 1 && branchDiameter / 2 > pipeDiameter / 2 - pipeWallThickness) {
            ToastUtils.showShort("主管道内径不能小于支管道外径");
            return;
        }
        // Each root below is at most R, so this keeps every branch height at or above zero. That
        // is also why maxLength can start at 0.
        if (centerDistance < (pipeDiameter / 2)) {
            ToastUtils.showShort("支管高度不能小于主管外半径");
            return;
        }

        // Ends as the tallest height in the table pass, reported as the branch material length.
        double maxLength = 0;
        LinkedList<String> titleTable = new LinkedList<>();
        LinkedList<List<String>> calcList = new LinkedList<>();
        List<Integer> columnWidths = Arrays.asList(1, 2, 1, 2);
        titleTable.add("坐标");
        titleTable.add("数值");
        titleTable.add("纵向");
        titleTable.add("素线长");
        SaddleBean bean = new SaddleBean();
        LinkedList<Double> recordScatterAngle = new LinkedList<>();
        LinkedList<Double> recordScatterDistance = new LinkedList<>();
        LinkedList<Double> locations = new LinkedList<>();
        LinkedList<Double> locationOffsets = new LinkedList<>();
        LinkedList<Double> xBzAngle = new LinkedList<>();
        LinkedList<Double> yBzAngle = new LinkedList<>();
        LinkedList<Double> xBzLocation = new LinkedList<>();
        LinkedList<Double> yBzLocation = new LinkedList<>();
        pipeRadius = pipeDiameter / 2;
        branchRadius = branchDiameter / 2;
        mainRadius = pipeRadius - pipeWallThickness;
        subRadius = branchRadius - branchWallThickness;
        // The branch is unrolled on its outside circumference. With d = 100 and 8 divisions:
        // 314.16 around, spacing 39.27, angle 45°, curve step 4.909.
        double totalArcLength = branchDiameter * Math.PI;
        double arcChordMaxSpacing = branchDiameter * Math.PI / segmentCount;
        double angle = 360.0 / segmentCount;
        double locationAngle = totalArcLength / 64.0;
        // Table points use the selected division count, the curve uses 64 steps
        if (layoutMode == 1) {
            // Runs segmentCount + 1 times, so the last column lands at the full circumference.
            // There sin is 0 again and the outline closes at its starting height.
            for (int i = 0; i <= segmentCount; ) {
                List<String> list = new LinkedList<>();
                double bzCurLength = arcChordMaxSpacing * i;
                // Height = H − √(R² − (r·sinθ)²). With R = 100, r = 50 and H = 150, θ = 0 gives 50
                // and θ = 90° gives 63.40, the maximum.
                double xBzLength = centerDistance - Math.sqrt(Math.pow(pipeRadius, 2) - Math.pow(subRadius * Math.sin(toRadians(i * angle)), 2));
                maxLength = xBzLength > maxLength ? xBzLength : maxLength;
                ListAppender.appendIndexed(RowBuilder.addRow(arcChordMaxSpacing * i, recordScatterAngle, 0.0, recordScatterDistance, bzCurLength, xBzAngle, xBzLength, yBzAngle, "X"), i, list);
                ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, bzCurLength, list, "L"), i, list);
                i = RowFinisher.finish(list, activity.precisionFormat.format(xBzLength), calcList, list, i, 1);
            }
            // 64 steps of 5.625° (360/64) go around the whole branch for the drawn curve.
            for (int i = 0; i <= SEGMENT_COUNT; ) {
                double bzCurLength = locationAngle * i;
                double xBzLength = centerDistance - Math.sqrt(Math.pow(pipeRadius, 2) - Math.pow(subRadius * Math.sin(toRadians(i * 5.625)), 2));
                i = PointRowBuilder.addPointsAndNext(bzCurLength, locations, 0.0, locationOffsets, bzCurLength, xBzLocation, xBzLength, yBzLocation, i, 1);
            }
        } else {
            for (int i = 0; i <= segmentCount; ) {
                List<String> list = new LinkedList<>();
                double bzCurLength = arcChordMaxSpacing * i;
                // Mode 2 pairs the main inner radius with the branch outer radius, which the
                // earlier inner-diameter check keeps real.
                double xBzLength = centerDistance - Math.sqrt(Math.pow(mainRadius, 2) - Math.pow(branchRadius * Math.sin(toRadians(i * angle)), 2));
                maxLength = xBzLength > maxLength ? xBzLength : maxLength;
                ListAppender.appendIndexed(RowBuilder.addRow(bzCurLength, recordScatterAngle, 0.0, recordScatterDistance, bzCurLength, xBzAngle, xBzLength, yBzAngle, "X"), i, list);
                ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, bzCurLength, list, "L"), i, list);
                i = RowFinisher.finish(list, activity.precisionFormat.format(xBzLength), calcList, list, i, 1);
            }
            for (int i = 0; i <= SEGMENT_COUNT; ) {
                double bzCurLength = locationAngle * i;
                double xBzLength = centerDistance - Math.sqrt(Math.pow(mainRadius, 2) - Math.pow(branchRadius * Math.sin(toRadians(i * 5.625)), 2));
                i = PointRowBuilder.addPointsAndNext(bzCurLength, locations, 0.0, locationOffsets, bzCurLength, xBzLocation, xBzLength, yBzLocation, i, 1);
            }
        }
        Map<String, Double> result = new LinkedHashMap<>();
        // Adds circumference, spacing and maximum height to the map in that order.
        ResultFiller.fill(totalArcLength, result, "展开管道周长", arcChordMaxSpacing, "均等分", maxLength, "支管净料");
        // The same result map and table are also shown directly on the activity.
        showResultMap(result);
        showTableData(titleTable, calcList);
        bean.setTitle("支管展开图");
        bean.setResult(result);
        // The drawing spans the full circumference horizontally, with maxLength as its height.
        bean.setMaxLength(totalArcLength);
        SaddleBeanBinder.bindHeightAndStarts(bean, maxLength, recordScatterAngle, recordScatterDistance);
        BeanSeriesFiller.fillSeries(bean, xBzAngle, yBzAngle, locations, locationOffsets);
        SaddleTableHelper.fillTable(bean, xBzLocation, yBzLocation, titleTable, calcList);
        bean.setTableWidth(columnWidths);
        // Placed after the branch bean, so the branch template is listed first and the opening
        // second.
        SaddleBean mainBean = buildMainPipeResult();
        ArrayList<SaddleBean> data = new ArrayList<>();
        data.add(bean);
        data.add(mainBean);
        // Each successful calculate replaces the adapter and layout manager, and nested scrolling
        // is disabled for the list.
        SaddleAdapter mAdapter = new SaddleAdapter(activity, data);
        activity.suggestionList.setLayoutManager(new LinearLayoutManager(activity));
        activity.suggestionList.setAdapter(mAdapter);
        activity.suggestionList.setNestedScrollingEnabled(false);
        activity.suggestionList.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        // Must run before calculate, which reads every input, the spinner and the number format
        // through this field.
        this.activity = activity;
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.h9);
        // Tapping the header opens the same drawing full size.
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.h9));

        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.rowLayout6.setVisibility(View.VISIBLE);
        activity.rowLayout9.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.VISIBLE);
        activity.subLayout11.setVisibility(View.VISIBLE);
        activity.subLayout12.setVisibility(View.VISIBLE);

        activity.inputLayout1.setHint(R.string.D7);
        activity.inputLayout2.setHint(R.string.n0);
        activity.inputLayout3.setHint(R.string.H7);
        activity.inputLayout4.setHint(R.string.t0);
        activity.inputLayout11.setHint(R.string.l0);
        activity.spinner1.setHint(R.string.Z1);

        activity.sectionTitle1.setText(R.string.z3);
        activity.radioButton3.setText(R.string.b8);
        activity.radioButton4.setText(R.string.y3);
        // Checked before the listener is attached at the end, so this does not call onModeChanged.
        activity.radioButton3.setChecked(true);

        HintBinder.bind(activity, null, R.string.D7, R.string.E7, activity.icon1);
        HintBinder.bind(activity, null, R.string.n0, R.string.o0, activity.icon2);
        HintBinder.bind(activity, null, R.string.F7, R.string.G7, activity.icon3);
        HintBinder.bind(activity, null, R.string.r0, R.string.s0, activity.icon4);
        HintBinder.bind(activity, null, R.string.l0, R.string.m0, activity.icon11);
        HintBinder.bind(activity, null, R.string.Z1, R.string.a2, activity.icon12);
        HintBinder.bind(activity, null, R.string.z3, R.string.A3, activity.icon17);

        activity.radioGroup2.setOnCheckedChangeListener(this::onModeChanged);

        // Fills the spinner from sizeOptions, so every selectable item parses as an integer in
        // calculate.
        activity.spinner1.setItem(Arrays.asList(sizeOptions));
        activity.spinner1.setSelection(1);
    }

    /**
     * Opens the same drawing as the header icon tap.
     */
    public static void showPhoto(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.h9);
    }
}
