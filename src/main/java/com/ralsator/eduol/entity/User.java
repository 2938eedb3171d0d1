/*
 * Serializable user profile returned by the login, register and phone-binding calls. Only
 * nickName, qq, xkwMoney and userColligationScores have setters; the other fields have no setters
 * and can be set only from outside the accessors, for example when a response is parsed.
 */
package com.ralsator.eduol.entity;

import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.entity.mine.UserColligationScore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */
public class User implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized users readable across builds, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private Integer id;
    private String account;
    private String nickName;
    private String smalImageUrl;
    private String bigImageUrl;
    private String wxImgUrl;
    private String qq;
    private String phone;
    private Integer xkwMoney;
    private Integer ranking;
    /**
     * A primitive int, so an absent value reads as 0 rather than null, unlike the boxed fields.
     */
    private int ifVip;
    private OrderDetial orderDetial;
    /**
     * Starts as an empty list, so the getter returns non-null unless the setter or parsed data
     * stores null.
     */
    private List<UserColligationScore> userColligationScores = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSmalImageUrl() {
        return smalImageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public String getWxImgUrl() {
        return wxImgUrl;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getXkwMoney() {
        return xkwMoney;
    }

    public void setXkwMoney(Integer xkwMoney) {
        this.xkwMoney = xkwMoney;
    }

    public Integer getRanking() {
        return ranking;
    }

    public int getIfVip() {
        return ifVip;
    }

    public OrderDetial getOrderDetial() {
        return orderDetial;
    }

    public List<UserColligationScore> getUserColligationScores() {
        return userColligationScores;
    }

    public void setUserColligationScores(List<UserColligationScore> userColligationScores) {
        this.userColligationScores = userColligationScores;
    }
}
