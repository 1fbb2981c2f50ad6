/*
 * Solves a triangle from three side fields and three angle fields on the shared calculator screen,
 * then shows the missing sides and angles with the perimeter, area, inradius and circumradius.
 * bindActivity labels the inputs, with edits 1, 3, 5 as sides a, b, c and edits 2, 4, 6 as angles
 * A, B, C. It then attaches one text watcher that counts filled fields and locks any field that
 * would over-determine the triangle. calculate needs activity already set by bindActivity. It lets
 * validateInputs parse the filled fields into the shared numeric fields, picks a solving case from
 * sideCount and from which values are still zero, and hands an insertion-ordered result map to
 * showResultPanel.
 */
package app.core;

import static java.lang.Math.acos;
import static java.lang.Math.asin;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps all triangle state in public fields, so the watcher, validateInputs and calculate read and
 * write the same values rather than passing them around.
 */
public class TriangleSolver extends DiagramRenderer {

    /**
     * Set only by the text watcher. calculate uses it to choose the solving branch.
     */
    public int sideCount = 0; // 三角形已输入的边数
    /**
     * Only the watcher reads this count, to decide which inputs to lock; calculate never consults
     * it.
     */
    public int angleCount = 0; // 三角形已输入的角的个数
    /**
     * Sides a, b, c and their opposite angles A, B, C, with angles in degrees. calculate sets all
     * six to 0 before validateInputs assigns only the filled ones, so a 0 here means the field was
     * empty, and every solving branch relies on that.
     */
    public double a , b , c ,A , B ,C ;

