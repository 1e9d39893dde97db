package com.sollenix.radioapp.callback;

/**
 * Interface to interact on Screen Refresh/Update data
 */
public interface onRefreshImpl {
    /**
     * Method to Refresh the fragment
     */
void onRefresh();
}
