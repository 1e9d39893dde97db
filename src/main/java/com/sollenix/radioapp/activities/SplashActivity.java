/*
 * Shows the splash layout, then routes the user after a fixed delay. It first logs the Base64
 * SHA-1 hash of each signing certificate and starts push registration when no token is stored.
 * After 2000 ms, if the device is online or stations are cached, it opens StationsActivity. If it
 * is offline with nothing cached, it shows an indefinite Snackbar whose RETRY action opens system
 * Settings and sets flag. onResume then restarts the activity, which runs the whole check again.
 */
package com.sollenix.radioapp.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.gcm.Gcmutility;
import com.sollenix.radioapp.utils.ConnectionDetector;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends BaseActivity{
    /**
     * Delay in milliseconds before directHome runs.
     */
    private int SPLASH_TIME_OUT = 2000;
    /**
     * Set true by the RETRY action so onResume restarts the splash; the cached-offline branch sets
     * it false.
     */
    private boolean flag;
    private ConnectionDetector connectionDetector;
    private Cursor stationcount;
    private static CoordinatorLayout coordinator;
    Gcmutility objgcmUtility;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionDetector =  new ConnectionDetector(SplashActivity.this);
        try {
            // Each signing certificate is hashed with SHA-1, Base64-encoded and logged under
            // "KeyHash"; a missing package or algorithm is ignored.
            PackageInfo info = getPackageManager().getPackageInfo("com.sollenix.radioapp", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyhash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash",keyhash);
            }
        } catch (PackageManager.NameNotFoundException  | NoSuchAlgorithmException e) {

        }
        setContentView(R.layout.activity_main);
        coordinator = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        objgcmUtility = new Gcmutility(SplashActivity.this);
        // An empty stored push token counts as not registered, so registration runs only then.
        if(AppSession.getInstance().getPushToken().equalsIgnoreCase("")){
            objgcmUtility.registergcm(SplashActivity.this);
        }
        // The Handler is created on the main thread, so directHome runs there after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                directHome();
            }
        }, SPLASH_TIME_OUT);

    }

    /**
     * Used for decide new intent
     */
    private void directHome() {
        if (connectionDetector.isConnectingToInternet()) {
            Intent intent = new Intent(SplashActivity.this, StationsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from", "splash");
            intent.putExtras(bundle);
            startActivity(intent);
            // Only the online path finishes the splash; the cached-offline path leaves it on the
            // back stack.
            finish();
        } else {
            // Stations cached in the database decide whether the app can open offline.
            stationcount = DBMethods.getInstance(SplashActivity.this).getStationsList();
            if (stationcount.getCount() != 0) {
                Intent intent = new Intent(SplashActivity.this, StationsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "splash");
                intent.putExtras(bundle);
                startActivity(intent);
                Toast.makeText(SplashActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                flag = false;

            } else {
                // The Snackbar stays until dismissed and is anchored to the static coordinator
                // layout found in onCreate.
                Snackbar snack = Snackbar.make(coordinator, R.string.no_internet, Snackbar.LENGTH_INDEFINITE)
                        .setAction("RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // flag is set as Settings opens, so returning to this screen
                                // triggers restartactivity from onResume.
                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                                flag = true;
                            }
                        });

                snack.setActionTextColor(Color.RED);
                snack.show();

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("life", "resume");
        if (flag) {
            restartactivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("life", "start");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("life", "pause");
    }

    /**
     * restart the same activity
     */
    private void restartactivity() {
        // Reuses the original intent; finishing then starting creates a fresh instance that runs
        // onCreate and the delay again.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }
}
