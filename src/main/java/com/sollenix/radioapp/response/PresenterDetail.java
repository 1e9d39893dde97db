/*
 * Holds a presenter reply: a boolean status and a list of presenters with id, name, description,
 * image and station.
 */
package com.sollenix.radioapp.response;

import java.util.List;

public class PresenterDetail {


    public List<PreDetail> data;
    public boolean status;

    public class PreDetail {
        public String image_url;
        public String presenter_id;
        public String presenter_desc;
        public String presenter_name;
        public String station_id;
    }
}
