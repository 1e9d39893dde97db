/*
 * Carries a presenter's full profile, adding email and profile URL to the fields Presenter has. It
 * implements Serializable, so it can travel as a single Serializable extra. Its fields are filled
 * either all at once through the seven-argument constructor or one by one after the empty
 * constructor.
 */
package com.sollenix.radioapp.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; changing the field
 * list makes earlier serialized copies unreadable.
 */
public class PresenterDetail  implements Serializable {
    /**
     * The field names repeat the snake_case JSON keys that Presenter maps through annotations.
     */
    private String presenter_id,image_url,presenter_desc,presenter_name,station_id,presenter_email,presenter_profile_url;

    public PresenterDetail(String presenter_id, String image_url, String presenter_desc, String presenter_name, String station_id, String presenter_email, String presenter_profile_url) {
        this.presenter_id = presenter_id;
        this.image_url = image_url;
        this.presenter_desc = presenter_desc;
        this.presenter_name = presenter_name;
        this.station_id = station_id;
        this.presenter_email = presenter_email;
        this.presenter_profile_url = presenter_profile_url;
    }

    /**
     * Lets a caller create an empty object and set fields one at a time; every field stays null
     * until set.
     */
    public PresenterDetail(){}

    public String getPresenter_id() {
        return presenter_id;
    }

    public void setPresenter_id(String presenter_id) {
        this.presenter_id = presenter_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getPresenter_desc() {
        return presenter_desc;
    }

    public void setPresenter_desc(String presenter_desc) {
        this.presenter_desc = presenter_desc;
    }

    public String getPresenter_name() {
        return presenter_name;
    }

    public void setPresenter_name(String presenter_name) {
        this.presenter_name = presenter_name;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public String getPresenter_email() {
        return presenter_email;
    }

    public void setPresenter_email(String presenter_email) {
        this.presenter_email = presenter_email;
    }

    public String getPresenter_profile_url() {
        return presenter_profile_url;
    }

    public void setPresenter_profile_url(String presenter_profile_url) {
        this.presenter_profile_url = presenter_profile_url;
    }
}
