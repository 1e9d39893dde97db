package com.sollenix.radioapp.model;

/**
 * One message as shown in the list; the date is already display text.
 */
public class MessageDetail {

    private String msg_user, msg_content, msg_date;

    public MessageDetail(String msg_user, String msg_content, String msg_date) {
        this.msg_user = msg_user;
        this.msg_content = msg_content;
        this.msg_date = msg_date;
    }

    public String getMsg_user() {
        return msg_user;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public String getMsg_date() {
        return msg_date;
    }
}
