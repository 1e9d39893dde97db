package com.sollenix.radioapp.fragments;

import com.sollenix.radioapp.network.NetworkConstants;

/**
 * The drawer's About page: the about web page, shown as the help page is.
 */
public class AboutFragment extends HelpFragment {

    @Override
    protected String pageUrl() {
        return NetworkConstants.RMS_RADIO_ABOUT;
    }
}
