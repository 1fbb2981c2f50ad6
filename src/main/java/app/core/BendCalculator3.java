/*
 * Runs nine bend and layout formulas, chosen by a mode number fixed at construction. bindActivity
 * sets the input rows, hints and header image for that mode. calculate then reads the text fields
 * into an ordered map for the mode, collectInputs turns them into the positional values list, and
 * the mode's formula fills a result map. showResults writes the results and any numbered marks as
 * text through the activity, and for modes 1 to 4 drawDimensions also lays the marks out as labels
 * over a diagram. bindActivity must run first, because calculate and drawDimensions use the
 * activity field it sets without a null check.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * activity, clearInputs, toRadians, addTextLabel and showResultPanel are not declared here and
 * come from DiagramRenderer; values is refilled on every calculate while mode stays fixed.
 */
public class BendCalculator3 extends DiagramRenderer {

    /**
     * Parsed inputs in the order they were put into inputMap. Each formula reads them by position,
     * so the put order in calculate is part of the formula.
     */
    public final List<Double> values = new ArrayList<>();
    /**
     * Picks the input layout, the formula and the diagram. Only 1 to 9 have a case in calculate
     * and bindActivity; any other value matches neither switch.
     */
    public final int mode;

    public BendCalculator3(int mode) {
        this.mode = mode;
    }

