/*
 * Runs the radio app's main screen: a navigation drawer, a bottom navigation bar and a toolbar
 * around one content frame, into which each screen is added as a fragment. onCreate builds the
 * drawer menu arrays, the toolbar and the views. initialiseView and the first onResume then read
 * the launch intent's "from" extra to pick the opening fragment, and the launched flag records
 * when that is done. Drawer taps go through setPosition, which either adds a fragment or starts
 * another activity, and onBackPressed returns to the station list by checking the toolbar title.
 * Playback changes arrive through playerStateCallback and onPlayStarted, which swap the toolbar's
 * equalizer icon and redraw adapters that the list fragments keep in static fields. Logout and the
 * anonymous device check-in run through CallWebServiceTask and report back by tag through the
 * onApiFinish methods.
 */
package com.sollenix.radioapp.activities;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.adapter.DrawerAdapter;
import com.sollenix.radioapp.backgroundtask.CallWebServiceTask;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.fragments.AboutFragment;
import com.sollenix.radioapp.fragments.DownloadsFragment;
import com.sollenix.radioapp.fragments.FavPresentersFragment;
import com.sollenix.radioapp.fragments.FavShowsFragment;
import com.sollenix.radioapp.fragments.FavStationsFragment;
import com.sollenix.radioapp.fragments.HelpFragment;
import com.sollenix.radioapp.fragments.NotificationFragment;
import com.sollenix.radioapp.fragments.PodcastFragment;
import com.sollenix.radioapp.fragments.PodcastsShowsPodcastsFragment;
import com.sollenix.radioapp.fragments.PodcastsStationListFragment;
import com.sollenix.radioapp.fragments.PodcastsStationShowFragment;
import com.sollenix.radioapp.fragments.RecordedShowsFragment;
import com.sollenix.radioapp.fragments.RecordingsFragment;
import com.sollenix.radioapp.fragments.StationsListFragment;
import com.sollenix.radioapp.fragments.TutorialDialogFragment;
import com.sollenix.radioapp.gcm.Gcmutility;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.HelperMethods;

import java.util.HashMap;
import java.util.List;

public class StationsActivity extends BaseActivity implements onApiFinish, MediastateChangeListener {

    /**
     * The views are held in static fields so that static code such as stopImage, and other
     * classes, can reach the current toolbar. setToolBar overwrites them for each new activity
     * instance.
     */
    public static Toolbar toolbar;
    /**
     * The equalizer animation that setImageViewSet takes from iv_image's background. Playback
     * callbacks and stopImage start and stop it, and it stays null until a resume finds the player
     * playing.
     */
    private static AnimationDrawable animation;
    public static ImageView iv_image;
    public static ImageView iv_search_image;
    public static TextView base_toolbar_title;

    private static final int PERMISSION_STORAGE_REQUEST_CODE = 1;

