package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 同径等距: parallel pipes of one size and equal spacing bent round one corner together (并行弯).
 * Per pipe, from the inner one outward, the table gives its bend radius, tangent, inner and outer
 * arc and how far its bend starts after the first pipe's. The other menus of type 5 extend it and
 * only read the pipes from other fields.
 */
public class SameDiaCalc extends DiagramRenderer {
    public final int photoRes;
    /** Hints of fields 1, 2, 3 …, one field each. */
    public final String[] hints;
    public double bendAngle;
    public final List<Double> diameters = new ArrayList<>();
    public final List<Double> radii = new ArrayList<>();
    /** Each pipe's centre distance from the first pipe. */
    public final List<Double> distances = new ArrayList<>();

    public SameDiaCalc() {
        this(R.drawable.same_dia_photo, "管径", "弯曲半径", "角度", "管道间距", "管道根数");
    }

    public SameDiaCalc(int photoRes, String... hints) {
        this.photoRes = photoRes;
        this.hints = hints;
    }

    public TextInputEditText[] fields() {
        return new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4, activity.inputEdit5,
                activity.inputEdit6, activity.inputEdit7, activity.inputEdit8, activity.inputEdit9, activity.inputEdit10, activity.inputEdit11};
    }

    /** Reads the angle and the pipes; false when a field is refused. */
    public boolean readPipes() {
        TextInputEditText[] fields = fields();
        if (!validateInputs(Arrays.copyOf(fields, 5))) {
            return false;
        }
        double count = readDoubleInput(fields[4]);
        if (count < 2 || count != Math.rint(count)) {
            ApiConstants.editLayoutMap.get(fields[4]).setError("至少2根");
            return false;
        }
        bendAngle = readDoubleInput(fields[2]);
        for (int i = 0; i < count; i++) {
            diameters.add(readDoubleInput(fields[0]));
            radii.add(readDoubleInput(fields[1]));
            distances.add(i * readDoubleInput(fields[3]));
        }
        return true;
    }

    /**
     * Reads the angle and the pipes listed by field number: diameter, bend radius and spacing from
     * the pipe before (0 for the first). Two pipes are needed; a later one counts when a field of
     * its own is filled, and the first that has none ends the list.
     */
    public boolean readListedPipes(int angleField, int[][] pipeFields) {
        TextInputEditText[] fields = fields();
        if (!validateInputs(fields[angleField - 1])) {
            return false;
        }
        bendAngle = readDoubleInput(fields[angleField - 1]);
        Set<Integer> read = new HashSet<>();
        for (int i = 0; i < pipeFields.length; i++) {
            List<TextInputEditText> own = new ArrayList<>();
            boolean filled = false;
            for (int field : pipeFields[i]) {
                if (field > 0 && read.add(field)) {
                    own.add(fields[field - 1]);
                    filled |= fields[field - 1].length() > 0;
                }
            }
            if (i >= 2 && !filled) {
                break;
            }
            if (!validateInputs(own.toArray(new TextInputEditText[0]))) {
                return false;
            }
            diameters.add(readDoubleInput(fields[pipeFields[i][0] - 1]));
            radii.add(readDoubleInput(fields[pipeFields[i][1] - 1]));
            distances.add(i == 0 ? 0 : distances.get(i - 1) + readDoubleInput(fields[pipeFields[i][2] - 1]));
        }
        return true;
    }

    @Override
    public void calculate() {
        clearInputs();
        diameters.clear();
        radii.clear();
        distances.clear();
        if (!readPipes()) {
            return;
        }
        for (int i = 0; i < radii.size(); i++) {
            if (diameters.get(i) / 2 > radii.get(i)) {
                ToastUtils.showLong("弯曲半径不能小于管道半径");
                return;
            }
        }
        double halfTan = Math.tan(toRadians(bendAngle / 2));
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < radii.size(); i++) {
            double diameter = diameters.get(i);
            double radius = radii.get(i);
            // Each pipe's corner lies its distance from the first times tan(θ/2) further along,
            // as in 并行弯 (BendCalculator3 mode 5); its bend starts its tangent before that.
            double start = (distances.get(i) - radius + radii.get(0)) * halfTan;
            rows.add(Arrays.asList(String.valueOf(i + 1), activity.precisionFormat.format(radius), activity.precisionFormat.format(radius * halfTan),
                    activity.precisionFormat.format(InnerArcCalc.calculate(diameter, 2, radius, 2 * Math.PI, bendAngle, 360)),
                    activity.precisionFormat.format(ArcLengthCalc.calculate(diameter, 2, radius, 2 * Math.PI, bendAngle, 360)),
                    activity.precisionFormat.format(start)));
        }
        double fold = Math.sin(toRadians(bendAngle < 45 ? bendAngle : 90 - bendAngle));
        drawAngleGaugeAlt(bendAngle, AngleSolverA.calculate(diameters.get(0), 2, radii.get(0), fold), AngleSolverB.calculate(diameters.get(0), 2, radii.get(0), fold));
        List<String> header = Arrays.asList("管道", ResourceUtils.getString(R.string.R1), ResourceUtils.getString(R.string.T2), "内弧长", "外弧长", "偏移");
        setTableRows(header, rows, Arrays.asList(1, 2, 2, 2, 2, 2));
        showTableData(header, rows);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(photoRes);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, photoRes));
        View[] rows = {activity.rowLayout1, activity.rowLayout2, activity.rowLayout3, activity.rowLayout4, activity.rowLayout5, activity.rowLayout6};
        View[] cells = {activity.subLayout1, activity.subLayout2, activity.subLayout3, activity.subLayout4, activity.subLayout5, activity.subLayout6,
                activity.subLayout7, activity.subLayout8, activity.subLayout9, activity.subLayout10, activity.subLayout11, activity.subLayout12};
        View[] icons = {activity.icon1, activity.icon2, activity.icon3, activity.icon4, activity.icon5, activity.icon6,
                activity.icon7, activity.icon8, activity.icon9, activity.icon10, activity.icon11};
        TextInputEditText[] fields = fields();
        for (int i = 0; i < hints.length; i++) {
            rows[i / 2].setVisibility(View.VISIBLE);
            cells[i].setVisibility(View.VISIBLE);
            ApiConstants.editLayoutMap.get(fields[i]).setHint(hints[i]);
            String message = hints[i].startsWith("管径") ? ResourceUtils.getString(R.string.n7)
                    : hints[i].startsWith("弯曲半径") ? ResourceUtils.getString(R.string.S1)
                    : hints[i].startsWith("角度") ? ResourceUtils.getString(R.string.O)
                    : hints[i].endsWith("根数") ? "一起转弯的平行管道根数，至少2根。" : "相邻两根管道中心线之间的距离；管道从弯内侧数起。";
            icons[i].setOnClickListener(new HintClickListener(activity, photoRes, hints[i], message));
        }
        // INVISIBLE keeps the last row's second cell in place.
        if (hints.length % 2 == 1) {
            cells[hints.length].setVisibility(View.INVISIBLE);
        }
    }
}
