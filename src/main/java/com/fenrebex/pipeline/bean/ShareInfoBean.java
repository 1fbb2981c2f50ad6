/*
 * Lombok holder for a share reward: id, required share count, reward days, received flag and total
 * shares; it has no no-args constructor.
 */
package com.fenrebex.pipeline.bean;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@AllArgsConstructor
@Builder
@Data
public class ShareInfoBean {

    private long id;

    /**
     * 标准分享次数
     */
    private int standardShareTimes;

    /**
     * 奖励天数
     */
    private int rewardDays;

    /**
     * 是否已领取
     */
    private int isReceived;


    /**
     * 总分享次数
     */
    private int allShareTimes;
}
