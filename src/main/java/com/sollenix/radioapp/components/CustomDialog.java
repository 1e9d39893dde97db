/*
 * Progress dialog that shows the given message and cannot be cancelled by the user.
 */
package com.sollenix.radioapp.components;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * For secondary dialog
 */
public class CustomDialog extends ProgressDialog {

    Context mContext = null;
    String mMessage = null;

    public CustomDialog(Context context, String message) {
        super(context);
        mContext = context;
        mMessage = message;

        // With cancel disabled, neither back nor an outside tap closes it, so the caller has to
        // call dismiss.
        this.setCancelable(false);
        this.setMessage(message);

    }

}
