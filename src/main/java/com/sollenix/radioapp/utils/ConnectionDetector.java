package com.sollenix.radioapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sollenix.radioapp.controller.AppController;

/**
 * Tells whether the device has a connected network. The check is static because many callers
 * use it through the class; the context is the one last given to the constructor, or the
 * application context when none was.
 */
public class ConnectionDetector {

    private static Context _context;

    public ConnectionDetector(Context context) {
        if (context != null) {
            // The application context, so a finished activity is not kept alive by this field.
            Context appContext = context.getApplicationContext();
            _context = appContext != null ? appContext : context;
        }
    }

    public static boolean isConnectingToInternet() {
        Context context = _context != null ? _context : AppController.applicationContext;
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
