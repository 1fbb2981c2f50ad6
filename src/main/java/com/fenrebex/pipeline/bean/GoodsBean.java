/*
 * Holds one goods entry as plain mutable fields, with prices kept as strings, using Lombok @Data
 * for accessors and equality.
 */
package com.fenrebex.pipeline.bean;

import lombok.Data;

@Data
public class GoodsBean {
    /**
     * 商品ID
     */
    private String id;
    /**
     * 商品名称
     */
    private String name;

    /**
     * 商品类型
     */
    private Integer type;

    /**
     * 售价
     */
    private String price;
    /**
     * 原价
     */
    private String originalPrice;
}
