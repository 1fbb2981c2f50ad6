/*
 * Mutable Lombok bean for a drawn element: a named xyz value, 2D positions for each axis and a
 * line start, plus length, direction flags, rotation and optional arc fields.
 */
package com.fenrebex.pipeline.bean;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class CoordinateThreeBean {
    private String name;
    private double x;
    private double y;
    private double z;

    private CoordinateTwoBean xPos;      //xPos对应当前x点的位置
    private CoordinateTwoBean yPos;      //yPos对应当前y点的位置
    private CoordinateTwoBean zPos;      //zPos对应当前z点的位置
    private CoordinateTwoBean startPosition; //线的开始点
    private double length;
    /**
     * Lombok names this boolean's getter isXPositive() and its setter setXPositive().
     */
    private boolean isXPositive; //是否开启x坐标的正方向
    private boolean isYPositive; //是否开启y坐标的正方向
    private float lineDegree; //Rotation

    // 下面是圆弧的时候要填
    private Double startAngle; //开始角度
    private Double endAngle;   //结束角度
    private CoordinateTwoBean curveStartPos;
    private CoordinateTwoBean curveEndPos;
    private Float angleDegree;
}
