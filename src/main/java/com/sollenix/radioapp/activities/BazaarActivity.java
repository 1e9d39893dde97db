package com.sollenix.radioapp.activities;

public class BazaarActivity extends BaseActivity {
}
