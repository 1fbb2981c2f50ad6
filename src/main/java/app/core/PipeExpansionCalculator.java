/*
 * Reads the large-end diameter, small-end diameter and length from the bound activity and checks
 * them. It then computes the unrolled circumferences, the per-segment widths and a mirrored list
 * of offsets for an 8- or 16-segment layout, and finally shows the figures and draws the pattern.
 * bindActivity must run first, because it stores the activity that calculate reads and fills the
 * segment spinner from choices. After each successful run the inputs also stay in the public
 * fields.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class PipeExpansionCalculator extends DiagramRenderer {
    /**
     * These are the spinner items, and calculate parses the selected one with Integer.parseInt, so
     * every entry must stay an integer string.
     */
    public final String[] choices = new String[]{"8", "16"};

    public double largeOuterDiameter;

    public double smallOuterDiameter;

    public double length;

    public int segmentCount;

    @Override
    public void calculate() {
        clearInputs();

        // On a failed check calculate returns at once, so the public fields keep the values from
        // the previous run.
        if (!validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2, activity.inputEdit11})) {
            return;
        }

        largeOuterDiameter = readDoubleInput(activity.inputEdit1);
        smallOuterDiameter = readDoubleInput(activity.inputEdit2);
        length = readDoubleInput(activity.inputEdit11);

        segmentCount = Integer.parseInt(activity.spinner1.getSelectedItem());

        // Equal diameters pass. Only a small end larger than the large end is rejected, and the
        // error shows on the second input layout.
        if (smallOuterDiameter > largeOuterDiameter) {
            activity.inputLayout2.setError("小端外径不能大于大端外径");
            return;
        }

        double largeArcLength = largeOuterDiameter * Math.PI;
        double smallArcLength = smallOuterDiameter * Math.PI;
        double totalOffset = (largeArcLength - smallArcLength) / 2;

        // sum 1 + 2 + ... + (n - 1), used to split the offset proportionally
        int twiceSegment = segmentCount / 2;
        // With 8 segments, twiceSegment is 4 and offsetStep is 1+2+3 = 6. With 16 segments they
        // are 8 and 28. A count below 4 would leave offsetStep at 0, but then neither offset loop
        // runs, so no division happens.
        int offsetStep = 0;
        for (int i = 1; i <= twiceSegment - 1; i++) {
            offsetStep += i;
        }

        double largeEqualPart = largeArcLength / segmentCount;
        double smallEqualPart = smallArcLength / segmentCount;
        double scaledSmallPart = 3 * smallEqualPart;
        double scaledLargePart = 3 * largeEqualPart;
        double halfSmallPart = smallEqualPart / 2;
        double halfLargePart = largeEqualPart / 2;

        // The list is filled descending and then ascending. Example: diameters 200 and 100 with 8
        // segments give totalOffset 157.08 and offsets 78.54, 52.36, 26.18, 26.18, 52.36, 78.54.
        // The list always holds 2 × (twiceSegment − 1) entries.
        LinkedList<Double> offsets = new LinkedList<>();
        for (int i = (twiceSegment - 1); i > 0; i--) {
            double offset = (i * totalOffset) / offsetStep;
            offsets.add(offset);
        }
        for (int i = 1; i <= (twiceSegment - 1); i++) {
            double offset = (i * totalOffset) / offsetStep;
            offsets.add(offset);
        }

        double diameterDiff = Math.pow(largeOuterDiameter - smallOuterDiameter, 2);

        double waistLength = SqrtUtil.sqrtOfPowerSum(length, 2, diameterDiff);

        // A LinkedHashMap keeps insertion order, so the large-end share, put after fill, is
        // displayed after the entries fill adds.
        LinkedHashMap<String, Double> tempMap = new LinkedHashMap<>();
        ResultFiller.fill(waistLength, tempMap, "净料", largeArcLength, "展开管道周长", smallEqualPart, "均等分(小端)");
        tempMap.put("均等分(大端)", largeEqualPart);
        showResultPanel(tempMap);

        drawShadowTriangles(largeArcLength, largeEqualPart, smallEqualPart, scaledSmallPart, halfSmallPart, scaledLargePart, halfLargePart, offsets, segmentCount);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        // Stored before anything else because calculate reads every input and view through this
        // field.
        this.activity = activity;
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.Y8);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity,R.drawable.Y8));
        activity.subtitleText.setVisibility(View.GONE);
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.rowLayout6.setVisibility(View.VISIBLE);
        activity.subLayout11.setVisibility(View.VISIBLE);
        activity.subLayout12.setVisibility(View.VISIBLE);

        activity.inputLayout1.setHint(R.string.c0);
        activity.inputLayout2.setHint(R.string.I8);
        activity.inputLayout11.setHint(R.string.A2);
        activity.spinner1.setHint(R.string.Z1);

        HintBinder.bind(activity, null, R.string.c0, R.string.d0, activity.icon1);
        HintBinder.bind(activity, null, R.string.I8, R.string.J8, activity.icon2);
        HintBinder.bind(activity, null, R.string.A2, R.string.T7, activity.icon11);
        HintBinder.bind(activity, null, R.string.Z1, R.string.a2, activity.icon12);

        activity.spinner1.setItem(Arrays.asList(choices));
        activity.spinner1.setSelection(0);
    }

    public static void onPhotoClick(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity,R.drawable.Y8);
    }
}
