/*
 * Works out the unfolded cutting pattern for a branch pipe that joins a larger main pipe at an
 * angle, with its axis offset from the main axis. bindActivity prepares the shared
 * CalculateActivity form and stores the activity that calculate later reads from, so it has to run
 * first. It sets up the visible rows, hints, help icons, mode radios and segment spinner.
 * calculate checks the inputs and works out a cut-line height at each chosen division and at 64
 * finer divisions. It then fills one SaddleBean with baseline, curve and table data for a
 * SaddleAdapter. layoutMode, set by the radio group, picks which pair of radii the height formulas
 * use.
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

public class SaddlePresenter3 extends DiagramRenderer {

    /**
     * Segment counts offered by spinner1, every multiple of 4 from 4 to 64. calculate turns the
     * selected entry back into a number with Integer.parseInt, so each entry must stay a plain
     * integer string.
     */
    public final String[] segmentOptions = new String[]{"4", "8", "12", "16", "20", "24", "28", "32", "36", "40", "44", "48", "52", "56", "60", "64"};

    /**
     * Inputs taken from the form by calculate. The lengths share one unit. branchAngle is in
     * degrees, and calculate only goes on when it is non-zero and below 180.
     */
    public double mainDiameter,     // 主管道直径
            branchDiameter,         // 支管道直径
            branchOffset,           // 偏心距
            branchHeight,           // 支管高度
            mainWallThickness,      // 主管道壁厚
            branchWallThickness,    // 支管道壁厚
            branchAngle;            // 支管道角度
    public int segmentCount;        // 分段

    // 模式选择
    public int layoutMode = 1;
    /**
     * layoutMode starts as 1, which equals MODE_MAIN, so the main-mode formulas (main outer
     * radius, branch inner radius) apply until the radio group reports another choice.
     */
    private static final int MODE_MAIN = 1;
    /**
     * MODE_BRANCH uses the main inner radius and the branch outer radius. In calculate any
     * layoutMode other than MODE_MAIN takes this path.
     */
    private static final int MODE_BRANCH = 2;

    /**
     * 绑定RadioGroup事件
     *
     * @param group      RadioGroup
     * @param checkedId 选中的RadioButton ID
     */
    private void onModeChecked(RadioGroup group, int checkedId) {
        // Only these two button ids change the mode. Any other id leaves layoutMode as it was.
        switch (checkedId) {
            case R.id.Ba:
                layoutMode = MODE_MAIN;
                break;
            case R.id.Ca:
                layoutMode = MODE_BRANCH;
                break;
        }
    }

    @Override
    public void calculate() {
        clearInputs();

        // 创建输入框数组
        TextInputEditText[] inputFields = new TextInputEditText[4];
        // Only fields 1 to 4 go through validateInputs. The angle in field 11 gets its own checks
        // below, and each of those sets an error on inputLayout11 and returns before anything is
        // computed.
        inputFields[0] = activity.inputEdit1;
        inputFields[1] = activity.inputEdit2;
        inputFields[2] = activity.inputEdit3;
        inputFields[3] = activity.inputEdit4;

        // 校验输入
        if (!validateInputs(inputFields)) return;

        // 读取输入数据
        mainDiameter = readDoubleInput(activity.inputEdit1);
        branchDiameter = readDoubleInput(activity.inputEdit2);
        branchOffset = readDoubleInput(activity.inputEdit3);
        branchHeight = readDoubleInput(activity.inputEdit4);
        mainWallThickness = readDoubleInput(activity.inputEdit5);
        branchWallThickness = readDoubleInput(activity.inputEdit6);
        // This relies on the spinner items being the segmentOptions set in bindActivity.
        segmentCount = Integer.parseInt(activity.spinner1.getSelectedItem());

        String angleText = activity.inputEdit11.getText().toString();
        if (TextUtils.isEmpty(angleText)) {
            activity.inputLayout11.setError("角度不能为空");
            return;
        }
        try {
            branchAngle = Double.parseDouble(activity.inputEdit11.getText().toString());
        } catch (NumberFormatException e) {
            activity.inputLayout11.setError("角度格式不正确");
            return;
        }
        // Zero is rejected because expandX divides branchHeight by sin(0), and the cosine terms
        // divide by tan(0), both of which are 0.
        if (branchAngle == 0) {
            activity.inputLayout11.setError("角度不能为0°");
            return;
        }
        // At 180° the sine is again close to zero, so angles from 180 upward stop here, as zero
        // does above.
        if (branchAngle >= 180) {
            activity.inputLayout11.setError("角度不能大于180°");
            return;
        }

        // 检查主管道壁厚是否大于主管道直径
        if (mainWallThickness * 2 > mainDiameter) {
            ToastUtils.showLong("主管道外径不能小于主管道壁厚");
            return;
        }

        // 检查支管道壁厚是否大于支管道直径
        if (branchWallThickness * 2> branchDiameter) {
            ToastUtils.showLong("支管道外径不能小于支管道壁厚");
            return;
        }

        // 检查主管道直径是否小于支管道直径
        if (mainDiameter < branchDiameter) {
            ToastUtils.showLong("主管道外径不能小于支管道外径");
            return;
        }

        // 检查支管高度是否小于主管的外半径
        if (branchHeight < (mainDiameter / 2)) {
            ToastUtils.showLong("支管高度不能小于主管外半径");
            return;
        }

        // 创建表格头部
        LinkedList<String> tableHeader = new LinkedList<>();
        // 表格数据，每行为一组坐标
        LinkedList<List<String>> tableData = new LinkedList<>();
        // 展开图表格宽度
        List<Integer> tableWidth = Arrays.asList(1, 2, 1, 2);
        // Four columns per row. tableWidth holds one relative width per column, so the header, the
        // widths and every row added to tableData must keep the same count.
        tableHeader.add("坐标");
        tableHeader.add("数值");
        tableHeader.add("纵向");
        tableHeader.add("素线长");

        // Example: main diameter 200 with wall 10 gives outer radius 100 and inner radius 90; the
        // branch radii follow the same rule.
        double mainOuterDiameter = mainDiameter, mainInnerDiameter = mainDiameter - (mainWallThickness * 2);
        double branchOuterDiameter = branchDiameter, branchInnerDiameter = branchDiameter - (branchWallThickness * 2);
        double mainOuterRadius = mainOuterDiameter / 2.0D;
        double mainInnerRadius = mainInnerDiameter / 2.0D;
        double branchOuterRadius = branchOuterDiameter / 2.0D;
        double branchInnerRadius = branchInnerDiameter / 2.0D;

        // 检查偏心距+支管外半径是否大于主管外半径
        double sum = branchOffset + branchOuterRadius;
        // For a non-negative offset this bounds |branchOffset − sin θ·r| by the main outer radius,
        // which keeps the main-mode square roots non-negative. Branch mode measures against the
        // smaller inner radius, so it still tests its radicand at each angle.
        if (sum > mainOuterRadius) {
            ToastUtils.showLong("支管半径+中心距离不能大于主管半径");
            return;
        }
        // 把计算后的值存入实体
        SaddleBean saddleBean = new SaddleBean();
        // 等分点底线坐标
        LinkedList<Double> saddleMainZb1 = new LinkedList<>();
        // Each list pair is the x and y of one line. RowBuilder gets the coordinate with 0 for
        // saddleMainZb1/2, the baseline, and the coordinate with the height for saddleZb1/2, the
        // cut curve.
        LinkedList<Double> saddleMainZb2 = new LinkedList<>();
        // 等分点展开线坐标
        LinkedList<Double> saddleZb1 = new LinkedList<>();
        LinkedList<Double> saddleZb2 = new LinkedList<>();
        // 64 等分底线坐标
        LinkedList<Double> rhRyZb1 = new LinkedList<>();
        // The same baseline and curve split, taken at a fixed 64 divisions instead of
        // segmentCount, for a finer curve.
        LinkedList<Double> rhRyZb2 = new LinkedList<>();
        // 64 等分展开曲线坐标
        LinkedList<Double> zbGrid1 = new LinkedList<>();
        LinkedList<Double> zbGrid2 = new LinkedList<>();

        // 支管展开周长
        double unfoldCircumference = branchDiameter * Math.PI;
        // 每段弧长
        double cutLen = unfoldCircumference / segmentCount;
        // 计算出每一段之间到底多少度
        double oa = 360d / segmentCount;
        // 64 等分的弧长
        double sdzLen = unfoldCircumference / 64;
        // 计算角度的正弦值
        double sin = Math.sin(toRadians(branchAngle));
        // 展开图的纵向高度
        double expandX = branchHeight / sin;
        // 展开高度中的最大值
        double max = 0;

        // Example for both modes: branch diameter 100 and 8 segments give a circumference of about
        // 314.16, cutLen about 39.27, oa 45° and sdzLen about 4.91. With branchHeight 200 and a
        // 90° angle, expandX is 200.
        if (layoutMode == MODE_MAIN) {
            // 最小高度及其对应的角度
            double angleOther = 0, minAngle = 0;
            // The loop has no update clause, so i moves on only through the value
            // RowFinisher.finish returns. At i = segmentCount the angle is 360° and the coordinate
            // equals the full circumference, so the last point sits at the start angle again.
            for (int i = 0; i <= segmentCount; ) {
                LinkedList<String> temp = new LinkedList<>();
                // 坐标值
                double coordinate = cutLen * i;
                // 当前角度
                double hdAngle = oa * i;
                // 第一步 计算出主管放样线
                double pieceLength1 = Math.pow(mainOuterRadius, 2);
                // With outer radius R, branch inner radius r, offset e, angle α and division angle
                // θ, the height is expandX − (cos θ·r/tan α + √(R² − (e − sin θ·r)²)/sin α).
                // Example with R 100, r 45, e 0, α 90°: the cosine term is close to 0. θ 0 gives
                // 200 − 100 = 100, and θ 90° gives 200 − √7975 ≈ 110.7.
                double pieceLength2 = Math.sin(toRadians(hdAngle)) * branchInnerRadius;
                double pieceLength3 = Math.sqrt(pieceLength1 - Math.pow(branchOffset - pieceLength2, 2));
                double pieceLength4 = Math.sin(toRadians(branchAngle));
                double pieceLength = pieceLength3 / pieceLength4;
                // 求余弦分量
                double cosAngle = Math.cos(toRadians(hdAngle));
                // For α above 90°, tan α is negative, so this cosine term changes sign and is
                // added rather than taken away.
                double angleSum = cosAngle * branchInnerRadius / Math.tan(toRadians(branchAngle));
                double hight = expandX - (angleSum + pieceLength);
                // 算出高度中的最大值跟最小值
                if (hight > max) {
                    max = hight;
                }
                // angleOther starts at 0, so it only records heights below zero, and minAngle
                // keeps the division angle of the lowest one.
                if (hight < angleOther) {
                    angleOther = hight;
                    minAngle = hdAngle;
                }
                // temp gathers this row's cells. RowFinisher gets it along with the formatted
                // height and tableData.
                ListAppender.appendIndexed(RowBuilder.addRow(coordinate, saddleMainZb1, 0d, saddleMainZb2, coordinate, saddleZb1, hight, saddleZb2, "X"), i, temp);
                ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, coordinate, temp, "L"), i, temp);
                String heightText = activity.precisionFormat.format(hight);
                i = RowFinisher.finish(temp, heightText, tableData, temp, i, 1);
            }
            // A negative height means the branch is too short at that angle. Height =
            // branchHeight/sin α − A is non-negative only when branchHeight ≥ sin α·A, so the
            // message shows sin α·A at minAngle as the least usable branchHeight.
            if (angleOther < 0) {
                // 计算支管所需的最小高度
                double pieceAngle1 = Math.sin(toRadians(branchAngle));
                double pieceAngle2 = Math.sqrt(Math.pow(mainOuterRadius, 2) - Math.pow(branchOffset - Math.sin(toRadians(minAngle)) * branchInnerRadius, 2)) / pieceAngle1;
                double pieceAngle3 = Math.cos(toRadians(minAngle)) * branchInnerRadius / Math.tan(toRadians(branchAngle)) + pieceAngle2;
                ToastUtils.showLong(StringConcat.concat("支管高度不能小于", activity.precisionFormat.format(pieceAngle1 * pieceAngle3)));
                return;
            }
            // 64 × 5.625 = 360, so i from 0 to 64 covers the full circle in steps that match
            // sdzLen along the circumference.
            double pieceAngle7 = 5.625;
            // 计算 64 等分的展开曲线
            for (int i = 0; i <= 64; ) {
                double pieceAngle8 = sdzLen * i;
                // 第一步 计算出主管放样线
                double pieceAngle11 = Math.sqrt(Math.pow(mainOuterRadius, 2) - Math.pow(branchOffset - Math.sin(toRadians(i * pieceAngle7)) * branchInnerRadius, 2)) / Math.sin(toRadians(branchAngle));
                // 求余弦分量
                double pieceAngle14 = Math.cos(toRadians(i * pieceAngle7));
                // Same formula as the per-division loop, taken at i·5.625°. max and the negative
                // check come only from the earlier loop; this loop only records points.
                double pieceAngle16 = pieceAngle14 * branchInnerRadius / Math.tan(toRadians(branchAngle));
                double pieceAngle18 = expandX - (pieceAngle16 + pieceAngle11);
                // As above, i moves on only through the value PointRowBuilder.addPointsAndNext
                // returns.
                i = PointRowBuilder.addPointsAndNext(pieceAngle8, rhRyZb1, 0d, rhRyZb2, pieceAngle8, zbGrid1, pieceAngle18, zbGrid2, i, 1);
            }
        } else {
            // 最小高度及其对应的角度
            double angleOther = 0, minAngle = 0;
            // Branch mode keeps the same loop structure, but uses the main inner radius and the
            // branch outer radius.
            for (int i = 0; i <= segmentCount; ) {
                LinkedList<String> temp = new LinkedList<>();
                // 当前角度
                double hdAngle = oa * i;
                // 坐标值
                double coordinate = cutLen * i;

                // 判断素线是否与主管内圆相交
                double m = Math.pow(mainInnerRadius, 2) - Math.pow(branchOffset - Math.sin(toRadians(hdAngle)) * branchOuterRadius, 2);
                double hight;
                // m is the radicand. When the line at this angle still meets the main inner circle
                // (m > 0), the square-root term is taken away. Otherwise only the cosine term is
                // used. Example: inner radius 90, branch outer radius 50, offset 45, θ 270° gives
                // 45 + 50 = 95, and 95² = 9025 is more than 8100, so the fallback applies.
                if (m > 0) {
                    // 第一步 计算出主管放样线
                    double y = Math.sqrt(Math.pow(mainInnerRadius, 2) - Math.pow(branchOffset - Math.sin(toRadians(hdAngle)) * branchOuterRadius, 2));
                    double x = Math.sin(toRadians(branchAngle));
                    double pieceAngle1 = y / x;
                    // 求余弦分量
                    double pieceAngle2 = Math.cos(toRadians(hdAngle));
                    double pieceAngle3 = pieceAngle2 * branchOuterRadius / Math.tan(toRadians(branchAngle));
                    hight = expandX - (pieceAngle3 + pieceAngle1);
                } else {
                    hight = expandX - Math.cos(toRadians(hdAngle)) * branchOuterRadius / Math.tan(toRadians(branchAngle));
                }
                // 算出高度中的最大值跟最小值
                if (hight > max) {
                    max = hight;
                }
                if (hight < angleOther) {
                    angleOther = hight;
                    minAngle = hdAngle;
                }
                ListAppender.appendIndexed(RowBuilder.addRow(coordinate, saddleMainZb1, 0d, saddleMainZb2, coordinate, saddleZb1, hight, saddleZb2, "X"), i, temp);
                ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, coordinate, temp, "L"), i, temp);
                i = RowFinisher.finish(temp, activity.precisionFormat.format(hight), tableData, temp, i, 1);
            }
            // Same minimum-height derivation as main mode. pieceAngle1 is the radicand, and when
            // it is not positive the NaN that pieceAngle2 gets from the square root is not used.
            if (angleOther < 0) {
                // 计算支管所需的最小高度
                double pieceAngle1 = Math.pow(mainInnerRadius, 2) - Math.pow(branchOffset - Math.sin(toRadians(minAngle)) * branchOuterRadius, 2);
                double pieceAngle2 = Math.sqrt(Math.pow(mainInnerRadius, 2) - Math.pow(branchOffset - Math.sin(toRadians(minAngle)) * branchOuterRadius, 2)) / Math.sin(toRadians(branchAngle));
                // 求余弦分量
                double pieceAngle3 = Math.cos(toRadians(minAngle));
                double pieceAngle4 = pieceAngle3 * branchOuterRadius / Math.tan(toRadians(branchAngle));
                double pieceAngle5;
                if (pieceAngle1 > 0) {
                    pieceAngle5 = pieceAngle4 + pieceAngle2;
                } else {
                    pieceAngle5 = pieceAngle4;
                }
                double pieceAngle6 = Math.sin(toRadians(branchAngle));
                double pieceAngle7 = pieceAngle6 * pieceAngle5;
                ToastUtils.showLong(StringConcat.concat("支管高度不能小于", activity.precisionFormat.format(pieceAngle7)));
                return;
            }

            // 5.625° × 64 = 360° again, one step per sdzLen.
            double pieceAngle6 = 5.625;
            // 计算 64 等分的展开曲线
            for (int i = 0; i <= 64; ) {
                double pieceAngle10 = sdzLen * i;
                // 第一步 计算出主管放样线
                double y = Math.pow(mainInnerRadius, 2) - Math.pow(branchOffset - Math.sin(toRadians(i * pieceAngle6)) * branchOuterRadius, 2);
                double pieceAngle7;
                // Same m > 0 choice as the per-division loop, repeated at each of the 64 fine
                // angles.
                if (y > 0) {
                    double pieceAngle11 = Math.pow(mainInnerRadius, 2);
                    double pieceAngle14 = branchOffset - Math.sin(toRadians(i * pieceAngle6)) * branchOuterRadius;
                    double pieceAngle17 = Math.sqrt(pieceAngle11 - Math.pow(pieceAngle14, 2));
                    double pieceAngle18 = Math.sin(toRadians(branchAngle));

                    double pieceAngle19 = pieceAngle17 / pieceAngle18;
                    // 求余弦分量
                    double pieceAngle21 = Math.cos(toRadians(i * pieceAngle6));
                    double pieceAngle23 = pieceAngle21 * branchOuterRadius;
                    double pieceAngle25 = pieceAngle23 / Math.tan(toRadians(branchAngle));
                    pieceAngle7 = pieceAngle25 + pieceAngle19;
                } else {
                    double pieceAngle11 = Math.cos(toRadians(i * pieceAngle6));
                    double pieceAngle13 = pieceAngle11 * branchOuterRadius;
                    double pieceAngle15 = pieceAngle13 / Math.tan(toRadians(branchAngle));
                    pieceAngle7 = pieceAngle15;
                }
                double pieceAngle8 = expandX - pieceAngle7;
                i = PointRowBuilder.addPointsAndNext(pieceAngle10, rhRyZb1, 0d, rhRyZb2, pieceAngle10, zbGrid1, pieceAngle8, zbGrid2, i, 1);
            }
        }
        // Every early return above leaves before this point, so results, table and diagram appear
        // only for a run that passed all checks. LinkedHashMap keeps the order in which
        // ResultFiller inserts the three values.
        LinkedHashMap<String, Double> map = new LinkedHashMap<>();
        ResultFiller.fill(unfoldCircumference, map, "展开管道周长", cutLen, "均等分", max, "支管净料");
        //显示结果
        showResultMap(map);
        //显示表格
        showTableData(tableHeader, tableData);

        // The bean gets the circumference as its maximum length and max as its height, together
        // with the baseline, curve, fine-grid and table lists built above.
        saddleBean.setTitle("支管展开图");
        saddleBean.setResult(map);
        saddleBean.setMaxLength(unfoldCircumference);
        SaddleBeanBinder.bindHeightAndStarts(saddleBean, max, saddleMainZb1, saddleMainZb2);
        BeanSeriesFiller.fillSeries(saddleBean, saddleZb1, saddleZb2, rhRyZb1, rhRyZb2);
        SaddleTableHelper.fillTable(saddleBean, zbGrid1, zbGrid2, tableHeader, tableData);
        saddleBean.setTableWidth(tableWidth);

        // A single-item list set as a new adapter. RecyclerView.setAdapter replaces the previous
        // one, so repeated runs do not add up diagrams.
        ArrayList<SaddleBean> saddleBeanList = new ArrayList<>();
        saddleBeanList.add(saddleBean);
        SaddleAdapter saddleAdapter = new SaddleAdapter(activity, saddleBeanList);
        activity.suggestionList.setLayoutManager(new LinearLayoutManager(activity));
        activity.suggestionList.setAdapter(saddleAdapter);
        // Nested scrolling is turned off so the list scrolls with its parent view.
        activity.suggestionList.setNestedScrollingEnabled(false);
        activity.suggestionList.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        // calculate reads every input and view through this field.
        this.activity = activity;

        // 显示标题栏图标并设置图片
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.l9);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.l9));

        // 设置输入区域显示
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

        // 设置输入框标签文本
        activity.inputLayout1.setHint(R.string.D7);
        activity.inputLayout2.setHint(R.string.n0);
        activity.inputLayout3.setHint(R.string.R0);
        activity.inputLayout4.setHint(R.string.l0);
        activity.inputLayout5.setHint(R.string.H7);
        activity.inputLayout6.setHint(R.string.t0);
        activity.inputLayout11.setHint(R.string.N);
        activity.spinner1.setHint(R.string.Z1);
        activity.sectionTitle1.setText(R.string.z3);
        activity.radioButton3.setText(R.string.b8);
        activity.radioButton4.setText(R.string.y3);

        // 设置默认选中状态
        activity.radioButton3.setChecked(true);

        // 绑定提示图标
        HintBinder.bind(activity, null, R.string.D7, R.string.n7, activity.icon1);
        // Each call ties a title string and a help string to one help icon.
        HintBinder.bind(activity, null, R.string.n0, R.string.o0, activity.icon2);
        HintBinder.bind(activity, null, R.string.R0, R.string.S0, activity.icon3);
        HintBinder.bind(activity, null, R.string.l0, R.string.m0, activity.icon4);
        HintBinder.bind(activity, null, R.string.F7, R.string.G7, activity.icon5);
        HintBinder.bind(activity, null, R.string.r0, R.string.s0, activity.icon6);
        HintBinder.bind(activity, null, R.string.N, R.string.u9, activity.icon11);
        HintBinder.bind(activity, null, R.string.Z1, R.string.a2, activity.icon12);
        HintBinder.bind(activity, null, R.string.z3, R.string.A3, activity.icon17);

        // 绑定模式选择监听器
        activity.radioGroup2.setOnCheckedChangeListener(this::onModeChecked);

        // 设置分段数选项
        activity.spinner1.setItem(Arrays.asList(segmentOptions));
        activity.spinner1.setSelection(1);
    }

    /**
     * Static helper that opens the same drawable as the header icon's click handler in
     * bindActivity.
     */
    public static void openPhoto(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.l9);
    }

}
