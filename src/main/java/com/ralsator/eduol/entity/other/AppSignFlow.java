/*
 * One step of the sign-up flow: a read-only name paired with its content text.
 */
package com.ralsator.eduol.entity.other;

/**
 * 报名流程
 */
public class AppSignFlow {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
