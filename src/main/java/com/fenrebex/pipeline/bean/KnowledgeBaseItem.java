/*
 * Holds one list item with a title, link, type and sort value, using Lombok @Data for accessors
 * and equality.
 */
package com.fenrebex.pipeline.bean;

import lombok.Data;

/**
 * Lombok names the boolean isVipRequired accessors isVipRequired() and setVipRequired().
 */
@Data
public class KnowledgeBaseItem {
    /**
     * id
     */
    private String id;
    /**
     * item标题
     */
    private String title;
    /**
     * 页面链接地址
     */
    private String link;
    /**
     * 是否是VIP专属
     */
    private boolean isVipRequired;
    /**
     * item类型
     */
    private String type;
    /**
     * 排序
     */
    private int sort;
}
