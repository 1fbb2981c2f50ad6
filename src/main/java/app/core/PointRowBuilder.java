package app.core;

import java.util.List;

public final class PointRowBuilder {
    /**
     * Appends x, m, y and n to their lists and returns the next index, index + step.
     */
    public static int addPointsAndNext(double x, List<Double> listX, double m, List<Double> listM, double y, List<Double> listY,
                                       double n, List<Double> listN, int index, int step) {
        listX.add(x);
        listM.add(m);
        listY.add(y);
        listN.add(n);
        return index + step;
    }
}
