package app.core;

import java.text.NumberFormat;
import java.util.List;

public final class LabelBuilder {
    /**
     * Adds the formatted value to the row and returns a builder holding label, for the next cell.
     */
    public static StringBuilder appendFormatted(NumberFormat format, double value, List<String> row, String label) {
        row.add(format.format(value));
        return new StringBuilder(label);
    }
}
