package com.sollenix.radioapp.callback;

/**
 *  Interface to get podcast show click
 */
public interface OnPodcastsShowItemClickListener {
    /**
     * Passes both the list position and the id of the clicked podcast show.
     */
    void onItemclick(int pos, String id);
}
