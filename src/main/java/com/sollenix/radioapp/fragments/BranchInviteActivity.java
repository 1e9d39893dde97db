/*
 * Declares an empty support Fragment subclass that adds nothing to Fragment.
 */
package com.sollenix.radioapp.fragments;

import android.support.v4.app.Fragment;

public class BranchInviteActivity extends Fragment {
}
