package com.sollenix.radioapp.callback;

/**
 * Play and download buttons of a podcast row.
 */
public interface OnButtonClickListener {
    /**
     * Plays the podcast of the row.
     * @param position row position
     * @param url podcast audio url
     */
    void onPlayClick(int position, String url, String presenter, String podcastTitle, String toolbarColor,
                     String stationName, String showImage, String podcastId, String stationId,
                     String podcastDescription, String showName);

    /**
     * Downloads the podcast of the row.
     * @param position row position
     * @param url podcast audio url
     * @param podcastTitle used as the file name
     */
    void onDownloadclick(int position, String url, String podcastTitle);
}
