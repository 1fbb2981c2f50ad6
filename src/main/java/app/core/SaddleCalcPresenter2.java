/*
 * Computes unrolled cutting patterns for the middle and end sections of a segmented pipe from
 * diameter, material, total angle, segment count and circle divisions. bindActivity must run
 * first: it stores the activity that calculate reads every value from, shows the needed input rows
 * and fills both spinners. calculate validates and parses the inputs, then for each section builds
 * a result map, a text table and four point series (two per table division, two at a fixed 64
 * steps). It sends map and table to the inherited display methods, packs everything into a
 * SaddleBean, and finally shows both beans through a SaddleAdapter on the activity's list.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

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

/**
 * 中节与端节展开图的计算与展示
 */
public class SaddleCalcPresenter2 extends DiagramRenderer {

    /**
     * Segment choices run from 3 to 32, so segmentCount - 1 is at least 2 and the angle split in
     * calculate never divides by zero.
     */
    public final String[] segmentOptions = {"3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32"};
    /**
     * Divisions go in steps of 4 from 4 to 64; the chosen value sets both the table row count
     * (divisionCount + 1) and the angular step 360 / divisionCount.
     */
    public final String[] divisionOptions = {"4", "8", "12", "16", "20", "24", "28", "32", "36", "40", "44", "48", "52", "56", "60", "64"};
    /**
     * These fields are set in the order calculate reads them, so a failed angle check leaves
     * diameter, material and both counts already updated while angle keeps its previous value.
     */
    public double diameter;
    public double material;
    public double angle;
    public int segmentCount;
    public int divisionCount;

