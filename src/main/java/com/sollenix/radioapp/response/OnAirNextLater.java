/*
 * Holds a show schedule reply: a boolean status and a list of show entries, each with day, start
 * and end times, description, image and presenter list.
 */
package com.sollenix.radioapp.response;

import java.util.List;

public class OnAirNextLater {

    public List<Detail> data;
    public boolean status;

    public class Detail {
        public String image_url;
        public String day;
        /**
         * Unlike the outer boolean status, each entry's status is kept as a string.
         */
        public String status;
        public String show_desc;
        public String start_time;
        public String show_id;
        public String show_name;
        public String end_time;
        public List<ShowPresenter> show_presenters;
    }
    public class ShowPresenter {
        public String show_id;
        public String image_url;
        public String presenter_id;
        public String presenter_desc;
        public String presenter_name;
        public String station_id;
        public String presenter_email;
        public String presenter_profile_url;
    }
}
