/*
 * Callback contract that passes an integer buffering level to a listener.
 */
package com.sollenix.radioapp.callback;

public interface MediaBufferingChangeListener {
    void bufferpercentage(int bufferpercentage);
}
