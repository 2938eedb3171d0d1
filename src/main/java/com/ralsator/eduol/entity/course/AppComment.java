/*
 * Serializable comment reply: its text and the full User who wrote it, with read-only access.
 */
package com.ralsator.eduol.entity.course;

import com.ralsator.eduol.entity.User;

import java.io.Serializable;

public class AppComment implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;
    private User user;

    public String getContent() {
        return content;
    }

    public User getUser() {
        return user;
    }
}
