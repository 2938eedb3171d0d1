/*
 * One common-question entry: a read-only id and title.
 */
package com.ralsator.eduol.entity.testbank;

/**
 * 常见问题
 */
public class AppQuestion {
    private Integer id;
    private String title;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
