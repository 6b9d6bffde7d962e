/*
 * Holds one risk question: its number, its text and its answer options, each of which carries its
 * own selection flag.
 */
package com.ralsarex.finance.bean;

import java.util.ArrayList;

/**
 * 风险测评题。
 */
public class RiskLevelQuestionsDto {

    private String questionSeq;    // 题号
    private String questionDesc;    // 题目
    /**
     * The getter returns the stored list itself, so selecting an option through it changes this
     * question's state directly; the list is null until set.
     */
    private ArrayList<RiskLevelAnswersItemsDto> answers;    // 选项

    public String getQuestionSeq() {
        return questionSeq;
    }

    public void setQuestionSeq(String questionSeq) {
        this.questionSeq = questionSeq;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public ArrayList<RiskLevelAnswersItemsDto> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<RiskLevelAnswersItemsDto> answers) {
        this.answers = answers;
    }
}
