package com.sollenix.radioapp.activities;

public class CarmodeActivity extends BaseActivity {
}