    @Override
    public void calculate() {
        // clearInputs runs before anything is read or checked, so it also runs when collectInputs
        // later rejects the input.
        clearInputs();
        String text1 = activity.inputEdit1.getText().toString();
        String text2 = activity.inputEdit2.getText().toString();
        String text3 = activity.inputEdit3.getText().toString();
        // Only mode 4 reads this value: the fourth field, labelled 总长 in bindActivity.
        String text4 = activity.inputEdit4.getText().toString();

        // A LinkedHashMap keeps put order, which is the order collectInputs walks and values
        // mirrors; with an unordered map the formulas would read the wrong positions. The keys
        // also serve as the field names in the error toasts.
        Map<String, String> inputMap = new LinkedHashMap<>();
        switch (mode) {
            case 1:
                inputMap.put("抵消", text1);
                inputMap.put("角度", text2);
                inputMap.put("总长", text3);
                break;
            case 2:
                inputMap.put("抵消", text1);
                inputMap.put("角度", text2);
                inputMap.put("起弯", text3);
                break;
            case 3:
                inputMap.put("鞍高度", text1);
                inputMap.put("角度", text2);
                inputMap.put("总长", text3);
                break;
            case 4:
                inputMap.put("高度", text1);
                inputMap.put("间距", text2);
                inputMap.put("角度", text3);
                inputMap.put("总长", text4);
                break;
            case 5:
                inputMap.put("管道间距", text1);
                inputMap.put("角度", text2);
                break;
            case 6:
                inputMap.put("长度", text1);
                inputMap.put("宽度", text2);
                break;
            case 7:
                inputMap.put("边长", text1);
                break;
            case 8:
                inputMap.put("圆直径", text1);
                break;
            case 9:
                inputMap.put("半径", text1);
                inputMap.put("弯曲数", text2);
                break;
        }

        // Whenever collectInputs rejects a field it has already shown a toast, so nothing is
        // computed or shown. For a mode outside 1 to 9 the map is empty, so this check passes and
        // only showResultPanel runs, with an empty result.
        if (!collectInputs(inputMap)) {
            return;
        }

        // Because this is a HashMap, a mode that puts several results, as mode 9 does, has them
        // listed by showResults in hash order rather than put order.
        HashMap<String, Double> result = new HashMap<>();
        // Offset from total length. x = offset / sin θ is the hypotenuse of the offset triangle
        // and offset / tan θ is its base; shrink is their difference. left is the total minus the
        // base, and right is left plus x. Example: offset 10, angle 30, total 100 gives x = 20,
        // base 17.32, shrink 2.68, and marks 82.68 and 102.68.
        if (mode == 1) {
            double x = values.get(0) / Math.sin(toRadians(values.get(1)));
            double shrink = x - values.get(0) / Math.tan((toRadians(values.get(1))));
            double left = values.get(2) - values.get(0) / Math.tan(toRadians(values.get(1)));
            double right = left + x;

            result.put("总收缩", shrink);
            showResults(result, left, right);
            drawDimensions(left, right);
        } else if (mode == 2) {
            double x = values.get(0) / Math.sin(toRadians(values.get(1)));
            double shrink = x - values.get(0) / Math.tan((toRadians(values.get(1))));
            double left = values.get(2);
            double right = left + x;

            result.put("总收缩", shrink);
            showResults(result, left, right);
            drawDimensions(left, right);
        } else if (mode == 3) {
            double x = values.get(0) / Math.sin(toRadians(values.get(1)));
            double shrink = (x - values.get(0) / Math.tan((toRadians(values.get(1)))))*2;
            double p1 = values.get(2) - values.get(0) / Math.tan(toRadians(values.get(1)));
            double p2 = p1 + x;
            double right = p2 + x;

            result.put("总收缩", shrink);
            showResults(result, p1, p2, right);
            drawDimensions(p1, p2, right);
        } else if (mode == 4) {
            double x = values.get(0) / Math.sin(toRadians(values.get(2)));
            double shrink = (x - values.get(0) / Math.tan((toRadians(values.get(2)))))*2;
            double p1 = values.get(3) - values.get(0) / Math.tan(toRadians(values.get(2)));
            double p2 = p1 + x;
            double p3 = p2 + values.get(1);
            double p4 = p3 + x;


            result.put("总收缩", shrink);
            showResults(result, p1, p2, p3, p4);
            drawDimensions(p1, p2, p3, p4);
        } else if (mode == 5) {
            // offset = spacing × tan(θ / 2). Example: spacing 100 at angle 90 gives tan 45 = 1, so
            // the offset is 100. No marks are produced, so drawDimensions is not called.
            double offset = values.get(0) * Math.tan(toRadians(values.get(1) / 2));
            result.put("偏移", offset);
            showResults(result);
        } else if (mode == 6){
            // (length + width) × √2. Example: 3 and 4 give 7 × 1.4142 ≈ 9.90.
            double x = Math.sqrt(2);
            double y = (values.get(0)+values.get(1))*x;
            result.put("弯曲间距", y);
            showResults(result);
        } else if (mode == 7){
            // Three times the side. Example: a side of 10 gives 30.
            double y = 3*values.get(0);
            result.put("弯曲间距", y);
            showResults(result);
        } else if (mode == 8){
            // d√2/2 + d/2, doubled on the next line, equals d(√2 + 1). Example: a diameter of 10
            // gives about 24.14.
            double y = values.get(0)*Math.sqrt(2)/2 + values.get(0)/2;
            y *= 2;

            result.put("弯曲间距", y);
            showResults(result);
        } else if (mode == 9){
            // x = 90 / n is the angle per bend. y = √(2r² − 2r² cos x) is the chord for that angle
            // by the law of cosines, equal to 2r sin(x / 2), and z = n × y. Example: radius 100
            // with 3 bends gives x = 30, y ≈ 51.76 and z ≈ 155.29. A non-integer n is accepted and
            // divides 90 as it stands.
            double x = 90/values.get(1);
            double y = Math.sqrt(2* values.get(0)*values.get(0)-2*values.get(0)*values.get(0)*Math.cos(toRadians(x)));
            double z = values.get(1)*y;

            result.put("角度", x);
            result.put("每段间距", y);
            result.put("总创建长度", z);
            showResults(result);
        }


        // Runs after every branch, including modes 5 to 9, which draw no diagram.
        showResultPanel(result);
    }

