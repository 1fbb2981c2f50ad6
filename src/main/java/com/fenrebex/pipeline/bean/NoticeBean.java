/*
 * Holds a response envelope with success, code and msg, plus a nested DataDTO carrying the notice
 * payload.
 */
package com.fenrebex.pipeline.bean;

import lombok.Data;

@Data
public class NoticeBean {
    private Boolean success;
    private Integer code;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private String id;
        private String noticeContent;
        private Integer isEnable;
    }
}
