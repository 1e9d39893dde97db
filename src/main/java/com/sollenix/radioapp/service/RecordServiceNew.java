package com.sollenix.radioapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RecordServiceNew extends Service {

    public static boolean isRecording;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
