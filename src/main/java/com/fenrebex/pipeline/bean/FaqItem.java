/*
 * Lombok @Data entry with an id, title, content and a creation time kept as a String.
 */
package com.fenrebex.pipeline.bean;

import lombok.Data;

@Data
public class FaqItem {
    /**
     * 唯一的id
     */
    private Long id;
    /*题目*/
    private String title;
    /*文章内容*/
    private String content;
    /*发送时间*/
    private String gmtCreate;
}
