/*
 * Shows a radio station's About page: description, location, logo, colours, on-air/next/later
 * shows, a favourite toggle, a Facebook page Like button with follower count, and buttons for
 * playback and podcasts. The station arrives as a Serializable argument and is kept in the static
 * objStation, which every other method reads. onViewCreated first binds and colours the views and
 * wires the click handlers, then fills the texts. It also starts two background requests whose
 * results come back through one shared onApiFinish listener, told apart by tag. Favourite changes
 * are written both to the content provider tables and to the static lists in StationsListFragment,
 * and play state is read from PlayerService's static fields.
 */
package com.sollenix.radioapp.fragments;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.LikeView;
import com.google.gson.Gson;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.PodcastsTabActivity;
import com.sollenix.radioapp.activities.StationDetailActivity;
import com.sollenix.radioapp.activities.StationShowPodcasts;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.backgroundtask.CallCityZenWebServiceTask;
import com.sollenix.radioapp.backgroundtask.CallFBPageLikeCount;
import com.sollenix.radioapp.callback.OnFacebookLoginChangeListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.response.OnAirNextLater;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.HelperMethods;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several members are public static, so they are shared by every instance and can be read by other
 * classes. Whichever instance assigned them last wins.
 */
public class AboutUsFragment extends BaseFragment {
    /**
     * Despite its name, this key carries the whole Stations object, not just an id.
     */
    private static String ARG_PARAM1 = "station_id";
    private static String ARG_PARAM2 = "likestatus";
    /**
     * Holds the on-air show name from the last schedule response, or "No Show" after any failed
     * request. It stays null until one of these has happened.
     */
    public static String ON_AIR = null;
    /**
     * Set in initView. When onfblogin is called on it, the Like button is set up again for the
     * current station's page.
     */
    public static OnFacebookLoginChangeListener doLikeListener;
    public static Stations objStation;
    ImageView iv_favourite;
    TextView mtv_desc, mFollow_btn, mtv_location;
    RelativeLayout mAbout_Background;
    LinearLayout bottomBar;
    ImageView iv_logo;
    RelativeLayout onair1, onair2, onair3, mRel_play;
    String stationid;
    String objstationcolor;
    private ImageView iv_presenter1;
    private ImageView iv_presenter2;
    private ImageView iv_presenter3;
    String pageId;
    private ConnectionDetector objDetector;
    private onApiFinish onApiFinishListener;
    CallCityZenWebServiceTask objCallWebServiceTask;
    CallFBPageLikeCount objWebservice;
    private TextView tv_onair, tv_later, tv_onnext, tv_follower_count;
    public static ImageView iv_podcast, iv_PlayButton;
    CallbackManager callbackManager;
    LikeView mfblikeview;
    LinearLayout mLinearLayout1, mLinearLayout11, mLinearLayout12;
    /**
     * Set in setDetails to the drawable shown in iv_logo, and by GetDrawable from a download.
     */
    public static Drawable stationLogo;

    private String TAG = "AboutUsFragment";

