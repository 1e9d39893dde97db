/*
 * Collects up to three podcast search criteria (show title, presenter, date) and hands them to one
 * of three screens, chosen by the "from" extra the caller supplied. onCreate reads the caller's
 * extras, builds the toolbar and calls initview. initview wires a date picker to the date field
 * and a search button that needs at least one non-empty field before it calls search. search
 * copies the field texts, sends blank ones as empty strings, and starts the target screen with
 * them plus the station values it received, then finishes itself. The toolbar's navigation button
 * goes to the same target with all criteria empty, and the field texts and the dialog-open flag
 * survive recreation through the saved-instance bundle.
 */
package com.sollenix.radioapp.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.model.Stations;

import java.util.Calendar;

/**
 * Toolbar setup calls setSupportActionBar and getSupportActionBar, so BaseActivity must supply an
 * app-compat action bar for this class to work.
 */
public class SearchActivity extends BaseActivity {

    private Toolbar toolbar;
    TextView btn_search;
    EditText et_showtitle, et_searchpresenter, et_date;
    /**
     * showtitle, presenter and date are filled by search just before the intent is built. from,
     * stationcolor and showname come from the launching intent in onCreate and are forwarded
     * unchanged to whichever screen comes next.
     */
    String showtitle, presenter, date, from, stationcolor, showname;
    /**
     * day, month and year hold the current date as set by initview and are the dialog's starting
     * selection; month stays zero-based as Calendar.MONTH returns it, which is the form
     * DatePickerDialog expects.
     */
    int day;
    int month;
    int year;
    /**
     * Read as a string from the "stationid" extra and forwarded under the same key on every route.
     */
    String stationid;
    /**
     * Saved as "flag" in onSaveInstanceState and read back in onRestoreInstanceState to decide
     * whether to reopen the picker.
     */
    boolean datePickerOpen = false;
    /**
     * These static fields are shared by every instance of this activity and outlive it.
     * selecteddate keeps the last picked date as year-month-day, objStation is overwritten by each
     * onCreate, and base_toolbar_title points at the most recently bound title view.
     */
    public static String selecteddate;
    public static Stations objStation;
    public static TextView base_toolbar_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Expects extras to be present: from, station, stationid, showname and a serializable
        // objStation. from later decides the destination in the navigation listener and in every
        // branch of search.
        Bundle bundle = getIntent().getExtras();
        from = bundle.getString("from");
        stationcolor = bundle.getString("station");
        stationid = bundle.getString("stationid");
        showname = bundle.getString("showname");
        objStation = (Stations) bundle.getSerializable("objStation");
        // The toolbar is built first, but initview must come after the findViewById calls because
        // it attaches listeners to et_date and btn_search.
        setToolBar();
        et_showtitle = findViewById(R.id.et_showtitle);
        et_searchpresenter = findViewById(R.id.et_searchpresenter);
        et_date = findViewById(R.id.et_date);
        btn_search = (TextView) findViewById(R.id.btn_search);
        // On recreation the framework calls onRestoreInstanceState after onCreate and before
        // onResume, so day, month and year are already set by this call when the restored dialog
        // is built.
        initview();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores each field's text under the field's name and the dialog flag, so
        // onRestoreInstanceState can refill the form and reopen the picker.
        outState.putString("et_showtitle",et_showtitle.getText().toString());
        outState.putString("et_searchpresenter",et_searchpresenter.getText().toString());
        outState.putString("et_date", et_date.getText().toString());
        outState.putBoolean("flag", datePickerOpen);
        super.onSaveInstanceState(outState);
    }
    /**
     * Runs after onCreate, so the views are already bound and setText overwrites whatever the
     * layout held.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String sptitle = savedInstanceState.getString("et_showtitle");
        String spresenter = savedInstanceState.getString("et_searchpresenter");
        String date = savedInstanceState.getString("et_date");
        // getBoolean returns false for a missing key, so an absent flag means the dialog is not
        // reopened.
        boolean flag  = savedInstanceState.getBoolean("flag");
        et_showtitle.setText(sptitle);
        et_searchpresenter.setText(spresenter);
        et_date.setText(date);
        if (flag)
        {
            datePickerOpen=true;
            // The rebuilt dialog starts at year, month and day as set by initview, which is the
            // current date, not any date picked before recreation.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based
                    selecteddate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    Log.d("date", " " + selecteddate);
                    // The text has no zero padding: monthOfYear 2 and dayOfMonth 5 give a string
                    // ending in "-3-5".
                    et_date.setText(selecteddate);
                    // setText has just stored a non-empty string, so this test passes and the flag
                    // is cleared whenever a date is picked.
                    if (et_date.getText().length() != 0) {
                        datePickerOpen = false;
                    }

                }
            }, year, month, day);
            // Showing the dialog keeps datePickerOpen true, so another recreation while it is up
            // reopens it again.
            datePickerDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes day, month and year to the current moment and reattaches both click listeners.
        // setOnClickListener holds one listener per view, so repeated calls replace the old
        // listeners rather than stacking them.
        initview();
    }

    private void setToolBar() {
        // The view is kept in a public static field, so it is reachable from other classes while
        // this layout exists.
        base_toolbar_title = findViewById(R.id.base_actionbar_tilte);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        base_toolbar_title.setText("Search");
        setSupportActionBar(toolbar);
        // Blanks the action bar's own title so it does not appear beside the custom "Search"
        // label.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_action);
        // Navigation does not just finish. It starts the screen chosen by from with empty
        // showtitle, presenter and date, then finishes this activity, so the target gets the same
        // extras as a search with no criteria.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // equalsIgnoreCase makes the match case-insensitive; any from other than the two
                // named values falls through to PodcastStationActivity.
                if (from.equalsIgnoreCase("podcastfrag")) {
                    Intent in = new Intent(SearchActivity.this, StationsActivity.class);
                    Bundle bundle = new Bundle();
                    // The StationsActivity route sends from "search" and puts the Stations object
                    // under "station". The other two routes send "stationsearch", use "station"
                    // for the color string and put the object under "objstation".
                    bundle.putString("from", "search");
                    bundle.putString("showtitle", "");
                    bundle.putString("presenter", "");
                    bundle.putString("date", "");
                    bundle.putString("showname", showname);
                    bundle.putString("stationid", stationid);
                    bundle.putSerializable("station", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                } else if (from.equalsIgnoreCase("podcasttabactivity")) {
                    // PodcastsTabActivity and PodcastStationActivity receive the same set of
                    // extras; only the target class differs.
                    Intent in = new Intent(SearchActivity.this, PodcastsTabActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "stationsearch");
                    bundle.putString("showtitle", "");
                    bundle.putString("presenter", "");
                    bundle.putString("date", "");
                    bundle.putString("station", stationcolor);
                    bundle.putString("stationid", stationid);
                    bundle.putString("showname", showname);
                    bundle.putSerializable("objstation", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(SearchActivity.this, PodcastStationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "stationsearch");
                    bundle.putString("showtitle", "");
                    bundle.putString("presenter", "");
                    bundle.putString("date", "");
                    bundle.putString("station", stationcolor);
                    bundle.putString("stationid", stationid);
                    bundle.putString("showname", showname);
                    bundle.putSerializable("objstation", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                }
            }
        });
    }

    /**
     * Calendar.getInstance gives the current moment in the default time zone, so the picker opens
     * on today each time initview runs.
     */
    private void initview() {
        final Calendar c = Calendar.getInstance();
        day = c.get(Calendar.DAY_OF_MONTH);
        month = c.get(Calendar.MONTH);
        year = c.get(Calendar.YEAR);
        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // datePickerOpen marks the dialog as open for onSaveInstanceState. It is cleared only when
                // a date is picked, so a dialog dismissed without a choice still counts as open
                // and is shown again after recreation.
                datePickerOpen = true;
                // The year and month parameters of onDateSet shadow the fields, so the increment
                // below changes only the local month. The field keeps its zero-based value for the
                // next dialog.
                DatePickerDialog datePickerDialog = new DatePickerDialog(SearchActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based
                        month = month + 1;

                        // For example, month index 11 becomes 12 and day 9 stays 9, giving a
                        // string ending in "-12-9". selecteddate is static, so the latest pick
                        // outlives this instance.
                        selecteddate = year + "-" + month + "-" + dayOfMonth;
                        Log.d("date", " " + selecteddate);
                        et_date.setText(selecteddate);
                        if (et_date.getText().length() != 0) {
                            datePickerOpen = false;
                        }
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });
        // The emptiness tests use getText().length(), so a field holding only spaces counts as
        // filled and is sent as typed.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fully empty input is rejected here, with a long toast. Every other
                // combination reaches search.
                if (et_showtitle.getText().length() == 0 && et_searchpresenter.getText().length() == 0 && et_date.getText().length() == 0) {
                    Toast.makeText(SearchActivity.this, "Should specify atleast one field", Toast.LENGTH_LONG).show();
                } else {
                    // Passes the static objStation, which search's parameter of the same name
                    // shadows inside that method.
                    search(objStation);
                }
            }
        });
    }

    /**
     * Branches on which fields hold text. The seven branches cover every case with at least one
     * non-empty field: all three filled, exactly one empty, or exactly two empty. Each branch
     * sends blank fields as empty strings, so receivers always find all three keys. With all three
     * fields empty no branch matches and nothing happens, which the button's check already
     * prevents.
     */
    private void search(Stations objStation) {
        if (et_showtitle.getText().length() != 0 && et_searchpresenter.getText().length() != 0 && et_date.getText().length() != 0) {
            showtitle = et_showtitle.getText().toString();
            presenter = et_searchpresenter.getText().toString();
            // String.valueOf on the Editable gives the same text as the toString used in the other
            // branches.
            date = String.valueOf(et_date.getText());
            Log.d("onclick", "showtitle " + showtitle + "presenter " + presenter + "date " + date);
            // This is the same three-way test on from as in the navigation button, repeated in
            // each branch. Only the values of showtitle, presenter and date differ from that
            // route.
            if (from.equalsIgnoreCase("podcastfrag")) {
                Intent in = new Intent(SearchActivity.this, StationsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "search");
                bundle.putString("showtitle", showtitle);
                bundle.putString("presenter", presenter);
                bundle.putString("date", date);
                bundle.putString("showname", showname);
                bundle.putString("stationid", stationid);
                // As on the navigation route to StationsActivity, the Stations object goes under
                // "station" here rather than "objstation".
                bundle.putSerializable("station", objStation);
                in.putExtras(bundle);
                startActivity(in);
                // finish removes this screen from the back stack, so pressing back on the started
                // screen does not return to the search form.
                finish();
            } else if (from.equalsIgnoreCase("podcasttabactivity")) {
                Intent in = new Intent(SearchActivity.this, PodcastsTabActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "stationsearch");
                bundle.putString("showtitle", showtitle);
                bundle.putString("presenter", presenter);
                bundle.putString("date", date);
                bundle.putString("showname", showname);
                bundle.putString("station", stationcolor);
                bundle.putString("stationid", stationid);
                bundle.putSerializable("objstation", objStation);
                in.putExtras(bundle);
                startActivity(in);
                finish();
            } else {
                Intent in = new Intent(SearchActivity.this, PodcastStationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "stationsearch");
                bundle.putString("showtitle", showtitle);
                bundle.putString("presenter", presenter);
                bundle.putString("date", date);
                bundle.putString("station", stationcolor);
                bundle.putString("stationid", stationid);
                bundle.putString("showname", showname);
                bundle.putSerializable("objstation", objStation);
                in.putExtras(bundle);
                startActivity(in);
                finish();
            }
        } else {
            // Title empty, presenter and date filled: the title is sent as an empty string rather
            // than left out.
            if (et_showtitle.getText().length() == 0 && et_searchpresenter.getText().length() != 0 && et_date.getText().length() != 0) {
                showtitle = "";
                presenter = et_searchpresenter.getText().toString();
                date = et_date.getText().toString();
                Log.d("onclick", "showtitle " + showtitle + "presenter " + presenter + "date " + date);
                if (from.equalsIgnoreCase("podcastfrag")) {
                    Intent in = new Intent(SearchActivity.this, StationsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "search");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("showname", showname);
                    bundle.putString("stationid", stationid);
                    bundle.putSerializable("station", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                } else if (from.equalsIgnoreCase("podcasttabactivity")) {
                    Intent in = new Intent(SearchActivity.this, PodcastsTabActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "stationsearch");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("showname", showname);
                    bundle.putString("station", stationcolor);
                    bundle.putString("stationid", stationid);
                    bundle.putSerializable("objstation", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(SearchActivity.this, PodcastStationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "stationsearch");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("station", stationcolor);
                    bundle.putString("stationid", stationid);
                    bundle.putString("showname", showname);
                    bundle.putSerializable("objstation", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                }
            } else if (et_searchpresenter.getText().length() == 0 && et_showtitle.getText().length() != 0 && et_date.getText().length() != 0) {
                presenter = "";
                showtitle = et_showtitle.getText().toString();
                date = et_date.getText().toString();
                Log.d("onclick", "showtitle " + showtitle + "presenter " + presenter + "date " + date);
                if (from.equalsIgnoreCase("podcastfrag")) {
                    Intent in = new Intent(SearchActivity.this, StationsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "search");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("showname", showname);
                    bundle.putString("stationid", stationid);
                    bundle.putSerializable("station", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                } else if (from.equalsIgnoreCase("podcasttabactivity")) {
                    Intent in = new Intent(SearchActivity.this, PodcastsTabActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "stationsearch");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("station", stationcolor);
                    // Key order differs between branches but has no effect, since Bundle lookups
                    // are by key.
                    bundle.putString("showname", showname);
                    bundle.putString("stationid", stationid);
                    bundle.putSerializable("objstation", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(SearchActivity.this, PodcastStationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "stationsearch");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("station", stationcolor);
                    bundle.putString("stationid", stationid);
                    bundle.putString("showname", showname);
                    bundle.putSerializable("objstation", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                }
            } else if (et_date.getText().length() == 0 && et_showtitle.getText().length() != 0 && et_searchpresenter.getText().length() != 0) {
                date = "";
                showtitle = et_showtitle.getText().toString();
                presenter = et_searchpresenter.getText().toString();
                Log.d("onclick", "showtitle " + showtitle + "presenter " + presenter + "date " + date);
                if (from.equalsIgnoreCase("podcastfrag")) {
                    Intent in = new Intent(SearchActivity.this, StationsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "search");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("showname", showname);
                    bundle.putString("stationid", stationid);
                    bundle.putSerializable("station", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                } else if (from.equalsIgnoreCase("podcasttabactivity")) {
                    Intent in = new Intent(SearchActivity.this, PodcastsTabActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "stationsearch");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("station", stationcolor);
                    bundle.putString("showname", showname);
                    bundle.putString("stationid", stationid);
                    bundle.putSerializable("objstation", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(SearchActivity.this, PodcastStationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "stationsearch");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("station", stationcolor);
                    bundle.putString("stationid", stationid);
                    bundle.putString("showname", showname);
                    bundle.putSerializable("objstation", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                }
            } else if (et_showtitle.getText().length() == 0 && et_searchpresenter.getText().length() == 0 && et_date.getText().length() != 0) {
                showtitle = "";
                presenter = "";
                date = et_date.getText().toString();
                Log.d("onclick", "showtitle " + showtitle + "presenter " + presenter + "date " + date);
                if (from.equalsIgnoreCase("podcastfrag")) {
                    Intent in = new Intent(SearchActivity.this, StationsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "search");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("showname", showname);
                    bundle.putString("stationid", stationid);
                    bundle.putSerializable("station", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                } else if (from.equalsIgnoreCase("podcasttabactivity")) {
                    Intent in = new Intent(SearchActivity.this, PodcastsTabActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "stationsearch");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("station", stationcolor);
                    bundle.putString("showname", showname);
                    bundle.putString("stationid", stationid);
                    bundle.putSerializable("objstation", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(SearchActivity.this, PodcastStationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "stationsearch");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("station", stationcolor);
                    bundle.putString("stationid", stationid);
                    bundle.putString("showname", showname);
                    bundle.putSerializable("objstation", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                }
            } else if (et_showtitle.getText().length() == 0 && et_date.getText().length() == 0 && et_searchpresenter.getText().length() != 0) {
                showtitle = "";
                presenter = et_searchpresenter.getText().toString();
                date = "";
                Log.d("onclick", "showtitle " + showtitle + "presenter " + presenter + "date " + date);
                if (from.equalsIgnoreCase("podcastfrag")) {
                    Intent in = new Intent(SearchActivity.this, StationsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "search");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("showname", showname);
                    bundle.putString("stationid", stationid);
                    bundle.putSerializable("station", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                } else if (from.equalsIgnoreCase("podcasttabactivity")) {
                    Intent in = new Intent(SearchActivity.this, PodcastsTabActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "stationsearch");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("station", stationcolor);
                    bundle.putString("showname", showname);
                    bundle.putString("stationid", stationid);
                    bundle.putSerializable("objstation", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(SearchActivity.this, PodcastStationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "stationsearch");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("station", stationcolor);
                    bundle.putString("stationid", stationid);
                    bundle.putString("showname", showname);
                    bundle.putSerializable("objstation", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                }
            } else if (et_searchpresenter.getText().length() == 0 && et_date.getText().length() == 0 && et_showtitle.getText().length() != 0) {
                showtitle = et_showtitle.getText().toString();
                presenter = "";
                date = "";
                Log.d("onclick", "showtitle " + showtitle + "presenter " + presenter + "date " + date);
                if (from.equalsIgnoreCase("podcastfrag")) {
                    Intent in = new Intent(SearchActivity.this, StationsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "search");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("showname", showname);
                    bundle.putString("stationid", stationid);
                    bundle.putSerializable("station", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                } else if (from.equalsIgnoreCase("podcasttabactivity")) {
                    Intent in = new Intent(SearchActivity.this, PodcastsTabActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "stationsearch");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("station", stationcolor);
                    bundle.putString("showname", showname);
                    bundle.putString("stationid", stationid);
                    bundle.putSerializable("objstation", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(SearchActivity.this, PodcastStationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "stationsearch");
                    bundle.putString("showtitle", showtitle);
                    bundle.putString("presenter", presenter);
                    bundle.putString("date", date);
                    bundle.putString("station", stationcolor);
                    bundle.putString("stationid", stationid);
                    bundle.putString("showname", showname);
                    bundle.putSerializable("objstation", objStation);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                }
            }
        }
    }

}
