/*
 * One search hit: the matched question plus its subcourse and chapter names and the subcourse id.
 * Serializable, which works because QuestionLib and its nested types are Serializable too.
 */
package com.ralsator.eduol.entity.testbank;

import java.io.Serializable;

/**
 * 搜题结果
 */
public class SearchQuestionResultBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String subcourseName;
    private String chapterName;
    private QuestionLib questionLib;
    private Integer subcourseId;

    public String getSubcourseName() {
        return subcourseName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public QuestionLib getQuestionLib() {
        return questionLib;
    }

    public Integer getSubcourseId() {
        return subcourseId;
    }
}
