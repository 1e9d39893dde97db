package com.sollenix.radioapp.activities;

public class AnnouncementWebview extends BaseActivity {
}
