/*
 * A news item for a multi-type list. It exposes its item type so the list adapter can pick a
 * layout for each row. Every other field is read only: title, thumbnail, time, video address, tags
 * and state.
 */
package com.ralsator.eduol.entity.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 资讯，itemType 1 图文、2 视频
 */
public class AppNews implements MultiItemEntity, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * transient keeps itemType out of Java serialization. A deserialized copy therefore has 0, and
     * the list type must be set again through setItemType.
     */
    private transient int itemType;
    private Integer id;
    private String title;
    private String thumb;
    private String recordTime;
    private String videoUrl;
    private Integer appMaterialTag;
    private Integer shareTag;
    private Integer state;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Integer getAppMaterialTag() {
        return appMaterialTag;
    }

    public Integer getShareTag() {
        return shareTag;
    }

    public Integer getState() {
        return state;
    }
}
