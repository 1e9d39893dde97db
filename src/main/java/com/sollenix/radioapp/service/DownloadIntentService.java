package com.sollenix.radioapp.service;

import android.app.IntentService;
import android.content.Intent;

public class DownloadIntentService extends IntentService {

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
