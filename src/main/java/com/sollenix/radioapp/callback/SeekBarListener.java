/*
 * Callback contract reporting seek progress, media length in milliseconds, and a start time as a
 * double.
 */
package com.sollenix.radioapp.callback;

public interface SeekBarListener {
    void seekprogress(int progress);
    void mediaFileLengthInMilliseconds(int length);
    void startTime(double startTime);
}
