/*
 * Holds a message list reply: a status string and entries with user, date, content and status.
 */
package com.sollenix.radioapp.response;

import java.util.List;

public class MessageResponse {

    public String status;
    public List<data> data;
    public class data{

        public String msg_user;
        public String msg_date;
        public String msg_content;
        public String msg_status;
    }
}
