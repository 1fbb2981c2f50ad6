/*
 * Produces unfolded cutting patterns for a segmented elbow, one for a middle section and one for
 * an end section. calculate reads the diameter, total length and the two spinner choices, then
 * derives the full cut height from the step count. For each section it builds sectionCount + 1
 * table rows and a finer curve sampled at 64 divisions, summarises key lengths in a result map,
 * and wraps table, curves and map into a SaddleBean. Both beans go to a SaddleAdapter on the
 * activity's list. bindActivity stores the activity and fills the spinners that calculate parses.
 */
package app.core;

import android.view.View;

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
 * 中节与端节展开图计算
 *
 */
public class SaddleExpansion extends DiagramRenderer {

    /**
     * The smallest option, 3, keeps stepCount − 1 at 2 or more, so the per-step angle never
     * divides by zero.
     */
    public final String[] stepOptions = new String[]{"3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32"};
    /**
     * Every option is a multiple of 4, so 90°, 180° and 270° fall exactly on division points; 8,
     * for example, gives 45° per division.
     */
    public final String[] sectionOptions = new String[]{"4", "8", "12", "16", "20", "24", "28", "32", "36", "40", "44", "48", "52", "56", "60", "64"};

    public double pipeDiameter;
    public int stepCount;
    public int sectionCount;//一节分了几段
    public double totalLength;

