/*
 * One purchased order item as a plain data object: course name, expiry text, images, pricing,
 * viewing time and the courses it covers. Every field except the remaining days has only a getter,
 * so nothing here changes after the object is filled.
 */
package com.ralsator.eduol.entity.course;

import java.io.Serializable;
import java.util.List;

/**
 * 已购课程的订单项
 */
public class OrderDetial implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer itemsId;
    private String kcname;
    private String etime;
    private String picUrl;
    private String bigPicUrl;
    private String config;
    private String itemConfig;
    private Integer price;
    private Double xkwMoneyPercent;
    private Integer totalVideoTime;
    private Integer watchedTime;
    /**
     * count is a primitive, so an unset value reads as 0 rather than null, unlike the boxed fields
     * around it.
     */
    private int count;
    private Integer courseId;
    private List<Course> courses;
    /**
     * Starts as a zero-length array, so reading it on a fresh instance gives an empty array
     * instead of null.
     */
    private int[] itemIdList = new int[0];
    private int remainDays; // 剩余天数，客户端计算

    public Integer getItemsId() {
        return itemsId;
    }

    public String getKcname() {
        return kcname;
    }

    public String getEtime() {
        return etime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getBigPicUrl() {
        return bigPicUrl;
    }

    public String getConfig() {
        return config;
    }

    public String getItemConfig() {
        return itemConfig;
    }

    public Integer getPrice() {
        return price;
    }

    public Double getXkwMoneyPercent() {
        return xkwMoneyPercent;
    }

    public Integer getTotalVideoTime() {
        return totalVideoTime;
    }

    public Integer getWatchedTime() {
        return watchedTime;
    }

    public int getCount() {
        return count;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public int[] getItemIdList() {
        return itemIdList;
    }

    public int getRemainDays() {
        return remainDays;
    }

    /**
     * The only setter. It lets the caller store the day count it works out after the object is
     * built.
     */
    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }
}
