/*
 * Fills a header TableLayout and a body TableLayout from lists of strings, clearing both first.
 * fillTables stores the context and column weights in static fields that buildHeadRow and
 * buildBodyRow read, so the row builders rely on those fields being set, and concurrent fills
 * would share that state. Each cell is a centered, padded TextView whose width comes from its
 * column weight, and body rows alternate background colors by index.
 */
package app.core;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenrebex.pipeline.R;

import java.util.List;

public class TableBuilder {
    public static Context context;
    public static List<Integer> columnWeights;

    public static void fillTables(Context context, TableLayout tableHead, TableLayout tableBody, List<String> tableHeadCellValues, List<List<String>> tableCellValues, List<Integer> _columnWeights) {
        tableHead.removeAllViews();
        tableBody.removeAllViews();
        TableBuilder.context = context;
        columnWeights = _columnWeights;
        // An empty header list adds no header row; an empty body row is skipped, but i still
        // counts it, so striping follows each row's position in the input.
        if (!tableHeadCellValues.isEmpty()) {
            tableHead.addView(buildHeadRow(tableHeadCellValues));
        }
        if (!tableCellValues.isEmpty()) {
            for (int i = 0; i < tableCellValues.size(); i++) {
                if (!tableCellValues.get(i).isEmpty()) {
                    tableBody.addView(buildBodyRow(tableCellValues.get(i), i));
                }
            }
        }
    }

    public static TableRow buildHeadRow(List<String> tableHeadCellValues) {
        TableRow row = new TableRow(context);
        row.setBackground(ResourceUtils.getDrawable(R.color.u1));
        row.setDividerDrawable(ResourceUtils.getDrawable(R.drawable.C1));
        row.setShowDividers(7);
        for (int i = 0; i < tableHeadCellValues.size(); i++) {
            TextView cellView = new TextView(context);
            cellView.setTextColor(ResourceUtils.getColor(R.color.bh));
            cellView.setGravity(17);
            cellView.setText(tableHeadCellValues.get(i));
            cellView.setPadding(0, 20, 0, 20);
            // There must be at least as many weights as cells; a row longer than columnWeights
            // throws IndexOutOfBoundsException.
            cellView.setLayoutParams(buildCellView(columnWeights.get(i)));
            row.addView(cellView);
        }
        return row;
    }

    public static TableRow buildBodyRow(List<String> tableCellValues, int position) {
        TableRow row = new TableRow(context);
        row.setBackground(ResourceUtils.getDrawable(fetchRowColor(position)));
        row.setDividerDrawable(ResourceUtils.getDrawable(R.drawable.C1));
        row.setShowDividers(7);
        for (int i = 0; i < tableCellValues.size(); i++) {
            TextView cellView = new TextView(context);
            cellView.setTextColor(ResourceUtils.getColor(R.color.I));
            cellView.setGravity(17);
            cellView.setText(tableCellValues.get(i));
            cellView.setPadding(0, 20, 0, 20);
            cellView.setLayoutParams(buildCellView(columnWeights.get(i)));
            row.addView(cellView);
        }
        return row;
    }

    /**
     * Even positions get R.color.bh and odd ones R.color.D, so rows 0, 1 and 2 get bh, D and bh.
     */
    public static int fetchRowColor(int position) {
        return position % 2 == 1 ? R.color.D : R.color.bh;
    }

    /**
     * A width of 0 leaves each cell's share to its weight alone; weights 1, 2 and 1 give a
     * quarter, a half and a quarter of the row.
     */
    public static TableRow.LayoutParams buildCellView(int weight) {
        return new TableRow.LayoutParams(0, -1, weight);
    }
}
