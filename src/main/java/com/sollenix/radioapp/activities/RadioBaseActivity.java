/*
 * Base activity on AppCompatActivity that gives subclasses the Constants interface's members and
 * adds no behaviour of its own.
 */
package com.sollenix.radioapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sollenix.radioapp.utils.Constants;

public class RadioBaseActivity extends AppCompatActivity implements Constants {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
