/*
 * Chat message record with the same four fields and accessors as TeamChatMsg, stored without
 * validation.
 */
package com.fensatec.models;

/**
 * The fields are package-private, so other classes in com.fensatec.models can read and write them
 * without the setters.
 */
public class UserChatMsg {
    int chatId;
    String chatMsg;
    String chatMsgDateTime;
    int msgType;

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public String getChatMsg() {
        return chatMsg;
    }

    public void setChatMsg(String chatMsg) {
        this.chatMsg = chatMsg;
    }

    public String getChatMsgDateTime() {
        return chatMsgDateTime;
    }

    public void setChatMsgDateTime(String chatMsgDateTime) {
        this.chatMsgDateTime = chatMsgDateTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
