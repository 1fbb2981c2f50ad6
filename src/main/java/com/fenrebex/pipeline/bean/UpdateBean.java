/*
 * Lombok data record of one update; only the implicit no-argument constructor exists, so setters
 * fill its fields.
 */
package com.fenrebex.pipeline.bean;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class UpdateBean {
    //更新日期
    private String updateTime;
    
    //每条数据的id
    private String id;
    
    // 更新版本
    private Integer versionNum;

    //版本
    private String version;
    
    //更新内容
    private String updateContent;
}
