/*
 * Holds one item's title plus int icon and type codes, via Lombok @Data.
 */
package com.fenrebex.pipeline.bean;

import lombok.Data;

@Data
public class MainBean {
    /**
     * item标题
     */
    private String title;

    /**
     * item 图标
     */
    private int src;

    /**
     * 类型
     */
    private int type;
}
