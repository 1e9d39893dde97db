/*
 * Two-button confirmation dialog built from the alert layout that hands every press to a
 * rmsDialogClickListner. A constructor stores the title, message and listener. onCreate then fills
 * the title and message views and wires the ok button to onPositiveButtonClick, while both the
 * cancel button and the close icon call onNegativeButtonClick. No handler dismisses the dialog, so
 * closing it is left to the listener or caller.
 */
package com.sollenix.radioapp.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.callback.rmsDialogClickListner;

public class RMSDialog extends Dialog {
    Context mContext;
    String message, title;
    rmsDialogClickListner clickListener;
    boolean isPositiveButtonVisible = true, isNegativeButtonVisible = true;

    public RMSDialog(Context context, rmsDialogClickListner clickListener, String title, String message) {
        super(context);
        this.clickListener = clickListener;
        this.message = message;
        this.title = title;
    }

    /** Uses the context itself as the click listener */
    public RMSDialog(Context context, String title, String message) {
        super(context);
        mContext = context;
        // The cast throws ClassCastException at construction unless the passed context implements
        // rmsDialogClickListner.
        this.clickListener = (rmsDialogClickListner) mContext;
        this.message = message;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Has to precede setContentView, because window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvMessage = (TextView) findViewById(R.id.tv_message);
        tvMessage.setText(message);

        Button btn;
        btn = (Button) findViewById(R.id.btn_ok);
        Button btncancel = (Button) findViewById(R.id.btn_cancel);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                clickListener.onPositiveButtonClick();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clickListener.onNegativeButtonClick();
            }
        });
        // The close icon counts as a negative answer, the same as the cancel button.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onNegativeButtonClick();
            }
        });
    }
}
