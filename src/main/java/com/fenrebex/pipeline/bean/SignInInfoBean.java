package com.fenrebex.pipeline.bean;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * One accumulated sign-in reward row, with the user's sign-in totals beside it.
 */
@AllArgsConstructor
@Builder
@Data
public class SignInInfoBean {

    private long id;

    /**
     * 标准签到天数
     */
    private int standardDays;

    /**
     * 奖励天数
     */
    private int rewardDays;

    /**
     * 是否已领取
     */
    private int isReceived;

    /**
     * 总签到天数
     */
    private int allSignInDays;

    /**
     * 今天是否签到
     */
    private int isTodaySignIn;
}
