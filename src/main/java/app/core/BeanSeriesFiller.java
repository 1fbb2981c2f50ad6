package app.core;

import com.fenrebex.pipeline.bean.SaddleBean;

import java.util.List;

public final class BeanSeriesFiller {
    /**
     * Sets the end-point lists and the drawing start lists of the bean.
     */
    public static void fillSeries(SaddleBean bean, List<Double> endXData, List<Double> endYData, List<Double> drawStartX, List<Double> drawStartY) {
        bean.setEndXData(endXData);
        bean.setEndYData(endYData);
        bean.setDrawStartX(drawStartX);
        bean.setDrawStartY(drawStartY);
    }
}
