/*
 * Serializable pair of a presenter's name and image URL, kept in Recordedshow's list so it
 * serializes along with the show.
 */
package com.sollenix.radioapp.model;

import java.io.Serializable;

public class RecorderdPresenters  implements Serializable {
    private String presenter_name,presenter_image_url;

    public String getPresenter_image_url() {
        return presenter_image_url;
    }

    public void setPresenter_image_url(String presenter_image_url) {
        this.presenter_image_url = presenter_image_url;
    }

    public String getPresenter_name() {
        return presenter_name;
    }

    public void setPresenter_name(String presenter_name) {
        this.presenter_name = presenter_name;
    }

    /**
     * Both values must be supplied here, because no empty constructor is declared.
     */
    public RecorderdPresenters(String presenter_name, String presenter_image_url) {
        this.presenter_name = presenter_name;
        this.presenter_image_url = presenter_image_url;
    }
}
