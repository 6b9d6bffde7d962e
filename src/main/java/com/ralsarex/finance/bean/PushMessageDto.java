/*
 * Holds one push message: its id, title, body, type, read status and creation time, all as
 * strings. It is Serializable and only stores values.
 */
package com.ralsarex.finance.bean;

import java.io.Serializable;

/**
 * 推送消息。
 */
public class PushMessageDto implements Serializable {

    /**
     * Kept at 1L, so serialized messages load after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String msgId;    // 消息ID
    private String messageTitle;    // 标题
    private String messageContent;    // 内容
    private String messageType;    // 类型
    /**
     * Stored as text, not a boolean; this class never changes it, so marking a message read takes
     * an explicit setMessageStatus call.
     */
    private String messageStatus;    // 状态(已读/未读)
    /**
     * Kept as text; this class neither parses nor checks it, so any format passes through.
     */
    private String createTime;    // 时间

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
