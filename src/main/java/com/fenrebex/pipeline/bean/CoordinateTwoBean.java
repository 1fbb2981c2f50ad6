/*
 * Mutable Lombok pair of double coordinates that CoordinateThreeBean uses for its positions, with
 * accessors, builder and both constructors.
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
public class CoordinateTwoBean {
    private double x2Pos;
    private double y2Pos;
}
