/*
 * Computes the curve where an off-centre branch pipe meets a main pipe, given as heights along the
 * branch's unrolled circumference. bindActivity must run first: it stores the CalculateActivity
 * whose fields calculate reads and writes, and it wires the radio group that sets mode. calculate
 * checks the inputs, then computes a height for each of divisions + 1 evenly spaced angles for the
 * table and results, plus 65 finer points for the drawn curve. Mode 1 pairs the main outer radius
 * with the branch inner radius; mode 2 pairs the main inner radius with the branch outer radius.
 * Everything goes into one SaddleBean shown by a RecyclerView.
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

public class SaddleTeePresenter extends DiagramRenderer {

    public double mainOuterDiameter;       // 主管外径
    public double branchOuterDiameter;     // 支管外径
    public double branchOffset;            // 中心距离
    public double branchHeight;            // 支管高度
    public double mainWallThickness;       // 主管壁厚
    public double branchWallThickness;     // 支管壁厚
    /**
     * Also sets angleStep = 360/divisions and the table's divisions + 1 rows.
     */
    public int divisions;                  // 分段数

    /**
     * Spinner choices for the number of divisions. Every entry must parse as an int, because
     * calculate reads the selected item with Integer.parseInt.
     */
    public final String[] angles = {"4", "8", "12", "16", "20", "24", "28", "32", "36", "40", "44", "48", "52", "56", "60", "64"};

    public int mode = 1; // 由单选按钮决定：1 或 2

    /**
     * Any checked id other than the two listed leaves mode unchanged.
     */
    private void onModeChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.Ba:
                mode = 1;
                break;
            case R.id.Ca:
                mode = 2;
                break;
        }
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        // calculate reads all inputs and writes all outputs through this field, so this must run
        // first.
        this.activity = activity;

        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.k9);
        activity.headerIcon.setOnClickListener(v -> onPhotoClick(activity, v));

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

        activity.subLayout12.setVisibility(View.VISIBLE);
        activity.subLayout11.setVisibility(View.INVISIBLE);

        activity.inputLayout1.setHint(R.string.D7);
        activity.inputLayout2.setHint(R.string.n0);
        activity.inputLayout3.setHint(R.string.R0);
        activity.inputLayout4.setHint(R.string.l0);
        activity.inputLayout5.setHint(R.string.H7);
        activity.inputLayout6.setHint(R.string.t0);

        // This screen uses spinner1, and calculate reads it for divisions.
        activity.spinner1.setHint(R.string.Z1);

        activity.sectionTitle1.setText(R.string.z3);
        activity.radioButton3.setText(R.string.b8);
        activity.radioButton4.setText(R.string.y3);
        activity.radioButton3.setChecked(true);

        HintBinder.bind(activity, null, R.string.D7, R.string.n7, activity.icon1);
        HintBinder.bind(activity, null, R.string.n0, R.string.o0, activity.icon2);
        HintBinder.bind(activity, null, R.string.R0, R.string.S0, activity.icon3);
        HintBinder.bind(activity, null, R.string.l0, R.string.m0, activity.icon4);
        HintBinder.bind(activity, null, R.string.F7, R.string.G7, activity.icon5);
        HintBinder.bind(activity, null, R.string.r0, R.string.s0, activity.icon6);
        HintBinder.bind(activity, null, R.string.Z1, R.string.a2, activity.icon12);
        HintBinder.bind(activity, null, R.string.z3, R.string.A3, activity.icon17);

        // Attached after radioButton3 is checked, so that check does not reach onModeChanged; mode
        // starts at 1.
        activity.radioGroup2.setOnCheckedChangeListener((group, checkedId) -> onModeChanged(group, checkedId));


        activity.spinner1.setItem(Arrays.asList(angles));
        activity.spinner1.setSelection(1);
    }



    @Override
    public void calculate() {

        // Only the diameters, offset and height are in requiredInputs; the two wall thicknesses
        // are read with them below.
        clearInputs();

        // 定义需要验证的输入框
        TextInputEditText[] requiredInputs = {
                activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4
        };

        // 验证必填输入框
        if (validateInputs(requiredInputs)) {
            // 读取用户输入
            mainOuterDiameter = readDoubleInput(activity.inputEdit1);
            branchOuterDiameter = readDoubleInput(activity.inputEdit2);
            branchOffset = readDoubleInput(activity.inputEdit3);
            branchHeight = readDoubleInput(activity.inputEdit4);
            mainWallThickness = readDoubleInput(activity.inputEdit5);
            branchWallThickness = readDoubleInput(activity.inputEdit6);
            divisions = Integer.parseInt(activity.spinner1.getSelectedItem());

            // 输入验证
            if (mainWallThickness * 2 > mainOuterDiameter) {
                // These checks toast and return regardless of mode; the offset check further down
                // depends on mode.
                ToastUtils.showLong("主管道外径不能小于主管道壁厚");
                return;
            }
            if (branchWallThickness * 2 > branchOuterDiameter) {
                ToastUtils.showLong("支管道外径不能小于支管道壁厚");
                return;
            }
            if (mainOuterDiameter < branchOuterDiameter) {
                ToastUtils.showLong("主管道外径不能小于支管道外径");
                return;
            }
            if (branchHeight < mainOuterDiameter / 2) {
                ToastUtils.showLong("支管高度不能小于主管外半径");
                return;
            }

            LinkedList<String> THEAD = new LinkedList<>();
            LinkedList<List<String>> TBODY = new LinkedList<>();
            List<Integer> TWID = Arrays.asList(1, 2, 1, 2);

            // 构建表头
            THEAD.add("坐标");
            THEAD.add("数值");
            THEAD.add("纵向");
            THEAD.add("素线长");

            // 主管外径和内径
            double D = mainOuterDiameter;
            // Inner diameters are the outer diameter less two walls.
            double d = mainOuterDiameter - (2 * mainWallThickness);

            // 支管外径和内径
            double D1 = branchOuterDiameter;
            double d1 = D1 - (2 * branchWallThickness);

            // 半径计算
            double outerBranchR = D1 / 2.0; // 支管外径半径
            double innerBranchR = d1 / 2.0; // 支管内径半径
            double outerR = D / 2.0; // 主管外半径
            // Example: main OD 200 with a 10 wall gives outerR 100 and innerR 90; a branch OD of
            // 60 gives outerBranchR 30. An offset of 65 makes 95, so mode 1 accepts it and mode 2
            // rejects it. For a non-negative offset and walls, this check also keeps each
            // square-root argument below non-negative, since |branchOffset − r·sinθ| ≤
            // branchOffset + r.
            double innerR = d / 2.0; // 主管内半径

            // 中心距离检查
            if ((branchOffset + outerBranchR) > (mode == 2 ? innerR : outerR)) {
                ToastUtils.showLong("支管半径+中心距离不能大于主管半径");
                return;
            }

            // 初始化数据结构
            SaddleBean saddleBean = new SaddleBean();
            LinkedList x1 = new LinkedList<>(); // 均等分点的 X 坐标
            LinkedList l1 = new LinkedList<>(); // 均等分点的基线 Y 坐标（0）
            LinkedList x = new LinkedList<>();  // 曲线上点的 X 坐标
            LinkedList l = new LinkedList<>();  // 曲线上点的线长

            LinkedList x2 = new LinkedList<>(); // 细分点的 X 坐标
            LinkedList l2 = new LinkedList<>(); // 细分点的基线 Y 坐标（0）
            LinkedList x3 = new LinkedList<>();  // 细分曲线上点的 X 坐标
            LinkedList l3 = new LinkedList<>();  // 细分曲线上点的线长

            // 展开管道周长计算
            double L = Math.PI * branchOuterDiameter; // 支管周长
            // Example: branch OD 60 gives L ≈ 188.50; 8 divisions give a step of ≈ 23.56 and an
            // angleStep of 45°.
            double equalDivision = L / divisions; // 均等分

            // 构造均等分点
            double angleStep = 360.0 / divisions; // 每步角度
            // The fine spacing is always 64 steps, whatever divisions is; it pairs with 5.625° =
            // 360/64 per index below.
            double angleStep1 = L / 64;

            // ========== 第一部分：均等分点计算 ==========
            double _h = 0;
            int index;

            // _h keeps the largest h from the equal-division rows only; if every h is ≤ 0, it
            // stays 0.
            if(mode==1) {
                // Runs divisions + 1 times, so the last row at 360° and length L repeats the first
                // row's height. With no increment clause, index advances only through
                // RowFinisher.finish.
                for (index = 0; index <= divisions; ) {
                    LinkedList<String> xu = new LinkedList<>();
                    double LL = equalDivision * index; // 当前点的展开长度
                    // Example: outerR 100, innerBranchR 25, offset 40, branchHeight 200 gives h =
                    // 200 − √8400 ≈ 108.35 at 0°, 200 − √9775 ≈ 101.13 at 90° and 200 − √5775 ≈
                    // 124.01 at 270°.
                    double angle = index * angleStep; // 当前点的角度
                    // 根据公式计算支管交线的高度
                    double h = branchHeight - Math.sqrt(
                            Math.pow(outerR, 2) - Math.pow(branchOffset - innerBranchR * Math.sin(toRadians(angle)), 2)
                    );
                    if (h > _h) {
                        _h = h;
                    }
                    // 记录点，并写入 X 序号、展开长度和 L 序号
                    ListAppender.appendIndexed(RowBuilder.addRow(LL, x1, 0.0, l1, LL, x, h, l, "X"), index, xu);
                    ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, LL, xu, "L"), index, xu);
                    // 写入高度，把行加入表格并取下一个序号
                    index = RowFinisher.finish(xu, activity.precisionFormat.format(h), TBODY, xu, index, 1);
                }



                // Makes 65 points, index 0 to 64, at length index · L/64 and angle index · 5.625°,
                // with the same height formula; they go only into x2, l2, x3 and l3.
                for (index = 0; index <= 64; ) {

                    double LL = index * angleStep1;
                    double h = branchHeight - Math.sqrt(
                            Math.pow(outerR, 2) - Math.pow(branchOffset - innerBranchR * Math.sin(toRadians(index * 5.625)), 2)
                    );

                    index = PointRowBuilder.addPointsAndNext(LL, x2, 0.0, l2, LL, x3, h, l3, index, 1);
                }


            }else {
                // Mode 2 swaps the radii. Example: innerR 90, outerBranchR 30, offset 40,
                // branchHeight 200 at 90° gives h = 200 − √8000 ≈ 110.56.
                for (index = 0; index <= divisions; ) {
                    LinkedList<String> xu = new LinkedList<>();
                    double LL = equalDivision * index; // 当前点的展开长度
                    double angle = index * angleStep; // 当前点的角度
                    // 根据公式计算支管交线的高度
                    double h = branchHeight - Math.sqrt(
                            Math.pow(innerR, 2) - Math.pow(branchOffset - outerBranchR * Math.sin(toRadians(angle)), 2)
                    );
                    if (h > _h) {
                        _h = h;
                    }
                    // 记录点，并写入 X 序号、展开长度和 L 序号
                    ListAppender.appendIndexed(RowBuilder.addRow(LL, x1, 0.0, l1, LL, x, h, l, "X"), index, xu);
                    ListAppender.appendIndexed(LabelBuilder.appendFormatted(activity.precisionFormat, LL, xu, "L"), index, xu);
                    // 写入高度，把行加入表格并取下一个序号
                    index = RowFinisher.finish(xu, activity.precisionFormat.format(h), TBODY, xu, index, 1);
                }

                // Same 65-point spacing as in mode 1, using the swapped radii.
                for (index = 0; index <= 64; ) {

                    double LL = index * angleStep1;
                    double h = branchHeight - Math.sqrt(
                            Math.pow(innerR, 2) - Math.pow(branchOffset - outerBranchR * Math.sin(toRadians(index * 5.625)), 2)
                    );

                    index = PointRowBuilder.addPointsAndNext(LL, x2, 0.0, l2, LL, x3, h, l3, index, 1);
                }
            }

            // ========== 显示均等分结果 ==========
            LinkedHashMap<String, Double> result = new LinkedHashMap<>();
            // Three label/value pairs, in order: circumference, step, and the largest row height
            // _h.
            ResultFiller.fill(L, result, "展开管道周长", equalDivision, "均等分", _h, "支管净料");

            showResultMap(result);
            showTableData(THEAD, TBODY);

            // 设置支管展开图数据
            saddleBean.setTitle("支管展开图");
            saddleBean.setResult(result);
            saddleBean.setMaxLength(L);              // 展开管道周长
            SaddleBeanBinder.bindHeightAndStarts(saddleBean, _h, x1, l1);
            BeanSeriesFiller.fillSeries(saddleBean, x, l, x2, l2);
            SaddleTableHelper.fillTable(saddleBean, x3, l3, THEAD, TBODY);

            saddleBean.setTableWidth(TWID);

            // The adapter gets a one-item list holding this bean.
            ArrayList<SaddleBean> saddleBeans = new ArrayList<>();
            saddleBeans.add(saddleBean);

            SaddleAdapter saddleAdapter = new SaddleAdapter(activity, saddleBeans);
            activity.suggestionList.setLayoutManager(new LinearLayoutManager(activity));
            activity.suggestionList.setAdapter(saddleAdapter);
            activity.suggestionList.setNestedScrollingEnabled(false); // 禁用滑动
            activity.suggestionList.setVisibility(View.VISIBLE);
        }
    }

    // 图片点击事件
    public static void onPhotoClick(CalculateActivity activity, View view) {
        // Opens the same drawable shown in the header icon.
        PhotoActivity.startByUrlIndex(activity, R.drawable.k9);
    }
}
