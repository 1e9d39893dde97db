/*
 * Callback contract for player and recording states, given as strings, and for play starts.
 */
package com.sollenix.radioapp.callback;

public interface MediastateChangeListener {
    void playerStateCallback(String state);
    void recordStateCallback(String filename, String  state);
    void onPlayStarted(String stationCallSign);
}
