/*
 * Holds a station's show list reply: each Show carries its details, presenters and weekly times.
 * All three nested types implement Serializable, while the outer class does not.
 */
package com.sollenix.radioapp.response;

import java.io.Serializable;
import java.util.List;

public class StationShowsResponse {

    public boolean status;
    public List<Show> data;

    public class ShowPresenter implements Serializable {
        public String show_id;
        public String image_url;
        public String presenter_id;
        public String presenter_desc;
        public String presenter_name;
        public String station_id;
        public String presenter_email;
        public String presenter_profile_url;
    }

    /**
     * Serializable, and so are its presenter and time elements.
     */
    public class Show implements Serializable {
        public String image_url;
        public String show_id;
        public String show_desc;
        public String is_podcast;
        public List<ShowPresenter> show_presenters;
        public String show_name;
        public String station_id;
        /**
         * Sits beside the structured show_times list; nothing here keeps the two in step.
         */
        public String show_time_str;
        public List<ShowTime> show_times;
    }

    /**
     * Also the element type of ShowPodcastsDatum's show times, so changing these fields changes
     * how both replies are parsed.
     */
    public class ShowTime implements Serializable {
        public String day;
        public String start_time;
        public String end_time;
        public String schedule_id;
    }
}
