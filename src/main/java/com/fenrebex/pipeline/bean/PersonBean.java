/*
 * Holds one user's profile fields plus timestamp, nonceStr and sign strings, all mutable through
 * Lombok @Data.
 */
package com.fenrebex.pipeline.bean;

import lombok.Data;

/**
 * Because isVip is an int, its Lombok accessors are getIsVip and setIsVip.
 */
@Data
public class PersonBean {
    /**
     * 手机号
     */
    private String phone;
    /**
     * 名称
     */
    private String name;
    /**
     * 是否是Vip
     */
    private int isVip;
    /**
     * 头像
     */
    private String headPortraitPath;
    /**
     * vip过期时间
     */
    private String vipExpirationTime;
    /**
     * 邀请码
     */
    private String inviteCode;
    /**
     * 时间戳
     */
    private String timestamp;
    /**
     * 随机字符串
     */
    private String nonceStr;
    /**
     * 签名
     */
    private String sign;
}
