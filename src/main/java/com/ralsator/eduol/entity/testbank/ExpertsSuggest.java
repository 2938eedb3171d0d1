/*
 * Wraps one read-only string of expert advice text.
 */
package com.ralsator.eduol.entity.testbank;

/**
 * 专家建议
 */
public class ExpertsSuggest {
    private String content;

    public String getContent() {
        return content;
    }
}
