/*
 * Shows the detail screen for one radio station. It reads the station from the launching intent
 * and colours the status bar, toolbar and tabs from that station's hex colour fields, falling back
 * to the stored defaults under key "5". Three tabbed fragments cover about, shows and presenters.
 * The top image also serves as a playback indicator: setImageViewSet animates it while the
 * PlayerService media player is playing, and stopImage resets it. The player callbacks also swap
 * the about fragment's play button icon.
 */
package com.sollenix.radioapp.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.fragments.AboutUsFragment;
import com.sollenix.radioapp.fragments.PresentersFragment;
import com.sollenix.radioapp.fragments.ShowsFragment;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.HelperMethods;

import java.util.ArrayList;
import java.util.List;

public class StationDetailActivity extends BaseActivity implements MediastateChangeListener {



    /**
     * Static, so the station stays reachable after this instance is gone; onCreate overwrites it
     * only when the intent carries extras.
     */
    public static Stations objStation;
    public static ImageView mIvTop;
    /**
     * Holds the drawable started by setImageViewSet so the static stopImage can stop it later.
     */
    private static AnimationDrawable animation;
    public static TextView base_toolbar_title;
    private String station_id = "1";
    private Toolbar toolbar;
    public static ImageView iv_image;
    public static ImageView iv_search_image;

    private ConnectionDetector connectionDetector;
    private ViewPager mViewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras, objStation keeps whatever value the static field already held, and the
        // colour lookups below read that station.
        if (getIntent().getExtras() != null) {
            objStation = (Stations) getIntent().getExtras().getSerializable("station");
        }
        connectionDetector = new ConnectionDetector(this);

