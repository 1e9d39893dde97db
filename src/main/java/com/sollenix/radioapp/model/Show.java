/*
 * Holds one show's details in plain mutable fields with getters and setters, and is Serializable
 * so a whole Show can be written out and read back with Java serialization. The constructor fills
 * seven of the eight fields, so is_podcast stays null until setIs_podcast is called.
 */
package com.sollenix.radioapp.model;

import java.io.Serializable;
import java.util.List;

public class Show implements Serializable {
    private String show_id;
    private String image_url;
    private String show_name;
    private String show_desc;
    private String station_id;
    /**
     * The constructor and setPresenters keep the caller's list reference itself, so later changes
     * to that list are visible through getPresenters.
     */
    private List<PresenterDetail> presenters;
    private String show_time_str;
    /**
     * Kept as a String, not a boolean, and not set by the constructor.
     */
    private String is_podcast;

    public String getIs_podcast() {
        return is_podcast;
    }

    public void setIs_podcast(String is_podcast) {
        this.is_podcast = is_podcast;
    }

    public String getShow_time_str() {
        return show_time_str;
    }

    public void setShow_time_str(String show_time_str) {
        this.show_time_str = show_time_str;
    }

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getShow_desc() {
        return show_desc;
    }

    public void setShow_desc(String show_desc) {
        this.show_desc = show_desc;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public List<PresenterDetail> getPresenters() {
        return presenters;
    }

    public void setPresenters(List<PresenterDetail> presenters) {
        this.presenters = presenters;
    }

    /**
     * show_time_str comes before presenters here, unlike the field order, so positional callers
     * must follow this order.
     */
    public Show(String show_id, String image_url, String show_name, String show_desc, String station_id, String show_time_str, List<PresenterDetail> presenters) {

        this.show_id = show_id;
        this.image_url = image_url;
        this.show_name = show_name;
        this.show_desc = show_desc;
        this.station_id = station_id;
        this.presenters = presenters;
        this.show_time_str = show_time_str;
    }
}
