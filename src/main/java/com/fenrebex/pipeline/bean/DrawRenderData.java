/*
 * Bundles the shape list and the label list that are drawn together.
 */
package com.fenrebex.pipeline.bean;

import java.util.Collections;
import java.util.List;

public class DrawRenderData {
    private final List<DrawShapeInfo> shapeInfos;
    private final List<DrawLabelInfo> labelInfos;

    /**
     * Null lists become immutable empty lists, so the getters never return null; non-null lists
     * are kept as passed, not copied.
     */
    public DrawRenderData(List<DrawShapeInfo> shapes, List<DrawLabelInfo> labels) {
        this.shapeInfos = shapes == null ? Collections.emptyList() : shapes;
        this.labelInfos = labels == null ? Collections.emptyList() : labels;
    }

    public List<DrawLabelInfo> getLabelInfos() {
        return labelInfos;
    }

    public List<DrawShapeInfo> getShapeInfos() {
        return shapeInfos;
    }
}
