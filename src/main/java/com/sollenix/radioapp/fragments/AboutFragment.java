package com.sollenix.radioapp.fragments;

import android.support.v4.app.Fragment;

public class AboutFragment extends Fragment {
}
