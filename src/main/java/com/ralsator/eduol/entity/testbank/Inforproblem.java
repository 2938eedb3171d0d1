/*
 * A chapter's practice progress: its id, the ids of questions already done, and the subcourse.
 */
package com.ralsator.eduol.entity.testbank;

import java.io.Serializable;

/**
 * 章节做题进度
 */
public class Inforproblem implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private Integer[] didQuestionIds;
    private Integer subcourseId;

    public Inforproblem() {
    }

    /**
     * Sets only the subcourse. id and the done-question ids stay null.
     */
    public Inforproblem(Integer subcourseId) {
        this.subcourseId = subcourseId;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the array itself, so changes made by the caller alter this object. May be null.
     */
    public Integer[] getDidQuestionIds() {
        return didQuestionIds;
    }

    public Integer getSubcourseId() {
        return subcourseId;
    }

    public void setSubcourseId(Integer subcourseId) {
        this.subcourseId = subcourseId;
    }
}
