/*
 * Holds one material row with its type and grade designations, built through the generated builder
 * or the all-arguments constructor.
 */
package com.fenrebex.pipeline.bean;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Declaring the all-arguments constructor means the class has no no-argument constructor.
 */
@Getter
@Setter
@Builder
@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class MaterialComparisonBean {
    /**
     * 类型
     */
    private int type;
    //牌号
    private String material;
    //英标
    private String english;
    //国标
    private String chinese;
}
