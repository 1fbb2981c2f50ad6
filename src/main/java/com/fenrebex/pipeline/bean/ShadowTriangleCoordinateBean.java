/*
 * Lombok-built holder for three points (start, pass-through and end), each an x/y pair of doubles.
 */
package com.fenrebex.pipeline.bean;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 阴影三角坐标
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ShadowTriangleCoordinateBean {

    private Coordinate startPoint;//最开始的点

    private Coordinate passPoint;//穿过坐标

    private Coordinate endPoint;//结束坐标

    /**
     * Coordinate has no no-args constructor, so create it through its builder or all-args
     * constructor.
     */
    @Data
    @AllArgsConstructor
    @Builder
    public static class Coordinate {
        private double x;
        private double y;
    }
}
