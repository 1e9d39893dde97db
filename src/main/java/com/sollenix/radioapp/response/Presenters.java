/*
 * Holds a presenter list reply with a boolean status; each Presenter also carries profile URL and
 * email.
 */
package com.sollenix.radioapp.response;

import java.io.Serializable;
import java.util.List;

public class Presenters {

    public List<Presenter> data;
    public boolean status;

    /**
     * Implements Serializable, while the enclosing Presenters class does not.
     */
    public class Presenter implements Serializable {
        public String image_url;
        public String presenter_id;
        public String presenter_desc;
        public String presenter_name;
        public String station_id;
        public String presenter_profile_url;
        public String presenter_email;
    }
}
