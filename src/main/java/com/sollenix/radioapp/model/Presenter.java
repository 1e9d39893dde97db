/*
 * Gson-mapped record for one presenter in a server response, read from the presenter_id,
 * image_url, presenter_desc, presenter_name and station_id keys. It declares no constructor, so
 * instances start empty and are filled by Gson or through the setters. Ids are kept as Strings.
 */
package com.sollenix.radioapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Presenter {

    @SerializedName("presenter_id")
    @Expose
    private String presenterId;


    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("presenter_desc")
    @Expose
    private String presenterDesc;
    @SerializedName("presenter_name")
    @Expose
    private String presenterName;
    /**
     * Uses the same station_id key name as Datum, so the two can be related by comparing the
     * strings.
     */
    @SerializedName("station_id")
    @Expose
    private String stationId;

    public String getPresenterId() {
        return presenterId;
    }

    public void setPresenterId(String presenterId) {
        this.presenterId = presenterId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPresenterName() {
        return presenterName;
    }

    public void setPresenterName(String presenterName) {
        this.presenterName = presenterName;
    }

    public String getPresenterDesc() {
        return presenterDesc;
    }

    public void setPresenterDesc(String presenterDesc) {
        this.presenterDesc = presenterDesc;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
