/*
 * Supplies a fragment whose whole screen is one inflated layout, with no data or listeners wired
 * to it.
 */
package com.sollenix.radioapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sollenix.radioapp.R;

public class UnderDevelopment extends Fragment {

    ImageView iv_PlayButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the view unattached, because the fragment manager adds it to the
        // container itself.
        return inflater.inflate(R.layout.fragement_under_development, container, false);
    }

}
