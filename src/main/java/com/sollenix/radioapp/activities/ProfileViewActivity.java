/*
 * Shows the user's first name, last name and email from the session in read-only fields, with the
 * submit button hidden. The branches differ only in the email field. For "FROM_EMAIL" logins the
 * email is always filled in; otherwise a white hint replaces it when the session singleton holds
 * no email. The toolbar's navigation button finishes the activity, and the interface callbacks do
 * nothing.
 */
package com.sollenix.radioapp.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.controller.AppSession;

public class ProfileViewActivity extends BaseActivity implements onApiFinish,MediastateChangeListener {
    ImageView im_top;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private EditText mfirstname,mlastname,memail;
    private Button msubmit;
    private AppSession mAppSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        //set toolbar
        setToolBar();

        im_top = (ImageView)findViewById(R.id.iv_top);
        // INVISIBLE hides the top image but keeps its space in the layout, unlike GONE.
        im_top.setVisibility(View.INVISIBLE);

        mfirstname=(EditText)findViewById(R.id.firstname);
        mlastname=(EditText)findViewById(R.id.lastname);
        memail=(EditText)findViewById(R.id.email);
        msubmit=(Button)findViewById(R.id.submitbutton);
        // A separate AppSession built on this context supplies the displayed values, while the
        // branch checks below read AppSession.getInstance().
        mAppSession = new AppSession(this);

        // The login source is compared case-insensitively, so "from_email" also takes this branch.
        if(AppSession.getInstance().getLoginFrom().equalsIgnoreCase("FROM_EMAIL")){
            // Turning off focusable, clickable and focusable-in-touch-mode together lets the
            // fields display text without accepting edits or raising the keyboard.
            mfirstname.setFocusable(false);
            mfirstname.setClickable(false);
            mfirstname.setFocusableInTouchMode(false);
            mlastname.setFocusable(false);
            mlastname.setClickable(false);
            mlastname.setFocusableInTouchMode(false);
            memail.setFocusable(false);
            memail.setClickable(false);
            memail.setFocusableInTouchMode(false);
            msubmit.setVisibility(View.GONE);
            mfirstname.setText(mAppSession.getUserFname());
            mlastname.setText(mAppSession.getUserLname());
            memail.setText(mAppSession.getUserEmail());

            msubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    editsubmit();
                }
            });
        }
        else{
            mfirstname.setFocusable(false);
            mfirstname.setClickable(false);
            mfirstname.setFocusableInTouchMode(false);
            mlastname.setFocusable(false);
            mlastname.setClickable(false);
            mlastname.setFocusableInTouchMode(false);
            memail.setFocusable(false);
            memail.setClickable(false);
            memail.setFocusableInTouchMode(false);
            msubmit.setVisibility(View.GONE);
            mfirstname.setText(mAppSession.getUserFname());
            mlastname.setText(mAppSession.getUserLname());
            // A null email in the singleton shows the prompt_email hint in white instead of empty
            // text.
            if(AppSession.getInstance().getUserEmail()==null){
                memail.setHint(R.string.prompt_email);
                memail.setHintTextColor(getResources().getColor(R.color.white));
            }
            else{

                memail.setText(mAppSession.getUserEmail());
            }

        }

    }

    private void editsubmit() {

    }

    @Override
    public void onSuccess(String functionName, String response) {

    }

    @Override
    public void onFailed(String functionName, String response) {

    }

    @Override
    public void onJsonError(String response, String failType) {

    }

    @Override
    public void onConnectionTimeOUt(String response, String failType) {

    }

    @Override
    public void onServerError(String responseCode, String failType) {

    }

    private void setToolBar() {
        toolbar = (Toolbar)findViewById(R.id.tool_bar);

        toolbarTitle = (TextView)findViewById(R.id.base_actionbar_tilte);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.page_profile));
        toolbar.setNavigationIcon(R.drawable.ic_action);
        // Navigation closes the screen directly with finish, with no extra back handling.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }




    @Override
    public void onPlayStarted(String from) {
    }
    @Override
    public void playerStateCallback(String state) {

    }
    @Override
    public void recordStateCallback(final String state, String position) {
    }
}
