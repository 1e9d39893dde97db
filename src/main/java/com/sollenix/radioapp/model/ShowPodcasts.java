/*
 * Holds the same show details as Show apart from the podcast flag, with getters and setters for
 * six of its fields, and is Serializable for Java serialization. Only the constructor or the
 * setters fill these fields; nothing here reads or writes presenters.
 */
package com.sollenix.radioapp.model;

import java.io.Serializable;
import java.util.List;

public class ShowPodcasts implements Serializable {
    private String show_id;
    private String image_url;
    private String show_name;
    private String show_desc;
    private String station_id;
    private List<PresenterDetail> presenters;
    private String show_time_str;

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


    /**
     * Takes six Strings in the order id, image, name, description, station, time; since all are
     * Strings, swapped arguments still compile.
     */
    public ShowPodcasts(String show_id, String image_url, String show_name, String show_desc, String station_id, String show_time_str) {

        this.show_id = show_id;
        this.image_url = image_url;
        this.show_name = show_name;
        this.show_desc = show_desc;
        this.station_id = station_id;
        this.show_time_str = show_time_str;
    }

}
