/*
 * Holds one radio station's details: identity, logo, location, description, stream addresses,
 * colour strings, a page id, a like count, an active flag and a liked flag. Three constructors
 * fill different subsets of fields, and every field a constructor skips stays null, or 0 for
 * isliked, until its setter is called. It is Serializable so a whole station can be passed as one
 * object through Java serialization. Two accessors, isliked() and isActive(), skip the get prefix
 * and return an int and a String rather than booleans.
 */
package com.sollenix.radioapp.model;

import java.io.Serializable;

public class Stations implements Serializable {
    private String  station_id;
    private String logo;
    private String location;
    private String station_desc;
    private String station_name;
    private String stream_url;
    private String top_bar;
    private String slider_bg;
    private String slider_line;
    private String follower_bg;
    private String fbpage_id;
    /**
     * Set only by the fourteen-argument constructor or by setStream_url_rtsp.
     */
    private String stream_url_rtsp;

    public String getFbLikeCount() {
        return fbLikeCount;
    }

    public void setFbLikeCount(String fbLikeCount) {
        this.fbLikeCount = fbLikeCount;
    }

    /**
     * Declared after its accessors; Java allows fields anywhere in the class body, so this changes
     * nothing.
     */
    private String fbLikeCount;

    /**
     * A String flag, returned as-is by isActive() with no parsing to boolean.
     */
    private String is_active;
    /**
     * An int rather than a boolean; the fourteen-argument constructor fills it from its favourite
     * parameter.
     */
    private int isliked;


    /**
     * Leaves every String null and isliked at 0, so the setters must fill any field a caller
     * needs.
     */
    public Stations() {
    }

    /**
     * Takes location before logo and also fills fbLikeCount and fbpage_id, but leaves
     * stream_url_rtsp and the four colour strings (top_bar, slider_bg, slider_line, follower_bg)
     * null.
     */
    public Stations(String station_id, String location,
                    String logo, String station_desc, String station_name,
                    String stream_url, int isliked,String fbLikeCount,String is_active,String fbpage_id) {
        this.station_id = station_id;
        this.location = location;
        this.logo = logo;
        this.station_desc = station_desc;
        this.station_name = station_name;
        this.stream_url = stream_url;
        this.isliked = isliked;
        this.fbLikeCount=fbLikeCount;
        this.is_active=is_active;
        this.fbpage_id=fbpage_id;
    }

    /**
     * Here logo comes before location and stream_url before station_name, the reverse of the
     * ten-argument form; fbLikeCount stays null. With so many String parameters in a row, a
     * misplaced argument still compiles.
     */
    public Stations(String station_id, String logo, String location, String station_desc, String stream_url, String station_name,String is_active,int favourite,String stream_url_rtsp,String top_bar,String slider_bg,String slider_line,String follower_bg,String fbpage_id) {
        this.station_id = station_id;
        this.logo = logo;
        this.location = location;
        this.station_desc = station_desc;
        this.stream_url = stream_url;
        this.station_name = station_name;
        this.isliked= favourite;
        this.is_active=is_active;
        this.stream_url_rtsp=stream_url_rtsp;
        this.top_bar=top_bar;
        this.slider_bg=slider_bg;
        this.slider_line=slider_line;
        this.follower_bg=follower_bg;
        this.fbpage_id=fbpage_id;

    }

    /**
     * Fills only id, logo, location and name; all other Strings stay null and isliked stays 0.
     */
    public Stations(String station_id, String logo, String location, String station_name) {
        this.station_id = station_id;
        this.logo = logo;
        this.location = location;
        this.station_name = station_name;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStation_desc() {
        return station_desc;
    }

    public void setStation_desc(String station_desc) {
        this.station_desc = station_desc;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getStream_url() {
        return stream_url;
    }

    public void setStream_url(String stream_url) {
        this.stream_url = stream_url;
    }

    /**
     * Returns the stored int as it is, so callers compare it to a number rather than use it as a
     * boolean.
     */
    public int isliked() {
        return isliked;
    }

    public void setIsliked(int isliked) {
        this.isliked = isliked;
    }

    public String isActive() {
        return is_active;
    }

    public void setIsActive(String is_active) {
        this.is_active = is_active;
    }

    public String getTop_bar() {
        return top_bar;
    }

    public void setTop_bar(String top_bar) {
        this.top_bar = top_bar;
    }

    public String getStream_url_rtsp() {
        return stream_url_rtsp;
    }

    public void setStream_url_rtsp(String stream_url_rtsp) {
        this.stream_url_rtsp = stream_url_rtsp;
    }

    public String getSlider_bg() {
        return slider_bg;
    }

    public void setSlider_bg(String slider_bg) {
        this.slider_bg = slider_bg;
    }

    public String getSlider_line() {
        return slider_line;
    }

    public void setSlider_line(String slider_line) {
        this.slider_line = slider_line;
    }

    public String getFollower_bg() {
        return follower_bg;
    }

    public void setFollower_bg(String follower_bg) {
        this.follower_bg = follower_bg;
    }

    public String getFbpage_id() {
        return fbpage_id;
    }

    public void setFbpage_id(String fbpage_id) {
        this.fbpage_id = fbpage_id;
    }
}
