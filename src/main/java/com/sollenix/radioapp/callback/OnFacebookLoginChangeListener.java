package com.sollenix.radioapp.callback;

/**
 * Interface to get callback from facebook login
 */
public interface OnFacebookLoginChangeListener {
    /**
     * Method to perform facebook login
     */
    void onfblogin();
}
