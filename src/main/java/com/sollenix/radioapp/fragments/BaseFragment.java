package com.sollenix.radioapp.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.sollenix.radioapp.components.CustomDialog;

/**
 * Base of the app's fragments: the same toast and loading dialog helpers as BaseActivity.
 */
public class BaseFragment extends Fragment {

    private CustomDialog mLoadingDialog;

    @Override
    public void onDestroyView() {
        hideaLoadingDialog();
        super.onDestroyView();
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
     * hideaLoadingDialog call closes it. A null context (fragment detached) shows nothing.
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
