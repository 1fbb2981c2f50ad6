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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.DoubleUnaryOperator;

/**
 * Branch of a smaller pipe meeting the main pipe at an angle: the unrolled branch cut from the
 * diameters, wall thicknesses, branch height and angle. The other cutting models of the menu that
 * unroll a cut build it through {@link #develop} and {@link #showBeans}.
 */
public class EccentricSaddleCalc extends DiagramRenderer {

    public final String[] segmentOptions = {"4", "8", "12", "16", "20", "24", "28", "32", "36", "40", "44", "48", "52", "56", "60", "64"};

    /**
     * 1 cuts the branch's inner radius against the main pipe's outer one, 2 the branch's outer
     * radius against the main pipe's inner one, as the other saddle models do.
     */
    public int layoutMode = 1;
    public int segmentCount;
    public double mainDiameter;
    public double branchDiameter;
    public double mainWallThickness;
    public double branchWallThickness;
    public double branchHeight;
    public double branchAngle;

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

    /**
     * Reads the four pipe fields (outer diameters and walls) in the order main, branch, main
     * wall, branch wall, and rejects walls thicker than the radius and a branch wider than the
     * main pipe. Returns false with a toast when a check fails.
     */
    public boolean readPipes(double main, double branch, double mainWall, double branchWall) {
        mainDiameter = main;
        branchDiameter = branch;
        mainWallThickness = mainWall;
        branchWallThickness = branchWall;
        segmentCount = Integer.parseInt(activity.spinner1.getSelectedItem());
        if (2 * mainWall > main) {
            ToastUtils.showShort("主管道半径不能小于主管壁厚");
            return false;
        }
        if (2 * branchWall > branch) {
            ToastUtils.showShort("支管道半径不能小于支管壁厚");
            return false;
        }
        if (main < branch) {
            ToastUtils.showShort("主管道外径不能小于支管道外径");
            return false;
        }
        return true;
    }

    /** The radius of the main pipe that the branch is cut against, by the chosen 计算方式. */
    public double mainCutRadius() {
        return layoutMode == 1 ? mainDiameter / 2 : mainDiameter / 2 - mainWallThickness;
    }

