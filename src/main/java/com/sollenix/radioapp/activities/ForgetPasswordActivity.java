/*
 * Lets a user ask for a password-reset email. The submit button checks the typed address and the
 * network connection, then shows a confirmation RMSDialog. A positive answer posts the address to
 * the "forgotpassword" endpoint through CallWebServiceTask, with this activity as the onApiFinish
 * callback. Each result callback hides the loading dialog and shows a message, and only success
 * moves on to LoginActivity. The MediastateChangeListener callbacks do nothing here.
 */
package com.sollenix.radioapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.backgroundtask.CallWebServiceTask;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.utils.ConnectionDetector;

import java.util.HashMap;

public class ForgetPasswordActivity extends BaseActivity implements onApiFinish,MediastateChangeListener {

    private AutoCompleteTextView memail;
    private Button msubmit;
    /**
     * Holds the most recently shown confirmation dialog, so the listener below can dismiss it.
     */
    RMSDialog rmsDialog;
    public rmsDialogClickListner rmsClickListenr;
    private ConnectionDetector minternetcheck;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    ImageView im_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        setuptoolbar();
        im_top=(ImageView)findViewById(R.id.iv_top);
        // The top image view in the shared layout is hidden on this screen.
        im_top.setVisibility(View.INVISIBLE);
        memail = (AutoCompleteTextView) findViewById(R.id.emailid);
        msubmit = (Button) findViewById(R.id.submitemail);
       minternetcheck=new ConnectionDetector(this);



        msubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = memail.getText().toString().trim();
                // A non-empty but malformed address such as "abc" is rejected here. An empty field
                // skips both this branch and the next one and reaches the "E-mail Required"
                // branch.
                if (email.length() != 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    memail.setError("Enter Valid E-mail");
                } else if (!(email.length() == 0 || email.isEmpty())) {
                    if(minternetcheck.isConnectingToInternet()) {

                        // rmsClickListenr is assigned further down in onCreate, but a click can
                        // only arrive after onCreate returns, so the dialog always receives the
                        // assigned listener.
                        rmsDialog = new RMSDialog(ForgetPasswordActivity.this, rmsClickListenr,"Confirm","Do You Really Wish To Change The Password");
                        rmsDialog.show();
                    }
                    else{
                        showMessage(ForgetPasswordActivity.this,R.string.no_internet);
                    }



                } else {
                    memail.setError("E-mail Required");
                }
            }





        });
        // Both buttons dismiss the dialog. Only the positive one starts the request.
        rmsClickListenr = new rmsDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                submitforgetpassword();
                rmsDialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick() {
               rmsDialog.dismiss();
            }
        };
    }
    private void setuptoolbar()
    { toolbar =(Toolbar) findViewById(R.id.tool_bar);

        toolbarTitle = (TextView) findViewById(R.id.base_actionbar_tilte);

        setSupportActionBar(toolbar);
        // The action bar's own title is blanked so that only the custom TextView title shows.
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.page_fp));
        toolbar.setNavigationIcon(R.drawable.ic_action);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The navigation icon closes this screen, returning to whatever activity is below
                // it.
                finish();
            }
        });


    }
    /**
     * Shows the loading dialog before the task starts. Every onApiFinish callback below hides it
     * again, whatever the outcome.
     */
    private void submitforgetpassword() {
            showLoadingDialog(this);
            HashMap<String, String> values = new HashMap<>();
            // The address is read again from the field rather than reused from the validation
            // step.
            values.put("email",memail.getText().toString());
            // The request goes to BASE_URL1 with "forgotpassword" appended; execute also receives
            // the string "forgetpassword".
            String URL = NetworkConstants.BASE_URL1 + "forgotpassword";
            CallWebServiceTask objCallWebServiceTask = new CallWebServiceTask(this, values);
            objCallWebServiceTask.execute(URL, "forgetpassword");
        }


    /**
     * Neither tag nor response is inspected, so any success callback counts as a sent email.
     * Finishing after starting LoginActivity keeps this screen out of the back stack.
     */
    @Override
    public void onSuccess(String tag, String response) {


            hideaLoadingDialog();
            showMessage(getApplicationContext(), "Email Sent Successfully");
            Intent fpsucessintent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(fpsucessintent);
            finish();



    }

    /**
     * Unlike the other error callbacks, this one shows the response text itself rather than a
     * fixed string resource.
     */
    @Override
    public void onFailed(String tag, String response) {
        hideaLoadingDialog();
        showMessage(getApplicationContext(), response);

    }

    @Override
    public void onJsonError(String tag, String response) {
        hideaLoadingDialog();
        showMessage(getApplicationContext(), R.string.json_exception);

    }

    @Override
    public void onConnectionTimeOUt(String tag, String response) {
        hideaLoadingDialog();
        showMessage(getApplicationContext(), R.string.connection_timeout);

    }

    @Override
    public void onServerError(String tag, String response) {
        hideaLoadingDialog();
        showMessage(getApplicationContext(), R.string.server_error);

    }

    /**
     * These media-state callbacks are required by the interface and do nothing here.
     */
    @Override
    public void recordStateCallback(String tag, String response) {

    }

    @Override
    public void onPlayStarted(String action) {

    }

    @Override
    public void playerStateCallback(String state) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
}