    /**
     * Single-colour lists that initializeColorStateLists builds from the playing and not-playing
     * icon colour resources; both start null.
     */
    private static ColorStateList sColorStatePlaying;
    private static ColorStateList sColorStateNotPlaying;


    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private DrawerLayout Drawer;
    private ActionBarDrawerToggle mDrawerToggle;
    ConnectionDetector mConnectionDetector;
    InterstitialAd mInterstitialAd;
    String[] TITLES;
    int[] ICONS;
    private AppSession mAppSession;
    Gcmutility objgcmUtility;
    private String TAG = "StationsActivity";
    private RelativeLayout mainView;
    public rmsDialogClickListner rmsClickListenr;
    RMSDialog rmsDialog;
    /**
     * The station read from a search launch's extras in onResume, which is also passed to the
     * podcast fragment in its arguments.
     */
    public static Stations objStation;
    BottomNavigationView bottomNavigationView;
    private Tracker mTracker;
    private static String FROM=null;
    /**
     * Starts as "Stations" and is overwritten with the launch origin when a notification launch is
     * handled.
     */
    private static String _from="Stations";
    // Set to 1 when the activity was opened from a link notification
    int fromLink = 0;
    // True once the content frame shows the screen this launch asks for: initialiseView shows
    // home for a launch without extras and the notifications for a notification, the first
    // onResume what other extras ask for. The frame keeps its fragments while the activity is
    // away and a recreated activity gets them back, so they are not added again.
    private boolean launched;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stations);
        launched = savedInstanceState != null;
        mAppSession = new AppSession(this);
        if (AppSession.getInstance().getisLoginStatus()) {

            // TITLES and ICONS are parallel arrays indexed by drawer position, and setPosition
            // branches on those same indices: 0 is the profile header, 1 home, 2 podcasts, and so
            // on up to 14, recorded shows. Both arrays must keep the same length and order, and any
            // reorder must also be made in setPosition. Only index 11 differs between the two
            // branches, Logout versus LogIn.
            TITLES = new String[]{"Welcome", "Home", "Podcasts", "Car Mode", "Favourite Stations", "Favourite Shows", "Favourite Presenters", "Notifications", "Rate the App", "Help", "About", "Logout","Announcements", "Recordings", "Recorded Shows"};
            ICONS = new int[]{R.drawable.profile_icon, R.drawable.ic_home_white, R.drawable.ic_podcast, R.drawable.ic_car_mode_white, R.drawable.ic_favourite_stations_white, R.drawable.ic_favourite_shows_white, R.drawable.ic_favourite_presenters_white, R.drawable.ic_notifications_white, R.drawable.ic_rate_white, R.drawable.ic_help_white, R.drawable.ic_about, R.drawable.ic_logout_white,R.drawable.ic_help_white, R.drawable.record, R.drawable.ic_play_white};
        } else {
            TITLES = new String[]{"Welcome", "Home", "Podcasts", "Car Mode", "Favourite Stations", "Favourite Shows", "Favourite Presenters", "Notifications", "Rate the App", "Help", "About", "LogIn","Announcements", "Recordings", "Recorded Shows"};
            ICONS = new int[]{R.drawable.profile_icon, R.drawable.ic_home_white, R.drawable.ic_podcast, R.drawable.ic_car_mode_white, R.drawable.ic_favourite_stations_white, R.drawable.ic_favourite_shows_white, R.drawable.ic_favourite_presenters_white, R.drawable.ic_notifications_white, R.drawable.ic_rate_white, R.drawable.ic_help_white, R.drawable.ic_about, R.drawable.login,R.drawable.ic_help_white, R.drawable.record, R.drawable.ic_play_white};
        }
        mConnectionDetector = new ConnectionDetector(this);
        objgcmUtility = new Gcmutility(this);
        // An empty stored push token means this device has no push registration yet, so
        // registration starts here; when a token is stored, nothing is requested.
        if(AppSession.getInstance().getPushToken().equalsIgnoreCase("")){
            objgcmUtility.registergcm(this);
        }
        // setToolBar must run before initialiseView, because the drawer toggle is bound to the
        // toolbar and setPosition writes to the toolbar and title views.
        setToolBar();
        initialiseView();

        // A logged-out user who is online gets a device check-in here, and onResume repeats it on
        // every resume.
        callAnonymousLogin();

        // Listener for the Login Required dialog that setPosition(0) opens. It dismisses through
        // the rmsDialog field, which setPosition sets to the new dialog before showing it, so it
        // always closes the latest one.
        rmsClickListenr = new rmsDialogClickListner() {

            @Override
            public void onPositiveButtonClick() {

                Intent loginintent = new Intent(StationsActivity.this, LoginActivity.class);
                startActivity(loginintent);
                showMessage(StationsActivity.this, R.string.logintext);
                rmsDialog.dismiss();

            }

            @Override
            public void onNegativeButtonClick() {

                rmsDialog.dismiss();
            }
        };


        // On recreation, the menu arrays, toolbar, views and dialog listener are built again after
        // the block above. So in that case initialiseView runs twice; neither run adds a fragment,
        // as the restored ones are there.
        if (savedInstanceState != null) {
            if (AppSession.getInstance().getisLoginStatus()) {

                TITLES = new String[]{"Welcome", "Home", "Podcasts", "Car Mode", "Favourite Stations", "Favourite Shows", "Favourite Presenters", "Notifications", "Rate the App", "Help", "About", "Logout","Announcements", "Recordings", "Recorded Shows"};
                ICONS = new int[]{R.drawable.profile_icon, R.drawable.ic_home_white, R.drawable.ic_podcast, R.drawable.ic_car_mode_white, R.drawable.ic_favourite_stations_white, R.drawable.ic_favourite_shows_white, R.drawable.ic_favourite_presenters_white, R.drawable.ic_notifications_white, R.drawable.ic_rate_white, R.drawable.ic_help_white, R.drawable.ic_about, R.drawable.ic_logout_white,R.drawable.ic_help_white, R.drawable.record, R.drawable.ic_play_white};
            } else {
                TITLES = new String[]{"Welcome", "Home", "Podcasts", "Car Mode", "Favourite Stations", "Favourite Shows", "Favourite Presenters", "Notifications", "Rate the App", "Help", "About", "LogIn","Announcements", "Recordings", "Recorded Shows"};
                ICONS = new int[]{R.drawable.profile_icon, R.drawable.ic_home_white, R.drawable.ic_podcast, R.drawable.ic_car_mode_white, R.drawable.ic_favourite_stations_white, R.drawable.ic_favourite_shows_white, R.drawable.ic_favourite_presenters_white, R.drawable.ic_notifications_white, R.drawable.ic_rate_white, R.drawable.ic_help_white, R.drawable.ic_about, R.drawable.login,R.drawable.ic_help_white, R.drawable.record, R.drawable.ic_play_white};
            }
            mConnectionDetector = new ConnectionDetector(this);
            objgcmUtility = new Gcmutility(this);
            if(AppSession.getInstance().getPushToken().equalsIgnoreCase("")){
                objgcmUtility.registergcm(this);
            }
            setToolBar();
            initialiseView();

            rmsClickListenr = new rmsDialogClickListner() {

                @Override
                public void onPositiveButtonClick() {

                    Intent loginintent = new Intent(StationsActivity.this, LoginActivity.class);
                    startActivity(loginintent);
                    showMessage(StationsActivity.this, R.string.logintext);
                    rmsDialog.dismiss();
                }

                @Override
                public void onNegativeButtonClick() {

                    rmsDialog.dismiss();
                }
            };
        }


        // No extras means a normal launch, which shows home, unless initialiseView already put it
        // in the frame. A link notification's "link" URL is opened once, by initialiseView.
        if(!launched && getIntent().getExtras() == null){
            setPosition(1);
        }
        // On the bottom bar, one item opens a separate activity only when online, the podcast item
        // adds the station podcast list to the frame under a tag, and announcements opens a web
        // view screen without a connectivity check. Returning true lets the bar mark the tapped
        // item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {


            Fragment fragment = null;
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.action_camera:
                        if(mConnectionDetector.isConnectingToInternet()) {
                            Intent intent = new Intent(StationsActivity.this, BazaarActivity.class);
                            startActivity(intent);
                        }
                        else {
                            showMessage(StationsActivity.this,R.string.connection_error);
                        }
                        break;
                    case R.id.action_podcast:
                        toolbar.setBackgroundColor(Color.parseColor("#0d4f9d"));
                        base_toolbar_title.setText("Podcasts");
                        // This adds rather than replaces, so the podcast list stacks on the
                        // current screen, as drawer choices do.
                        getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new PodcastsStationListFragment(), "PodcastsStationListFragment").commit();
                        break;
                    case R.id.action_announcements:
                        Intent announceIntent = new Intent(StationsActivity.this, AnnouncementWebview.class);
                        startActivity(announceIntent);
                        break;
                }
                if (fragment != null)
                {
                    FragmentManager fragmentManager = getSupportFragmentManager();

                }
                return true;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * This runs on every resume, not only after onCreate, but reads the launch extras only on the
     * first one, unless initialiseView already showed the screen they ask for. So the chosen
     * fragment is added to the content frame once, not again whenever the activity comes back to
     * the front. Any non-null extras must carry a "from" string, or equalsIgnoreCase throws.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Chooses between the tablet and phone podcast fragments for a search launch.
        boolean tabletSize = HelperMethods.isTablet(StationsActivity.this);
        // A link launch adds no fragment in initialiseView, so the station list is added to the
        // frame here.
        if(!launched && fromLink==1){
            toolbar.setBackgroundColor(Color.parseColor("#000000"));
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new StationsListFragment()).commit();
        }
        if(launched){
            // A return to the screen, or a recreated one: the frame still holds its fragments.
        }else if(getIntent().getExtras() == null){
            setPosition(1);
        }else if(getIntent().getExtras().getString("from").equalsIgnoreCase("Notifications")){
            _from=getIntent().getExtras().getString("from");
            setPosition(7);
        }else if(getIntent().getExtras().getString("from").equalsIgnoreCase("search")){
            if(tabletSize) {
                toolbar.setBackgroundColor(Color.parseColor("#0d4f9d"));
                Bundle b = getIntent().getExtras();
                String showtitle = b.getString("showtitle");
                String presenter = b.getString("presenter");
                String date = b.getString("date");
                String showname = b.getString("showname");
                String stationid = b.getString("stationid");
                // The station is kept in the static objStation as well as passed in the arguments.
                objStation = (Stations) b.getSerializable("station");
                Bundle fragmentb = new Bundle();
                fragmentb.putString("showtitle", showtitle);
                fragmentb.putString("presenter", presenter);
                fragmentb.putString("date", date);
                fragmentb.putString("from", "search");
                fragmentb.putString("showname", showname);
                fragmentb.putString("stationid", stationid);
                fragmentb.putSerializable("station", objStation);
                PodcastsShowsPodcastsFragment podcast = new PodcastsShowsPodcastsFragment();
                podcast.setArguments(fragmentb);
                getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, podcast).commit();
            }
            else {
                toolbar.setBackgroundColor(Color.parseColor("#0d4f9d"));
                Bundle b = getIntent().getExtras();
                String showtitle = b.getString("showtitle");
                String presenter = b.getString("presenter");
                String date = b.getString("date");
                String showname = b.getString("showname");
                String stationid = b.getString("stationid");
                objStation = (Stations) b.getSerializable("station");
                Bundle fragmentb = new Bundle();
                fragmentb.putString("showtitle", showtitle);
                fragmentb.putString("presenter", presenter);
                fragmentb.putString("date", date);
                fragmentb.putString("from", "search");
                fragmentb.putString("showname", showname);
                fragmentb.putString("stationid", stationid);
                fragmentb.putSerializable("station", objStation);
                PodcastFragment podcast = new PodcastFragment();
                podcast.setArguments(fragmentb);
                getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, podcast).commit();
            }
        }else if(getIntent().getExtras().getString("from").equalsIgnoreCase("login")){
            toolbar.setBackgroundColor(Color.parseColor("#000000"));
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new StationsListFragment()).commit();

        }else if(getIntent().getExtras().getString("from").equalsIgnoreCase("splash")){
            toolbar.setBackgroundColor(Color.parseColor("#000000"));
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new StationsListFragment()).commit();

        }else if(getIntent().getExtras().getString("from").equalsIgnoreCase("player")){
            toolbar.setBackgroundColor(Color.parseColor("#000000"));
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new StationsListFragment()).commit();

        }else if(getIntent().getExtras().getString("from").equalsIgnoreCase("register")){
            toolbar.setBackgroundColor(Color.parseColor("#000000"));
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new StationsListFragment()).commit();

        }else if(getIntent().getExtras().getString("from").equalsIgnoreCase("loginpodcast")){
            toolbar.setBackgroundColor(Color.parseColor("#0d4f9d"));
            // The show fields are left empty and the origin is set to search, so the fragment gets
            // the same keys a search launch sends.
            Bundle fragmentb = new Bundle();
            fragmentb.putString("showtitle","");
            fragmentb.putString("presenter","");
            fragmentb.putString("date","");
            fragmentb.putString("from","search");
            // The station of the podcast list the login was asked from; PodcastFragment needs one.
            fragmentb.putSerializable("station", PodcastFragment.objStation);
            PodcastFragment podcast = new PodcastFragment();
            podcast.setArguments(fragmentb);
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, podcast).commit();

        }else if(getIntent().getExtras().getString("from").equalsIgnoreCase("podcasts")){
            // The "Download Completed" notification opens the downloads list.
            base_toolbar_title.setText("Downloads");
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new DownloadsFragment()).commit();
        }
        else{
            toolbar.setBackgroundColor(Color.parseColor("#000000"));
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new StationsListFragment()).commit();
        }
        // This is set after whichever branch ran, so later resumes skip the extras even though the
        // intent still carries them.
        launched = true;


        // Redraws the drawer rows and sets the equalizer icon from the player's current state. An
        // exception from either step is printed, and the rest of onResume continues.
        try {
            mAdapter.notifyDataSetChanged();
            setImageViewSet();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Because this runs on every resume, each return to the screen while logged out and online
        // sends another device check-in.
        callAnonymousLogin();
    }

    private void setToolBar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(Color.parseColor("#000000"));
        iv_image = (ImageView) findViewById(R.id.iv_top);
        base_toolbar_title = (TextView) findViewById(R.id.base_actionbar_tilte);
        // A recreated activity keeps the title of the screen it shows, as it keeps its fragments.
        base_toolbar_title.setFreezesText(true);
        iv_search_image = (ImageView) findViewById(R.id.iv_top_search);
        // The search icon stays hidden on this screen.
        iv_search_image.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        // With the action bar title empty, base_toolbar_title is the only title shown.
        getSupportActionBar().setTitle("");

        // Tapping the equalizer icon opens the player for the station the service holds. That
        // happens only when online, when the service is not playing a podcast, and when the
        // station's active flag equals "YES" ignoring case. A missing station or podcast playback
        // resets the icon instead. Any Exception thrown inside the tap is caught and dropped.
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mConnectionDetector.isConnectingToInternet()) {
                        if (!PlayerService._from.equalsIgnoreCase("podcastfragment")) {
                            if (PlayerService.objStation != null) {
                                if (PlayerService.objStation.isActive().equalsIgnoreCase("YES")) {
                                    Intent intent = new Intent(StationsActivity.this, PlayerActivity.class);
                                    Bundle b = new Bundle();
                                    // Tells the player it was opened from the stations screen, not
                                    // from a notification, at a volume of 1f.
                                    b.putString("from", "stations");
                                    b.putBoolean("from_noitfication", false);
                                    b.putFloat("volumevalue", 1f);
                                    b.putSerializable("station", PlayerService.objStation);
                                    intent.putExtras(b);
                                    startActivity(intent);
                                } else {
                                    showMessage(StationsActivity.this, R.string.no_onair);
                                }
                            } else {
                                stopImage();
                            }
                        } else {
                            stopImage();
                        }
                    } else {
                        showMessage(StationsActivity.this,R.string.no_internet);
                    }
                } catch (NullPointerException e) {

                } catch (Exception e) {

                }
            }
        });
    }

    private void initialiseView() {
        mainView = (RelativeLayout) findViewById(R.id.mainview);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        // A fixed size lets the RecyclerView skip re-measuring itself when its rows change.
        mRecyclerView.setHasFixedSize(true);
        // The adapter takes the arrays built in onCreate. On recreation this method runs again, so
        // the rebuilt arrays go into a new adapter.
        mAdapter = new DrawerAdapter(TITLES, ICONS);
        mRecyclerView.setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);
        // The toggle ties the drawer to the toolbar's navigation button; the two strings are its
        // descriptions for the open and closed states.
        mDrawerToggle = new ActionBarDrawerToggle(this, Drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                super.onDrawerSlide(drawerView, slideOffset);
                // Slides the main content sideways with the drawer. For a 300 px drawer at
                // slideOffset 0.5 the content moves 150 px, and at 1 it moves the drawer's full
                // width.
                mainView.setTranslationX(slideOffset * drawerView.getWidth());
                // Keeps the drawer drawn above the shifted content; requestLayout applies the new
                // child order.
                Drawer.bringChildToFront(drawerView);
                Drawer.requestLayout();
            }
        };
        // syncState draws the toolbar's navigation icon to match whether the drawer is currently
        // open or closed.
        Drawer.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        if(launched){
            // A recreated activity got its fragments back.
        }else if(getIntent().getExtras() == null){
            setPosition(1);
            launched = true;
        }else if(getIntent().getExtras().getString("from").equalsIgnoreCase("Notifications")){
            _from=getIntent().getExtras().getString("from");
            setPosition(7);
            launched = true;
        }else if(getIntent().getExtras().getString("from").equalsIgnoreCase("link_notif")){
            String url = getIntent().getExtras().getString("link");
            Log.d("link"," "+url);
            fromLink = 1;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
        else{
            // Any other origin shows home here but leaves launched false, so the first onResume
            // also adds the screen that origin asks for.
            setPosition(1);
        }
        ((DrawerAdapter) mAdapter).setOnItemClickListener(new DrawerAdapter.OnDrawerMenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                setPosition(position);
            }
        });
        // The tutorial dialog appears on each creation while the session flag is set, unless a
        // recreated activity got it back; this method does not clear the flag.
        if (AppSession.getInstance().getIsShowTutorial() && getSupportFragmentManager().findFragmentByTag("Sample Fragment") == null) {

            TutorialDialogFragment dialogFragment = new TutorialDialogFragment ();
            dialogFragment.show(getSupportFragmentManager(), "Sample Fragment");
        }
    }

    /**
     * Shows the screen for a drawer index and always closes the drawer first. Indices outside 0 to
     * 14 only close the drawer. Fragment branches use add, not replace, and make no back stack
     * entry, so each call stacks a new fragment on the content frame. Home sets a fixed title
     * instead of TITLES[1], and onBackPressed compares against that exact string.
     */
    public void setPosition(int position) {

        Drawer.closeDrawer(Gravity.START);
        // Index 0, the profile header, opens the profile for a logged-in user. Otherwise it opens
        // the Login Required dialog, whose buttons rmsClickListenr handles.
        if (position == 0) {
            if (AppSession.getInstance().getisLoginStatus()) {
                startActivity(new Intent(this, ProfileViewActivity.class));
            } else {
                rmsDialog = new RMSDialog(this, rmsClickListenr, "Login Required", "Please login to proceed");
                rmsDialog.show();
            }
        } else if (position == 1) {
            toolbar.setBackgroundColor(Color.parseColor("#000000"));
            base_toolbar_title.setText("Citizen Radio");
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new StationsListFragment(), "StationsListFragment").commit();

        } else if (position == 2) {
            // Tablets get PodcastsStationShowFragment and phones get PodcastsStationListFragment,
            // both under a blue toolbar and the Podcasts title.
            boolean tabletSize = HelperMethods.isTablet(this);
            if(tabletSize) {
                toolbar.setBackgroundColor(Color.parseColor("#0d4f9d"));
                base_toolbar_title.setText(TITLES[position]);
                getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new PodcastsStationShowFragment (), "PodcastsStationShowFragment").commit();
            }
            else {
                toolbar.setBackgroundColor(Color.parseColor("#0d4f9d"));
                base_toolbar_title.setText(TITLES[position]);
                getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new PodcastsStationListFragment(), "PodcastsStationListFragment").commit();
            }
        } else if (position == 3) {
            // Car mode, and rating the app at index 8, leave for another activity and change
            // neither the title nor the frame.
            startActivity(new Intent(this, CarmodeActivity.class));
        } else if (position == 4) {
            toolbar.setBackgroundColor(Color.parseColor("#000000"));
            base_toolbar_title.setText(TITLES[position]);
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new FavStationsFragment(), "FavStationsFragment").commit();
        } else if (position == 5) {
            toolbar.setBackgroundColor(Color.parseColor("#000000"));
            base_toolbar_title.setText(TITLES[position]);
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new FavShowsFragment(), "FavShowsFragment").commit();
        } else if (position == 6) {
            toolbar.setBackgroundColor(Color.parseColor("#000000"));
            base_toolbar_title.setText(TITLES[position]);
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new FavPresentersFragment(), "FavPresentersFragment").commit();
        } else if (position == 7) {
            toolbar.setBackgroundColor(Color.parseColor("#000000"));
            base_toolbar_title.setText(TITLES[position]);
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new NotificationFragment(), "NotificationFragment").commit();
        } else if (position == 8) {
            launchMarket();
        } else if (position == 9) {
            toolbar.setBackgroundColor(Color.parseColor("#000000"));
            base_toolbar_title.setText(TITLES[position]);
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new HelpFragment(), "HelpFragment").commit();
        } else if (position == 10) {
            toolbar.setBackgroundColor(Color.parseColor("#000000"));
            base_toolbar_title.setText(TITLES[position]);
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new AboutFragment(), "AboutFragment").commit();
        }
        else if (position == 11) {
            // Index 11 decides by the session's login status at tap time, not by the title shown
            // in the drawer. A logged-out user gets LoginActivity, and a logged-in user gets
            // Logout.
            if (!AppSession.getInstance().getisLoginStatus()) {

                Intent loginintent = new Intent(this, LoginActivity.class);
                startActivity(loginintent);
            } else {
                Logout();
            }
        }
        else if (position == 12) {
            // Announcements

            if(mConnectionDetector.isConnectingToInternet()) {
                Intent announceIntent = new Intent(this, AnnouncementWebview.class);
                startActivity(announceIntent);
            }
            else
                Toast.makeText(getApplicationContext(),"Network error, Kindly enable your internet connection",Toast.LENGTH_LONG).show();
        } else if (position == 13 || position == 14) {
            toolbar.setBackgroundColor(Color.parseColor("#000000"));
            base_toolbar_title.setText(TITLES[position]);
            // Recordings and recorded shows are added without a tag, so findFragmentByTag cannot
            // find them; playerStateCallback finds recorded shows by the frame id instead.
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, position == 13 ? new RecordingsFragment() : new RecordedShowsFragment()).commit();
        }
    }


    /**
     * Opens the app's store page through the market: scheme. If no installed app handles that
     * scheme, startActivity throws ActivityNotFoundException, and the same page is opened as a web
     * URL instead.
     */
    private void launchMarket() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sollenix.radioapp")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.sollenix.radioapp")));
        }
    }

    /**
     * Posts the stored access token to the logout endpoint with the tag "logout" and shows a
     * loading dialog. The task reports back to onSuccess or to one of the four failure callbacks,
     * each of which hides that dialog. Login status changes only in onSuccess.
     */
    private void Logout() {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("access_token", AppSession.getInstance().getAccessToken());
        String URL = NetworkConstants.BASE_URL1 + "logout";
        CallWebServiceTask objCallWebServiceTask = new CallWebServiceTask(this, values);
        objCallWebServiceTask.execute(URL, "logout",AppSession.getInstance().getAccessToken());
        showLoadingDialog(this);
    }

    /**
     * Dispatches on the tag passed to CallWebServiceTask.execute. For logout it clears the login
     * flag, redraws the drawer, hides the dialog and, when online, sends a sign-out analytics
     * event. For anonymous_login it only sets the anonymous session flag. The response body is not
     * parsed here, so any reply that reaches this method counts as success.
     */
    @Override
    public void onSuccess(String tag, String response) {

        if (tag.equalsIgnoreCase("logout")){
            Log.d("logout_jordan"," "+response);
            AppSession.getInstance().setisLoginStatus(false);
            mAdapter.notifyDataSetChanged();
            hideaLoadingDialog();
            if(mConnectionDetector.isConnectingToInternet()) {
                AnalyticsReport.getInstance(this).setAnalyticsEvent("Signout", "Successfully Signout");
            }
        }else if(tag.equalsIgnoreCase("anonymous_login")){
            AppSession.getInstance().setIsAnymousLogin(true);
        }
    }

    /**
     * Builds a new interstitial on each call, requests an ad, and shows it as soon as the listener
     * reports it loaded, so no further call is needed to display it.
     */
    public void loadInterstitialAdd() {

        AdView view = (AdView) findViewById(R.id.adView);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    /**
     * Shows the interstitial only once it has loaded; before that the call does nothing.
     * loadInterstitialAdd must have created mInterstitialAd first.
     */
    public void displayInterstitial() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * The failure callbacks only hide the loading dialog. A failed logout leaves the user logged
     * in, and a failed check-in leaves the anonymous flag unchanged until a later resume tries
     * again.
     */
    @Override
    public void onFailed(String tag, String response) {
        hideaLoadingDialog();
    }

    @Override
    public void onJsonError(String tag, String response) {
        hideaLoadingDialog();
    }

    @Override
    public void onConnectionTimeOUt(String tag, String response) {
        hideaLoadingDialog();
    }

    @Override
    public void onServerError(String tag, String response) {
        hideaLoadingDialog();
    }

    /**
     * When StationsListFragment's static adapter exists, redraws the station list so its rows show
     * the new playback state; exceptions are ignored.
     */
    @Override
    public void onPlayStarted(String action) {
        Log.d(TAG, "onPlayStarted" + action);
        try {
            if (StationsListFragment.mAdapter != null) {
                StationsListFragment.mAdapter.notifyDataSetChanged();
            }
        } catch (NullPointerException e) {

        } catch (Exception e) {

        }
    }


    /**
     * State values are broadcast action strings. Podcast playback refreshes the podcast adapter;
     * station play sets the equalizer background, station pause and close reset the icon, and
     * all three refresh the station list once it has been shown. The state is then passed on to
     * RecordedShowsFragment when it is the fragment found in the frame.
     */
    @Override
    public void playerStateCallback(String state) {
        Log.d(TAG,"playerStateCallback" + state);

        if (state.equalsIgnoreCase("com.sollenix.radioapp.play")) {
            // Podcast playback is marked by the service's _from being "podcastfragment". In that
            // case only the podcast list's static adapter is redrawn, and an exception such as a
            // missing adapter is caught and logged.
            if(PlayerService._from.equalsIgnoreCase("podcastfragment")){
                if (animation != null) {
                    animation.start();
                }
                try {
                    PodcastFragment.mpodcastadapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e(TAG,"playerStateCallback play");
                }
            }
            else {
                if (animation != null) {
                    animation.start();
                }
                // Station playback puts the equalizer drawable back on the toolbar icon. The
                // animation field is left as whatever setImageViewSet last stored.
                iv_image.setBackgroundResource(R.drawable.ic_equalizer_white_36dp);
                final AnimationDrawable background = (AnimationDrawable) iv_image.getBackground();
                if (StationsListFragment.mAdapter != null) {
                    StationsListFragment.mAdapter.notifyDataSetChanged();
                }
            }
        } else if (state.equalsIgnoreCase("com.sollenix.radioapp.pause")) {
            if(PlayerService._from.equalsIgnoreCase("podcastfragment")){
                try {
                    if (animation != null) {
                        animation.stop();
                    }
                    PodcastFragment.mpodcastadapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e(TAG,"playerStateCallback play");
                }
            }
            else {
                // A paused station resets the toolbar icon to its still frame and redraws the
                // station list when it has been shown.
                stopImage();
                if (StationsListFragment.mAdapter != null) {
                    StationsListFragment.mAdapter.notifyDataSetChanged();
                }
            }
        } else if (state.equalsIgnoreCase("com.sollenix.radioapp.close")) {
            // Close resets the icon for podcasts and stations alike, unlike pause.
            stopImage();
            if (StationsListFragment.mAdapter != null) {
                StationsListFragment.mAdapter.notifyDataSetChanged();
            }
        }
        Log.d("StationsActivity","state" + state);
        // findFragmentById returns the fragment added to the frame most recently. Since every
        // screen is added on top, the state is forwarded only while recorded shows is the top
        // screen.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
        if (f instanceof RecordedShowsFragment) {
            try {
                // The state goes to the listener that RecordedShowsFragment keeps in a static
                // field; a null listener is caught.
                RecordedShowsFragment.mMediastateChangeListener.playerStateCallback(state);
            } catch (NullPointerException e) {

            }
        }

    }

    @Override
    public void recordStateCallback(String tag, String recState) {
        // Recording state changes are only logged here.
        Log.d("Morgan", "hiii");
    }

    /**
     * Only a logged-out user who is online checks in; a logged-in user sends nothing.
     */
    private void callAnonymousLogin() {
        if (!AppSession.getInstance().getisLoginStatus()) {
            if (mConnectionDetector.isConnectingToInternet()) {
               callWebService();
            }
        }
    }

    /**
     * Sends the device's ANDROID_ID, the stored push token, the device type and a push-token
     * update request to the device check-in endpoint. The request is tagged anonymous_login, so
     * onSuccess sets the anonymous flag.
     */
    private void callWebService(){

            HashMap<String, String> values = new HashMap<String, String>();
             values.put("device_token",  Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            values.put("push_token", AppSession.getInstance().getPushToken());
            values.put("device_type", "Android");
            values.put("push_token_update", "yes");
            String URL = NetworkConstants.BASE_URL1 + "device-check-in";
            CallWebServiceTask objCallWebServiceTask = new CallWebServiceTask(this, values);
            objCallWebServiceTask.execute(URL, "anonymous_login");
    }




    /**
     * Results from started activities are passed to the base class and then only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Morgan123", "SationActyivity onActivity Result" + requestCode);
    }


    /**
     * Reads both colours from resources through the given context; this must run before either
     * static list is used, since both start null.
     */
    private static void initializeColorStateLists(Context ctx) {
        sColorStateNotPlaying = ColorStateList.valueOf(ctx.getResources().getColor(R.color.media_item_icon_not_playing));
        sColorStatePlaying = ColorStateList.valueOf(ctx.getResources().getColor(R.color.media_item_icon_playing));
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setImageViewSet() {
        if (PlayerService.mediaPlayer != null) {
            if (PlayerService.mediaPlayer.isPlaying()) {
                iv_image.setVisibility(View.VISIBLE);
                iv_image.setBackgroundResource(R.drawable.ic_equalizer_white_36dp);
                animation = (AnimationDrawable) iv_image.getBackground();

                if (animation != null) {
                    animation.start();
                }

                if (animation != null) {
                    animation.start();
                }

            } else {
                stopImage();
            }
        } else {
            stopImage();
        }
    }


    /**
     * Static, so it can be called without an activity reference. Each step is skipped while its
     * static field is still null, for example before any activity has set up the toolbar.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    //Stop the Image View
    public static void stopImage() {
        if (animation != null) {
            animation.stop();
        }

        if (iv_image != null) {
            iv_image.setBackgroundResource(R.drawable.ic_equalizer1_white_36dp);
        }
    }






    @Override
    public void onBackPressed() {
        // The home title marks the station list as showing, and back then goes to the default
        // handling. From any other screen, a single back stack entry is popped; otherwise the
        // station list is added again on top with the home title. Drawer screens add no back stack
        // entry, so back from Help finds a count of 0 and re-adds home. The next back sees the
        // home title and goes to the default handling.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if(base_toolbar_title.getText().toString().equalsIgnoreCase("Citizen Radio")){
            super.onBackPressed();
        }else{
            if(count == 1)
            {
                getSupportFragmentManager().popBackStack();
            }
            else
            {
                base_toolbar_title.setText("Citizen Radio");
                getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, new StationsListFragment()).commit();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results on to every fragment the manager holds, so a fragment that
        // asked through the activity gets the answer. The list is checked for null before the
        // loop.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
