/*
 * Car mode screen. In onCreate it takes the station from the static PlayerService.objStation,
 * shows its name, and wires two buttons that send intents to PlayerService. The play button sends
 * the action "com.sollenix.radioapp.init" with the stream URL, the station and from=carmode. The
 * pause button sends the action "com.sollenix.radioapp.pause". The MediastateChangeListener
 * callbacks are empty, so the screen does not follow the player's state.
 */
package com.sollenix.radioapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.service.PlayerService;

/**
 * Car mode: the station PlayerService holds, with large play and pause buttons. Play starts the
 * station's stream with from=carmode; pause pauses the player. With no station there is nothing
 * to play.
 */
public class CarmodeActivity extends BaseActivity implements MediastateChangeListener {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView tv_station_name;
    private ImageView iv_play, iv_pause;
    /**
     * A copy of the static reference taken once in onCreate; a station chosen later elsewhere is
     * not seen here.
     */
    private Stations objStation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carmode);
        setToolBar();
        tv_station_name = (TextView) findViewById(R.id.tv_station_name);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_pause = (ImageView) findViewById(R.id.iv_pause);

        objStation = PlayerService.objStation;
        // With no station, the name text keeps its layout default.
        if (objStation != null) {
            tv_station_name.setText(objStation.getStation_name());
        }

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The station object is passed as a Serializable extra together with its stream
                // URL.
                if (objStation != null) {
                    Intent serviceIntent = new Intent(CarmodeActivity.this, PlayerService.class);
                    serviceIntent.setAction("com.sollenix.radioapp.init");
                    Bundle b = new Bundle();
                    b.putString("streamurl", objStation.getStream_url());
                    b.putString("from", "carmode");
                    b.putSerializable("station", objStation);
                    serviceIntent.putExtras(b);
                    startService(serviceIntent);
                }
            }
        });
        iv_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause is sent whether or not a station is known, because it needs no station
                // data.
                Intent serviceIntent = new Intent(CarmodeActivity.this, PlayerService.class);
                serviceIntent.setAction("com.sollenix.radioapp.pause");
                serviceIntent.putExtra("from", "carmode");
                startService(serviceIntent);
            }
        });
    }

    private void setToolBar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbarTitle = (TextView) findViewById(R.id.base_actionbar_tilte);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText("Car Mode");
        toolbar.setNavigationIcon(R.drawable.ic_action);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * These callbacks are empty; the buttons look the same whatever the player is doing.
     */
    @Override
    public void playerStateCallback(String state) {
    }

    @Override
    public void recordStateCallback(String filename, String state) {
    }

    @Override
    public void onPlayStarted(String stationCallSign) {
    }
}
