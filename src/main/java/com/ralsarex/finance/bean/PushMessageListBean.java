/*
 * Wraps one page of push messages; content is null until set, and the getter returns that same
 * list.
 */
package com.ralsarex.finance.bean;

import java.util.ArrayList;

/**
 * 消息列表的分页结果。
 */
public class PushMessageListBean {

    private ArrayList<PushMessageDto> content;

    public ArrayList<PushMessageDto> getContent() {
        return content;
    }

    public void setContent(ArrayList<PushMessageDto> content) {
        this.content = content;
    }
}
