/*
 * Describes one recorded show: recording id, start and end times, a stream URL, title, station,
 * show name, description and image, plus the presenters heard in it. It implements Serializable so
 * the whole object, presenters included, can be passed as one serialized value. That needs every
 * presenter entry to be serializable too, which RecorderdPresenters is.
 */
package com.sollenix.radioapp.model;

import java.io.Serializable;
import java.util.List;

public class Recordedshow  implements Serializable{
    private String recording_id,end_time,stream_url,start_time
            ,title,station_id,show_name,show_desc,show_image_url;


    /**
     * The capitalised name is the field itself; the getter and setter expose it as presenters.
     * Serializing a Recordedshow also needs the list's own class to be Serializable, as ArrayList
     * is.
     */
    private List<RecorderdPresenters> Presenters;

    /**
     * Arguments run id, end time, URL, start time, so the end time comes before the start time.
     * Both are plain strings, with no check that one precedes the other.
     */
    public Recordedshow(String rec_id, String endtime, String url, String starttime, String title, String station_id, String show_name, String show_desc, String show_image_url, List<RecorderdPresenters> presenters) {
        this.recording_id = rec_id;
        this.end_time = endtime;
        this.stream_url = url;
        this.start_time = starttime;
        this.title = title;
        this.station_id = station_id;
        this.show_name = show_name;
        this.show_desc = show_desc;
        this.show_image_url = show_image_url;
        this.Presenters = presenters;

    }


    public String getRecording_id() {
        return recording_id;
    }

    public void setRecording_id(String recording_id) {
        this.recording_id = recording_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStream_url() {
        return stream_url;
    }

    public void setStream_url(String rtsp_url) {
        this.stream_url = rtsp_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getShow_image_url() {
        return show_image_url;
    }

    public void setShow_image_url(String show_image_url) {
        this.show_image_url = show_image_url;
    }


    public List<RecorderdPresenters> getPresenters() {
        return Presenters;
    }

    public void setPresenters(List<RecorderdPresenters> presenters) {
        Presenters = presenters;
    }
}
