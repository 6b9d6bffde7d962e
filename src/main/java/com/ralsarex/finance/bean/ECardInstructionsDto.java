/*
 * Holds one entry of e-card usage instructions as three plain strings. It only stores and returns
 * them, and each field stays null until its setter is called.
 */
package com.ralsarex.finance.bean;

/**
 * 电子卡使用说明的一项。
 */
public class ECardInstructionsDto {

    /**
     * Kept as a String, so sorting by it compares text, not numbers: "10" sorts before "2".
     */
    private String titleSeq;    // 标题序号
    private String title;    // 标题
    private String instruction;    // 说明

    public String getTitleSeq() {
        return titleSeq;
    }

    public void setTitleSeq(String titleSeq) {
        this.titleSeq = titleSeq;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }
}