    @Override
    public void calculate() {
        clearInputs();
        if (validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2})) {
            pipeDiameter = readDoubleInput(activity.inputEdit1);
            totalLength = readDoubleInput(activity.inputEdit2);
            stepCount = Integer.parseInt(activity.spinner1.getSelectedItem());
            sectionCount = Integer.parseInt(activity.spinner2.getSelectedItem());

            //列表数据
            LinkedList<String> header1;
            LinkedList<List<String>> body1 = new LinkedList<>();
            List<Integer> colWeight1 = Arrays.asList(1, 2, 1, 2, 2);
            header1 = new LinkedList<>();
            header1.add("坐标");
            header1.add("数值");
            header1.add("纵向");
            header1.add("素线(上)");
            header1.add("素线(下)");
            //图形数据
            LinkedList dataA1 = new LinkedList<>();
            LinkedList dataB1 = new LinkedList<>();
            LinkedList dataC1 = new LinkedList<>();
            LinkedList dataD1 = new LinkedList<>();
            LinkedList dataA1s = new LinkedList<>();
            LinkedList dataB1s = new LinkedList<>();
            LinkedList dataC1s = new LinkedList<>();
            LinkedList dataD1s = new LinkedList<>();

            double pipeCircumference = Math.PI * pipeDiameter;
            double sectionLength = pipeCircumference / sectionCount;
            // With the default of 4 steps, 90° over 3 gives 30°.
            double sectionAngle = 90.0 / (stepCount - 1);//一节段
            double sectionAngle1 = 360.0 / sectionCount;//每段
            // 64 divisions give 360 / 64 = 5.625° per sample, the constant used in both curve
            // loops below.
            double sectionLength1 = pipeCircumference / 64;//64段
            double coefficient = 0.5;
            // coefficient is 0.5 plus the cosine of each inner step angle. For 4 steps (30°) that
            // is 0.5 + cos 30° + cos 60° ≈ 1.866; for 3 steps it is 0.5 + cos 45° ≈ 1.207.
            for (int i = 1; i < stepCount - 1; i++) {
                coefficient += Math.cos(toRadians(i * sectionAngle));
            }
            // height is totalLength over coefficient plus height1, which is tan(half step) · D.
            // With D = 100, 4 steps and totalLength 1000, height1 ≈ 26.79 and height ≈ 535.9 +
            // 26.79 ≈ 562.7.
            double height = (totalLength / coefficient) + Math.tan(toRadians(sectionAngle / 2)) * pipeDiameter;
            double height1 = Math.tan(toRadians(sectionAngle / 2)) * pipeDiameter;
            // 每次循环的下一个序号由 addBranchRow 返回
            for (int i = 0; i <= sectionCount; ) {
                LinkedList line = new LinkedList<>();
                double x = sectionLength * i;
                // value is the lower edge, going from height1 at 0° to 0 at 180°. y works out to
                // height − value, so the upper edge mirrors the lower one.
                double value = Math.cos(toRadians(i * sectionAngle1)) * (height1 / 2) + (height1 / 2);
                double y = height - (height1 / 2) - (Math.cos(toRadians(i * sectionAngle1)) * (height1 / 2));

                ListAppender.appendIndexed(RowBuilder.addRow(x, dataA1s, value,
                        dataB1s,
                        x, dataC1s, y,
                        dataD1s,
                        "X"), i, line);

                ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, x, line, "L"), i, line);

                // (y − value) / 2 equals height / 2 − value; with the example numbers it is about
                // 254.6 at 0° and 281.4 at 180°.
                line.add(activity.precisionFormat.format((y - value) / 2));

                // None of the four row and point loops has an increment: i moves only by the
                // returned value, so the helper must return more than i or the loop never ends.
                i = RowFinisher.finish(line, activity.precisionFormat.format((y - value) / 2), body1, line, i, 1);
            }
            // 每次循环的下一个序号由 addBranchPoint 返回
            for (int i = 0; i <= 64; ) {
                double x = sectionLength1 * i;
                double value = Math.cos(toRadians(i * 5.625)) * (height1 / 2) + (height1 / 2);
                double y = height - (height1 / 2) - (Math.cos(toRadians(i * 5.625)) * (height1 / 2));

                i = PointRowBuilder.addPointsAndNext(x, dataA1, value, dataB1, x, dataC1, y, dataD1, i, 1);
            }
            LinkedHashMap<String, Double> map = new LinkedHashMap<>();
            // The middle section reports the full height here, while the end section's map below
            // receives height / 2 in the same position.
            ResultFiller.fill(height, map, "净料", pipeCircumference, "展开管道周长", sectionLength, "均等分");

            showResultMap(map);
            showTableData(header1, body1);

            SaddleBean bean2 = new SaddleBean();
            bean2.setTitle("中节展开图");
            bean2.setType(2);
            bean2.setResult(map);
            bean2.setMaxLength(pipeCircumference);
            SaddleBeanBinder.bindHeightAndStarts(bean2, height, dataA1s, dataB1s);
            BeanSeriesFiller.fillSeries(bean2, dataC1s, dataD1s, dataA1, dataB1);
            SaddleTableHelper.fillTable(bean2, dataC1, dataD1, header1, body1);
            bean2.setTableWidth(colWeight1);


            //列表数据
            LinkedList<String> header2;
            LinkedList<List<String>> body2 = new LinkedList<>();
            // Four weights match the four end-section headers, which have one element-line column
            // instead of upper and lower.
            List<Integer> colWeight2 = Arrays.asList(1, 2, 1, 2);
            header2 = new LinkedList<>();
            header2.add("坐标");
            header2.add("数值");
            header2.add("纵向");
            header2.add("素线");
            //图形数据
            LinkedList dataA2 = new LinkedList<>();
            LinkedList dataB2 = new LinkedList<>();
            LinkedList dataC2 = new LinkedList<>();
            LinkedList dataD2 = new LinkedList<>();
            LinkedList dataA2s = new LinkedList<>();
            LinkedList dataB2s = new LinkedList<>();
            LinkedList dataC2s = new LinkedList<>();
            LinkedList dataD2s = new LinkedList<>();

            for (int i = 0; i <= sectionCount; ) {
                LinkedList line = new LinkedList<>();
                double x = sectionLength * i;
                // The end section's lower edge is flat at 0. Its upper edge runs from height / 2
                // at 0° down to height / 2 − height1 at 180°, which is 281.4 down to 254.6 with
                // the example numbers.
                double y = ((height / 2) - ((height1 / 2))) + Math.cos(toRadians(i * sectionAngle1)) * (height1 / 2);

                ListAppender.appendIndexed(RowBuilder.addRow(x, dataA2s, 0.0,
                        dataB2s,
                        x, dataC2s, y,
                        dataD2s,
                        "X"), i, line);

                ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, x, line, "L"), i, line);
                // The last table cell is y itself, because the lower edge is zero.
                i = RowFinisher.finish(line, activity.precisionFormat.format(y), body2, line, i, 1);
            }
            for (int i = 0; i <= 64; ) {
                double x = sectionLength1 * i;
                double y = ((height / 2) - ((height1 / 2))) + Math.cos(toRadians(i * 5.625)) * (height1 / 2);

                i = PointRowBuilder.addPointsAndNext(x, dataA2, 0.0, dataB2, x, dataC2, y, dataD2, i, 1);
            }

            LinkedHashMap<String, Double> map2 = new LinkedHashMap<>();
            ResultFiller.fill(height / 2, map2, "净料", pipeCircumference, "展开管道周长", sectionLength, "均等分");

            showResultMap(map2);
            showTableData(header2, body2);

            SaddleBean bean1 = new SaddleBean();
            bean1.setTitle("端节展开图");
            bean1.setType(1);
            bean1.setResult(map2);
            bean1.setMaxLength(pipeCircumference);
            SaddleBeanBinder.bindHeightAndStarts(bean1, height / 2, dataA2s, dataB2s);
            BeanSeriesFiller.fillSeries(bean1, dataC2s, dataD2s, dataA2, dataB2);
            SaddleTableHelper.fillTable(bean1, dataC2, dataD2, header2, body2);
            bean1.setTableWidth(colWeight2);

            ArrayList<SaddleBean> list = new ArrayList<>();
            // The middle section is added first, so the adapter gets it at position 0 and the end
            // section at position 1.
            list.add(bean2);
            list.add(bean1);

            SaddleAdapter adapter2 = new SaddleAdapter(activity, list);
            activity.suggestionList.setLayoutManager(new LinearLayoutManager(activity));
            activity.suggestionList.setAdapter(adapter2);
            activity.suggestionList.setHasFixedSize(true);
            activity.suggestionList.setNestedScrollingEnabled(false);
            activity.suggestionList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.r9);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.r9));

        activity.subtitleText.setVisibility(View.GONE);
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout6.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout12.setVisibility(View.VISIBLE);
        activity.rowLayout7.setVisibility(View.VISIBLE);

        activity.inputLayout1.setHint(R.string.f1);
        activity.inputLayout2.setHint(R.string.R1);
        activity.spinner1.setHint(R.string.T1);
        activity.spinner2.setHint(R.string.Z1);

        HintBinder.bind(activity, null, R.string.m7, R.string.n7, activity.icon1);
        HintBinder.bind(activity, null, R.string.R1, R.string.S1, activity.icon2);
        HintBinder.bind(activity, null, R.string.T1, R.string.U1, activity.icon12);
        HintBinder.bind(activity, null, R.string.Z1, R.string.a2, activity.icon13);

        activity.spinner1.setItem(Arrays.asList(stepOptions));
        // Index 1 makes 4 steps and 8 divisions the defaults.
        activity.spinner1.setSelection(1);
        activity.spinner2.setItem(Arrays.asList(sectionOptions));
        activity.spinner2.setSelection(1);
    }

    /**
     * Opens the same image as the header listener; the view argument is not used.
     */
    public static void onPhotoClick(CalculateActivity activity, View v) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.r9);
    }
}
