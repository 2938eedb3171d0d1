/*
 * Read-only pair of a subcourse id and its final composite score as a Double. Either may be null
 * when unset.
 */
package com.ralsator.eduol.entity.mine;

import java.io.Serializable;

/**
 * 子课程的综合成绩
 */
public class UserColligationScore implements Serializable {
    private static final long serialVersionUID = 1L;
    private Double finalColligationScore;
    private Integer subcourseId;

    public Double getFinalColligationScore() {
        return finalColligationScore;
    }

    public Integer getSubcourseId() {
        return subcourseId;
    }
}
