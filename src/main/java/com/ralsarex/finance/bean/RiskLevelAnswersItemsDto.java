/*
 * Holds one answer option of a risk-assessment question, with a flag for whether it is selected.
 */
package com.ralsarex.finance.bean;

/**
 * 风险测评题的一个选项。isClick 为界面选中状态。
 */
public class RiskLevelAnswersItemsDto {

    private String answerSeq;    // 选项序号
    private String answerDesc;    // 选项描述
    /**
     * A primitive, so every option starts unselected; this class does not clear the other options,
     * so single choice has to be enforced wherever the flag is set.
     */
    private boolean isClick;    // 是否选中

    public String getAnswerSeq() {
        return answerSeq;
    }

    public void setAnswerSeq(String answerSeq) {
        this.answerSeq = answerSeq;
    }

    public String getAnswerDesc() {
        return answerDesc;
    }

    public void setAnswerDesc(String answerDesc) {
        this.answerDesc = answerDesc;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }
}
