/*
 * Shows the player tutorial as a full-screen overlay dialog. onCreateDialog builds a title-less
 * Dialog with a transparent background, no dimming and an empty RelativeLayout as its content, and
 * shows it at once. onCreateView inflates the tutorial layout, and onViewCreated wires its okay
 * button to this fragment. Pressing okay clears the show-tutorial flag in AppSession and then
 * cancels the dialog held in mDialog.
 */
package com.sollenix.radioapp.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

public class PlayerTutorialDialogFragment extends DialogFragment implements View.OnClickListener {
    private Dialog mDialog;
    Button okButton ;

    @Override
    @TargetApi(14)
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        mDialog = new Dialog(getActivity());
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));


        mDialog = new Dialog(getActivity());

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        // The transparent background, zero dim amount and cleared FLAG_DIM_BEHIND together leave
        // the screen behind the tutorial fully visible and undarkened.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setDimAmount(0);
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // FILL_PARENT is the older name for MATCH_PARENT, so the window covers the whole screen.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        mDialog.show();

        return mDialog;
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
        return inflater.inflate(R.layout.player_tutorial_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        okButton = (Button) view.findViewById(R.id.okay);
        okButton.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okay:
                // The flag is cleared before cancelling, so the tutorial is marked as seen even
                // though the dialog closes straight after.
                AppSession.getInstance().setIsShowPlayerTutorial(false);
                // Cancels through mDialog, the same Dialog instance that onCreateDialog returned
                // to the fragment.
                mDialog.cancel();
                break;
        }
    }
}
