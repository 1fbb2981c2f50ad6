/*
 * Appends one point's four values to four parallel lists, keeping their lengths equal, and returns
 * a new StringBuilder that starts with the label for the caller to extend.
 */
package app.core;

import java.util.LinkedList;

public final class RowBuilder {
    public static StringBuilder addRow(
            double x,
            LinkedList<Double> lineListX,
            double m,
            LinkedList<Double> lineListM,
            double y,
            LinkedList<Double> lineListY,
            double n,
            LinkedList<Double> lineListN,
            String value) {
        lineListX.add(x);
        lineListM.add(m);
        lineListY.add(y);
        lineListN.add(n);
        return new StringBuilder().append(value);
    }
}
