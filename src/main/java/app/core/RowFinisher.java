package app.core;

import java.util.List;

public final class RowFinisher {
    /**
     * Adds the last cell to the row, adds the row to the table and returns index + step.
     */
    public static int finish(List<String> row, String value, List table, List<String> finishedRow, int index, int step) {
        row.add(value);
        table.add(finishedRow);
        return index + step;
    }
}
