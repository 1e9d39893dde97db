/*
 * Stores one notification entry as four strings (id, message text, link and date), each kept
 * exactly as given, without parsing.
 */
package com.sollenix.radioapp.model;

public class Notification {

    private String notif_id,notif_message,notif_date,notif_link;

    /**
     * Here the link comes third and the date last, unlike the field list. Because both are
     * Strings, swapping the last two arguments mixes them up without any compile error.
     */
    public Notification(String notif_id, String notif_message, String notif_link, String notif_date) {
        this.notif_id = notif_id;
        this.notif_message = notif_message;
        this.notif_link = notif_link;
        this.notif_date = notif_date;
    }

    public String getNotif_link() {
        return notif_link;
    }

    public void setNotif_link(String notif_link) {
        this.notif_link = notif_link;
    }

    public String getNotif_id() {
        return notif_id;
    }

    public void setNotif_id(String notif_id) {
        this.notif_id = notif_id;
    }

    public String getNotif_message() {
        return notif_message;
    }

    public void setNotif_message(String notif_message) {
        this.notif_message = notif_message;
    }

    public String getNotif_date() {
        return notif_date;
    }

    public void setNotif_date(String notif_date) {
        this.notif_date = notif_date;
    }
}
