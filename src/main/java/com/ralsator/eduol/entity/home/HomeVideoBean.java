/*
 * A purchasable course offering: name, normal and discounted prices, discount text, picture,
 * config string, label, end time, counts and teachers. A few fields have setters so code can build
 * or adjust an instance field by field. The rest come only from the getters. The whole object is
 * Serializable, so its teacher list must be too.
 */
package com.ralsator.eduol.entity.home;

import com.ralsator.eduol.entity.other.Teacher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程（班型）
 */
public class HomeVideoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private String kcname;
    /**
     * disPrice and price are separate boxed values, so either may be null when unset and neither
     * is derived from the other.
     */
    private Integer disPrice;
    private Double xkwMoneyPercent;
    private String bigPicUrl;
    private String config;
    private Integer banxingType;
    private String label;
    private String disInfo;
    private String endTime;
    private Integer keshi;
    private Integer price;
    private Integer number;
    private Integer courseId;
    /**
     * Starts as an empty ArrayList, so getTeachers on a new instance returns an empty list, not
     * null. The getter hands out this same list, so changes made through it alter this object.
     */
    private List<Teacher> teachers = new ArrayList<>();
    private Integer ckItemState; // 1 未评价、2 已评价，客户端设置

    public Integer getId() {
        return id;
    }

    /**
     * Setters run from here through setConfig. The fields after them can only be read.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getKcname() {
        return kcname;
    }

    public void setKcname(String kcname) {
        this.kcname = kcname;
    }

    public Integer getDisPrice() {
        return disPrice;
    }

    public void setDisPrice(Integer disPrice) {
        this.disPrice = disPrice;
    }

    public Double getXkwMoneyPercent() {
        return xkwMoneyPercent;
    }

    public void setXkwMoneyPercent(Double xkwMoneyPercent) {
        this.xkwMoneyPercent = xkwMoneyPercent;
    }

    public String getBigPicUrl() {
        return bigPicUrl;
    }

    public void setBigPicUrl(String bigPicUrl) {
        this.bigPicUrl = bigPicUrl;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public Integer getBanxingType() {
        return banxingType;
    }

    public String getLabel() {
        return label;
    }

    public String getDisInfo() {
        return disInfo;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getKeshi() {
        return keshi;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getNumber() {
        return number;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }

    /**
     * Boxed, so passing null clears the state. The allowed values are those noted on the field.
     */
    public void setCkItemState(Integer ckItemState) {
        this.ckItemState = ckItemState;
    }
}
