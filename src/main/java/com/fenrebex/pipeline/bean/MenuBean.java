/*
 * Holds one menu entry with a name, an int type and an int selection flag, via Lombok @Data.
 */
package com.fenrebex.pipeline.bean;

import lombok.Data;

@Data
public class MenuBean {

    /**
     * 菜单名称
     */
    private String name;

    /**
     * 菜单类型
     */
    private int type;

    /**
     * 标记(是否被选中)
     */
    private int isSelected;
}
