package app.core;

import java.util.Map;

public final class ResultFiller {
    /**
     * Puts three labelled results into the map, in this order.
     */
    public static void fill(double value1, Map<String, Double> map, String key1, double value2, String key2, double value3, String key3) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
    }
}