    /** The radius of the branch that is cut, by the chosen 计算方式. */
    public double branchCutRadius() {
        return layoutMode == 1 ? branchDiameter / 2 - branchWallThickness : branchDiameter / 2;
    }

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit5)) return;
        if (TextUtils.isEmpty(activity.inputEdit11.getText().toString())) {
            activity.inputLayout11.setError("角度不能为空");
            return;
        }
        branchAngle = readDoubleInput(activity.inputEdit11);
        // sin(0) would divide by zero below, and near 180° the branch lies along the main pipe.
        if (branchAngle <= 0 || branchAngle >= 180) {
            activity.inputLayout11.setError("角度需要大于0且小于180");
            return;
        }
        branchHeight = readDoubleInput(activity.inputEdit5);
        if (!readPipes(readDoubleInput(activity.inputEdit1), readDoubleInput(activity.inputEdit2),
                readDoubleInput(activity.inputEdit3), readDoubleInput(activity.inputEdit4))) return;
        if (branchHeight < mainDiameter / 2) {
            ToastUtils.showShort("支管高度不能小于主管外半径");
            return;
        }
        double mainRadius = mainCutRadius();
        double branchRadius = branchCutRadius();
        double sin = Math.sin(toRadians(branchAngle));
        double tan = Math.tan(toRadians(branchAngle));
        // The branch line at φ round the branch meets the main pipe at the height
        // √(R² − (r·sinφ)²); along the leaning branch that is divided by sinβ, and the line sits
        // r·cosφ/tanβ further along the axis (the same generator as the offset tee's, offset 0).
        SaddleBean bean = develop("支管展开图", "素线长", "支管净料", branchDiameter * Math.PI, segmentCount,
                phi -> branchHeight / sin - Math.sqrt(Math.pow(mainRadius, 2) - Math.pow(branchRadius * Math.sin(toRadians(phi)), 2)) / sin
                        - branchRadius * Math.cos(toRadians(phi)) / tan);
        showBeans(bean);
    }

    /**
     * One unrolled cut: a table row at each of the chosen divisions and the outline at 64 steps,
     * each giving the length at that angle round the pipe (0..360°). The result lists the
     * circumference, the division and the longest length under maxLabel, and goes to the history.
     */
    public SaddleBean develop(String title, String column, String maxLabel, double circumference, int count, DoubleUnaryOperator lengthAt) {
        LinkedList<String> tableHead = new LinkedList<>(Arrays.asList("坐标", "数值", "纵向", column));
        LinkedList<List<String>> tableData = new LinkedList<>();
        LinkedList<Double> startX = new LinkedList<>();
        LinkedList<Double> startY = new LinkedList<>();
        LinkedList<Double> endX = new LinkedList<>();
        LinkedList<Double> endY = new LinkedList<>();
        LinkedList<Double> curveStartX = new LinkedList<>();
        LinkedList<Double> curveStartY = new LinkedList<>();
        LinkedList<Double> curveEndX = new LinkedList<>();
        LinkedList<Double> curveEndY = new LinkedList<>();
        double maxLength = 0;
        for (int i = 0; i <= count; ) {
            List<String> row = new LinkedList<>();
            double at = circumference / count * i;
            double length = lengthAt.applyAsDouble(360.0 / count * i);
            maxLength = Math.max(maxLength, length);
            ListAppender.appendIndexed(RowBuilder.addRow(at, startX, 0.0, startY, at, endX, length, endY, "X"), i, row);
            ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, at, row, "L"), i, row);
            i = RowFinisher.finish(row, activity.precisionFormat.format(length), tableData, row, i, 1);
        }
        for (int i = 0; i <= 64; ) {
            double at = circumference / 64 * i;
            i = PointRowBuilder.addPointsAndNext(at, curveStartX, 0.0, curveStartY, at, curveEndX, lengthAt.applyAsDouble(5.625 * i), curveEndY, i, 1);
        }
        Map<String, Double> result = new LinkedHashMap<>();
        ResultFiller.fill(circumference, result, "展开管道周长", circumference / count, "均等分", maxLength, maxLabel);
        showResultMap(result);
        showTableData(tableHead, tableData);
        SaddleBean bean = new SaddleBean();
        bean.setTitle(title);
        bean.setResult(result);
        bean.setMaxLength(circumference);
        SaddleBeanBinder.bindHeightAndStarts(bean, maxLength, startX, startY);
        BeanSeriesFiller.fillSeries(bean, endX, endY, curveStartX, curveStartY);
        SaddleTableHelper.fillTable(bean, curveEndX, curveEndY, tableHead, tableData);
        bean.setTableWidth(Arrays.asList(1, 2, 1, 2));
        return bean;
    }

    /** Lists the unrolled cuts in the result list, in the given order. */
    public void showBeans(SaddleBean... beans) {
        activity.suggestionList.setLayoutManager(new LinearLayoutManager(activity));
        activity.suggestionList.setAdapter(new SaddleAdapter(activity, new ArrayList<>(Arrays.asList(beans))));
        activity.suggestionList.setNestedScrollingEnabled(false);
        activity.suggestionList.setVisibility(View.VISIBLE);
    }

    /**
     * The header photo, the first cellCount input cells (two a row, an odd last one beside an
     * empty cell), the division spinner (default 8) in row 6 beside an empty cell and, when
     * withMode, the 计算方式 radio in row 9, as the saddle models show them.
     */
    public void bindCutControls(CalculateActivity activity, int photoRes, boolean withMode, int cellCount) {
        this.activity = activity;
        View[] rows = {activity.rowLayout1, activity.rowLayout2, activity.rowLayout3};
        View[] cells = {activity.subLayout1, activity.subLayout2, activity.subLayout3, activity.subLayout4, activity.subLayout5, activity.subLayout6};
        for (int i = 0; i < cellCount; i++) {
            rows[i / 2].setVisibility(View.VISIBLE);
            cells[i].setVisibility(View.VISIBLE);
        }
        if (cellCount % 2 == 1) {
            cells[cellCount].setVisibility(View.INVISIBLE);
        }
        activity.subLayout11.setVisibility(View.INVISIBLE);
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(photoRes);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, photoRes));
        activity.rowLayout6.setVisibility(View.VISIBLE);
        activity.subLayout12.setVisibility(View.VISIBLE);
        activity.spinner1.setHint(R.string.Z1);
        HintBinder.bind(activity, null, R.string.Z1, R.string.a2, activity.icon12);
        activity.spinner1.setItem(Arrays.asList(segmentOptions));
        activity.spinner1.setSelection(1);
        if (withMode) {
            activity.rowLayout9.setVisibility(View.VISIBLE);
            activity.sectionTitle1.setText(R.string.z3);
            activity.radioButton3.setText(R.string.b8);
            activity.radioButton4.setText(R.string.y3);
            // Checked before the listener is attached: layoutMode keeps its default of 1.
            activity.radioButton3.setChecked(true);
            HintBinder.bind(activity, null, R.string.z3, R.string.A3, activity.icon17);
            activity.radioGroup2.setOnCheckedChangeListener(this::onModeChanged);
        }
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        bindCutControls(activity, R.drawable.eccentric_saddle_photo, true, 5);
        // The angle goes beside the spinner, as in the offset tee.
        activity.subLayout11.setVisibility(View.VISIBLE);
        activity.inputLayout1.setHint(R.string.D7);
        activity.inputLayout2.setHint(R.string.n0);
        activity.inputLayout3.setHint(R.string.H7);
        activity.inputLayout4.setHint(R.string.t0);
        activity.inputLayout5.setHint(R.string.l0);
        activity.inputLayout11.setHint(R.string.N);
        HintBinder.bind(activity, null, R.string.D7, R.string.E7, activity.icon1);
        HintBinder.bind(activity, null, R.string.n0, R.string.o0, activity.icon2);
        HintBinder.bind(activity, null, R.string.F7, R.string.G7, activity.icon3);
        HintBinder.bind(activity, null, R.string.r0, R.string.s0, activity.icon4);
        HintBinder.bind(activity, null, R.string.l0, R.string.m0, activity.icon5);
        HintBinder.bind(activity, null, R.string.N, R.string.u9, activity.icon11);
    }
}
