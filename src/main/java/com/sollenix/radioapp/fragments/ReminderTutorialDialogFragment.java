/*
 * Shows the reminder tutorial layout as a full-screen dialog with a transparent background and no
 * dimming behind it. onCreateDialog sets up the dialog window, onCreateView supplies the tutorial
 * view, and the okay button clears the reminder tutorial flag in AppSession before cancelling the
 * dialog.
 */
package com.sollenix.radioapp.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.controller.AppSession;

public class ReminderTutorialDialogFragment extends DialogFragment implements View.OnClickListener{
    private Dialog mDialog;
    Button okButton;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        this.mDialog = new Dialog(getActivity());
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.mDialog = new Dialog(getActivity());
        this.mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty RelativeLayout is set first; DialogFragment later sets the view from
        // onCreateView as the dialog's content.
        this.mDialog.setContentView(root);
        this.mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A zero dim amount plus the cleared dim flag keep the screen behind fully visible, so the
        // tutorial overlays it.
        this.mDialog.getWindow().setDimAmount(0.0f);
        this.mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Stretches the window to fill the screen instead of wrapping its content.
        this.mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mDialog.show();
        return this.mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reminder_tutorial_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // The inflated layout must contain a Button with id okay, or the listener cannot be
        // attached.
        this.okButton = (Button) view.findViewById(R.id.okay);
        okButton.setOnClickListener(this);

    }




    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okay:{
                // The session flag is set to false before the dialog is cancelled.
                AppSession.getInstance().setIsShowReminderTutorial(false);
                mDialog.cancel();
            }

            // With no break, the okay case falls into this empty default, which does nothing;
            // clicks from other views reach it directly.
            default:{

            }
        }
    }
}