        // Status bar colour can only be set from Lollipop on. Top_bar is stored without the hash,
        // so "FF5722" becomes "#FF5722" before parsing. A null top_bar uses the default dark
        // primary colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (objStation.getTop_bar()== null) {
                getWindow().setStatusBarColor(HelperMethods.getColor(getApplication(), HelperMethods.stationProperty.get("5").getColorPrimaryDark()));
            } else {
                getWindow().setStatusBarColor(Color.parseColor("#" + objStation.getTop_bar()));
            }
        }
        // The layout must be inflated before initialise and setToolBar, because both look up views
        // by id and dereference them.
        setContentView(R.layout.activity_station_detail);
        initialise();
        setToolBar();
    }

    private void setToolBar() {
        // iv_image and mIvTop are both bound to the same iv_top view.
        base_toolbar_title = (TextView) findViewById(R.id.base_actionbar_tilte);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        iv_image = (ImageView) findViewById(R.id.iv_top);
        iv_search_image = (ImageView) findViewById(R.id.iv_top_search);
        base_toolbar_title.setText(objStation.getStation_name());

        // Same rule as the status bar: the station's top_bar hex when present, else the default
        // primary colour.
        if (objStation.getTop_bar() == null) {
            toolbar.setBackgroundColor(HelperMethods.getColor(getApplication(), HelperMethods.stationProperty.get("5").getColorPrimary()));
        } else {
            toolbar.setBackgroundColor(Color.parseColor("#" + objStation.getTop_bar()));
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_action);
        // Back navigation starts StationsActivity with from set to "stationdetail" and finishes
        // this screen, rather than relying on the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(StationDetailActivity.this, StationsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "stationdetail");
                in.putExtras(bundle);
                startActivity(in);
                finish();
            }
        });
    }

    private void initialise() {

        mIvTop = (ImageView) findViewById(R.id.iv_top);
        // Opens the player only when four things hold: the device is online, the service was not
        // started from "podcastfragment", the service has a station, and this screen's station is
        // active ("YES", any case). The player receives the service's current station, not
        // necessarily this screen's, at full volume 1.0. Every other path resets the indicator.
        // Going offline also shows the no-internet message, and exceptions are swallowed.
        mIvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (connectionDetector.isConnectingToInternet()) {
                        if (!PlayerService._from.equalsIgnoreCase("podcastfragment")) {
                            if (PlayerService.objStation != null) {
                                if (objStation.isActive().equalsIgnoreCase("YES")) {
                                    Intent intent = new Intent(StationDetailActivity.this, PlayerActivity.class);
                                    Bundle b = new Bundle();
                                    b.putString("from", "stations");
                                    b.putBoolean("from_noitfication", false);
                                    b.putFloat("volumevalue", 1.0f);
                                    b.putSerializable("station", PlayerService.objStation);
                                    intent.putExtras(b);
                                    startActivity(intent);
                                } else {
                                    showMessage(StationDetailActivity.this, R.string.no_onair);
                                }
                            } else
                                stopImage();
                        } else {
                            stopImage();
                        }
                    } else {
                        stopImage();
                        showMessage(StationDetailActivity.this, R.string.no_internet);
                    }
                } catch (NullPointerException e) {
                } catch (Exception e) {
                }
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setBackgroundColor(getResources().getColor(R.color.white));
        setupViewPager(mViewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        // Both slider colours must be present to use the station's colours. If either one is null,
        // the tab background and indicator both come from the defaults.
        if (objStation.getSlider_bg() != null && objStation.getSlider_line() != null) {
            tabLayout.setBackgroundColor(Color.parseColor("#" + objStation.getSlider_bg()));
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#" + objStation.getSlider_line()));
        } else {
            tabLayout.setBackgroundColor(HelperMethods.getColor(getApplication(), HelperMethods.stationProperty.get("5").getTabBgColor()));
            tabLayout.setSelectedTabIndicatorColor(HelperMethods.getColor(getApplication(), HelperMethods.stationProperty.get("5").getTabLineColor()));
        }
    }

    /**
     * Tab positions follow insertion order: 0 about, 1 shows, 2 presenters. Each fragment receives
     * the same objStation.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(AboutUsFragment.newInstance(objStation), "ABOUT ");
        adapter.addFragment(ShowsFragment.newInstance(objStation), "SHOWS ");
        adapter.addFragment(PresentersFragment.newInstance(objStation), "PRESENTERS");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onPlayStarted(String prepare) {
        setImageViewSet();
    }

    @Override
    public void playerStateCallback(String state) {
        // States are matched ignoring case. Play shows the pause icon and starts the indicator.
        // Pause and close both show the play icon and reset the indicator. Any other string
        // changes nothing.
        if (state.equalsIgnoreCase("com.sollenix.radioapp.play")) {
            setImageViewSet();
            AboutUsFragment.iv_PlayButton.setImageResource(R.drawable.ic_pause_new);
        } else if (state.equalsIgnoreCase("com.sollenix.radioapp.pause")) {
            stopImage();
            AboutUsFragment.iv_PlayButton.setImageResource(R.drawable.ic_play);
        } else if (state.equalsIgnoreCase("com.sollenix.radioapp.close")) {
            stopImage();
            AboutUsFragment.iv_PlayButton.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    public void recordStateCallback(String msg, String recState) {

    }

    @Override
    protected void onResume() {
        // Refreshes the indicator on return, so it reflects playback that changed while this
        // screen was hidden. Failures are ignored.
        super.onResume();
        try {
            setImageViewSet();
        } catch (Exception e) {

        }


    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setImageViewSet() {
        // Reads PlayerService's static media player directly. A null or non-playing player resets
        // the indicator.
        if (PlayerService.mediaPlayer != null) {
            if (PlayerService.mediaPlayer.isPlaying()) {
                mIvTop.setVisibility(View.VISIBLE);
                // The equalizer background is cast to AnimationDrawable, so the resource must be
                // an animation list for the start calls to run.
                mIvTop.setBackgroundResource(R.drawable.ic_equalizer_white_36dp);
                animation = (AnimationDrawable) mIvTop.getBackground();
                if (animation != null) {
                    animation.start();
                }
                if (animation != null) {
                    animation.start();
                }
            }
            else {
                stopImage();
            }
        } else {
            stopImage();
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void stopImage() {
        try {
            if (animation != null) {
                animation.stop();
            }

            if (mIvTop != null) {
                mIvTop.setBackgroundResource(R.drawable.ic_equalizer1_white_36dp);
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Keeps fragments and titles in two parallel lists indexed by tab position. addFragment
     * appends to both, so they always stay the same length.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, so the pager shows exactly as many
            // pages as addFragment calls made.
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
