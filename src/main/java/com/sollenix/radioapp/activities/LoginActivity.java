/*
 * Handles email sign-in from form check to next screen. onCreate reads the caller's extras and
 * wires the buttons. The login button checks the fields, then connectivity, and then doLogin posts
 * the form through CallWebServiceTask with the tag FROM_EMAIL_LOGIN. The task answers through the
 * onApiFinish callbacks; every callback hides the loading dialog. On success, onSuccess saves the
 * user's details in AppSession, picks the next screen from fromTag and finishes.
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
import com.sollenix.radioapp.response.LoginResponse;
import com.sollenix.radioapp.utils.Constants;
import com.sollenix.radioapp.utils.ConnectionDetector;

import java.util.HashMap;

/**
 * Email sign-in. The extra FROM_TAG names the screen that asked for the login: "player" comes
 * with stationId, showId and presenterId and goes on to SendMessageActivity, "podcasts" goes to
 * the podcast list of StationsActivity, "podcaststaion" returns to the podcast screen below.
 * Without it, StationsActivity is opened with from=login.
 */
public class LoginActivity extends BaseActivity implements onApiFinish, MediastateChangeListener {

    private EditText memail, mpassword;
    private Button mloginbutton;
    private TextView mforgetpassword, mregister;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    ImageView im_top;
    /**
     * The empty default makes every routing comparison miss, so a plain login falls to the
     * StationsActivity branch.
     */
    private String fromTag = "";
    /**
     * These stay null unless FROM_TAG is present; they are forwarded only in the "player" branch.
     */
    private String mStationId, mShowId, mPresenterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setToolBar();
        im_top = (ImageView) findViewById(R.id.iv_top);
        // INVISIBLE keeps the image's space in the layout, unlike GONE.
        im_top.setVisibility(View.INVISIBLE);

        // The IDs are read only together with FROM_TAG, so IDs sent without it are ignored.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("FROM_TAG") != null) {
            fromTag = getIntent().getExtras().getString("FROM_TAG");
            mStationId = getIntent().getExtras().getString("stationId");
            mShowId = getIntent().getExtras().getString("showId");
            mPresenterId = getIntent().getExtras().getString("presenterId");
        }

        memail = (EditText) findViewById(R.id.loginemail);
        mpassword = (EditText) findViewById(R.id.loginpassword);
        mloginbutton = (Button) findViewById(R.id.loginbutton);
        mloginbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = memail.getText().toString().trim();
                String password = mpassword.getText().toString();
                // The format check runs before the empty check and only on non-empty text. For
                // example, "abc" gives "Enter Valid E-mail" and "" gives "E-mail Required". The
                // email is trimmed but the password is not, so spaces count as password
                // characters.
                if (email.length() != 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    memail.setError("Enter Valid E-mail");
                } else if (email.isEmpty()) {
                    memail.setError("E-mail Required");
                } else if (password.isEmpty()) {
                    mpassword.setError("Password Required");
                } else if (ConnectionDetector.isConnectingToInternet()) {
                    doLogin();
                } else {
                    showMessage(LoginActivity.this, R.string.no_internet);
                }
            }
        });

        // Register and forgotten password each come back to this screen themselves (Back and Up
        // of RegisterActivity, a sent reset mail), so this one is finished.
        mforgetpassword = (TextView) findViewById(R.id.forgetpassword);
        mforgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                finish();
            }
        });
        mregister = (TextView) findViewById(R.id.register);
        mregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                finish();
            }
        });
    }

    private void setToolBar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbarTitle = (TextView) findViewById(R.id.base_actionbar_tilte);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.page_login));
        toolbar.setNavigationIcon(R.drawable.ic_action);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back arrow changes nothing in the session.
                finish();
            }
        });
    }

    private void doLogin() {
        // The dialog is shown before the request and hidden in whichever callback answers.
        showLoadingDialog(this);
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("email", memail.getText().toString().trim());
        values.put("password", mpassword.getText().toString());
        // device_token carries the device's ANDROID_ID setting, read from Settings.Secure.
        values.put("device_token",
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        values.put("push_token", AppSession.getInstance().getPushToken());
        values.put("device_type", "Android");
        String URL = NetworkConstants.BASE_URL1 + "login";
        CallWebServiceTask objCallWebServiceTask = new CallWebServiceTask(this, values);
        // This tag comes back as the callback's tag, and onSuccess acts only when it matches.
        objCallWebServiceTask.execute(URL, Constants.FROM_EMAIL_LOGIN);
    }

    @Override
    public void onSuccess(String tag, String response) {
        hideaLoadingDialog();
        // An answer with another tag only hides the dialog; the session and the screen stay as
        // they are.
        if (tag.equalsIgnoreCase(Constants.FROM_EMAIL_LOGIN)) {
            LoginResponse objResponse = new Gson().fromJson(response, LoginResponse.class);
            AppSession.getInstance().setAccessToken(objResponse.access_token);
            AppSession.getInstance().setisLoginStatus(true);
            AppSession.getInstance().setUserEmail(objResponse.user_details.email);
            AppSession.getInstance().setUserId(objResponse.user_details.user_id);
            AppSession.getInstance().setUserFname(objResponse.user_details.first_name);
            AppSession.getInstance().setUserLname(objResponse.user_details.last_name);
            AppSession.getInstance().setLoginFrom("FROM_EMAIL");
            // The toast uses the application context because the screen finishes just below.
            showMessage(getApplicationContext(), objResponse.message);
            // The comparisons ignore case, so "Player" also takes this branch.
            if (fromTag.equalsIgnoreCase("player")) {
                Bundle b = new Bundle();
                b.putString("stationId", mStationId);
                b.putString("showId", mShowId);
                b.putString("presenterId", mPresenterId);
                Intent in = new Intent(this, SendMessageActivity.class);
                in.putExtras(b);
                startActivity(in);
            } else if (fromTag.equalsIgnoreCase("podcasts")) {
                Intent in = new Intent(this, StationsActivity.class);
                in.putExtra("from", "loginpodcast");
                startActivity(in);
            } else if (!fromTag.equalsIgnoreCase("podcaststaion")) {
                Intent in = new Intent(this, StationsActivity.class);
                in.putExtra("from", "login");
                startActivity(in);
            }
            // Every branch ends by finishing, so Back from the next screen does not return to the
            // login form.
            finish();
        }
    }

    @Override
    public void onFailed(String tag, String response) {
        hideaLoadingDialog();
        // The server's message is shown as it is; the session is left as it was.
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
     * Player callbacks come with MediastateChangeListener; this screen takes no action on them.
     */
    @Override
    public void onPlayStarted(String action) {

    }

    @Override
    public void recordStateCallback(String tag, String response) {

    }

    @Override
    public void playerStateCallback(String state) {

    }
}