    /**
     * Opens the triangle diagram drawable through PhotoActivity when the header icon is tapped;
     * bindListeners wires it up.
     */
    private void onHelpImageClick(View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.triangle_diagram);
    }

    @Override
    public void bindActivity(CalculateActivity triangleActivity) {
        // Must be assigned before bindListeners runs, because the listeners and calculate reach
        // every input view through activity.
        activity = triangleActivity;
        //标题设置



        triangleActivity.headerIcon.setVisibility(View.VISIBLE);
        triangleActivity.headerIcon.setImageResource(R.drawable.triangle_diagram);

        triangleActivity.subtitleText.setVisibility(View.VISIBLE);
        triangleActivity.subtitleText.setText("提示:输入三条边或两条边与其夹角");

        // 可见布局
        triangleActivity.rowLayout1.setVisibility(View.VISIBLE);
        triangleActivity.rowLayout2.setVisibility(View.VISIBLE);
        triangleActivity.rowLayout3.setVisibility(View.VISIBLE);
        triangleActivity.subLayout1.setVisibility(View.VISIBLE);
        triangleActivity.subLayout2.setVisibility(View.VISIBLE);
        triangleActivity.subLayout3.setVisibility(View.VISIBLE);
        triangleActivity.subLayout4.setVisibility(View.VISIBLE);
        triangleActivity.subLayout5.setVisibility(View.VISIBLE);
        triangleActivity.subLayout6.setVisibility(View.VISIBLE);

        // 提示文本
        triangleActivity.inputLayout1.setHint("边a");
        // Side hints go on layouts 1, 3, 5 and angle hints on 2, 4, 6; calculate, the watcher and
        // setInputsEnabled all read the edits in that same pairing.
        triangleActivity.inputLayout3.setHint("边b");
        triangleActivity.inputLayout5.setHint("边c");

        triangleActivity.inputLayout2.setHint("角A");
        triangleActivity.inputLayout4.setHint("角B");
        triangleActivity.inputLayout6.setHint("角C");

        // 隐藏按钮
        triangleActivity.icon1.setVisibility(View.GONE);
        triangleActivity.icon2.setVisibility(View.GONE);
        triangleActivity.icon3.setVisibility(View.GONE);
        triangleActivity.icon4.setVisibility(View.GONE);
        triangleActivity.icon5.setVisibility(View.GONE);
        triangleActivity.icon6.setVisibility(View.GONE);

        // 绑定输入监听和点击事件
        bindListeners();
    }

    @Override
    public void calculate() {
        // 重置状态
        a = b = c = A = B = C = 0;

        // LinkedHashMap iterates in insertion order, so the solved values come out in the order
        // they are put, ahead of the perimeter, area and radius entries added at the end.
        Map<String, Double> resultMap = new LinkedHashMap<>();
        // 获取输入
        String s1 = activity.inputEdit1.getText().toString();
        String s2 = activity.inputEdit3.getText().toString();
        String s3 = activity.inputEdit5.getText().toString();
        String a1 = activity.inputEdit2.getText().toString();
        String a2 = activity.inputEdit4.getText().toString();
        String a3 = activity.inputEdit6.getText().toString();

        boolean valid;
        // Double.parseDouble inside validateInputs throws on unparseable text, which aborts the
        // whole calculation with one generic toast; fields parsed before the throw keep their
        // values until the next reset.
        try {
            valid = validateInputs(s1, s2, s3, a1, a2, a3);
        } catch (NumberFormatException e) {
            Toast.makeText(activity, "请输入有效数字", Toast.LENGTH_SHORT).show();
            return;
        }
        // validateInputs has already shown the toast for the rule that failed, so nothing more is
        // reported here.
        if (!valid) {

            return;
        }

        // sideCount comes from the watcher, not from validateInputs: it is the number of non-empty
        // side fields as of the last text change.
        if (sideCount == 3) {

            // Each angle follows the law of cosines, cos A = (b² + c² − a²) / (2bc), with the
            // quotient rounded to 4 decimals by the BigDecimal divide before acos. For sides 3, 4,
            // 5 this gives A = acos(0.8) ≈ 36.87°, B = acos(0.6) ≈ 53.13°, C = acos(0) = 90°. The
            // strict triangle inequality checked in validateInputs keeps each quotient inside
            // acos's domain.
            A = toDegrees(acos(BigMath.addPower(c, 2, BigDecimal.valueOf(pow(b, 2))).subtract(BigDecimal.valueOf(pow(a, 2)))
                    .divide(new BigDecimal(2).multiply(new BigDecimal(b).multiply(new BigDecimal(c))), 4, RoundingMode.HALF_UP).doubleValue()));
            B = toDegrees(acos(BigMath.addPower(c, 2, BigDecimal.valueOf(pow(a, 2))).subtract(BigDecimal.valueOf(pow(b, 2)))
                    .divide(new BigDecimal(2).multiply(new BigDecimal(a).multiply(new BigDecimal(c))), 4, RoundingMode.HALF_UP).doubleValue()));
            C = toDegrees(acos(BigMath.addPower(b, 2, BigDecimal.valueOf(pow(a, 2))).subtract(BigDecimal.valueOf(pow(c, 2)))
                    .divide(new BigDecimal(2).multiply(new BigDecimal(a).multiply(new BigDecimal(b))), 4, RoundingMode.HALF_UP).doubleValue()));

            resultMap.put("角度A", A);
            resultMap.put("角度B", B);
            resultMap.put("角度C", C);


        } else if (sideCount == 2) {

            // With two sides, the case is chosen from which of a, b, c and A, B, C are non-zero.
            // The tests run in a fixed order and the first match wins. If two angles are filled
            // along with two sides, only the earlier matching pairing is used and the other angle
            // is recomputed. This first case has angle A facing side a.
            if (a != 0 && b != 0 && A != 0) {
                // No triangle exists when an acute A faces a side shorter than the height b·sin A,
                // or when a right or obtuse A faces a side no longer than b. Example: A = 30°, b =
                // 10, a = 4 gives height 5 > 4, so the toast is shown and nothing is solved.
                if (A < 90  && a < b * sin(toRadians(A))) {
                    Toast.makeText(activity, "无解", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (A >= 90  && a <= b ) {
                    Toast.makeText(activity, "无解", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The law of sines gives sin B = b·sin A / a, rounded to 4 decimals, and asin
                // returns the acute angle. With A = 30°, b = 10, a = 6: sin B = 0.8333, B ≈
                // 56.44°, C ≈ 93.56°. Then c follows from the law of cosines with the included
                // angle C, about 11.98.
                B = toDegrees(asin(new BigDecimal(b)
                        .multiply(BigDecimal.valueOf(sin(toRadians(A)))).divide(new BigDecimal(a), 4, RoundingMode.HALF_UP).doubleValue()));
                C = 180 - A - B;
                c = sqrt(BigMath.addPower(b, 2, BigDecimal.valueOf(pow(a, 2))).subtract(new BigDecimal(2)
                        .multiply(new BigDecimal(a).multiply(new BigDecimal(b))).multiply(BigDecimal.valueOf(cos(toRadians(C))))).doubleValue());

                // Compares the law-of-sines ratios a/sin A and c/sin C, each rounded to 2
                // decimals. Only when they differ does the code switch to the supplementary angle
                // 180 − B and recompute C and c, so one of the two candidate triangles is
                // reported.
                if (new BigDecimal(a).divide(BigDecimal.valueOf(sin(toRadians(A))),2, RoundingMode.HALF_UP)
                        .compareTo(new BigDecimal(c).divide(BigDecimal.valueOf(sin(toRadians(C))),2, RoundingMode.HALF_UP))!=0){
                    //钝角情况
                    B =180-B;
                    C = 180 - A - B;
                    c = sqrt(BigMath.addPower(b, 2, BigDecimal.valueOf(pow(a, 2))).subtract(new BigDecimal(2)
                            .multiply(new BigDecimal(a).multiply(new BigDecimal(b))).multiply(BigDecimal.valueOf(cos(toRadians(C))))).doubleValue());
                }

                resultMap.put("角度B", B);
                resultMap.put("角度C", C);
                resultMap.put("边长c", c);

            } else if (a != 0 && c != 0 && A != 0) {
                // Case a, c, A mirrors the a, b, A case with c as the adjacent side: the same
                // no-solution tests, asin for C, then B and b.
                if (A < 90  && a < c * sin(toRadians(A))) {
                    Toast.makeText(activity, "无解", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (A >= 90  && a <= c ) {
                    Toast.makeText(activity, "无解", Toast.LENGTH_SHORT).show();
                    return;
                }
                C = toDegrees(asin(new BigDecimal(c)
                        .multiply(BigDecimal.valueOf(sin(toRadians(A)))).divide(new BigDecimal(a), 4, RoundingMode.HALF_UP).doubleValue()));
                B = 180 - A - C;
                b = sqrt(BigMath.addPower(c, 2, BigDecimal.valueOf(pow(a, 2))).subtract(new BigDecimal(2)
                        .multiply(new BigDecimal(a).multiply(new BigDecimal(c))).multiply(BigDecimal.valueOf(cos(toRadians(B))))).doubleValue());

                if (new BigDecimal(a).divide(BigDecimal.valueOf(sin(toRadians(A))),2, RoundingMode.HALF_UP)
                        .compareTo(new BigDecimal(b).divide(BigDecimal.valueOf(sin(toRadians(B))),2, RoundingMode.HALF_UP))!=0){
                    //钝角情况
                    C =180-C;
                    B =180-A-C;
                    b = sqrt(BigMath.addPower(c, 2, BigDecimal.valueOf(pow(a, 2))).subtract(new BigDecimal(2)
                            .multiply(new BigDecimal(a).multiply(new BigDecimal(c))).multiply(BigDecimal.valueOf(cos(toRadians(B))))).doubleValue());
                }

                resultMap.put("角度B", B);
                resultMap.put("角度C", C);
                resultMap.put("边长b", b);

            } else if (b != 0 && c != 0 && A != 0) {
                // Case b, c, A: A is the included angle, so any positive sides give a triangle and
                // no no-solution test is needed. Example: b = 3, c = 4, A = 90° gives a = 5, B =
                // acos(0.8) ≈ 36.87°, C ≈ 53.13°.
                a = sqrt(BigMath.addPower(c, 2, BigDecimal.valueOf(pow(b, 2))).subtract(new BigDecimal(2)
                        .multiply(new BigDecimal(b).multiply(new BigDecimal(c))).multiply(BigDecimal.valueOf(cos(toRadians(A))))).doubleValue());
                B = toDegrees(acos((BigMath.addPower(c, 2, BigDecimal.valueOf(pow(a, 2))).subtract(BigDecimal.valueOf(pow(b, 2))))
                        .divide(new BigDecimal(2).multiply(new BigDecimal(a).multiply(new BigDecimal(c))), 4, RoundingMode.HALF_UP).doubleValue()));
                C = 180 - A - B;
                resultMap.put("角度B", B);
                resultMap.put("角度C", C);
                resultMap.put("边长a", a);

            } else if (b != 0 && a != 0 && B != 0) {

                // Case a, b, B: B faces b, so b takes the role a had in the a, b, A case and A is
                // found by asin.
                if (B < 90  && b < a * sin(toRadians(B))) {
                    Toast.makeText(activity, "无解", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (B >= 90  && b <= a ) {
                    Toast.makeText(activity, "无解", Toast.LENGTH_SHORT).show();
                    return;
                }

                A = toDegrees(asin(new BigDecimal(a)
                        .multiply(BigDecimal.valueOf(sin(toRadians(B)))).divide(new BigDecimal(b), 4, RoundingMode.HALF_UP).doubleValue()));
                C = 180 - A - B;
                c = sqrt(BigMath.addPower(b, 2, BigDecimal.valueOf(pow(a, 2))).subtract(new BigDecimal(2)
                        .multiply(new BigDecimal(a).multiply(new BigDecimal(b))).multiply(BigDecimal.valueOf(cos(toRadians(C))))).doubleValue());

                if (new BigDecimal(b).divide(BigDecimal.valueOf(sin(toRadians(B))),2, RoundingMode.HALF_UP)
                        .compareTo(new BigDecimal(c).divide(BigDecimal.valueOf(sin(toRadians(C))),2, RoundingMode.HALF_UP))!=0){
                    //钝角情况
                    A =180-A;
                    C =180-A-B;
                    c = sqrt(BigMath.addPower(b, 2, BigDecimal.valueOf(pow(a, 2))).subtract(new BigDecimal(2)
                            .multiply(new BigDecimal(a).multiply(new BigDecimal(b))).multiply(BigDecimal.valueOf(cos(toRadians(C))))).doubleValue());
                }

                resultMap.put("角度A", A);
                resultMap.put("角度C", C);
                resultMap.put("边长c", c);

            } else if (a != 0 && b != 0 && C != 0) {
                // Case a, b, C: C lies between a and b, so c comes straight from the law of
                // cosines, as in the b, c, A case.
                c = sqrt(BigMath.addPower(b, 2, BigDecimal.valueOf(pow(a, 2))).subtract(new BigDecimal(2)
                        .multiply(new BigDecimal(a).multiply(new BigDecimal(b))).multiply(BigDecimal.valueOf(cos(toRadians(C))))).doubleValue());
                A = toDegrees(acos(BigMath.addPower(c, 2, BigDecimal.valueOf(pow(b, 2))).subtract(BigDecimal.valueOf(pow(a, 2)))
                        .divide(new BigDecimal(2).multiply(new BigDecimal(b).multiply(new BigDecimal(c))), 4, RoundingMode.HALF_UP).doubleValue()));
                B = 180 - A - C;
                resultMap.put("角度A", A);
                resultMap.put("角度B", B);
                resultMap.put("边长c", c);

            } else if (b != 0 && c != 0 && B != 0) {

                // Case b, c, B: side-side-angle with B facing b; C comes from asin, then A and a.
                if (B < 90  && b < c * sin(toRadians(B))) {
                    Toast.makeText(activity, "无解", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (B >= 90  && b <= c ) {
                    Toast.makeText(activity, "无解", Toast.LENGTH_SHORT).show();
                    return;
                }

                C = toDegrees(asin(new BigDecimal(c)
                        .multiply(BigDecimal.valueOf(sin(toRadians(B)))).divide(new BigDecimal(b), 4, RoundingMode.HALF_UP).doubleValue()));
                A = 180 - B - C;
                a = sqrt(BigMath.addPower(c, 2, BigDecimal.valueOf(pow(b, 2))).subtract(new BigDecimal(2)
                        .multiply(new BigDecimal(b).multiply(new BigDecimal(c))).multiply(BigDecimal.valueOf(cos(toRadians(A))))).doubleValue());

                if (new BigDecimal(b).divide(BigDecimal.valueOf(sin(toRadians(B))),2, RoundingMode.HALF_UP)
                        .compareTo(new BigDecimal(a).divide(BigDecimal.valueOf(sin(toRadians(A))),2, RoundingMode.HALF_UP))!=0){
                    //钝角情况
                    C =180-C;
                    A =180-B-C;
                    a = sqrt(BigMath.addPower(c, 2, BigDecimal.valueOf(pow(b, 2))).subtract(new BigDecimal(2)
                            .multiply(new BigDecimal(b).multiply(new BigDecimal(c))).multiply(BigDecimal.valueOf(cos(toRadians(A))))).doubleValue());
                }

                resultMap.put("角度A", A);
                resultMap.put("角度C", C);
                resultMap.put("边长a", a);

            } else if ( a != 0 && c != 0 && B != 0) {
                // Case a, c, B: B lies between a and c, so b follows directly from the law of
                // cosines and A from acos.
                b = sqrt(BigMath.addPower(c, 2, BigDecimal.valueOf(pow(a, 2))).subtract(new BigDecimal(2)
                        .multiply(new BigDecimal(a).multiply(new BigDecimal(c))).multiply(BigDecimal.valueOf(cos(toRadians(B))))).doubleValue());
                A = toDegrees(acos((BigMath.addPower(c, 2, BigDecimal.valueOf(pow(b, 2)))
                        .subtract(BigDecimal.valueOf(pow(a, 2)))).divide(new BigDecimal(2)
                        .multiply(new BigDecimal(b).multiply(new BigDecimal(c))), 4, RoundingMode.HALF_UP).doubleValue()));
                C = 180 - A - B;
                resultMap.put("角度A", A);
                resultMap.put("角度C", C);
                resultMap.put("边长b", b);

            } else if ( b != 0 && c != 0 && C != 0) {

                // Case b, c, C: C faces c; B comes from asin, then A and a.
                if (C < 90 && c < b * sin(toRadians(C))) {
                    Toast.makeText(activity, "无解", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (C >= 90  && c <= b ) {
                    Toast.makeText(activity, "无解", Toast.LENGTH_SHORT).show();
                    return;
                }

                B = toDegrees(asin(new BigDecimal(b)
                        .multiply(BigDecimal.valueOf(sin(toRadians(C)))).divide(new BigDecimal(c), 4, RoundingMode.HALF_UP).doubleValue()));
                A = 180 - B - C;
                a = sqrt(BigMath.addPower(c, 2, BigDecimal.valueOf(pow(b, 2))).subtract(new BigDecimal(2)
                        .multiply(new BigDecimal(b).multiply(new BigDecimal(c))).multiply(BigDecimal.valueOf(cos(toRadians(A))))).doubleValue());

                if (new BigDecimal(c).divide(BigDecimal.valueOf(sin(toRadians(C))),2, RoundingMode.HALF_UP)
                        .compareTo(new BigDecimal(a).divide(BigDecimal.valueOf(sin(toRadians(A))),2, RoundingMode.HALF_UP))!=0){
                    //钝角情况
                    B =180-B;
                    A =180-B-C;
                    a = sqrt(BigMath.addPower(c, 2, BigDecimal.valueOf(pow(b, 2))).subtract(new BigDecimal(2)
                            .multiply(new BigDecimal(b).multiply(new BigDecimal(c))).multiply(BigDecimal.valueOf(cos(toRadians(A))))).doubleValue());
                }

                resultMap.put("角度A", A);
                resultMap.put("角度B", B);
                resultMap.put("边长a", a);

            } else if ( a != 0 && c != 0 && C != 0) {

                // Case a, c, C: C faces c and A comes from asin. Together the nine tests cover
                // every pairing of two sides with one angle.
                if (C < 90  && c < a * sin(toRadians(C))) {
                    Toast.makeText(activity, "无解", Toast.LENGTH_SHORT).show();;
                    return;
                }
                if (C >= 90  && c <= a ) {
                    Toast.makeText(activity, "无解", Toast.LENGTH_SHORT).show();;
                    return;
                }

                A = toDegrees(asin(new BigDecimal(a)
                        .multiply(BigDecimal.valueOf(sin(toRadians(C)))).divide(new BigDecimal(c), 4, RoundingMode.HALF_UP).doubleValue()));
                B = 180 - A - C;

                b = sqrt(BigMath.addPower(c, 2, BigDecimal.valueOf(pow(a, 2))).subtract(new BigDecimal(2)
                        .multiply(new BigDecimal(a).multiply(new BigDecimal(c))).multiply(BigDecimal.valueOf(cos(toRadians(B))))).doubleValue());

                if (new BigDecimal(c).divide(BigDecimal.valueOf(sin(toRadians(C))),2, RoundingMode.HALF_UP)
                        .compareTo(new BigDecimal(b).divide(BigDecimal.valueOf(sin(toRadians(B))),2, RoundingMode.HALF_UP))!=0){
                    //钝角情况
                    A =180-A;
                    B =180-A-C;
                    b = sqrt(BigMath.addPower(c, 2, BigDecimal.valueOf(pow(a, 2))).subtract(new BigDecimal(2)
                            .multiply(new BigDecimal(a).multiply(new BigDecimal(c))).multiply(BigDecimal.valueOf(cos(toRadians(B))))).doubleValue());
                }

                resultMap.put("角度A", A);
                resultMap.put("角度B", B);
                resultMap.put("边长b", b);
            }

        } else if (sideCount == 1) {
            // With one side, validateInputs guarantees at least two angles, so a missing angle is
            // 180 minus the other two. If all three angles were entered, none is 0 and nothing is
            // added here.
            if (A == 0) {
                A = 180 - B - C;
                resultMap.put("角度A", A);
            } else if (B == 0) {
                B = 180 - A - C;
                resultMap.put("角度B", B);
            } else if (C == 0) {
                C = 180 - A - B;
                resultMap.put("角度C", C);
            }

            // The other sides follow from the law of sines: side = known side · sin(its opposite
            // angle) / sin(the known side's angle), rounded to 4 decimals. Example: c = 10, A =
            // 30°, B = 60° gives C = 90°, a = 5, b ≈ 8.6603.
            if (a == 0 && b == 0) {
                a = new BigDecimal(c).multiply(BigDecimal.valueOf(sin(toRadians(A)))).divide(BigDecimal.valueOf(sin(toRadians(C))),4, RoundingMode.HALF_UP).doubleValue();
                b = new BigDecimal(c).multiply(BigDecimal.valueOf(sin(toRadians(B)))).divide(BigDecimal.valueOf(sin(toRadians(C))),4, RoundingMode.HALF_UP).doubleValue();
                resultMap.put("边长a", a);
                resultMap.put("边长b", b);
            } else if (b == 0 && c == 0) {
                b = new BigDecimal(a).multiply(BigDecimal.valueOf(sin(toRadians(B)))).divide(BigDecimal.valueOf(sin(toRadians(A))),4, RoundingMode.HALF_UP).doubleValue();
                c = new BigDecimal(a).multiply(BigDecimal.valueOf(sin(toRadians(C)))).divide(BigDecimal.valueOf(sin(toRadians(A))),4, RoundingMode.HALF_UP).doubleValue();
                resultMap.put("边长b", b);
                resultMap.put("边长c", c);
            } else if (a == 0 && c == 0) {
                a = new BigDecimal(b).multiply(BigDecimal.valueOf(sin(toRadians(A)))).divide(BigDecimal.valueOf(sin(toRadians(B))),4, RoundingMode.HALF_UP).doubleValue();
                c = new BigDecimal(b).multiply(BigDecimal.valueOf(sin(toRadians(C)))).divide(BigDecimal.valueOf(sin(toRadians(B))),4, RoundingMode.HALF_UP).doubleValue();
                resultMap.put("边长a", a);
                resultMap.put("边长c", c);
            }
        }

        // 计算周长、面积
        double p = a + b + c;
        // s is the semiperimeter for Heron's formula, area = √(s(s−a)(s−b)(s−c)). For sides 3, 4,
        // 5: p = 12, s = 6, area = √(6·3·2·1) = 6.
        double s = p / 2;
        double area = sqrt((s - c) * ((s - b) * (s - a)) * s);
        // 内切圆半径
        double area2 = 2*area / p;
        // The inradius above is area over the semiperimeter, which is 1 for the 3-4-5 triangle.
        // The circumradius uses the law of sines, R = a / (2 sin A), giving 3 / (2 · 0.6) = 2.5.
        double R = a / sin(toRadians(A)) / 2;

        // ResultFiller.fill receives the perimeter, area and inradius with their labels, and the
        // circumradius is put directly afterwards, so it is the last entry inserted.
        ResultFiller.fill(p, resultMap, "周长", area, "面积", area2, "内切圆半径");
        resultMap.put("外切圆半径", R);


        showResultPanel(resultMap);


    }

    /**
     * One watcher instance serves all six fields, because it re-reads every field on each change
     * and does not need to know which one fired.
     */
    public void bindListeners() {
        activity.headerIcon.setOnClickListener(this::onHelpImageClick);
        activity.inputEdit1.addTextChangedListener(inputWatcher);
        activity.inputEdit2.addTextChangedListener(inputWatcher);
        activity.inputEdit3.addTextChangedListener(inputWatcher);
        activity.inputEdit4.addTextChangedListener(inputWatcher);
        activity.inputEdit5.addTextChangedListener(inputWatcher);
        activity.inputEdit6.addTextChangedListener(inputWatcher);
    }

    /**
     * Runs on every text change. It recounts the filled side and angle fields, stores the counts
     * for calculate, and enables only the fields that may still be edited. Only emptiness is
     * tested, so text that will later fail parsing still counts.
     */
    public final TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // onTextChanged fires after the edit has been applied, so getText already holds the
            // new content of the field being typed in.
            String s1 = activity.inputEdit1.getText().toString();
            String s2 = activity.inputEdit3.getText().toString();
            String s3 = activity.inputEdit5.getText().toString();
            String a1 = activity.inputEdit2.getText().toString();
            String a2 = activity.inputEdit4.getText().toString();
            String a3 = activity.inputEdit6.getText().toString();

            sideCount = 0;
            if (!TextUtils.isEmpty(s1)) {
                sideCount++;
            }
            if (!TextUtils.isEmpty(s2)) {
                sideCount++;
            }
            if (!TextUtils.isEmpty(s3)) {
                sideCount++;
            }
            angleCount = 0;
            if (!TextUtils.isEmpty(a1)) {
                angleCount++;
            }
            if (!TextUtils.isEmpty(a2)) {
                angleCount++;
            }
            if (!TextUtils.isEmpty(a3)) {
                angleCount++;
            }

            // 根据三边状态处理
            if (sideCount == 3) {
                // Three sides fix the triangle, so every angle field is disabled; any text already
                // in them is kept, not cleared.
                setInputsEnabled(true, true, true, false, false, false);
            } else if (sideCount == 2 && angleCount == 1) {
                // Two sides and one angle also fix the triangle, so only the filled fields stay
                // editable. Clearing one of them drops the counts into the final branch and
                // unlocks everything. Example: a, b and A filled leaves c, B and C disabled.
                setInputsEnabled(
                        !TextUtils.isEmpty(s1),
                        !TextUtils.isEmpty(s2),
                        !TextUtils.isEmpty(s3),
                        !TextUtils.isEmpty(a1),
                        !TextUtils.isEmpty(a2),
                        !TextUtils.isEmpty(a3)
                );
            } else if (sideCount == 0 && angleCount == 2) {
                // Two angles imply the third, so the empty angle is locked while all sides stay
                // open for the one side still needed.
                setInputsEnabled(
                        true, true, true,
                        !TextUtils.isEmpty(a1),
                        !TextUtils.isEmpty(a2),
                        !TextUtils.isEmpty(a3)
                );
            } else if (sideCount == 1 && angleCount == 2) {
                // One side and two angles is complete, so every empty field is locked.
                setInputsEnabled(
                        !TextUtils.isEmpty(s1),
                        !TextUtils.isEmpty(s2),
                        !TextUtils.isEmpty(s3),
                        !TextUtils.isEmpty(a1),
                        !TextUtils.isEmpty(a2),
                        !TextUtils.isEmpty(a3)
                );
            } else {
                // 其余情况全部可编辑
                setInputsEnabled(true, true, true, true, true, true);
            }


        }


        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Parameters are ordered as sides a, b, c then angles A, B, C, which maps to edits 1, 3, 5
     * then 2, 4, 6, not to the edit numbering.
     */
    public final void setInputsEnabled(boolean one, boolean two, boolean three, boolean u, boolean v, boolean w) {
        activity.inputEdit1.setEnabled(one);
        activity.inputEdit3.setEnabled(two);
        activity.inputEdit5.setEnabled(three);
        activity.inputEdit2.setEnabled(u);
        activity.inputEdit4.setEnabled(v);
        activity.inputEdit6.setEnabled(w);
    }

    /**
     * Parses each filled field into its shared field and returns false after showing a toast for
     * the first rule broken. calculate then reads the values from those fields rather than from
     * the strings. Parse errors are not caught here but thrown to the caller.
     */
    public final boolean validateInputs(String s1, String s2, String s3, String a1, String a2, String a3) {


        // Sides and angles are counted together; the minimum of three is checked last, so a more
        // specific message appears first when several rules fail.
        int validCount = 0;
        if (!TextUtils.isEmpty(s1)) {
            a = Double.parseDouble(s1);
            // A zero side is refused; letting it through would make it look like an empty field to
            // calculate's != 0 tests.
            if (a == 0) {
                Toast.makeText(activity, "a不能为0", Toast.LENGTH_SHORT).show();
                return false;
            }
            validCount++;
        }


        if (!TextUtils.isEmpty(s2)) {
            b = Double.parseDouble(s2);
            if (b == 0) {
                Toast.makeText(activity, "b不能为0", Toast.LENGTH_SHORT).show();
                return false;
            }
            validCount++;
        }

        if (!TextUtils.isEmpty(s3)) {
            c = Double.parseDouble(s3);
            if (c == 0) {
                Toast.makeText(activity, "c不能为0", Toast.LENGTH_SHORT).show();
                return false;
            }
            validCount++;
        }

        // Accumulates only the angles that were entered, for the sum rule below.
        double sum = 0;
        if (!TextUtils.isEmpty(a1)) {
            A = Double.parseDouble(a1);
            if (A == 0) {
                Toast.makeText(activity, "角度A不能为0", Toast.LENGTH_SHORT).show();
                return false;
            }
            // The test is >=, so exactly 180 is refused as well.
            if (A >= 180) {
                Toast.makeText(activity, "角度A不能大于180", Toast.LENGTH_SHORT).show();
                return false;
            }
            sum += A ;
            validCount++;
        }

        if (!TextUtils.isEmpty(a2)) {
            B = Double.parseDouble(a2);
            if (B == 0) {
                Toast.makeText(activity, "角度B不能为0", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (B >= 180) {
                Toast.makeText(activity, "角度B不能大于180", Toast.LENGTH_SHORT).show();
                return false;
            }
            sum += B  ;
            validCount++;
        }

        if (!TextUtils.isEmpty(a3)) {
            C = Double.parseDouble(a3);
            if (C == 0) {
                Toast.makeText(activity, "角度C不能为0", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (C >= 180) {
                Toast.makeText(activity, "角度C不能大于180", Toast.LENGTH_SHORT).show();
                return false;
            }
            sum += C ;
            validCount++;
        }
        // The entered angles together may not exceed 180 and may reach it only when all three are
        // given, so three angles summing to exactly 180 pass.
        if (sum > 180 || (sum == 180 && (TextUtils.isEmpty(a1) || TextUtils.isEmpty(a2) || TextUtils.isEmpty(a3)))) {
            // Example: A = 100 and B = 80 with C empty sums to 180 and is refused, leaving no room
            // for C.
            Toast.makeText(activity, "内角之和不能大于180", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The strict triangle inequality is checked only when all three sides are given; the
        // side-side-angle cases in calculate run their own no-solution tests. Example: 1, 2, 3
        // fails because 1 + 2 <= 3.
        if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3)) {
            if (a + b <= c || b + c <= a || a + c <= b) {
                Toast.makeText(activity, "两边之和要大于第三条边", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Example: only a = 3 and A = 30 gives validCount 2 and is refused.
        if (validCount < 3) {
            Toast.makeText(activity, "至少输入三个参数", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


}
