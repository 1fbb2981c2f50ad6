/*
 * Holds sign-in and share task progress as plain Lombok data: four int fields plus three lists of
 * nested reward records, each type having getters, setters, equals, hashCode, toString and a
 * builder.
 */
package com.fenrebex.pipeline.bean;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

/**
 * No no-argument constructor is generated, so instances come from the builder or the all-arguments
 * constructor, whose parameters follow field declaration order.
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
@AllArgsConstructor
@Data
@Builder
@ToString
public class TaskInfoBean {

    /**
     * 今天是否签到
     */
    int isTodaySignIn;

    /**
     * 本周签到次数
     */
    int weekSignInCount;

    /**
     * 总签到次数
     */
    int allSignInCount;

    /**
     * 总分享次数
     */
    int allShareCount;

    /**
     * 本周奖励
     */
    List<WeekReward> weekRewardList;

    /**
     * 累计签到奖励
     */
    List<AccumulateSignInReward> accumulateSignInRewardList;

    /**
     * 累计分享奖励
     */
    List<AccumulateShareReward> accumulateShareRewardList;

    /**
     * Static nested, so it builds without an outer instance; matches AccumulateShareReward except
     * its threshold counts days, not shares.
     */
    @FieldDefaults(level = AccessLevel.PRIVATE)
    @Data
    @AllArgsConstructor
    @Builder
    @ToString
    public static class AccumulateSignInReward {
        /**
         * 累计签到任务ID
         */
        long id;

        /**
         * 累计签到任务，第几天签到
         */
        int standardDays;

        /**
         * 奖励多少天无限制
         */
        int rewardDays;

        /**
         * 此奖励是否已领取0：否，1：是
         */
        int isReceived;
    }

    @FieldDefaults(level = AccessLevel.PRIVATE)
    @Data
    @AllArgsConstructor
    @Builder
    @ToString
    public static class AccumulateShareReward {
        /**
         * 累计分享任务ID
         */
        long id;

        /**
         * 累计分享任务，第几次分享
         */
        int standardShareTimes;

        /**
         * 奖励多少天无限制
         */
        int rewardDays;

        /**
         * 此奖励是否已领取0：否，1：是
         */
        int isReceived;
    }

    /**
     * reward is a double, unlike the int values in the other reward types.
     */
    @FieldDefaults(level = AccessLevel.PRIVATE)
    @Data
    @AllArgsConstructor
    @Builder
    @ToString
    public static class WeekReward {
        /**
         * 签到周数
         */
        int weekNumber;

        /**
         * 签到奖励
         */
        double reward;
    }
}
