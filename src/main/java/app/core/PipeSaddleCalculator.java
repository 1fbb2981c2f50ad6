/*
 * Computes unrolled cut outlines for two pipe sections of a given diameter, whose straight lengths
 * are sideB and sideC, from either a third side A or an angle. bindActivity must run first: it
 * stores the activity, sets up its views and connects the radio group to onModeChanged, which sets
 * the shared mode field. calculate then reads the inputs into the shared fields and derives the
 * angle when needed. For each section it builds a table of heights at evenly spaced points around
 * the circumference, plus a 65-point curve, packs them into a SaddleBean and shows both beans in a
 * list.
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class PipeSaddleCalculator extends DiagramRenderer {

    /**
     * Segment counts offered in the spinner, 4 to 64 in steps of 4; calculate parses the selected
     * entry as the number of equal divisions of the circumference.
     */
    public final String[] segmentOptions = new String[]{
            "4", "8", "12", "16", "20", "24", "28", "32", "36", "40", "44", "48", "52", "56", "60", "64"};

    public double diameter;
    public double sideB;
    public double sideC;
    public double sideA;
    public double angle;
    public int segmentCount;

    /**
     * 1 means sides A, B and C are entered and the angle is derived; 2 means B, C and the angle
     * are entered. Starts at 1 to match radioButton1 being checked in bindActivity.
     */
    public int mode = 1;

    /**
     * Swaps the header picture, its tap target and the fourth input's hint to suit the chosen
     * mode; any id other than the two buttons leaves the mode and the views as they are.
     */
    private void onModeChanged(CalculateActivity activity, RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.Fa:
                mode = 1;
                activity.headerIcon.setImageResource(R.drawable.p9);
                activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.p9));
                activity.inputLayout4.setHint(R.string.Md);
                return;
            case R.id.Ga:
                mode = 2;
                activity.headerIcon.setImageResource(R.drawable.q9);
                activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.q9));
                activity.inputLayout4.setHint(R.string.N);
                return;
        }
    }

    @Override
    public void calculate() {
        clearInputs();
        TextInputEditText[] textInputEditTextArr = new TextInputEditText[]{this.activity.inputEdit1, this.activity.inputEdit2, this.activity.inputEdit3, this.activity.inputEdit4};
        // Stops before reading any value when validateInputs returns false for the four fields.
        if (!validateInputs(textInputEditTextArr)) {
            return;
        }
        diameter = readDoubleInput(activity.inputEdit1);
        sideB = readDoubleInput(activity.inputEdit2);
        sideC = readDoubleInput(activity.inputEdit3);
        // In mode 1 the angle is 180 degrees minus the acos of the cosine-rule quotient over
        // 2·B·C, which is divided to four decimal places with HALF_UP. For a valid triangle that
        // quotient stays within -1 to 1 after rounding, so acos is defined and the angle lies
        // within 0 to 180. In mode 2 the fourth field is taken directly as the angle in degrees.
        if (mode == 1) {
            // A,B,C
            sideA = readDoubleInput(activity.inputEdit4);
            // Degenerate triangles fail too: A=10, B=4, C=6 gives 4+6 <= 10, so a long toast is
            // shown and nothing is computed.
            if (sideB + sideC <= sideA || sideC + sideA <= sideB || sideA + sideB <= sideC) {
                ToastUtils.showLong("两边之和要大于第三条边");
                return;
            }
            // 余弦定理
            angle = 180 - toDegrees(Math.acos(BigMath.addPower(sideC, 2.0, BigDecimal.valueOf(Math.pow(sideB, 2)))
                    .subtract(BigDecimal.valueOf(Math.pow(sideA, 2)))
                    .divide(new BigDecimal(2).multiply(new BigDecimal(sideB).multiply(new BigDecimal(sideC))), 4, RoundingMode.HALF_UP)
                    .doubleValue()));
        } else {
            // B,C,Angle
            angle = readDoubleInput(activity.inputEdit4);
        }
        // Parsed from the spinner text, so it is one of the segmentOptions values; the default "8"
        // comes from setSelection(1) in bindActivity.
        int index = Integer.parseInt(activity.spinner1.getSelectedItem());
        segmentCount = index;

        SaddleBean shangDiagram;
        final LinkedList<String> shangBiaoTitle = new LinkedList<>();
        final LinkedList<List<String>> shangRows = new LinkedList<>();
        // One width weight for each of the four titles added below.
        List<Integer> shangWidth = Arrays.asList(1, 2, 1, 2);
        {
            shangBiaoTitle.add("坐标");
            shangBiaoTitle.add("数值");
            shangBiaoTitle.add("纵向");
            shangBiaoTitle.add("素线");
            LinkedList<Double> basicInfo1 = new LinkedList<>();
            LinkedList<Double> basicInfo2 = new LinkedList<>();
            LinkedList<Double> basicInfo3 = new LinkedList<>();
            LinkedList<Double> basicInfo4 = new LinkedList<>();
            LinkedList<Double> basicInfo5 = new LinkedList<>();
            LinkedList<Double> basicInfo6 = new LinkedList<>();
            LinkedList<Double> basicInfo7 = new LinkedList<>();
            LinkedList<Double> basicInfo8 = new LinkedList<>();
            // Circumference π·D, then the arc and the angle between the chosen division points,
            // plus a 64-division arc for the fine curve. With D=100 and 8 divisions, the arc step
            // is about 39.27 and the angle step is 45 degrees.
            double zhouChang = Math.PI * diameter;
            double pointZhouChang = 1d * zhouChang / index;
            double pointAngle = 1d * 360 / index;
            double pointZhouChang64 = 1d * zhouChang / 64;
            // uuu = D·tan(angle/2) is the spread of the cut heights, which run from sideB to sideB
            // + uuu around the mean sideB + uuu/2. Example: D=100, angle=90, sideB=200 gives
            // uuu=100 and heights from 200 to 300. An angle near 180 makes tan, and so every
            // height, grow without bound.
            double uuu = diameter * Math.tan(toRadians(angle / 2));
            double shangOffset = sideB + uuu;
            double halfUuu = uuu / 2;
            double shangCenter = sideB + halfUuu;
            {
                // Runs segmentCount + 1 times, so the first and last rows sit at 0 and at the full
                // circumference with equal height up to rounding. The counter advances only
                // through the value RowFinisher.finish returns.
                for (int i = 0; i <= segmentCount; ) {
                    LinkedList<String> row = new LinkedList<>();
                    double at = pointZhouChang * i;
                    // The height at division i is cos(i·pointAngle)·halfUuu + shangCenter. With
                    // the example above, i=0 gives 300, i=2 (90 degrees) gives 250 and i=4 (180
                    // degrees) gives 200.
                    double shangReBan = Math.cos(toRadians(i * pointAngle)) * halfUuu + shangCenter;
                    ListAppender.appendIndexed(RowBuilder.addRow(at, basicInfo1, 0.0, basicInfo2, at, basicInfo3, shangReBan, basicInfo4, "X"), i, row);
                    ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, at, row, "L"), i, row);
                    i = RowFinisher.finish(row, activity.precisionFormat.format(shangReBan), shangRows, row, i, 1);
                }
                // A fine curve of 65 points at 5.625-degree steps (360/64), independent of the
                // chosen segment count; here too the helper's return value advances i.
                for (int i = 0; i <= 64; ) {
                    double at = pointZhouChang64 * i;
                    i = PointRowBuilder.addPointsAndNext(at, basicInfo5, 0.0, basicInfo6, at, basicInfo7, Math.cos(toRadians(i * 5.625)) * halfUuu + shangCenter, basicInfo8, i, 1);
                }
            }
            // Keeps insertion order for display: the largest height (shangOffset), the
            // circumference and the arc step.
            final LinkedHashMap<String, Double> jiejieshuju = new LinkedHashMap<>();
            {
                double jie1 = shangOffset;
                double jie2 = zhouChang;
                double jie3 = pointZhouChang;
                jiejieshuju.put("净料", jie1);
                jiejieshuju.put("展开管道周长", jie2);
                jiejieshuju.put("均等分", jie3);
                showResultMap(jiejieshuju);
            }
            showTableData(shangBiaoTitle, shangRows);
            shangDiagram = new SaddleBean();
            shangDiagram.setTitle("上节展开图");
            shangDiagram.setType(1);
            shangDiagram.setResult(jiejieshuju);
            shangDiagram.setMaxLength(zhouChang);
            {
                // The bean receives shangOffset and the eight value lists gathered above, plus the
                // table titles and rows.
                SaddleBeanBinder.bindHeightAndStarts(shangDiagram, shangOffset, basicInfo1, basicInfo2);
                BeanSeriesFiller.fillSeries(shangDiagram, basicInfo3, basicInfo4, basicInfo5, basicInfo6);
                SaddleTableHelper.fillTable(shangDiagram, basicInfo7, basicInfo8, shangBiaoTitle, shangRows);
                shangDiagram.setTableWidth(shangWidth);
            }
        }

        // Same computation as the upper section, with sideC in place of sideB. Both outlines share
        // uuu and differ only by a vertical shift of sideC − sideB; in the example, sideC=150
        // gives heights from 150 to 250.
        SaddleBean zhongDiagram;
        final LinkedList<String> zhongBiaoTitle = new LinkedList<>();
        final LinkedList<List<String>> zhongRows = new LinkedList<>();
        List<Integer> zhongWidth = Arrays.asList(1, 2, 1, 2);
        {
            zhongBiaoTitle.add("坐标");
            zhongBiaoTitle.add("数值");
            zhongBiaoTitle.add("纵向");
            zhongBiaoTitle.add("素线");
            LinkedList<Double> basicInfo1 = new LinkedList<>();
            LinkedList<Double> basicInfo2 = new LinkedList<>();
            LinkedList<Double> basicInfo3 = new LinkedList<>();
            LinkedList<Double> basicInfo4 = new LinkedList<>();
            LinkedList<Double> basicInfo5 = new LinkedList<>();
            LinkedList<Double> basicInfo6 = new LinkedList<>();
            LinkedList<Double> basicInfo7 = new LinkedList<>();
            LinkedList<Double> basicInfo8 = new LinkedList<>();
            double zhouChang = Math.PI * diameter;
            double pointZhouChang = 1d * zhouChang / index;
            double pointAngle = 1d * 360 / index;
            double pointZhouChang64 = 1d * zhouChang / 64;
            double uuu = diameter * Math.tan(toRadians(angle / 2));
            double shangOffset = sideC + uuu;
            double halfUuu = uuu / 2;
            double shangCenter = sideC + halfUuu;
            {
                for (int i = 0; i <= segmentCount; ) {
                    LinkedList<String> row = new LinkedList<>();
                    double at = pointZhouChang * i;
                    double shangReBan = Math.cos(toRadians(i * pointAngle)) * halfUuu + shangCenter;
                    ListAppender.appendIndexed(RowBuilder.addRow(at, basicInfo1, 0.0, basicInfo2, at, basicInfo3, shangReBan, basicInfo4, "X"), i, row);
                    ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, at, row, "L"), i, row);
                    i = RowFinisher.finish(row, activity.precisionFormat.format(shangReBan), zhongRows, row, i, 1);
                }
                for (int i = 0; i <= 64; ) {
                    double at = pointZhouChang64 * i;
                    i = PointRowBuilder.addPointsAndNext(at, basicInfo5, 0.0, basicInfo6, at, basicInfo7, Math.cos(toRadians(i * 5.625)) * halfUuu + shangCenter, basicInfo8, i, 1);
                }
            }
            final LinkedHashMap<String, Double> jiejieshuju = new LinkedHashMap<>();
            {
                double jie1 = shangOffset;
                double jie2 = zhouChang;
                double jie3 = pointZhouChang;
                jiejieshuju.put("净料", jie1);
                jiejieshuju.put("展开管道周长", jie2);
                jiejieshuju.put("均等分", jie3);
                showResultMap(jiejieshuju);
            }
            showTableData(zhongBiaoTitle, zhongRows);
            zhongDiagram = new SaddleBean();
            zhongDiagram.setTitle("中节展开图");
            zhongDiagram.setType(1);
            zhongDiagram.setResult(jiejieshuju);
            zhongDiagram.setMaxLength(zhouChang);
            {
                SaddleBeanBinder.bindHeightAndStarts(zhongDiagram, shangOffset, basicInfo1, basicInfo2);
                BeanSeriesFiller.fillSeries(zhongDiagram, basicInfo3, basicInfo4, basicInfo5, basicInfo6);
                SaddleTableHelper.fillTable(zhongDiagram, basicInfo7, basicInfo8, zhongBiaoTitle, zhongRows);
                zhongDiagram.setTableWidth(zhongWidth);
            }
        }

        ArrayList<SaddleBean> saddleBeans = new ArrayList<>();
        saddleBeans.add(shangDiagram);
        saddleBeans.add(zhongDiagram);

        SaddleAdapter adapter = new SaddleAdapter(activity, saddleBeans);
        activity.suggestionList.setLayoutManager(new LinearLayoutManager(activity));
        activity.suggestionList.setAdapter(adapter);
        activity.suggestionList.setHasFixedSize(true);
        // Nested scrolling is off so an enclosing scrolling parent, if any, drives the scrolling
        // of the two entries.
        activity.suggestionList.setNestedScrollingEnabled(false);
        activity.suggestionList.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        // This must run before calculate, which reads the activity's inputs and views.
        this.activity = activity;
        {
            this.activity.headerIcon.setVisibility(View.VISIBLE);
            this.activity.headerIcon.setImageResource(R.drawable.p9);
            this.activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.p9));
            this.activity.subtitleText.setVisibility(View.GONE);
            this.activity.radioGroup1.setVisibility(View.VISIBLE);
            // radioButton1 is checked here, before the listener is attached below, so
            // onModeChanged does not run during setup and the initial mode of 1 still matches.
            this.activity.radioButton1.setChecked(true);
            this.activity.radioButton1.setText(R.string.N3);
            this.activity.radioButton2.setText(R.string.L3);

            this.activity.rowLayout1.setVisibility(View.VISIBLE);
            this.activity.rowLayout2.setVisibility(View.VISIBLE);
            this.activity.rowLayout6.setVisibility(View.VISIBLE);
            this.activity.subLayout1.setVisibility(View.VISIBLE);
            this.activity.subLayout2.setVisibility(View.VISIBLE);
            this.activity.subLayout3.setVisibility(View.VISIBLE);
            this.activity.subLayout4.setVisibility(View.VISIBLE);
            this.activity.subLayout12.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE hides this layout but keeps its space.
            this.activity.subLayout11.setVisibility(View.INVISIBLE);

            this.activity.inputLayout1.setHint(R.string.f1);
            this.activity.inputLayout2.setHint(R.string.Id);
            this.activity.inputLayout3.setHint(R.string.Jd);
            this.activity.inputLayout4.setHint(R.string.Md);
            this.activity.spinner1.setHint(R.string.Z1); }
        this.activity.radioGroup1.setOnCheckedChangeListener((group, checkedId) -> {
            onModeChanged(activity, group, checkedId);
        });
        HintBinder.bind(activity, null, R.string.m7, R.string.n7, this.activity.icon1);
        HintBinder.bind(activity, null, R.string.Z1, R.string.a2, this.activity.icon12);
        this.activity.spinner1.setItem(Arrays.asList(segmentOptions));
        this.activity.spinner1.setSelection(1);
    }
}