    @Override
    public void calculate() {
        clearInputs();
        // Any failed check returns before the result list is touched, so it keeps showing whatever
        // it showed before.
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2)) {
            return;
        }
        // 管道直径D
        diameter = readDoubleInput(activity.inputEdit1);
        material = readDoubleInput(activity.inputEdit2);
        // 折线角数量n
        segmentCount = Integer.parseInt(activity.spinner1.getSelectedItem());
        // 圆周等分数
        divisionCount = Integer.parseInt(activity.spinner2.getSelectedItem());
        // 角度
        if (TextUtils.isEmpty(activity.inputEdit11.getText().toString())) {
            activity.inputLayout11.setError("角度不能为空");
            return;
        }
        try {
            angle = Double.parseDouble(activity.inputEdit11.getText().toString());
        } catch (NumberFormatException e) {
            activity.inputLayout11.setError("角度格式不正确");
            return;
        }
        // Zero and anything of 360 or more are rejected; every other parsed value goes on to the
        // calculation.
        if (angle == 0) {
            activity.inputLayout11.setError("角度不能为0°");
            return;
        }
        if (angle >= 360) {
            activity.inputLayout11.setError("角度不能大于360°");
            return;
        }
        // 声明表格内容的集合
        LinkedList<String> mHeader = new LinkedList<>();
        // Each row added to tBody holds five strings, one per header below.
        LinkedList<List<String>> tBody = new LinkedList<>();
        // 记录每一列单元格占用的宽度
        List<Integer> mTableWidth = Arrays.asList(1, 2, 1, 2, 2);
        // 添加表头数据
        mHeader.add("坐标");
        mHeader.add("数值");
        mHeader.add("纵向");
        mHeader.add("素线(上)");
        mHeader.add("素线(下)");

        // 【中节】
        LinkedList<Double> pointSectionTopX = new LinkedList<>();
        LinkedList<Double> pointSectionTopY = new LinkedList<>();
        LinkedList<Double> pointSectionBottomX = new LinkedList<>();
        LinkedList<Double> pointSectionBottomY = new LinkedList<>();
        LinkedList<Double> pointSectionTopQuarterX = new LinkedList<>();
        LinkedList<Double> pointSectionTopQuarterY = new LinkedList<>();
        LinkedList<Double> pointSectionBottomQuarterX = new LinkedList<>();
        LinkedList<Double> pointSectionBottomQuarterY = new LinkedList<>();
        // 计算展开管道周长
        double circumference = Math.PI * diameter;
        // 计算均等分之后的距离L
        double averageLength = circumference / divisionCount;
        // 计算折线夹角
        double angleInner = angle / (segmentCount - 1);
        // 计算圆周均等分后的角度
        double average = 360d / divisionCount;
        // 更精密的均等点排版计算
        double avgCircle = circumference / 64d;

        // 各折线角余弦之和，最后一项取一半
        double tAverageLength = 0.5d;
        // Adds cos(angleInner * i) for i = 1 .. segmentCount - 2 and half of it for the last; with
        // angle 90 and segmentCount 3, angleInner is 45, so the sum is 0.5 + 0.7071 + 0.5 * cos 90
        // = 1.2071.
        for (int i = 1; i < segmentCount; i++) {
            if (i != segmentCount - 1) {
                tAverageLength += Math.cos(angleInner * i * Math.PI / 180);
            } else {
                tAverageLength += Math.cos(angleInner * i * Math.PI / 180) * 0.5;
            }
        }
        // With material 1000 and the example above, crossLength = 1000 * sin 90 / 1.2071 = 828.43;
        // headLength with diameter 100 is tan 22.5 * 100 = 41.42, so headCircumference is 869.85.
        double crossLength = material * Math.sin(angle * Math.PI / 180) / tAverageLength;
        double headLength = Math.tan((angleInner / 2d) * Math.PI / 180) * diameter;
        // 中节净料
        double headCircumference = crossLength + headLength;
        // 计算中节展开下料表
        for (int i = 0; i <= divisionCount; i++) {
            // Runs divisionCount + 1 times so the last x equals the circumference and closes the
            // pattern; with diameter 100 and 8 divisions, x steps by 39.27 and the angle by 45
            // degrees, lx falls from headLength to 0 at 180 degrees and mx rises from
            // headCircumference - headLength to headCircumference.
            double x = averageLength * i;
            // 素线(上)
            double lx = headLength / 2d + (Math.cos(i * average * Math.PI / 180) * (headLength / 2d));
            // 素线(下)
            double mx = headCircumference - headLength / 2d - (Math.cos(i * average * Math.PI / 180) * (headLength / 2d));
            LinkedList<String> tBodyRow = new LinkedList<>();
            // 中节展开 坐标
            pointSectionTopX.add(x);
            pointSectionTopY.add(lx);
            pointSectionBottomX.add(x);
            pointSectionBottomY.add(mx);
            tBodyRow.add("X" + i);
            tBodyRow.add(activity.precisionFormat.format(x));
            // 中节展开 L
            tBodyRow.add("L" + i);
            // 中节展开 数值(长度)
            double halfLength = (mx - lx) / 2;
            // Both string columns get the same half gap; in the example, i = 0 gives (828.43 -
            // 41.42) / 2 = 393.50 and i = 4 gives (869.85 - 0) / 2 = 434.92.
            tBodyRow.add(activity.precisionFormat.format(halfLength));
            tBodyRow.add(activity.precisionFormat.format(halfLength));
            tBody.add(tBodyRow);
        }
        // 更高精度的中节展开点位
        for (int i = 0; i <= 64; i++) {
            // The step 5.625 is 360 / 64, matching the x step avgCircle = circumference / 64, so
            // these 65 points trace the same curves as the table but always at 64 steps, whatever
            // divisionCount is.
            double x = avgCircle * i;
            pointSectionTopQuarterX.add(x);
            pointSectionTopQuarterY.add(headLength / 2d + (Math.cos(i * 5.625 * Math.PI / 180) * (headLength / 2d)));
            pointSectionBottomQuarterX.add(x);
            pointSectionBottomQuarterY.add(headCircumference - headLength / 2d - (Math.cos(i * 5.625 * Math.PI / 180) * (headLength / 2d)));
        }

        // 填充中节结果Map数据
        LinkedHashMap<String, Double> sectionMap = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so the entries appear as net length, circumference,
        // division length.
        sectionMap.put("净料", headCircumference);
        sectionMap.put("展开管道周长", circumference);
        sectionMap.put("均等分", averageLength);
        showResultMap(sectionMap);

        // 显示中节表格数据
        showTableData(mHeader, tBody);

        // 中节展开图结果
        SaddleBean beanSection = new SaddleBean();
        // Type 2 marks the middle section here; the end section bean below uses 1.
        beanSection.setTitle("中节展开图");
        beanSection.setType(2);
        beanSection.setResult(sectionMap);
        beanSection.setMaxLength(circumference);
        // 展开图数据
        SaddleBeanBinder.bindHeightAndStarts(beanSection, headCircumference, pointSectionTopX, pointSectionTopY);
        BeanSeriesFiller.fillSeries(beanSection, pointSectionBottomX, pointSectionBottomY, pointSectionTopQuarterX, pointSectionTopQuarterY);
        SaddleTableHelper.fillTable(beanSection, pointSectionBottomQuarterX, pointSectionBottomQuarterY, mHeader, tBody);
        beanSection.setTableWidth(mTableWidth);

        // 【端节】

        // 声明表格内容的集合
        mHeader = new LinkedList<>();
        // New lists are created instead of clearing the old ones, so the lists already passed to
        // beanSection are left as they were.
        tBody = new LinkedList<>();
        // 记录每一列单元格占用的宽度
        mTableWidth = Arrays.asList(1, 2, 1, 2);
        // 添加表头数据
        mHeader.add("坐标");
        mHeader.add("数值");
        mHeader.add("纵向");
        mHeader.add("素线");
        LinkedList<Double> pointSectionTopX2 = new LinkedList<>();
        LinkedList<Double> pointSectionTopY2 = new LinkedList<>();
        LinkedList<Double> pointSectionBottomX2 = new LinkedList<>();
        LinkedList<Double> pointSectionBottomY2 = new LinkedList<>();
        LinkedList<Double> pointSectionTopQuarterX2 = new LinkedList<>();
        LinkedList<Double> pointSectionTopQuarterY2 = new LinkedList<>();
        LinkedList<Double> pointSectionBottomQuarterX2 = new LinkedList<>();
        LinkedList<Double> pointSectionBottomQuarterY2 = new LinkedList<>();
        // 计算端节下料表
        double headCircumference2 = headCircumference / 2d;
        // The end section keeps a flat top at 0 and one curved edge around half the middle length;
        // in the example headCircumference2 is 434.92, so mx is 434.92 at i = 0 and 434.92 - 41.42
        // = 393.50 at i = 4.
        for (int i = 0; i <= divisionCount; i++) {
            double x = averageLength * i;
            // 素线
            double mx = headCircumference2 - headLength / 2d + (Math.cos(i * average * Math.PI / 180) * (headLength / 2d));
            LinkedList<String> tBodyRow = new LinkedList<>();
            // 端节展开 坐标
            pointSectionTopX2.add(x);
            pointSectionTopY2.add(0d);
            pointSectionBottomX2.add(x);
            pointSectionBottomY2.add(mx);
            tBodyRow.add("X" + i);
            tBodyRow.add(activity.precisionFormat.format(x));
            // 端节展开 L
            tBodyRow.add("L" + i);
            // 端节展开 数值(长度)
            tBodyRow.add(activity.precisionFormat.format(mx));
            tBody.add(tBodyRow);
        }
        // 更高精度的端节展开点位
        for (int i = 0; i <= 64; i++) {
            double x = avgCircle * i;
            pointSectionTopQuarterX2.add(x);
            pointSectionTopQuarterY2.add(0d);
            pointSectionBottomQuarterX2.add(x);
            // Same 64-step curve as the end table, used for the finer drawn outline.
            pointSectionBottomQuarterY2.add(headCircumference2 - headLength / 2d + (Math.cos(i * 5.625 * Math.PI / 180) * (headLength / 2d)));
        }

        // 填充端节结果Map数据
        LinkedHashMap<String, Double> sectionMap2 = new LinkedHashMap<>();
        sectionMap2.put("净料", headCircumference2);
        sectionMap2.put("展开管道周长", circumference);
        sectionMap2.put("均等分", averageLength);
        showResultMap(sectionMap2);

        // 显示端节表格数据
        showTableData(mHeader, tBody);

        // 端节展开图结果
        SaddleBean beanSection2 = new SaddleBean();
        beanSection2.setTitle("端节展开图");
        // Type 1 sets this bean apart from the middle-section bean of type 2.
        beanSection2.setType(1);
        beanSection2.setResult(sectionMap2);
        beanSection2.setMaxLength(circumference);
        // 展开图数据
        SaddleBeanBinder.bindHeightAndStarts(beanSection2, headCircumference2, pointSectionTopX2, pointSectionTopY2);
        BeanSeriesFiller.fillSeries(beanSection2, pointSectionBottomX2, pointSectionBottomY2, pointSectionTopQuarterX2, pointSectionTopQuarterY2);
        SaddleTableHelper.fillTable(beanSection2, pointSectionBottomQuarterX2, pointSectionBottomQuarterY2, mHeader, tBody);
        beanSection2.setTableWidth(mTableWidth);

        // The middle section is added first, so it is listed above the end section.
        ArrayList<SaddleBean> data = new ArrayList<>();
        data.add(beanSection);
        data.add(beanSection2);

        // 展示结果内容
        SaddleAdapter adapter = new SaddleAdapter(activity, data);
        activity.suggestionList.setLayoutManager(new LinearLayoutManager(activity));
        activity.suggestionList.setAdapter(adapter);
        activity.suggestionList.setHasFixedSize(true);
        activity.suggestionList.setNestedScrollingEnabled(false);
        // The list becomes visible only after a calculation gets this far; the early returns above
        // leave its visibility unchanged.
        activity.suggestionList.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        // This is stored first because calculate reads every input through this field.
        this.activity = activity;
        // The header icon shows the same drawable that onPhotoClick passes to PhotoActivity.
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.W8);
        activity.headerIcon.setOnClickListener(v -> onPhotoClick(activity, v));
        activity.subtitleText.setVisibility(View.GONE);
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout6.setVisibility(View.VISIBLE);
        activity.rowLayout7.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout11.setVisibility(View.VISIBLE);
        activity.subLayout12.setVisibility(View.VISIBLE);
        activity.subLayout13.setVisibility(View.VISIBLE);
        // INVISIBLE hides this row but keeps its space in the layout, unlike GONE above.
        activity.subLayout14.setVisibility(View.INVISIBLE);

        // 帮助内容
        activity.inputLayout1.setHint(R.string.f1);
        activity.inputLayout2.setHint(R.string.R1);
        activity.inputLayout11.setHint(R.string.N);
        activity.spinner1.setHint(R.string.T1);
        activity.spinner2.setHint(R.string.Z1);

        // 添加点击事件
        HintBinder.bind(activity, null, R.string.m7, R.string.n7, activity.icon1);
        HintBinder.bind(activity, null, R.string.R1, R.string.S1, activity.icon2);
        HintBinder.bind(activity, null, R.string.N, R.string.O, activity.icon11);
        HintBinder.bind(activity, null, R.string.T1, R.string.U1, activity.icon12);
        HintBinder.bind(activity, null, R.string.Z1, R.string.a2, activity.icon13);

        // 设置下拉滚轮内容
        activity.spinner1.setItem(Arrays.asList(segmentOptions));
        // Index 1 makes the defaults 4 segments and 8 divisions.
        activity.spinner1.setSelection(1);
        activity.spinner2.setItem(Arrays.asList(divisionOptions));
        activity.spinner2.setSelection(1);
    }

    /**
     * Static so the lambda in bindActivity can call it with the activity it captured; it opens
     * PhotoActivity on the header drawable.
     */
    public static void onPhotoClick(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.W8);
    }
}