    /**
     * The number of extra marks picks the diagram image: none for modes 1 and 2, one for mode 3,
     * two for mode 4. Any other count only resizes the frame. Each label is formatted with the
     * activity's precisionFormat and stacked at a fixed offset below one shared x position, in the
     * same order as the marks.
     */
    public final void drawDimensions(double left, double right, double... others) {
        // 以 750 的设计宽度为基准缩放
        double scaleX = ((double) ScreenUtils.getScreenWidth())/750;
        // The frame height is 200 design units, scaled and truncated. Example: a 1080-pixel-wide
        // screen gives scaleX 1.44 and a height of 288.
        ViewSizer.setHeight(activity.frameLayout3, (int) (200*scaleX));
        if (others.length == 0) {
            activity.resultIcon.setImageResource(R.drawable.p8);

            // Android's addView throws if resultIcon still has a parent, so each call depends on
            // the icon having been detached since the previous draw.
            activity.frameLayout3.addView(activity.resultIcon);
            activity.resultIcon.setVisibility(View.VISIBLE);

            int textSize = 20;

            // The coordinates are in units of the 750-wide design; addTextLabel receives scaleX
            // alongside them.
            int leftX = 45;
            int leftY = 270;
            addTextLabel(leftX, leftY, activity.precisionFormat.format(left), scaleX, textSize);
            addTextLabel(leftX, leftY + 190, activity.precisionFormat.format(right), scaleX, textSize);
        } else if (others.length == 1) {
            activity.resultIcon.setImageResource(R.drawable.q8);
            activity.frameLayout3.addView(activity.resultIcon);
            activity.resultIcon.setVisibility(View.VISIBLE);

            int textSize = 20;

            int leftX = 40;
            int leftY = 190;

            addTextLabel(leftX, leftY, activity.precisionFormat.format(left), scaleX, textSize);
            addTextLabel(leftX, leftY + 180, activity.precisionFormat.format(right), scaleX, textSize);
            addTextLabel(leftX, leftY + 340, activity.precisionFormat.format(others[0]), scaleX, textSize);
        } else if (others.length == 2) {
            activity.resultIcon.setImageResource(R.drawable.r8);

            activity.frameLayout3.addView(activity.resultIcon);
            activity.resultIcon.setVisibility(View.VISIBLE);


            int textSize = 20;
            int leftX = 40;
            int leftY = 140;
            addTextLabel(leftX, leftY, activity.precisionFormat.format(left), scaleX, textSize);
            addTextLabel(leftX, leftY + 110, activity.precisionFormat.format(right), scaleX, textSize);
            addTextLabel(leftX, leftY + 330, activity.precisionFormat.format(others[0]), scaleX, textSize);
            addTextLabel(leftX, leftY + 450, activity.precisionFormat.format(others[1]), scaleX, textSize);
        }
    }

    /**
     * Writes one "name = value" line per result entry, then one line per mark, labelled by string
     * resource b0 formatted with the mark's 1-based index. Example: one result and two marks give
     * three lines, with the marks numbered 1 and 2.
     */
    public final void showResults(Map<String, Double> resultMap, double... others) {
        // Returns before any formatting when no activity is bound.
        if (activity == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();

        if (resultMap != null && !resultMap.isEmpty()) {
            for (Map.Entry<String, Double> entry : resultMap.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                String key = entry.getKey();
                sb.append(key);
                sb.append(" = ");
                sb.append(activity.precisionFormat.format(resultMap.get(key)));
            }
        }

        if (others != null && others.length > 0) {
            for (int i = 0; i < others.length; i++) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(activity.getString(R.string.b0, i + 1));
                sb.append(" = ");
                sb.append(activity.precisionFormat.format(others[i]));
            }
        }

        // The text is empty only when both the map and the marks are empty, and then the field is
        // left untouched.
        if (sb.length() > 0) {
            activity.onFieldTextChanged(sb.toString());
        }
    }

