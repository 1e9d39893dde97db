/*
 * Holds a notification list reply: status, message, and entries each with id, text, date and link.
 */
package com.sollenix.radioapp.response;

import java.util.List;

public class NotificationResponse {

    public String status;
    public String message;
    public List<Data> data;
    public class Data{

        public String notif_id;
        public String notif_message;
        public String notif_date;
        public String notif_link;
    }
}
