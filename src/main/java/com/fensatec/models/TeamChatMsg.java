/*
 * Plain chat message record holding an id, text, a timestamp string and a numeric type, each read
 * and written through a getter and setter with no checks.
 */
package com.fensatec.models;

/**
 * With no constructor declared, a new instance starts with both ints at 0 and both strings null
 * until set.
 */
public class TeamChatMsg {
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