    /**
     * Clears values first, so a failed call leaves only the fields read before the failure. Text
     * that is not a number, such as a lone "." or "-", is refused with a format toast. Negative
     * numbers pass. Exactly zero, including -0, is rejected, which keeps the
     * sin, tan and 90/n divisions from dividing by zero.
     */
    public final boolean collectInputs(Map<String, String> inputMap) {
        values.clear();
        for (String key : inputMap.keySet()) {
            // TextUtils.isEmpty counts only null and zero-length text as empty. A blank " " gets
            // past this check, fails in parseDouble, and produces the format toast.
            if (!TextUtils.isEmpty(inputMap.get(key))) {
                double value;
                try {
                    value = Double.parseDouble(inputMap.get(key));
                } catch (NumberFormatException e) {
                    ToastUtils.showLong(key + "格式不正确");
                    return false;
                }
                if (value == 0) {
                    ToastUtils.showLong(key + "不能为0");
                    return false;
                }
                // Values are added in map order, so index i holds the i-th key put in calculate.
                values.add(value);
            } else {
                ToastUtils.showLong("请输入" + key);
                return false;
            }
        }
        return true;
    }

    /**
     * The hint order here must match the put order in calculate. The toast names come from
     * calculate's keys, not from these hints. Modes 5 to 9 change only the rows they list.
     */
    @Override
    public void bindActivity(final CalculateActivity activity) {
        // Stored before anything else, since calculate, drawDimensions and showResults all go
        // through this field.
        this.activity = activity;

        // Each case sets the header image plus a click that opens the same drawable through
        // PhotoActivity.
        activity.headerIcon.setVisibility(View.VISIBLE);
        switch (mode) {
            case 1:
                activity.headerIcon.setImageResource(R.drawable.G0);
                activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.G0));

                activity.rowLayout1.setVisibility(View.VISIBLE);
                activity.rowLayout2.setVisibility(View.VISIBLE);
                activity.subLayout1.setVisibility(View.VISIBLE);
                activity.subLayout2.setVisibility(View.VISIBLE);
                activity.subLayout3.setVisibility(View.VISIBLE);
                // INVISIBLE, unlike GONE, hides the fourth slot but keeps its space in the row.
                activity.subLayout4.setVisibility(View.INVISIBLE);

                activity.inputLayout1.setHint("抵消");
                activity.inputLayout2.setHint("角度");
                activity.inputLayout3.setHint("总长");

                // Every case hides the hint icons of exactly the fields it uses.
                activity.icon1.setVisibility(View.GONE);
                activity.icon2.setVisibility(View.GONE);
                activity.icon3.setVisibility(View.GONE);
                break;

