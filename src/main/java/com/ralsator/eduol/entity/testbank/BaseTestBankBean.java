/*
 * Shared response shape for question-bank calls. papers and rows are public fields, while chapters
 * is reached only through its getter.
 */
package com.ralsator.eduol.entity.testbank;

import java.util.List;

/**
 * 题库接口的通用返回数据
 */
public class BaseTestBankBean {
    public List<Paper> papers;
    public List<Topic> rows;
    private List<Inforproblem> chapters;

    public List<Inforproblem> getChapters() {
        return chapters;
    }
}
