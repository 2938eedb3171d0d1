/*
 * One comment with its author, text, score and like data. Only the like count and like flag have
 * setters, so a list can update them in place.
 */
package com.ralsator.eduol.ui.activity.shop.entity;

/**
 * 一条商品评价
 */
public class ShopCommentInfo {
    private int id;
    private String content;
    private String nickName;
    private String wxImgUrl;
    private long recordTime;
    private int diggUp;
    private int isLike; // 1 已点赞
    private float score;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }

    public String getWxImgUrl() {
        return wxImgUrl;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public int getDiggUp() {
        return diggUp;
    }

    /**
     * Stores the given count as is, with nothing tying it to the isLike flag.
     */
    public void setDiggUp(int diggUp) {
        this.diggUp = diggUp;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public float getScore() {
        return score;
    }
}
