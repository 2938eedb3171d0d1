/*
 * A question-type filter option: a type id and its display name, set only by the constructor.
 */
package com.ralsator.eduol.entity.testbank;

/**
 * 题型筛选项
 */
public class ScreeningState {
    private int tid;
    private String name;

    public ScreeningState(int tid, String name) {
        this.tid = tid;
        this.name = name;
    }

    public int getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }
}
