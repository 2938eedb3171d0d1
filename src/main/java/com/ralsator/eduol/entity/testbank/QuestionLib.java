/*
 * One question with its stem, score, two answer fields, explanation, options, type and optional
 * shared material. Most fields are read only. The collection state, wrong-answer count and wrong
 * time have setters, so code can update them after the question is loaded. Serializable together
 * with both nested types, so the whole question serializes as one object.
 */
package com.ralsator.eduol.entity.testbank;

import java.io.Serializable;
import java.util.List;

/**
 * 试题
 */
public class QuestionLib implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private Integer chapterId;
    private String questionTitle;
    private Double score;
    private String obAnswer;
    private String analyzeWord;
    private String subAnswer;
    private List<String> options; // 选项内容，依次为 A、B、C…
    /**
     * Nested type object. Its id uses the same five kinds that Filter merges in order.
     */
    private QuestionType questionType;
    /**
     * May be null. Only read content through it after a null check.
     */
    private SituationData situationData;
    private Integer collectionState; // 1 已收藏
    private Integer didWrongCount;
    private String wrongTime;

    public Integer getId() {
        return id;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public Double getScore() {
        return score;
    }

    public String getObAnswer() {
        return obAnswer;
    }

    public String getAnalyzeWord() {
        return analyzeWord;
    }

    public String getSubAnswer() {
        return subAnswer;
    }

    /**
     * Option i goes with the letter 'A' + i, so index 2 is C. The list may be null.
     */
    public List<String> getOptions() {
        return options;
    }

    public QuestionType getQuestionType() {
        return questionType;
    }

    public SituationData getSituationData() {
        return situationData;
    }

    public Integer getCollectionState() {
        return collectionState;
    }

    /**
     * Boxed, so null is allowed. Under the rule on the field, any value other than 1, including
     * null, means not collected.
     */
    public void setCollectionState(Integer collectionState) {
        this.collectionState = collectionState;
    }

    public Integer getDidWrongCount() {
        return didWrongCount;
    }

    /**
     * Set together with setWrongTime to keep a wrong-answer entry's count and time in step.
     */
    public void setDidWrongCount(Integer didWrongCount) {
        this.didWrongCount = didWrongCount;
    }

    public String getWrongTime() {
        return wrongTime;
    }

    public void setWrongTime(String wrongTime) {
        this.wrongTime = wrongTime;
    }

    public static class QuestionType implements Serializable {
        private static final long serialVersionUID = 1L;
        private Integer id; // 1 单选、2 多选、3 判断、4 不定项、5 简答
        private String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 材料题的材料
     */
    public static class SituationData implements Serializable {
        private static final long serialVersionUID = 1L;
        private String content;

        public String getContent() {
            return content;
        }
    }
}
