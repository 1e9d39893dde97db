package com.sollenix.radioapp.activities;

public class LoginActivity extends BaseActivity {
}
