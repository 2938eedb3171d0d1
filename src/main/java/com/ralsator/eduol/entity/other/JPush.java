/*
 * Read-only push message payload: text content, a link address and an image address, Serializable
 * with a fixed version id.
 */
package com.ralsator.eduol.entity.other;

import java.io.Serializable;

/**
 * 推送消息
 */
public class JPush implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;
    private String url;
    private String imgUrl;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
