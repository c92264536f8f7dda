/*
 * Adapts a NoticeBoards entry to the notification and date names the notice adapter reads, with no
 * state of its own. Every getter and setter here reads or writes the inherited description or
 * updated-datetime value.
 */
package com.fensatec.ams.notice_board;

import com.fensatec.models.NoticeBoards;

/**
 * The home screen's notice card row: a NoticeBoards entry read through the names the notice
 * adapter uses. The notification text is the notice's Description and its date the
 * UpdatedDatetime ("yyyy-MM-ddTHH:mm:ss").
 */
public class NoticBoardModel extends NoticeBoards {

    public NoticBoardModel() {
        // Every inherited value starts null until a setter fills it.
        super(null, null, null, null, null, null, null, null, null, null);
    }

    public String getNotification() {
        return getDescription();
    }

    public void setNotification(String notification) {
        setDescription(notification);
    }

    public String getNotificationdate() {
        return getUpdatedDatetime();
    }

    public void setNotificationdate(String notificationdate) {
        setUpdatedDatetime(notificationdate);
    }
}
