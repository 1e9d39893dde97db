/*
 * Holds a recorded show list reply: each Data entry gives RTMP, RTSP and HTTP URLs, times, show
 * details and presenters.
 */
package com.sollenix.radioapp.response;

import java.util.List;

public class RecordedshowResponse {

    public boolean status;
    public List<Data> data;


    /**
     * Shares its name with the top-level Presenters class; in this file the name means this nested
     * type, which holds only image URL and name.
     */
    public class Presenters {
        public String presenter_image_url;
        public String presenter_name;
    }

    public class Data {
        public String rtmp_url;
        public String recording_id;
        public String end_time;
        public String start_time;
        public String rtsp_url;
        public String show_image_url;
        public String show_desc;
        public String title;
        public List<Presenters> presenters;
        public String http_url;
        public String station_id;
        public String show_name;
    }
}