    /**
     * Creates the fragment with the station stored in its argument Bundle. Going through the
     * Bundle lets Android restore the station when it recreates the fragment.
     */
    public static AboutUsFragment newInstance(Stations objStation_param) {
        AboutUsFragment fragment = new AboutUsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, objStation_param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The value goes into a static field, so a second AboutUsFragment created later
            // replaces the station that every instance reads.
            objStation = (Stations) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Changes the static image views of StationDetailActivity, so the host activity's views
        // must exist before this fragment's view is built.
        StationDetailActivity.iv_image.setVisibility(View.VISIBLE);
        StationDetailActivity.iv_search_image.setVisibility(View.GONE);
        // The Facebook SDK is initialised before the CallbackManager is created and before the
        // layout with the LikeView is inflated.
        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();
        return inflater.inflate(R.layout.fragment_about_us, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run first: it binds every view and field that setViewDetails writes to.
        initView(view);
        setViewDetails();
    }

    private void setViewDetails() {
        fbPage = objStation.getFbpage_id();
        // Html.fromHtml turns the description's markup into styled text, and toString drops the
        // styling. Only the plain text, trimmed, is shown.
        String htmlFormates = Html.fromHtml(objStation.getStation_desc()).toString();
        mtv_desc.setText(htmlFormates.trim());
        mtv_location.setText(objStation.getLocation());
        Glide.with(getActivity()).load(objStation.getLogo()).into(iv_logo);

        // An isliked value of 1 means favourite; any other value shows the unpressed icon.
        if (objStation.isliked() == 1) {
            iv_favourite.setImageResource(R.drawable.thumbsup_pressed_black);
        } else {
            iv_favourite.setImageResource(R.drawable.thumbsup_normal_black);
        }
    }

    private void initView(View view) {
        iv_presenter1 = (ImageView) view.findViewById(R.id.iv_presenter1);
        iv_presenter2 = (ImageView) view.findViewById(R.id.iv_presenter2);
        iv_presenter3 = (ImageView) view.findViewById(R.id.iv_presenter3);
        iv_favourite = (ImageView) view.findViewById(R.id.iv_favourite);
        bottomBar = (LinearLayout) view.findViewById(R.id.ll_bottomBar);
        objDetector = new ConnectionDetector(getActivity());
        mAbout_Background = (RelativeLayout) view.findViewById(R.id.about_background);
        onair1 = (RelativeLayout) view.findViewById(R.id.rlv_onair1);
        onair2 = (RelativeLayout) view.findViewById(R.id.rlv_onair2);
        onair3 = (RelativeLayout) view.findViewById(R.id.rlv_onair3);
        iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
        mtv_desc = (TextView) view.findViewById(R.id.textView1);
        mtv_location = (TextView) view.findViewById(R.id.tv_locationname);

        mRel_play = (RelativeLayout) view.findViewById(R.id.rel_play);
        tv_later = (TextView) view.findViewById(R.id.tvLaterSubTitle);
        tv_onnext = (TextView) view.findViewById(R.id.tvNextSubTitle);
        mfblikeview = (LikeView) view.findViewById(R.id.like_btn);
        tv_onair = (TextView) view.findViewById(R.id.tvairSubTitle);
        tv_follower_count = (TextView) view.findViewById(R.id.tv_follower_count);
        iv_PlayButton = (ImageView) view.findViewById(R.id.iv_play);
        iv_podcast = (ImageView) view.findViewById(R.id.iv_podcast);
        mLinearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayout1);
        mLinearLayout11 = (LinearLayout) view.findViewById(R.id.linearLayout11);
        mLinearLayout12 = (LinearLayout) view.findViewById(R.id.linearLayout12);
        objstationcolor = objStation.getTop_bar();
        stationid = objStation.getStation_id();
        // These casts need the two buttons' backgrounds in the layout to be shape drawables;
        // otherwise a ClassCastException is thrown here.
        GradientDrawable podcastShape = (GradientDrawable) iv_podcast.getBackground();
        GradientDrawable playShape = (GradientDrawable) iv_PlayButton.getBackground();

        // Station colours are stored as hex without the '#', for example "1A2B3C" becomes
        // "#1A2B3C". Color.parseColor throws IllegalArgumentException if the text is not a valid
        // colour.
        if (objStation.getFollower_bg() != null && objStation.getTop_bar() != null) {
            playShape.setColor(Color.parseColor("#" + objStation.getFollower_bg()));
            podcastShape.setColor(Color.parseColor("#" + objStation.getFollower_bg()));
            bottomBar.setBackgroundColor(Color.parseColor("#" + objStation.getTop_bar()));
            onair1.setBackgroundColor(Color.parseColor("#" + objStation.getFollower_bg()));
            onair2.setBackgroundColor(Color.parseColor("#" + objStation.getFollower_bg()));
            onair3.setBackgroundColor(Color.parseColor("#" + objStation.getFollower_bg()));
            mRel_play.setBackgroundColor(Color.parseColor("#" + objStation.getFollower_bg()));
        } else {
            playShape.setColor(HelperMethods.getColor(getActivity(), HelperMethods.stationProperty.get("5").getPageBgColor()));
            podcastShape.setColor(HelperMethods.getColor(getActivity(), HelperMethods.stationProperty.get("5").getPageBgColor()));
            bottomBar.setBackgroundColor(HelperMethods.getColor(getActivity(), HelperMethods.stationProperty.get("5").getPageFooterColor()));
            onair1.setBackgroundColor(HelperMethods.getColor(getActivity(), HelperMethods.stationProperty.get("5").getPageBgColor()));
            onair2.setBackgroundColor(HelperMethods.getColor(getActivity(), HelperMethods.stationProperty.get("5").getPageBgColor()));
            onair3.setBackgroundColor(HelperMethods.getColor(getActivity(), HelperMethods.stationProperty.get("5").getPageBgColor()));
            mRel_play.setBackgroundColor(HelperMethods.getColor(getActivity(), HelperMethods.stationProperty.get("5").getFollowBgColor()));
        }
        mLinearLayout1.setBackgroundColor(HelperMethods.getColor(getActivity(), R.color.black));
        mLinearLayout11.setBackgroundColor(HelperMethods.getColor(getActivity(), R.color.black));
        mLinearLayout12.setBackgroundColor(HelperMethods.getColor(getActivity(), R.color.black));
        iv_PlayButton.setImageResource(R.drawable.ic_play);
        iv_PlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when PlayerService reports the play state for this same station, started
                // from "stations", does a click pause. Any other state opens the player, including
                // a playing podcast of this station. The null check covers only mediaPlayerState;
                // STATION_ID and _from are dereferenced directly.
                if (PlayerService.mediaPlayerState != null && PlayerService.mediaPlayerState.
                        equalsIgnoreCase("com.sollenix.radioapp.play") && PlayerService.STATION_ID.
                        equalsIgnoreCase(objStation.getStation_id())
                        && PlayerService._from.equalsIgnoreCase("stations")) {
                    iv_PlayButton.setImageResource(R.drawable.ic_play);
                    Intent serviceIntent = new Intent(getActivity(), PlayerService.class);
                    // The pause is a service intent with this action string. The widget is told
                    // separately through a broadcast, and only when AppSession reports it as
                    // active.
                    serviceIntent.setAction("com.sollenix.radioapp.pause");
                    getActivity().startService(serviceIntent);
                    StationDetailActivity.stopImage();
                    if (AppSession.getInstance().getWidgetActive()) {
                        Intent widgetIntent = new Intent("com.sollenix.radioapp.pause");
                        widgetIntent.putExtra("from", "PlayerActivity");
                        getActivity().sendBroadcast(widgetIntent);
                    }
                    Log.d("aboutPage", "pause button click");

                } else {
                    Log.d("aboutPage", "play button click");
                    if (objDetector.isConnectingToInternet()) {
                        // The icon switches to pause before the player activity actually starts.
                        // onResume sets it again from PlayerService state when the fragment comes
                        // back.
                        iv_PlayButton.setImageResource(R.drawable.ic_pause_new);
                        Intent intent = new Intent(getActivity(), PlayerActivity.class);
                        Bundle b = new Bundle();
                        b.putString("from", "stations");
                        b.putBoolean("from_noitfication", false);
                        // The player gets its start-up settings in the Bundle: the source
                        // "stations", not from a notification, and full volume (1.0).
                        b.putFloat("volumevalue", 1.0F);
                        b.putSerializable("station", objStation);
                        intent.putExtras(b);
                        startActivity(intent);
                    } else {
                        showMessage(getActivity(), R.string.no_internet);
                    }

                }


            }
        });
        iv_podcast.setImageResource(R.drawable.podcast);
        iv_podcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tablets get PodcastsTabActivity and phones get StationShowPodcasts. Both get the
                // same extras: the station's top-bar colour under "station", its id, empty show,
                // presenter and date filters, and the full station object.
                boolean tabletSize = HelperMethods.isTablet(getActivity());
                if (tabletSize) {
                    Intent intent = new Intent(getActivity(), PodcastsTabActivity.class);
                    Bundle b = new Bundle();
                    b.putString("from", "aboutstation");
                    b.putString("station", objstationcolor);
                    b.putString("stationid", stationid);
                    b.putString("showtitle", "");
                    b.putString("presenter", "");
                    b.putString("date", "");
                    b.putSerializable("objstation", objStation);
                    intent.putExtras(b);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(getActivity(), StationShowPodcasts.class);
                    Bundle b = new Bundle();
                    b.putString("from", "aboutstation");
                    b.putString("station", objstationcolor);
                    b.putString("stationid", stationid);
                    b.putString("showtitle", "");
                    b.putString("presenter", "");
                    b.putString("date", "");
                    b.putSerializable("objstation", objStation);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            }
        });
        // Starts the network requests. It must come after initView, because the listener callbacks
        // write to tv_onair, the presenter images and tv_follower_count.
        setApiListener();
        likebutton();
        iv_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("AboutUs", "object" + objStation.isliked());
                // Un-favouriting deletes this station's row from the like table. It also resets
                // the station row to is_favourite false with like_order 100, keeps the in-memory
                // copies in step, and removes the id from the liked list.
                if (objStation.isliked() == 1) {
                    iv_favourite.setImageResource(R.drawable.thumbsup_normal_black);
                    objStation.setIsliked(0);
                    Log.d("AboutUs", "object" + objStation.isliked());
                    String SELECTION = "station_id" + "=?";
                    String[] ARG = new String[]{objStation.getStation_id()};
                    getActivity().getContentResolver().delete(ORTables.getInstance()
                            .TBL_STATION_LIKE_URI, SELECTION, ARG);

                    ContentValues cv = new ContentValues();
                    cv.put("is_favourite", false);
                    cv.put("like_order", 100);

                    getActivity().getContentResolver().update(ORTables.getInstance().TBL_STATIONS_URI,
                            cv, SELECTION, ARG);
                    // This assumes the station at StationsListFragment._position is the one shown
                    // here. Otherwise the flag changes on a different list entry.
                    StationsListFragment.listStations
                            .get(StationsListFragment._position).setIsliked(0);
                    StationsListFragment.listlikedStations.remove(objStation.getStation_id());
                    Toast.makeText(getActivity(), "Removed from favorites", Toast.LENGTH_LONG).show();
                } else {
                    iv_favourite.setImageResource(R.drawable.thumbsup_pressed_black);
                    objStation.setIsliked(1);
                    StationsListFragment.listStations.get(StationsListFragment._position)
                            .setIsliked(1);
                    StationsListFragment.listlikedStations.add(objStation.getStation_id());
                    // A new favourite is placed after all existing ones. For example, if the
                    // highest stored order is 3, this station gets 4 in both the like table and
                    // the stations table.
                    int likedOrder = DBMethods.getInstance(getActivity()).getMaxFavourite();
                    likedOrder = likedOrder + 1;

                    ContentValues cv = new ContentValues();
                    cv.put("station_id", objStation.getStation_id());
                    cv.put("like_order", likedOrder);
                    getActivity().getContentResolver().insert(ORTables.getInstance()
                            .TBL_STATION_LIKE_URI, cv);

                    ContentValues cv1 = new ContentValues();
                    cv1.put("is_favourite", true);
                    cv1.put("like_order", likedOrder);
                    getActivity().getContentResolver().update(ORTables.getInstance()
                                    .TBL_STATIONS_URI, cv1,
                            "station_id" + "=?",
                            new String[]{objStation.getStation_id()});
                    Toast.makeText(getActivity(), "Added to favorites", Toast.LENGTH_LONG).show();
                }


            }
        });
        // The LikeView needs the fragment as its host, so that Facebook's result comes back
        // through this fragment's onActivityResult.
        mfblikeview.setFragment(this);
        mfblikeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("LikeDebug", "click");
                likebutton();

            }
        });
        // The listener is static, so code outside this fragment can make the newest instance
        // reload the Like button, for example after a Facebook login.
        doLikeListener = new OnFacebookLoginChangeListener() {
            @Override
            public void onfblogin() {
                likebutton();

            }
        };


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The CallbackManager must get every activity result so the Facebook LikeView can finish
        // its login or like flow.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode" + requestCode + "resultCode" + resultCode + "data" + data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics event is sent only when online, once per resume, named after the station.
        if (objDetector.isConnectingToInternet()) {
            AnalyticsReport.getInstance(getActivity()).setAnalyticsEvent("Station Details", objStation.getStation_name());
        }
        Log.d("favorite", "favorite" + objStation.isliked());
        // The favourite icon is set again on each resume, because the flag on the shared
        // objStation may have changed while the fragment was hidden.
        if (objStation.isliked() == 1) {
            iv_favourite.setImageResource(R.drawable.thumbsup_pressed_black);
        } else {
            iv_favourite.setImageResource(R.drawable.thumbsup_normal_black);
        }
        try {
            try {

                // If PlayerService last played this station's podcast, the live-stream button
                // shows play. Otherwise it shows pause only when this station's stream from
                // "stations" is in the play state.
                if (PlayerService._from.equalsIgnoreCase("podcastfragment")
                        && PlayerService.STATION_ID.equalsIgnoreCase(objStation.getStation_id())) {
                    iv_PlayButton.setImageResource(R.drawable.ic_play);
                } else {

                    if (PlayerService.mediaPlayerState != null
                            && PlayerService.mediaPlayerState.
                            equalsIgnoreCase("com.sollenix.radioapp.play")
                            && PlayerService.STATION_ID.
                            equalsIgnoreCase(objStation.getStation_id())

                            && PlayerService._from.equalsIgnoreCase("stations")) {
                        iv_PlayButton.setImageResource(R.drawable.ic_pause_new);
                    } else {
                        iv_PlayButton.setImageResource(R.drawable.ic_play);

                    }
                }
            } catch (NullPointerException e) {

            }
        } catch (Exception e) {

        }
    }


    /**
     * Sets up the Facebook LikeView as a button for the station's page, with its extra view
     * inline. It runs once during setup, on each click of the view, and from doLikeListener.
     */
    private void likebutton() {
        mfblikeview.setLikeViewStyle(LikeView.Style.BUTTON);
        pageId = objStation.getFbpage_id();
        mfblikeview.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
        mfblikeview.setObjectIdAndType(pageId, LikeView.ObjectType.PAGE);

    }

    /**
     * One listener serves both requests. The tag passed as the second execute argument decides
     * which result handler runs. Any failure, JSON error, timeout or server error sets ON_AIR to
     * "No Show", whatever the tag, and leaves the views as they are.
     */
    private void setApiListener() {
        onApiFinishListener = new onApiFinish() {
            @Override
            public void onSuccess(String tag, String response) {
                if (tag.equalsIgnoreCase("FROM_FOLLOWERS")) {
                    fetchAndSaveFollowerCount(response);
                } else if (tag.equalsIgnoreCase("FROM_ONAIR")) {
                    Log.d("OnAirDebug", "onsucess");
                    Gson gson = new Gson();
                    // The response must be JSON matching OnAirNextLater. Its data list is passed
                    // on as is, so a null list would throw a NullPointerException in setDetails.
                    OnAirNextLater objResponse = gson.fromJson(response, OnAirNextLater.class);
                    setDetails(objResponse.data);

                }

            }

            @Override
            public void onFailed(String tag, String response) {
                ON_AIR = "No Show";
            }

            @Override
            public void onJsonError(String tag, String response) {
                ON_AIR = "No Show";
            }

            @Override
            public void onConnectionTimeOUt(String tag, String response) {
                ON_AIR = "No Show";
            }

            @Override
            public void onServerError(String tag, String response) {
                ON_AIR = "No Show";
            }
        };
        // Neither request is made when offline. In that case the schedule and follower views keep
        // their layout defaults and ON_AIR is not changed.
        if (objDetector.isConnectingToInternet()) {
            callWebService();
            callFollowerWebService();
        } else {
            showMessage(getActivity(), R.string.no_internet);
        }

    }

    /**
     * Gets the station's Facebook page id in setViewDetails. likebutton and callFollowerWebService
     * read the id from objStation instead.
     */
    String fbPage;

    private void setDetails(List<OnAirNextLater.Detail> details) {
        // The logo as currently shown is kept in the static field stationLogo so it can be read
        // outside this fragment.
        stationLogo=iv_logo.getDrawable();
        Log.d("OnAirDebug", "onsucess1");
        // Each entry goes to a slot chosen by its status, ignoring case: "on-air" to slot 1,
        // "next" to slot 2 and "later" to slot 3. If a status repeats, the later entry replaces
        // the earlier one, and other statuses are skipped. An empty list changes nothing and
        // leaves ON_AIR as it was. A null status throws a NullPointerException.
        for (int i = 0; i < details.size(); i++) {
            if (details.get(i).status.equalsIgnoreCase("on-air")) {
                Log.d("OnAirDebug", "onsucess2");
                try {
                    if (details.size() > 0) {
                        Log.d("medianotification", "hi about us  " + details.get(i).show_name);
                        // Keeps the name of the show on air in the static ON_AIR.
                        ON_AIR = details.get(i).show_name;
                    } else {
                        Log.d("medianotification", "hi about us  " + details.get(i).show_name);
                        ON_AIR = "No Show";
                    }
                } catch (Exception e) {

                }
                tv_onair.setText(details.get(i).show_name);
                Glide.with(getActivity()).load(details.get(i).image_url).into(iv_presenter1);


            } else if (details.get(i).status.equalsIgnoreCase("next")) {
                Glide.with(getActivity()).load(details.get(i).image_url).into(iv_presenter2);
                tv_onnext.setText(details.get(i).show_name);
            } else if (details.get(i).status.equalsIgnoreCase("later")) {
                tv_later.setText(details.get(i).show_name);
                Glide.with(getActivity()).load(details.get(i).image_url).into(iv_presenter3);


            }
        }
    }

    private void callFollowerWebService() {
        String fbId = objStation.getFbpage_id();
        // The page id and the tag are handed to the task, which reports back to the shared
        // listener under "FROM_FOLLOWERS".
        objWebservice = new CallFBPageLikeCount(getActivity(), onApiFinishListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Since Honeycomb, AsyncTask.execute runs tasks one at a time. The thread pool
            // executor lets this request run alongside the schedule request.
            objWebservice.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fbId, "FROM_FOLLOWERS");
        } else {
            objWebservice.execute(fbId, "FROM_FOLLOWERS");
        }
    }

    private void callWebService() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("station_id", objStation.getStation_id());
        // The schedule endpoint is the base URL with "onair_next_later" added. The station id is
        // sent in the parameter map.
        String URL = NetworkConstants.CITYZEN_URL + "onair_next_later";
        objCallWebServiceTask = new CallCityZenWebServiceTask(getActivity(), onApiFinishListener, hashMap);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            objCallWebServiceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL, "FROM_ONAIR");
        } else {
            objCallWebServiceTask.execute(URL, "FROM_ONAIR");
        }
    }

    private void fetchAndSaveFollowerCount(String response) {
        JSONObject json;
        // Because the count is a float, the text always has a decimal part. For example, 250 shows
        // as "250.0", 1500 becomes 1.5 and shows as "1.5K", and an empty JSON object shows "0.0".
        float likecount = 0;
        try {
            json = new JSONObject(response);
            // the last page entry in the response wins
            for (Iterator iterator = json.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                // Each value must be a JSON object with an integer "likes". Otherwise a
                // JSONException goes to the catch below, which only logs it, and the count text is
                // not changed.
                likecount = json.getJSONObject(key).getInt("likes");
            }
            if (likecount >= 1000) {
                likecount = likecount / 1000;
                tv_follower_count.setText("" + likecount + "K");
            } else {
                tv_follower_count.setText("" + likecount);
            }
        } catch (JSONException je) {
            Log.d(TAG, je.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the schedule task is cancelled, and only while it is running.
        // AsyncTask.cancel(true) interrupts its thread and calls onCancelled instead of
        // onPostExecute.
        if (objCallWebServiceTask != null && objCallWebServiceTask.
                getStatus() == AsyncTask.Status.RUNNING) {
            objCallWebServiceTask.cancel(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Locks the activity to the orientation just reported. After a rotation to landscape, the
        // screen stays in landscape until another configuration change arrives here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
    }


    /**
     * An inner class, so it can call this fragment's setDetails once the background work ends. It
     * keeps the schedule entries given to its constructor for that call.
     */
    public class GetDrawable extends AsyncTask<String, Void, Drawable> {
        List<OnAirNextLater.Detail> details;
        public GetDrawable(List<OnAirNextLater.Detail> details) {
            this.details = details;
        }

        @Override
        protected Drawable doInBackground(String... urls) {
            URL url;
            try {
                // This always loads the station logo and ignores the given urls; if the load
                // fails, the previous value of stationLogo is returned.
                url = new URL(objStation.getLogo());
                stationLogo=Drawable.createFromStream(
                        url.openStream(), "src");
            }catch (NullPointerException e){

            }

             catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result is stored in the static stationLogo as well as returned. A
            // NullPointerException during the load, for example from a null logo URL, is swallowed
            // silently.
            return stationLogo;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            // Runs on the main thread, so the schedule entries are applied to the views after the
            // logo has loaded. Like the listener path, this needs the fragment's views to still
            // exist.
            setDetails(details);
        }
    }
}
