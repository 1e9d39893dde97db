/*
 * Holds a station list reply: status, message, and for each station its id, name, description,
 * location, RTSP and HTTP stream URLs, logo, slider and top-bar fields, and Facebook page id.
 */
package com.sollenix.radioapp.response;

import java.util.List;

public class StationListResponse {

    public String status;
    public String message;
    public List<Data> data;

    public class Data{

        public String station_id;
        public String station_name;
        public String station_desc;
        public String location;
        public String stream_url_rtsp;
        public String stream_url_http;
        public String logo;
        public String follower_bg;
        public String slider_bg;
        public String top_bar;
        public String slider_line;
        /**
         * A string flag rather than a boolean.
         */
        public String is_active;
        public String fbpage_id;
    }
}
