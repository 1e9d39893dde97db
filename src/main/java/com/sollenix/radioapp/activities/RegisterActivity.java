/*
 * Collects a first name, last name, email, password and confirmation, checks them in a fixed
 * order, and, when the device is online, posts them with device identifiers and a push token to a
 * "register" endpoint through CallWebServiceTask. The task reports back through the onApiFinish
 * callbacks, and each of them hides the loading dialog shown before the request. On success the
 * parsed Register response fills the AppSession singleton and the user moves on to
 * StationsActivity. Toolbar navigation and the back key both return to LoginActivity and close
 * this screen.
 */
package com.sollenix.radioapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.backgroundtask.CallWebServiceTask;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.response.Register;
import com.sollenix.radioapp.utils.ConnectionDetector;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements onApiFinish,MediastateChangeListener {

    /**
     * These fields are read twice: once in the click handler for validation and again in
     * doRegister to build the request.
     */
    private EditText mfirstname,mlastname,memail,mpassword,mconfirmpassword;
    private Button mregisterbutton;
    private ConnectionDetector minternetcheck = null;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    ImageView im_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);


        setToolBar();
        im_top= (ImageView)findViewById(R.id.iv_top);
        im_top.setVisibility(View.INVISIBLE);



        minternetcheck = new ConnectionDetector(this);

        mfirstname = (EditText) findViewById(R.id.met1);
        mlastname = (EditText) findViewById(R.id.met2);
        memail = (EditText) findViewById(R.id.met3);
        mpassword = (EditText) findViewById(R.id.met4);
        mconfirmpassword = (EditText) findViewById(R.id.met5);

        mregisterbutton = (Button) findViewById(R.id.registrationbutton);
        mregisterbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email is trimmed, so a name or password made only of spaces still
                // passes its non-empty check.
                String email = memail.getText().toString().trim();
                String fname = mfirstname.getText().toString();
                String lname = mlastname.getText().toString();
                String password = mpassword.getText().toString();
                String confirmpassword = mconfirmpassword.getText().toString();
                // The checks are nested, so only the first failing field gets an error per click,
                // in the order first name, last name, email, password, confirmation.
                if (fname.length() != 0 && !fname.isEmpty()) {
                   if (lname.length() != 0 && !lname.isEmpty()) {
                        // The format check runs only on a non-empty email. For example, "abc" gets
                        // "Enter Valid E-mail", while "" falls through to the required check below
                        // and gets "E-mail Required".
                        if (email.length() != 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            memail.setError("Enter Valid E-mail");
                        } else {
                            if (email.length() != 0 && !email.isEmpty()) {
                                if (password.length() != 0 && !password.isEmpty()) {
                                    if (confirmpassword.length() != 0 && !confirmpassword.isEmpty()) {
                                        // The comparison is exact and case-sensitive. A mismatch
                                        // marks the confirmation field, not the password field.
                                        if (confirmpassword != null && !confirmpassword.equals(password)) {
                                            mconfirmpassword.setError("Password Incorrect");
                                        } else {
                                            // The request is sent only while connected. Otherwise
                                            // a message is shown and no request goes out.
                                            if(ConnectionDetector.isConnectingToInternet()){
                                                doRegister();
                                            }else{
                                                showMessage(RegisterActivity.this,R.string.no_internet);
                                            }


                                        }
                                    } else {
                                        mconfirmpassword.setError("Confirm Entered password");
                                    }
                                } else {
                                    mpassword.setError("Password Required");
                                }
                            } else {
                                memail.setError("E-mail Required");
                            }
                        }
                    } else {
                        mlastname.setError("Last Name Required");
                    }
                } else {
                    mfirstname.setError("First Name Required");
                }
            }
        });
    }

    /**
     * SETTING UP ACTION BAR
     */
    private void setToolBar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbarTitle = (TextView)findViewById(R.id.base_actionbar_tilte);
        setSupportActionBar(toolbar);
        // The built-in title is blanked, so only the custom title TextView shows the page name.
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.page_register));
        toolbar.setNavigationIcon(R.drawable.ic_action);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new LoginActivity is started and this one finished, rather than relying on the
                // back stack.
                Intent logininIntent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(logininIntent);
                finish();
            }
        });
    }

    private void doRegister() {

        // The dialog is shown before the request, and every result callback below hides it.
        showLoadingDialog(this);
        String URL = "";
        HashMap<String, String> values = new HashMap<String, String>();
        // This reads the email as typed, untrimmed, unlike the trimmed value that passed
        // validation.
        values.put("email", memail.getText().toString());
        values.put("first_name", mfirstname.getText().toString());
        values.put("last_name", mlastname.getText().toString());
        values.put("password", mpassword.getText().toString());
        // The device token sent is the Settings.Secure ANDROID_ID.
        values.put("device_token",
                android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        values.put("push_token", AppSession.getInstance().getPushToken());
        values.put("device_type", "Android");

        URL = NetworkConstants.BASE_URL1 + "register";

        CallWebServiceTask objCallWebServiceTask = new CallWebServiceTask(this, this, values);
        // The tag "registration" is handed back in every callback, and onSuccess matches on it.
        objCallWebServiceTask.execute(URL, "registration");
    }

    @Override
    public void onSuccess(String tag, String response) {

        hideaLoadingDialog();
        // fetch the response data
        Gson mgson = new Gson();
        // Only the registration tag is handled. A success with any other tag just hides the
        // dialog.
        if (tag.equalsIgnoreCase("registration")) {
            // The response fields are copied into the session, marking the user as logged in with
            // the returned access token and user details.
            Register objResponse = mgson.fromJson(response, Register.class);
            AppSession.getInstance().setAccessToken(objResponse.access_token);
            AppSession.getInstance().setisLoginStatus(true);
            AppSession.getInstance().setUserEmail(objResponse.user_details.email);
            AppSession.getInstance().setUserId(objResponse.user_details.user_id);
            AppSession.getInstance().setUserFname(objResponse.user_details.first_name);
            AppSession.getInstance().setUserLname(objResponse.user_details.last_name);
            // The login source is recorded as "FROM_EMAIL" to set it apart from other sign-in
            // paths kept in the session.
            AppSession.getInstance().setLoginFrom("FROM_EMAIL");
            showMessage(getApplicationContext(),"Successfully Registered");
            Intent in = new Intent(this, StationsActivity.class);
            Bundle bundle = new Bundle();
            // The "from" extra set to "register" tells StationsActivity which screen opened it.
            bundle.putString("from", "register");
            in.putExtras(bundle);
            startActivity(in);
            finish();
        }


    }

    @Override
    public void onFailed(String tag, String response) {
        hideaLoadingDialog();
        // The server's failure text is shown to the user exactly as received.
        showMessage(getApplicationContext(), response);

    }

    /**
     * The media listener callbacks here and in recordStateCallback and playerStateCallback have
     * empty bodies.
     */
    @Override
    public void onPlayStarted(String action) {

    }

    @Override
    public void recordStateCallback(String tag, String response) {

    }

    @Override
    public void onJsonError(String tag, String response) {
        // A response that could not be parsed as JSON shows a fixed string resource instead of the
        // raw text.
        hideaLoadingDialog();
        showMessage(getApplicationContext(), R.string.json_exception);
    }

    @Override
    public void onConnectionTimeOUt(String tag, String response) {
        // A timeout, like a server error below, shows a fixed message and leaves the form filled
        // so the user can retry.
        hideaLoadingDialog();
        showMessage(getApplicationContext(), R.string.connection_timeout);
    }

    @Override
    public void onServerError(String tag, String response) {
        hideaLoadingDialog();
        showMessage(getApplicationContext(),R.string.server_error);
    }

    @Override
    public void playerStateCallback(String state) {

    }

    @Override
    public  void onBackPressed() {
        // The default back handling runs first, then LoginActivity is started explicitly, so back
        // always lands on the login screen.
        super.onBackPressed();
        Intent logininintent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(logininintent);
        finish();
    }
}
