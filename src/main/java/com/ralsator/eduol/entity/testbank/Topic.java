/*
 * A discussion post with its author, title, content, time, location text and replies. Replies are
 * Topics themselves, so the structure nests. Code walking it should stop at a null or empty reply
 * list.
 */
package com.ralsator.eduol.entity.testbank;

import com.ralsator.eduol.entity.User;

import java.io.Serializable;
import java.util.List;

/**
 * 问答帖及其回复
 */
public class Topic implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private User user;
    private String title;
    private String content;
    /**
     * A primitive long, unlike the string times elsewhere, so it reads 0 when unset.
     */
    private long recordTime;
    private String userAddr;
    private List<Topic> askUserReplyList;

    public Integer getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public String getUserAddr() {
        return userAddr;
    }

    public List<Topic> getAskUserReplyList() {
        return askUserReplyList;
    }
}
