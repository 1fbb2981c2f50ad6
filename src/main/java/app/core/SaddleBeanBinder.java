/*
 * Static helper that sets a maximum height and the starting X and Y series on a SaddleBean in one
 * call.
 */
package app.core;

import com.fenrebex.pipeline.bean.SaddleBean;

import java.util.LinkedList;

public final class SaddleBeanBinder {

    public static void bindHeightAndStarts(SaddleBean bean, double maxHeight, LinkedList<Double> startXData, LinkedList<Double> startYData) {
        bean.setMaxHeight(maxHeight);
        bean.setStartXData(startXData);
        bean.setStartYData(startYData);
    }
}