            case 2:
                activity.headerIcon.setImageResource(R.drawable.H0);
                activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.H0));

                activity.rowLayout1.setVisibility(View.VISIBLE);
                activity.rowLayout2.setVisibility(View.VISIBLE);
                activity.subLayout1.setVisibility(View.VISIBLE);
                activity.subLayout2.setVisibility(View.VISIBLE);
                activity.subLayout3.setVisibility(View.VISIBLE);
                activity.subLayout4.setVisibility(View.INVISIBLE);

                activity.inputLayout1.setHint("抵消");
                activity.inputLayout2.setHint("角度");
                activity.inputLayout3.setHint("起弯");

                activity.icon1.setVisibility(View.GONE);
                activity.icon2.setVisibility(View.GONE);
                activity.icon3.setVisibility(View.GONE);
                break;
            case 3:
                activity.headerIcon.setImageResource(R.drawable.I0);
                activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.I0));

                activity.rowLayout1.setVisibility(View.VISIBLE);
                activity.rowLayout2.setVisibility(View.VISIBLE);
                activity.subLayout1.setVisibility(View.VISIBLE);
                activity.subLayout2.setVisibility(View.VISIBLE);
                activity.subLayout3.setVisibility(View.VISIBLE);
                activity.subLayout4.setVisibility(View.INVISIBLE);

                activity.inputLayout1.setHint("鞍高度");
                activity.inputLayout2.setHint("角度");
                activity.inputLayout3.setHint("总长");

                activity.icon1.setVisibility(View.GONE);
                activity.icon2.setVisibility(View.GONE);
                activity.icon3.setVisibility(View.GONE);
                break;
            case 4:
                activity.headerIcon.setImageResource(R.drawable.J0);
                activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.J0));

                activity.rowLayout1.setVisibility(View.VISIBLE);
                activity.rowLayout2.setVisibility(View.VISIBLE);
                activity.subLayout1.setVisibility(View.VISIBLE);
                activity.subLayout2.setVisibility(View.VISIBLE);
                activity.subLayout3.setVisibility(View.VISIBLE);
                // Mode 4 is the only mode that shows the fourth slot, which matches calculate
                // reading inputEdit4 only in mode 4.
                activity.subLayout4.setVisibility(View.VISIBLE);

                activity.inputLayout1.setHint("高度");
                activity.inputLayout2.setHint("间距");
                activity.inputLayout3.setHint("角度");
                activity.inputLayout4.setHint("总长");

                activity.icon1.setVisibility(View.GONE);
                activity.icon2.setVisibility(View.GONE);
                activity.icon3.setVisibility(View.GONE);
                break;
            case 5:
                activity.headerIcon.setImageResource(R.drawable.K0);
                activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.K0));

                activity.rowLayout1.setVisibility(View.VISIBLE);
                activity.subLayout1.setVisibility(View.VISIBLE);
                activity.subLayout2.setVisibility(View.VISIBLE);

                activity.inputLayout1.setHint("管道间距");
                activity.inputLayout2.setHint("角度");


                activity.icon1.setVisibility(View.GONE);
                activity.icon2.setVisibility(View.GONE);
                break;
            case 6:
                activity.headerIcon.setImageResource(R.drawable.L0);
                activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.L0));

                activity.rowLayout1.setVisibility(View.VISIBLE);
                activity.subLayout1.setVisibility(View.VISIBLE);
                activity.subLayout2.setVisibility(View.VISIBLE);

                activity.inputLayout1.setHint("矩形长度");
                activity.inputLayout2.setHint("矩行宽度");

                activity.icon1.setVisibility(View.GONE);
                activity.icon2.setVisibility(View.GONE);
                break;
            case 7:
                activity.headerIcon.setImageResource(R.drawable.M0);
                activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.M0));

                activity.rowLayout1.setVisibility(View.VISIBLE);
                activity.subLayout1.setVisibility(View.VISIBLE);
                // There is only one input, so the second slot is hidden but keeps its place.
                activity.subLayout2.setVisibility(View.INVISIBLE);

                activity.inputLayout1.setHint("方形边长");

                activity.icon1.setVisibility(View.GONE);
                break;
            case 8:
                activity.headerIcon.setImageResource(R.drawable.N0);
                activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.N0));

                activity.rowLayout1.setVisibility(View.VISIBLE);
                activity.subLayout1.setVisibility(View.VISIBLE);
                activity.subLayout2.setVisibility(View.INVISIBLE);

                activity.inputLayout1.setHint("圆直径");

                activity.icon1.setVisibility(View.GONE);
                break;
            case 9:
                activity.headerIcon.setImageResource(R.drawable.O0);
                activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.O0));

                activity.rowLayout1.setVisibility(View.VISIBLE);
                activity.subLayout1.setVisibility(View.VISIBLE);
                activity.subLayout2.setVisibility(View.VISIBLE);

                activity.inputLayout1.setHint("半径");
                activity.inputLayout2.setHint("弯曲数");

                activity.icon1.setVisibility(View.GONE);
                activity.icon2.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Opens the same drawable that bindActivity sets as the header image for mode 3.
     */
    public static void showCase3Photo(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.I0);
    }

    public static void showCase7Photo(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.N0);
    }

    public static void showCase5Photo(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.L0);
    }

    public static void showCase6Photo(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.M0);
    }

    public static void showCase9Photo(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.O0);
    }

    public static void showCase4Photo(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.J0);
    }

    public static void showCase1Photo(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.G0);
    }

    public static void showCase2Photo(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.H0);
    }

    public static void showCase8Photo(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.K0);
    }

}
