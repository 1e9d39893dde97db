/*
 * Shows one presenter's details passed in through the intent extras (name, plain-text description
 * and photo), coloured from the station's hex colour fields or from default station property "5"
 * when those are null. onCreate reads the extras and starts a background logo fetch; when that
 * fetch completes, it triggers the Glide photo load. It then builds the toolbar and views. The
 * thumbs-up button toggles a row in the presenter-like table through the content resolver and
 * records the change in PresentersFragment's static PRESENETER_ID. Send-message needs a logged-in
 * session, else a dialog offers LoginActivity. Back, from the key or the toolbar, finishes the
 * screen and asks PresentersFragment to refresh.
 */
package com.sollenix.radioapp.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.backgroundtask.CallCityZenWebServiceTask;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.fragments.PresentersFragment;
import com.sollenix.radioapp.model.PresenterDetail;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.HelperMethods;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class PresenterDetailActivity extends BaseActivity implements onApiFinish,MediastateChangeListener {

    /**
     * Static, so shared by all instances; it is set anew in every onCreate and read in onResume,
     * which runs after onCreate.
     */
    private static ConnectionDetector connectionDetector;
    private TextView tv_desc;
    private TextView tv_more;
    private ImageView iv_presenter_image;
    CallCityZenWebServiceTask objCallWebServiceTask;
    private TextView tv_presenter_name;
    private ConnectionDetector objDetector;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private PresenterDetail objPresenter;
    private FrameLayout flbottombar;
    private ImageView iv_favourite,iv_send_message;
    /**
     * Public and static, so the station of the most recently created instance is the one every
     * instance and GetDrawable read.
     */
    public static Stations objStation;
    ImageView im_top;
    RelativeLayout llayout;
    public rmsDialogClickListner rmsClickListenr;
    RMSDialog rmsDialog;

    /**
     * Tracks whether this presenter is liked; it starts from the "presenterfavourite" extra and
     * flips on each thumbs-up tap.
     */
    boolean isPresenterfavourite;
    private RelativeLayout relBox;
    String Presenterlink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The extras must be read before the status bar, toolbar and initialise steps below, since
        // all of them dereference objStation and objPresenter.
        if(getIntent().getExtras()!=null) {
            objPresenter = (PresenterDetail) getIntent().getExtras().getSerializable("presenter_details");
            isPresenterfavourite=getIntent().getExtras().getBoolean("presenterfavourite");
            objStation = (Stations) getIntent().getExtras().getSerializable("station");

            // Runs off the main thread, and its onPostExecute calls setImages, so the presenter
            // photo loads only after the logo download finishes or fails.
            GetDrawable getDrawable =new GetDrawable();
            getDrawable.execute();

        }

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        // Colour fields hold hex without the hash, e.g. top_bar "1A2B3C" is parsed as "#1A2B3C".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (objStation.getTop_bar() == null){
                getWindow().setStatusBarColor(HelperMethods.getColor(this,HelperMethods.stationProperty.get("5").getColorPrimaryDark()));
            }else{
                getWindow().setStatusBarColor(Color.parseColor("#"+objStation.getTop_bar()));
            }

        }
        setContentView(R.layout.activity_presenter_detail);
        connectionDetector = new ConnectionDetector(this);
        //get toolbar
        setToolBar();
        //initialise everything
        initialise();
        // check for connection
        if (!ConnectionDetector.isConnectingToInternet()) {
            showMessage(this, getResources().getString(R.string.no_internet));

        }
        // Any failure finding or loading the banner ad is swallowed, so the rest of the screen
        // still works.
        try{
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);}
        catch (NullPointerException ignore){}
        catch (Exception e){e.printStackTrace();}



    }
    private RelativeLayout llroot;
    /**
     * Written by GetDrawable on a worker thread and returned from its doInBackground.
     */
    private Drawable drawable;
    private void initialise() {
        llroot = (RelativeLayout)findViewById(R.id.llroot);
        im_top = (ImageView)findViewById(R.id.iv_top);
        im_top.setVisibility(View.VISIBLE);
        llayout = (RelativeLayout)findViewById(R.id.llayout1);
        iv_favourite = (ImageView) findViewById(R.id.iv_like_presenter);
        iv_send_message = (ImageView) findViewById(R.id.iv_send_message);


        relBox = (RelativeLayout) findViewById(R.id.rl_secondItems);

        flbottombar = (FrameLayout) findViewById(R.id.flcolor);

        // If either slider colour is missing, all three areas fall back to property "5" together
        // rather than mixing station and default colours.
        if(objStation.getSlider_bg()==null||objStation.getSlider_line()==null){

            relBox.setBackgroundColor(HelperMethods.getColor(this,HelperMethods.stationProperty.get("5").getPageBgColor()));
            llayout.setBackgroundColor(HelperMethods.getColor(this,HelperMethods.stationProperty.get("5").getPageBgColor()));

            flbottombar.setBackgroundColor(HelperMethods.getColor(this,HelperMethods.stationProperty.get("5").getTabBgColor()));

        }else{
            relBox.setBackgroundColor(Color.parseColor("#"+objStation.getSlider_line()));
            llayout.setBackgroundColor(Color.parseColor("#"+objStation.getSlider_line()));


            flbottombar.setBackgroundColor(Color.parseColor("#"+objStation.getSlider_bg()));

        }

        objDetector = new ConnectionDetector(PresenterDetailActivity.this);
        tv_desc = (TextView) findViewById(R.id.tv_description);
        tv_presenter_name = (TextView) findViewById(R.id.tv_show_name);
        iv_presenter_image = (ImageView) findViewById(R.id.iv_presenter_image);
        // fromHtml turns the description's markup into plain text; trim then drops any leading or
        // trailing whitespace the conversion leaves.
        String htmlFormates=Html.fromHtml(objPresenter.getPresenter_desc()).toString();
        tv_desc.setText(htmlFormates.trim());
        tv_presenter_name.setText(objPresenter.getPresenter_name());
        findViewById(R.id.iv_send_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The send-message screen opens only when logged in, with showId "0". Otherwise
                // the login dialog's positive button opens LoginActivity with the same showId "0"
                // and FROM_TAG "player".
                if (AppSession.getInstance().getisLoginStatus())
                {

                    Bundle b = new Bundle();
                    b.putString("stationId",objPresenter.getStation_id());
                    b.putString("showId","0");
                    b.putSerializable("station", objStation);
                    b.putString("presenterId", objPresenter.getPresenter_id());
                    Intent toSendMessage = new Intent(PresenterDetailActivity.this,SendMessageActivity.class);
                    toSendMessage.putExtras(b);
                    startActivity(toSendMessage);
                }
                else {
                    rmsDialog = new RMSDialog(PresenterDetailActivity.this,rmsClickListenr, "Login Required","Please login to proceed");
                    rmsDialog.show();
                }
            }
        });

        // The icon shows the incoming favourite flag before any tap.
        if (isPresenterfavourite){
            Log.d("PresenterLog","onfavourie true");
            iv_favourite.setImageResource(R.drawable.thumbsup_pressed_white);
        }else {
            iv_favourite.setImageResource(R.drawable.thumbsup_normal_white);
        }

        iv_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remove path: deletes the matching like rows and stores the presenter id in
                // PresentersFragment.PRESENETER_ID. The add path below clears that field to null
                // and inserts a row holding the presenter and station ids.
                if (isPresenterfavourite){

                    isPresenterfavourite=false;
                    PresentersFragment.PRESENETER_ID = objPresenter.getPresenter_id();
                    Log.d("PresenterLog","onfavourie true");
                    iv_favourite.setImageResource(R.drawable.thumbsup_normal_white);

                    String SELECTION = "presenter_id"+"=?";
                    String[] ARG ={objPresenter.getPresenter_id()};
                    // Deletes by presenter_id only, so matching rows go whatever their station_id.
                    getContentResolver().delete(ORTables.getInstance().TBL_PRESENTER_LIKE_URI,SELECTION,ARG);

                    Toast.makeText(PresenterDetailActivity.this,"Removed from favorites",Toast.LENGTH_LONG).show();


                }
                else{

                    isPresenterfavourite=true;
                    PresentersFragment.PRESENETER_ID=null;

                    Log.d("PresenterLog","onfavourie");
                    iv_favourite.setImageResource(R.drawable.thumbsup_pressed_white);

                    ContentValues cv=new ContentValues();
                    cv.put("presenter_id",objPresenter.getPresenter_id());
                    cv.put("station_id",objPresenter.getStation_id());
                    getContentResolver().insert(ORTables.getInstance().TBL_PRESENTER_LIKE_URI, cv);
                    Toast.makeText(PresenterDetailActivity.this,"added as favorites",Toast.LENGTH_LONG).show();
                }
            }
        });


        // Assigned after the send-message listener is registered; this works because that listener
        // reads the field only when tapped, which happens after initialise has returned.
        rmsClickListenr = new rmsDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                Bundle b = new Bundle();
                b.putString("stationId",objPresenter.getStation_id());
                b.putString("showId","0");
                b.putString("presenterId", objPresenter.getPresenter_id());
                Intent loginintent = new Intent(getBaseContext(), LoginActivity.class);
                b.putString("FROM_TAG", "player");
                loginintent.putExtras(b);
                startActivity(loginintent);
                showMessage(getBaseContext(), R.string.logintext);
                rmsDialog.dismiss();
            }
            @Override
            public void onNegativeButtonClick() {
                rmsDialog.dismiss();
            }
        };


        im_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "station" extra carries the top-bar colour string, not a station name; the
                // station itself goes as "objstation". The podcast list is keyed by presenter name
                // and station id, with no show name.
                Intent in = new Intent(PresenterDetailActivity.this,PodcastStationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "presenter_page");
                bundle.putString("showtitle", "");
                bundle.putString("presenter", objPresenter.getPresenter_name());
                bundle.putString("date", "");
                bundle.putString("showname", "");
                bundle.putString("station",objStation.getTop_bar());
                bundle.putString("stationid",objStation.getStation_id());
                bundle.putSerializable("objstation", objStation);
                in.putExtras(bundle);
                startActivity(in);
            }
        });
    }

    private void setToolBar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbarTitle = (TextView) findViewById(R.id.base_actionbar_tilte);

        // Same colour choice as the status bar in onCreate, but here the default is read with
        // Resources.getColor directly instead of HelperMethods.getColor.
        if (objStation.getTop_bar() == null){
            toolbar.setBackgroundColor(getResources().getColor(HelperMethods.stationProperty.get("5").getColorPrimaryDark()));
        }else{
            toolbar.setBackgroundColor(Color.parseColor("#" + objStation.getTop_bar()));
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.page_presenter_detail));
        toolbar.setNavigationIcon(R.drawable.ic_action);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    public void onSuccess(final String functionName, final String response) {
        Log.d("PresenterLog", "Onsucess");
        final Gson gson = new Gson();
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
    /**
     * Picks the colour lookup by API level: ContextCompat.getColor on API 23 and above, and
     * Resources.getColor below it.
     */
    public static final int getColor(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }


    /**
     * finish runs first, then the fragment's static refresh listener, if one is set, is called;
     * exceptions from that call are caught so they do not escape the back handler.
     */
    private void onBack( ) {

        finish();
        try{
            if(PresentersFragment.onRefreshImplObj!=null) {
                PresentersFragment.onRefreshImplObj.onRefresh();

            }
        }
        catch (NullPointerException ignore){}
        catch (Exception e){}
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The analytics event is sent only when connected, labelled "Presenter Details" with the
        // presenter's name.
        if(connectionDetector.isConnectingToInternet()) {
            AnalyticsReport.getInstance(PresenterDetailActivity.this).setAnalyticsEvent( "Presenter Details", objPresenter.getPresenter_name());
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed here by returning true, so onBack's refresh runs instead of the default
        // back handling; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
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

    /**
     * Downloads the station logo from objStation.getLogo() into the drawable field. On a caught
     * exception the field keeps its earlier value (null on first use), and that value is returned
     * and handed to onPostExecute.
     */
    public class GetDrawable extends AsyncTask<String, Void , Drawable> {
        @Override
        protected Drawable doInBackground(String... args) {
            try {
                URL url = new URL(objStation.getLogo());
                InputStream is = url.openStream();
                drawable = Drawable.createFromStream( is, "src" );
            } catch(NullPointerException ignore){

            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable d) {
            super.onPostExecute(d);
           setImages(d);
        }
    }

    /**
     * Loads objPresenter's image_url into the presenter ImageView with Glide; exceptions from
     * Glide, such as starting a load for an already destroyed activity, are ignored.
     */
    private void setImages(Drawable drawable){
        try {
            Glide.with(this).load(objPresenter.getImage_url()).into(iv_presenter_image);
        }   catch(IllegalStateException | IllegalArgumentException  ignore){}
        catch(Exception ignore){}
    }

}
