package app.core;

import java.util.List;

public final class ListAppender {
    /**
     * Adds label followed by index to the row ("L" and 3 give "L3").
     */
    public static void appendIndexed(StringBuilder label, int index, List<String> row) {
        row.add(label.append(index).toString());
    }
}
