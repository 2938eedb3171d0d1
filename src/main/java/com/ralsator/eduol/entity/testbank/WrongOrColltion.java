/*
 * A wrong-answer or favorite entry: question id, type id, how many times it was answered wrong,
 * and when. The last two match the setters on QuestionLib, so their values can be copied across.
 */
package com.ralsator.eduol.entity.testbank;

import java.io.Serializable;

/**
 * 错题或收藏
 */
public class WrongOrColltion implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer questionLibId;
    private Integer questionTypeId;
    private Integer didWrongCount;
    private String wrongTime;

    public Integer getQuestionLibId() {
        return questionLibId;
    }

    public Integer getQuestionTypeId() {
        return questionTypeId;
    }

    public Integer getDidWrongCount() {
        return didWrongCount;
    }

    public String getWrongTime() {
        return wrongTime;
    }
}
