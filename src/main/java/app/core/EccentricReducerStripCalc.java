package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Eccentric reducer made from the large pipe by cutting strips out of its end: the circumference,
 * the division, and the width to cut from each strip, listed in a table. Takes the fields of
 * 同心大小头抽条.
 */
public class EccentricReducerStripCalc extends StraightPipeCalc {

    @Override public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2)) return;
        mainOuterDiameter = readDoubleInput(activity.inputEdit1);
        branchOuterDiameter = readDoubleInput(activity.inputEdit2);
        divisionCount = Integer.parseInt(activity.spinner1.getSelectedItem());
        if (branchOuterDiameter > mainOuterDiameter) {
            activity.inputLayout2.setError("小端外径不能大于大端外径");
            return;
        }
        double circumference = mainOuterDiameter * Math.PI;
        // The small end touches the large one on the flat side, so the end moves in by
        // (D − d)/2·(1 − cosφ) at φ from it. The concentric cut (πD − πd)/n of 同心大小头抽条 is
        // shared out in that proportion: strip k, centred at φ = (k − ½)·360/n, loses
        // (πD − πd)/n·(1 − cosφ), nothing on the flat side and twice the concentric cut opposite.
        double cutWidth = (circumference - branchOuterDiameter * Math.PI) / divisionCount;
        List<List<String>> rows = new ArrayList<>();
        double maxCut = 0;
        for (int k = 1; k <= divisionCount; k++) {
            double cut = cutWidth * (1 - Math.cos(toRadians((k - 0.5) * 360 / divisionCount)));
            maxCut = Math.max(maxCut, cut);
            rows.add(Arrays.asList(String.valueOf(k), activity.precisionFormat.format(cut)));
        }
        LinkedHashMap<String, Double> map = new LinkedHashMap<>();
        ResultFiller.fill(circumference, map, "展开管道周长", circumference / divisionCount, "均等分", maxCut, "最大下料长度");
        showResultPanel(map);
        setTableRows(Arrays.asList("抽条", "下料长度"), rows, Arrays.asList(1, 2));
        showTableData(Arrays.asList("抽条", "下料长度"), rows);
    }

    @Override public void bindActivity(CalculateActivity a) {
        super.bindActivity(a);
        a.headerIcon.setImageResource(R.drawable.eccentric_reducer_strip_photo);
        a.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(a, R.drawable.eccentric_reducer_strip_photo));
    }
}
