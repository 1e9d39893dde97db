package com.sollenix.radioapp.activities;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.sollenix.radioapp.components.CustomDialog;
import com.sollenix.radioapp.controller.AppController;

/**
 * Base of the app's screens: toast and loading dialog helpers. While a screen is in front it is
 * AppController's current activity, which PlayerService and MediaNotificationManager call back.
 */
public class BaseActivity extends AppCompatActivity {

    private CustomDialog mLoadingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        if (AppController.getInstance() != null) {
            AppController.getInstance().setCurrentActivity(this);
        }
    }

    @Override
    protected void onPause() {
        // Cleared only if no other screen has registered itself in the meantime.
        if (AppController.getInstance() != null
                && AppController.getInstance().getCurrentActivity() == this) {
            AppController.getInstance().setCurrentActivity(null);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        hideaLoadingDialog();
        super.onDestroy();
    }

    public void showMessage(Context context, int message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the non-cancelable loading dialog. A dialog already showing is kept, so one
     * hideaLoadingDialog call closes it.
     */
    public void showLoadingDialog(Context context) {
        if (context == null || (mLoadingDialog != null && mLoadingDialog.isShowing())) {
            return;
        }
        mLoadingDialog = new CustomDialog(context, "Loading...");
        mLoadingDialog.show();
    }

    public void hideaLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            // The window may already be gone with its activity.
            e.printStackTrace();
        }
        mLoadingDialog = null;
    }
}
