/*
 * Wraps one page of e-account transaction details; content is null until set, and the getter
 * returns that same list.
 */
package com.ralsarex.finance.bean;

import java.util.ArrayList;

/**
 * 电子账户交易明细的分页结果。
 */
public class PageEAcNoTransDetailsDto {

    private ArrayList<EAcNoTransDetailsDto> content;

    public ArrayList<EAcNoTransDetailsDto> getContent() {
        return content;
    }

    public void setContent(ArrayList<EAcNoTransDetailsDto> content) {
        this.content = content;
    }
}
