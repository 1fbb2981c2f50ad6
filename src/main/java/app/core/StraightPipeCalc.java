/*
 * Computes a strip layout for a pipe between two outer diameters. calculate reads both diameters
 * and a division count and rejects a second diameter larger than the first. It then works out the
 * circumference, the equal division length and the cut width, shows them, and passes them with the
 * half width to drawScaleDiagram. bindActivity must run first, since calculate reads the activity
 * it stores.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Arrays;
import java.util.LinkedHashMap;

public class StraightPipeCalc extends DiagramRenderer {

    public double mainOuterDiameter;
    public double branchOuterDiameter;
    public int divisionCount;
    /**
     * Spinner choices; calculate parses the selected one into divisionCount.
     */
    public final String[] divisionOptions = new String[]{"4", "8", "12", "16"};

    @Override public void calculate() {
        clearInputs();
        if (!validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2})) return;

        mainOuterDiameter = readDoubleInput(activity.inputEdit1);
        branchOuterDiameter = readDoubleInput(activity.inputEdit2);

        divisionCount = Integer.parseInt(activity.spinner1.getSelectedItem());

        // The error appears on the second input's layout, and nothing is calculated or drawn.
        if (branchOuterDiameter > mainOuterDiameter) {
            activity.inputLayout2.setError("小端外径不能大于大端外径");
            return;
        }

        double circumference = mainOuterDiameter * Math.PI;
        double equalSpacing = circumference / divisionCount;
        // The circumference difference is shared over the divisions: diameters 100 and 60 with 8
        // divisions give (314.16 − 188.50) / 8 = 15.71, half 7.85, next to an equal division of
        // 39.27.
        double cutWidth = (circumference - branchOuterDiameter * Math.PI) / divisionCount;
        double halfCutWidth = cutWidth / 2.0;

        LinkedHashMap<String, Double> map = new LinkedHashMap<>();
        ResultFiller.fill(circumference, map,
                "展开管道周长", equalSpacing,
                "均等分", cutWidth,
                "下料长度");

        showResultPanel(map);
        drawScaleDiagram(circumference, equalSpacing, cutWidth, halfCutWidth, divisionCount);
    }

    @Override public void bindActivity(CalculateActivity a) {
        activity = a;

        a.headerIcon.setVisibility(View.VISIBLE);
        a.headerIcon.setImageResource(R.drawable.X8);
        a.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(a, R.drawable.X8));

        a.subLayout1.setVisibility(View.VISIBLE);
        a.subLayout2.setVisibility(View.VISIBLE);

        a.rowLayout1.setVisibility(View.VISIBLE);
        a.rowLayout2.setVisibility(View.VISIBLE);
        a.rowLayout6.setVisibility(View.VISIBLE);
        // INVISIBLE hides the row but keeps its space in the layout.
        a.rowLayout9.setVisibility(View.INVISIBLE);

        a.inputLayout1.setHint(R.string.c0);
        a.inputLayout2.setHint(R.string.I8);
        a.spinner1.setHint(R.string.Z1);

        HintBinder.bind(a, null, R.string.c0, R.string.d0, a.icon1);
        HintBinder.bind(a, null, R.string.I8, R.string.J8, a.icon2);
        HintBinder.bind(a, null, R.string.Z1, R.string.a2, a.icon12);

        a.spinner1.setItem(Arrays.asList(divisionOptions));
        // Index 1 preselects 8 divisions.
        a.spinner1.setSelection(1);
    }

    /**
     * Opens the same image as a click on the header icon.
     */
    public static void openPhoto(CalculateActivity a, View v) {
        PhotoActivity.startByUrlIndex(a, R.drawable.X8);
    }
}
