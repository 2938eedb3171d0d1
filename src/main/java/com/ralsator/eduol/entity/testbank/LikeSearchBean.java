/*
 * One read-only search suggestion word.
 */
package com.ralsator.eduol.entity.testbank;

/**
 * 搜索联想词
 */
public class LikeSearchBean {
    private String word;

    public String getWord() {
        return word;
    }
}
