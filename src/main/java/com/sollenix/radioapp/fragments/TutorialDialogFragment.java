/*
 * Shows the tutorial as a full-screen dialog. When its OK button is pressed, it turns off the
 * show-tutorial flag in AppSession and closes the dialog.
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

public class TutorialDialogFragment extends DialogFragment implements View.OnClickListener{
    Button okButton;
    /**
     * Kept so onClick can cancel the dialog this fragment created.
     */
    private Dialog mDialog;

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // The dialog has no title, a transparent background and no dimming behind it, and its
        // window fills the screen. As a result, only the tutorial layout returned by onCreateView
        // is visible.
        mDialog = new Dialog(getActivity());
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setDimAmount(0);
        mDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.show();
        return mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * DialogFragment needs a public no-argument constructor so the framework can recreate it.
     */
    public TutorialDialogFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tutorial_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        okButton=(Button)view.findViewById(R.id.okay);
        // The OK button is wired to this fragment's onClick.
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.okay:
                // Only the OK button clears the flag. Closing the dialog any other way leaves it
                // set.
                AppSession.getInstance().setIsShowTutorial(false);
                mDialog.cancel();
                break;

            default:
                break;
        }
    }
}
