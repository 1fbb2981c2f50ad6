/*
 * Lombok @Data holder with accessors for a titled result map, coordinate lists, table head, rows
 * and widths, and a hint; it holds no logic.
 */
package com.fenrebex.pipeline.bean;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class SaddleBean {

    private int type = 1;

    private String title;

    private Map<String, Double> result;

    private double maxLength;
    private double maxHeight;

    /**
     * Lombok names this boolean's accessors isDraw() and setDraw(), not getIsDraw().
     */
    private boolean isDraw = true;

    private List<Double> startXData;
    private List<Double> startYData;
    private List<Double> endXData;
    private List<Double> endYData;

    private List<String> tableHead;
    private List<List<String>> tableData;
    private List<Integer> tableWidth;


    private List<Double> drawStartX;
    private List<Double> drawStartY;
    private List<Double> drawEndX;
    private List<Double> drawEndY;


    private String hint;
}
