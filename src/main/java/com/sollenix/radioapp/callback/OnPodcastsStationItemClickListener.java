package com.sollenix.radioapp.callback;

/**
 *  Interface to get podcast station click
 */
public interface OnPodcastsStationItemClickListener {
	/**
	 * method when podcast station is clicked
     * @param pos Item position
     */
	void onItemclick(final int pos);
	
}
