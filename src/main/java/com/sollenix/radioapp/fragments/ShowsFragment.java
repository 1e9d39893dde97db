/*
 * Lists a station's shows from a local content-provider cache, refreshes that cache from a web
 * service, and lets the user like shows and set or cancel reminders. onViewCreated loads the liked
 * and reminder ids, wires the adapter, starts a background read of cached shows and, when online,
 * requests fresh data; the success handler rewrites the show, presenter and showtime tables and
 * reads them again. A reminder starts with onRemind saving the row position and opening a dialog,
 * whose positive button finds today's or the next showtime and schedules an alarm. The adapter
 * shares showsList and the id lists, so changes to them are followed by notifyDataSetChanged.
 */
package com.sollenix.radioapp.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.ShowDetailActivity;
import com.sollenix.radioapp.activities.StationDetailActivity;
import com.sollenix.radioapp.adapter.ShowsAdapter;
import com.sollenix.radioapp.backgroundtask.CallCityZenWebServiceTask;
import com.sollenix.radioapp.callback.OnShowItemClickListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.callback.onRefreshImpl;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.CircularList;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.model.PresenterDetail;
import com.sollenix.radioapp.model.Show;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.reminder.ReminderReceiver;
import com.sollenix.radioapp.response.StationShowsResponse;
import com.sollenix.radioapp.utils.CalenderUtils;
import com.sollenix.radioapp.utils.ConnectionDetector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ShowsFragment extends Fragment {

    private static final String BUNDLE_RECYCLER_LAYOUT = "classname.recycler.layout";
    /**
     * Argument key for the serialized Stations object; newInstance writes it and onCreate reads it
     * back.
     */
    private static String ARG_PARAM1 = "station_id";
    private RecyclerView mrecyclerview;
    private RecyclerView.LayoutManager mLayoutManager;
    private ShowsAdapter mShowsAdapter;
    /**
     * Created once in initialise and handed to the adapter; onPostExecute refills this same list
     * instead of replacing it, so the adapter keeps seeing it. Positions from adapter callbacks
     * index into it.
     */
    private List<Show> showsList;
    private List<PresenterDetail> listPresenters;
    /**
     * Filled by SetDetailsInList on the background thread, then handed to the task's own field
     * before onPostExecute copies it.
     */
    private List<Show> tempShows;
    private ConnectionDetector objDetector;
    private onApiFinish onApiFinishListener;
    CallCityZenWebServiceTask objCallWebServiceTask;
    GetDetailsFromDataBase getDetailsFromDataBaseTask;
    private Activity mactivity;
    /**
     * Show ids the user has liked for this station, and on the next field ids with a stored
     * reminder. getLikedShows allocates new lists each call, so the adapter has to be given them
     * again through setList.
     */
    private ArrayList<String> likedShowsList;
    private ArrayList<String> reminderShowsList;
    private String station_id;
    private String TAG = "ShowsFragment";
    private String LOG_TAG = "ShowsFragment";
    OnShowItemClickListener onfavouritelistener;
    /**
     * Static, so each instance that runs onCreate with arguments overwrites the station seen by
     * every other instance; the item click sends this value to the detail screen.
     */
    public static Stations objStation;
    FrameLayout mFrameLayout;
    /**
     * Static hand-off slots read in onResume: an id in SHOW_ID is dropped from the liked list and
     * one in REM_REM_SHOW_ID from the reminder list.
     */
    public static String SHOW_ID = null;
    public static String REM_REM_SHOW_ID = null;
    /**
     * Row of the show whose reminder dialog is open; set in onRemind and read by the dialog's
     * positive button, FindNextShowDate and setReminder. Each new onRemind overwrites it.
     */
    private int reminderPosition = 0;
    public rmsDialogClickListner rmsClickListenr;
    RMSDialog rmsDialog;
    Button mOkay;
    private Drawable d;
    /**
     * dayMatchList maps the three-letter day codes to the Calendar.SUNDAY to SATURDAY numbers, 1
     * to 7; dayList keeps the same codes in week order for FindNextShowDay's walk.
     */
    private HashMap<String, Integer> dayMatchList;
    private CircularList<String> dayList;
    /**
     * Static, so the latest initialise call replaces the callback; it reloads the liked and
     * reminder ids and rebinds them to that fragment's adapter.
     */
    public static onRefreshImpl onRefreshClicked;


    /**
     * Packs the station into the arguments bundle, which the framework keeps when it recreates the
     * fragment; onCreate reads it back.
     */
    public static ShowsFragment newInstance(Stations station) {
        ShowsFragment fragment = new ShowsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, station);

        fragment.setArguments(args);
        return fragment;
    }

    public ShowsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the static objStation keeps whatever an earlier instance stored, and
        // station_id stays null in a fresh instance.
        if (getArguments() != null) {

            objStation = (Stations) getArguments().getSerializable(ARG_PARAM1);
            station_id = objStation.getStation_id();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reaches static views of StationDetailActivity, so this fragment expects that activity to
        // have set them before it is inflated.
        StationDetailActivity.iv_image.setVisibility(View.VISIBLE);
        StationDetailActivity.iv_search_image.setVisibility(View.GONE);
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_station_shows, container, false);
        Log.d(LOG_TAG,"shows onCreateView");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // reminderShowsList is null until getLikedShows has run in onViewCreated, and the adapter
        // is created in that same pass, so this check also guards mShowsAdapter.
        if (reminderShowsList!=null) {
            // SHOW_ID and REM_REM_SHOW_ID are static; each is cleared once used, so an id is
            // removed on one resume only. Removing null or an id that is not in the list leaves
            // the list unchanged.
            reminderShowsList.remove(REM_REM_SHOW_ID);
            REM_REM_SHOW_ID = null;
            mShowsAdapter.notifyDataSetChanged();
        }
        if (SHOW_ID!=null) {
            likedShowsList.remove(SHOW_ID);
            SHOW_ID = null;
            mShowsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: getLikedShows fills the id lists that initialise passes to the adapter,
        // makeDayList must exist before any reminder search, and GetOfflineData needs
        // mShowsAdapter and mFrameLayout from initialise.
        getLikedShows();
        makeDayList();
        initialise(view);
        GetOfflineData();

        // The cached list is read first either way; online, the web response later rewrites the
        // cache and triggers a second read.
        if (ConnectionDetector.isConnectingToInternet()) {

            callWebService();

        } else{
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();

        }

    }

    private void makeDayList() {
        dayList = new CircularList<String>();
        dayList.add("SUN");
        dayList.add("MON");
        dayList.add("TUE");
        dayList.add("WED");
        dayList.add("THU");
        dayList.add("FRI");
        dayList.add("SAT");

        dayMatchList= new HashMap<String, Integer>();
        // FindNextShowDate looks up a showtime row's day here: a row with day FRI becomes 6 for
        // CalenderUtils.nextDayOfWeek.
        dayMatchList.put("SUN",1);
        dayMatchList.put("MON",2);
        dayMatchList.put("TUE",3);
        dayMatchList.put("WED",4);
        dayMatchList.put("THU",5);
        dayMatchList.put("FRI",6);
        dayMatchList.put("SAT",7);
    }

    private void initialise(View view)
    {
        // Must run before the adapter is built, since onfavouritelistener goes into its
        // constructor; setApiListener further down also runs here, before onViewCreated starts the
        // web call that uses its listener.
        setFavouriteApiListener();
        mFrameLayout = (FrameLayout) view.findViewById(R.id.tutorial);
        mOkay = (Button) view.findViewById(R.id.okay);
        mOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the overlay clears the session flag, so onPostExecute stops showing
                // it on later loads.
                AppSession.getInstance().setIsShowReminderTutorial(false);
                mFrameLayout.setVisibility(View.GONE);
            }
        });
        objDetector = new ConnectionDetector(getActivity());
        showsList = new ArrayList<Show>();
        mrecyclerview = (RecyclerView) view.findViewById(R.id.mrecycler_channel);
        mShowsAdapter=new ShowsAdapter(getActivity(),showsList,likedShowsList,reminderShowsList,onfavouritelistener);
        mrecyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mrecyclerview.setLayoutManager(mLayoutManager);
        mrecyclerview.setAdapter(mShowsAdapter);

        mShowsAdapter.setOnItemClickListener(new ShowsAdapter.OnShowItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle b=new Bundle();
                // Passes the tapped Show, whether its id is in the liked list, a source marker and
                // the static station to the detail screen.
                b.putSerializable("show_detail",showsList.get(position));
                boolean isshowfavourite=false;
                if(likedShowsList.contains(showsList.get(position).getShow_id()))
                    isshowfavourite=true;
                b.putBoolean("showfavourite",isshowfavourite);
                b.putString("from","shows");
                b.putSerializable("station",objStation);


                Intent toPresenterDetail=new Intent(getActivity(),ShowDetailActivity.class);
                toPresenterDetail.putExtras(b);
                startActivity(toPresenterDetail);
            }
        });


        setApiListener();
        onRefreshClicked= new onRefreshImpl() {
            @Override
            public void onRefresh() {
                Log.d("Divya","onShow onRefresh");
                // getLikedShows builds new list objects, so setList is needed to point the adapter
                // at them; notifying alone would redraw from the old lists.
                getLikedShows();
                mShowsAdapter.setList(likedShowsList, reminderShowsList);
                mShowsAdapter.notifyDataSetChanged();
            }
        };
    }



    private void setFavouriteApiListener() {
        onfavouritelistener=new OnShowItemClickListener() {

            @Override
            public void onlike(int position) {
                Log.d(TAG,"onlike"+position);
                likedShowsList.add(showsList.get(position).getShow_id());

                mShowsAdapter.notifyDataSetChanged();
                ContentValues cv = new ContentValues();
                cv.put("show_id", showsList.get(position).getShow_id());
                cv.put("station_id", showsList.get(position).getStation_id());
                Uri uri = getActivity().getContentResolver().insert((ORTables.getInstance().TBL_SHOW_LIKE_URI), cv);
                Toast.makeText(getActivity(),"Added to favorites",Toast.LENGTH_LONG).show();
                Log.d("Divya","inserted"+uri);
            }

            @Override
            public void ondislike(int position) {
                // Removes the first matching id from the list, then deletes the show's like rows
                // from the table.
                int show_position = likedShowsList.indexOf(showsList.get(position).getShow_id());
                likedShowsList.remove(showsList.get(position).getShow_id());
                mShowsAdapter.notifyDataSetChanged();
                final String SELECTION = "show_id" + "=?";
                String[] ARG = { showsList.get(position).getShow_id() };
                getActivity().getContentResolver().delete(ORTables.getInstance().TBL_SHOW_LIKE_URI, SELECTION, ARG);
                Toast.makeText(getActivity(), "Removed from favorites", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onRemind(int position) {
                // Nothing is scheduled here; the position is saved for rmsClickListenr, whose
                // positive button does the lookup and scheduling.
                reminderPosition=position;
                rmsDialog=new RMSDialog(getActivity(),rmsClickListenr,"Reminder","Do you want to set a reminder for the show?");
                rmsDialog.show();

            }

            @Override
            public void onRemindRemove(int position) {
                // Cancels at once, with no confirmation dialog.
                RemoveReminder(position);
            }
        };


    }


    /**
     * Undoes setReminder for the row: drops the id from the list, deletes the reminder row for
     * this station and show, and cancels the alarm.
     */
    private void RemoveReminder( int removePosition) {
        // The request code is the station id and show id joined as text and parsed: station 12 and
        // show 345 give 12345. Show objects carry this fragment's station_id from
        // SetDetailsInList, so this equals setReminder's code, and PendingIntent matching ignores
        // extras, so the differing extras do not stop the cancel from finding the alarm. Both ids
        // must be digit strings for parseInt.
        int NOTIFICATION_ID = Integer.parseInt(showsList.get(removePosition).getStation_id() + showsList.get(removePosition).getShow_id());

        if(reminderShowsList.contains(showsList.get(removePosition).getShow_id()))
        {

            reminderShowsList.remove(showsList.get(removePosition).getShow_id());

        }
        mShowsAdapter.notifyDataSetChanged();

        StringBuilder builder;

        builder=new StringBuilder();
        builder.append("show_id").append("=?").toString();
        String [] showId={showsList.get(removePosition).getShow_id()};

        getActivity().getContentResolver().delete( ORTables.getInstance().TBL_SHOWREMINDER_URI,
                new StringBuilder().append("station_id").append("=? AND ")
                        .append("show_id").append("=?").toString(), new String[]{showsList.get(removePosition).getStation_id(), showsList.get(removePosition).getShow_id()});


        Intent intent = new Intent(getActivity(), ReminderReceiver.class);
        Bundle b = new Bundle();
        b.putSerializable("station", StationDetailActivity.objStation);
        b.putString("from","remove");
        b.putString("showId", showsList.get(removePosition).getShow_id());
        b.putBoolean("from_noitfication",true );
        intent.putExtras(b);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(pendingIntent);
        Toast.makeText(getActivity(),"Removed from Reminders",Toast.LENGTH_LONG).show();
    }



/**
 * Receives FindNextShowDay's cursor; with rows, it takes the first row's day and start time, turns
 * the day into a date through its Calendar number and hands "date time" to setReminder.
 */
private void FindNextShowDate(Cursor showTimeCursor) {

    if(showTimeCursor.getCount()!=0)
    {
        showTimeCursor.moveToFirst();

        String day = showTimeCursor.getString(showTimeCursor.getColumnIndex("day"));
        String time = showTimeCursor.getString(showTimeCursor.getColumnIndex("start_time"));
        Log.d(TAG,"FindNextShowDate day" + day);
        showTimeCursor.close();
        // Example: day FRI maps to 6, so the string is CalenderUtils.nextDayOfWeek(6), a space and
        // the start time, which setReminder parses with CalenderUtils.convertStringDateToCalendar.
        String dateandtime = (CalenderUtils.nextDayOfWeek(dayMatchList.get(day).intValue())) + " " + time;
        Log.d(TAG,"FindNextShowDate " + dateandtime);
        Log.d(TAG,"FindNextShowDate  reminderPosition" + reminderPosition);
        setReminder(dateandtime);
    }
    else {
        // No reminder is set: the id added in onPositiveButtonClick comes out again.
        reminderShowsList.remove(showsList.get(reminderPosition).getShow_id());
        mShowsAdapter.notifyDataSetChanged();
        Toast.makeText(getActivity()," Sorry, Show time schedules are not currently available",Toast.LENGTH_LONG).show();
    }
}


    /**
     * Stores the reminder row and schedules a one-shot alarm for the given date-and-time string,
     * with reminderPosition picking the show. The id is already in reminderShowsList from the
     * dialog's positive button, so this notify marks it.
     */
    private void setReminder(String dateAndTime) {
        mShowsAdapter.notifyDataSetChanged();

        // Same request-code formula as RemoveReminder, so a later cancel targets this alarm.
        int Id = Integer.parseInt(station_id + showsList.get(reminderPosition).getShow_id());
        ContentValues cv = new ContentValues();
        cv.put("station_id", station_id);
        cv.put("show_id", showsList.get(reminderPosition).getShow_id());
        Log.d(TAG,"setReminder inserted"+station_id+showsList.get(reminderPosition).getShow_id());
        getActivity().getContentResolver().insert(ORTables.getInstance().TBL_SHOWREMINDER_URI,cv);
        Log.d(TAG,"setReminder date and time");
        Calendar cal = CalenderUtils.convertStringDateToCalendar(dateAndTime);
        // remind one minute before the show starts
        cal.add(Calendar.MINUTE,-1);

        Intent intent = new Intent(getActivity(), ReminderReceiver.class);
        Bundle b = new Bundle();
        b.putSerializable("station", StationDetailActivity.objStation);
        b.putString("from","stations");
        b.putString("showId", showsList.get(reminderPosition).getShow_id());
        b.putString("showName",showsList.get(reminderPosition).getShow_name());
        b.putBoolean("from_noitfication",true );
        intent.putExtras(b);

        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for this code with the new extras,
        // and AlarmManager.set replaces an earlier alarm for an equal PendingIntent, so setting a
        // reminder for the same show again leaves one alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), Id, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

       // RTC_WAKEUP counts wall-clock milliseconds and wakes the device when the time comes.
       alarmManager.set(AlarmManager.RTC_WAKEUP,cal.getTimeInMillis(),pendingIntent);
        Toast.makeText(getActivity(),"Reminder Added",Toast.LENGTH_SHORT).show();
    }




     /**
      * Searches the days after `day` for a showtime row of this show: all seven, ending with
      * `day` itself a week on. For example, from WED it checks THU, FRI, SAT, SUN, MON, TUE and
      * WED. It returns the first cursor that has rows, left open. If none match, it returns the
      * last cursor, which has already been closed.
      */
     private Cursor FindNextShowDay(String show_id, String day) {

         Log.d(TAG,"FindNextShowDate");

         int i;
         Cursor cur = null;

         String whereclause1;
         String[] selectedArgs1;

         int index=dayList.indexOf(day);

         Log.d(TAG,"ShowTimeCount==0"+index);
         for(i=0;i<dayList.size();i++)
         {
             // Steps before querying, so the search starts the day after `day`; the last slot
             // wraps to the first, so SAT at index 6 goes to SUN at 0.
             if(index==dayList.size()-1)
                 index=0;
             else
                 index++;

             whereclause1 = new StringBuilder().append("station_id")
                     .append("=? AND ")
                     .append("show_id")
                     .append("=? AND ")
                     .append("day")
                     .append("=?").toString();
             Log.d(TAG,station_id+"FindNext"+show_id+dayList.get(index));

             selectedArgs1 = new String[]{station_id,show_id,dayList.get(index)};

             cur = getActivity().getContentResolver().query(
                     ORTables.getInstance().TBL_SHOWTIMES_URI,
                     null,
                     whereclause1,
                     selectedArgs1,
                     null);

             // The first day with a row ends the search, and its cursor is returned still open for
             // FindNextShowDate to read and close.
             if(cur.getCount()>0)
             {
                 break;
             }
             else
                cur.close();
         }
         return cur;
     }


    private void setApiListener() {
        onApiFinishListener=new onApiFinish() {

            @Override
            public void onSuccess(String tag, String response) {
                Log.d("ShowsFragment","onSuccess "+response);

                Gson mgson = new Gson();

                StationShowsResponse objShowsResponse = mgson.fromJson(response, StationShowsResponse.class);

                try {
                    insertAllDetailsInDB(objShowsResponse.data);
                }catch (Exception e){
                    e.printStackTrace();
                }

                Log.d("Divya","onSuccess");

            }

            // Failure, JSON error, timeout and server error callbacks do nothing, so the list
            // already read from the cache stays as it is.
            @Override
            public void onFailed(String tag, String response) {

            }
            @Override
            public void onJsonError(String tag, String response) {

            }

            @Override
            public void onConnectionTimeOUt(String tag, String response) {



            }

            @Override
            public void onServerError(String tag, String response) {

            }
        };

        rmsClickListenr=new rmsDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {

                        // Added before the search so the adapter can mark it; FindNextShowDate
                        // takes it out again when no day has a showtime.
                        reminderShowsList.add(showsList.get(reminderPosition).getShow_id());
                        // today is used both as a value of the day column and as a key into
                        // dayList, so CalenderUtils.getDay must return the same three-letter
                        // codes.
                        String today=CalenderUtils.getDay();
                        Log.d(TAG,"onRemind Today's Day"+CalenderUtils.getDay());
                        StringBuilder whereclause = new StringBuilder();
                        whereclause.append("station_id")
                                .append("=? AND ");
                        whereclause.append("show_id")
                                .append("=? AND ");
                        whereclause.append("day")
                                .append("=?");

                        String[] selectedArgs = new String[]{station_id, showsList.get(reminderPosition).getShow_id(),CalenderUtils.getDay()};

                Cursor cur = getActivity().getContentResolver().query(
                        ORTables.getInstance().TBL_SHOWTIMES_URI,
                        null,
                        whereclause.toString(),
                        selectedArgs,
                        null);

                // Only the first row for today is used if the show airs more than once that day.
                if(cur.getCount()!=0){

                    Log.d(TAG,"onRemind Today's show status is true");

                    cur.moveToFirst();
                    Log.d(TAG,"onRemind Today's show start time"+cur.getString(cur.getColumnIndex("start_time")));

                    String day=CalenderUtils.getDate()+" "+cur.getString(cur.getColumnIndex("start_time"));
                    Log.d(TAG,"onRemind Today's show start date and time"+CalenderUtils.getTimeDifference(day, "yyyy-MM-dd HH:mm:ss"));

                    cur.close();
                    // A true result is taken to mean today's start time has passed. Example: today
                    // is WED, the show airs only WED at 08:00, and it is 10:00; FindNextShowDay
                    // checks THU to TUE in vain, then WED matches, and the alarm goes to the
                    // following Wednesday.
                    if(CalenderUtils.getTimeDifference(day, "yyyy-MM-dd HH:mm:ss"))
                    {
                        Log.d(TAG,"onRemind Today's show time over");
                        // today's show time is over, look for the next show day
                        Cursor showTimeCursor=FindNextShowDay(showsList.get(reminderPosition).getShow_id(),today);
                        FindNextShowDate(showTimeCursor );
                    }
                    else {
                        Log.d(TAG,"onRemind Today's showtime is not over");
                        // today's show time is not over yet
                        setReminder(day);

                    }

                }
                else{
                   // No showtime row for today, so the search starts from tomorrow.
                   Cursor showTimeCursor= FindNextShowDay(showsList.get(reminderPosition).getShow_id(),today);
                    FindNextShowDate(showTimeCursor);

                }
                Log.d(TAG,"Reminder added");
                rmsDialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick() {
                rmsDialog.dismiss();
            }
        };

    }

    /**
     * Rewrites this station's cache from the response: deletes its show rows, then for each show
     * deletes and reinserts its presenter and showtime rows, and finally bulk inserts all show
     * rows and rereads the list.
     */
    private void insertAllDetailsInDB(List<StationShowsResponse.Show> data) {
        ContentResolver cr = getActivity().getContentResolver();
        cr.delete(ORTables.getInstance().TBL_SHOW_URI, new StringBuilder().append("station_id").append("=?").toString(),
                new String[]{station_id});

        // One show row per response entry, all inserted by a single bulkInsert after the loop.
        ContentValues[] cvArray = new ContentValues[data.size()];
        for (int i = 0; i < data.size(); i++) {

            ContentValues[] presenterValuesArray = new ContentValues[data.get(i).show_presenters.size()];

            ContentValues cv = new ContentValues();
            cv.put("station_id", data.get(i).station_id);
            cv.put("show_id"  ,  data.get(i).show_id);
            cv.put("show_desc"  ,  data.get(i).show_desc);
            cv.put("image_url"  ,  data.get(i).image_url);
            cv.put("show_time"  ,  data.get(i).show_time_str);
            cv.put("show_name" , data.get(i).show_name);

            // Deleting by station and show before inserting keeps repeated refreshes from stacking
            // duplicate presenter rows for the shows in the response.
            getActivity().getContentResolver().delete(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, new StringBuilder().append("station_id").append("=? AND ")
                    .append("show_id").append("=?").toString(),
                    new String[]{station_id,data.get(i).show_id});

            for(int k=0; k < data.get(i).show_presenters.size();k++){

                ContentValues presenterValues = new ContentValues();
                // Presenter rows take this fragment's station_id, while show and showtime rows
                // take the one from the response; later queries filter by this fragment's
                // station_id.
                presenterValues.put("station_id", station_id);
                presenterValues.put("show_id", data.get(i).show_presenters.get(k).show_id);
                presenterValues.put("presenter_id", data.get(i).show_presenters.get(k).presenter_id);
                presenterValues.put("presenter_name", data.get(i).show_presenters.get(k).presenter_name);
                presenterValues.put("presenter_desc", data.get(i).show_presenters.get(k).presenter_desc);
                presenterValues.put("image_url", data.get(i).show_presenters.get(k).image_url);
                presenterValues.put("presenter_email", data.get(i).show_presenters.get(k).presenter_email);
                presenterValues.put("presenter_profile_url", data.get(i).show_presenters.get(k).presenter_profile_url);
                presenterValuesArray[k] = presenterValues;
            }

            getActivity().getContentResolver().bulkInsert(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, presenterValuesArray);

            getActivity().getContentResolver().delete(ORTables.getInstance().TBL_SHOWTIMES_URI, new StringBuilder().append("station_id")
                            .append("=? AND ").append("show_id").append("=?").toString(),
                    new String[]{station_id,data.get(i).show_id});

            ContentValues[] timeValuesArray = new ContentValues[data.get(i).show_times.size()];

            // Showtimes are inserted one at a time; each row's day value is what the reminder
            // search matches against the dayList codes.
            for(int m = 0 ; m < data.get(i).show_times.size() ; m++){

                ContentValues timeValues = new ContentValues();
                timeValues.put("station_id", data.get(i).station_id);
                timeValues.put("show_id", data.get(i).show_id);
                timeValues.put("day",data.get(i).show_times.get(m).day );
                Log.d(TAG, "show_times" + data.get(i).show_times.get(m).day);
                timeValues.put("start_time",data.get(i).show_times.get(m).start_time);
                timeValues.put("end_time",data.get(i).show_times.get(m).end_time);
                Log.d(TAG,"stationId"+data.get(i).station_id+"dsf"+data.get(i).show_id+"sad"+data.get(i).show_times.get(m).day);
                timeValuesArray[m]=timeValues;
                Uri uri=getActivity().getContentResolver().insert(ORTables.getInstance().TBL_SHOWTIMES_URI,timeValues);
                Log.d(TAG,"inserted show times"+uri);

            }

            cvArray[i] = cv;
        }
        int count = getActivity().getContentResolver().bulkInsert(ORTables.getInstance().TBL_SHOW_URI, cvArray);
        Log.d(TAG,"insertAllDetailsInDB"+count);

        Log.d("showsadapter", "insertAlldetails presenter Count" + DBMethods.getInstance(getActivity()).getNumberOfRows(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, null, null));
            // Rereads the cache so the new rows reach showsList through GetDetailsFromDataBase.
            GetOfflineData();

    }

    /**
     * Sends station_id with is_podcast 0 to the shows endpoint; the result arrives in
     * onApiFinishListener.
     */
    private void callWebService(){

        HashMap<String,String> hashMap = new HashMap<>();

        hashMap.put("station_id",station_id);
        hashMap.put("is_podcast","0");

        String URL = NetworkConstants.CITYZEN_URL + "shows";

        objCallWebServiceTask = new CallCityZenWebServiceTask(getActivity(), onApiFinishListener, hashMap);
        objCallWebServiceTask.execute(new String[]{URL,"FROM_SHOWS"});
    }

    private void GetOfflineData() {
        // A new task object each time, since an AsyncTask instance can be executed only once; the
        // field keeps only the latest one for onStop to cancel.
        getDetailsFromDataBaseTask=new GetDetailsFromDataBase();
        getDetailsFromDataBaseTask.execute();
    }

    /**
     * Runs on the background thread from doInBackground. The rows are built in tempShows;
     * onPostExecute copies them into showsList and notifies the adapter on the main thread.
     */
    private void SetDetailsInList() {

                StringBuilder builder = new StringBuilder();
                builder.append("station_id").append("=?").toString();
                String[] selectedArgs = new String[]{station_id};
                tempShows = new ArrayList<Show>();

                // One presenter query per show row, all on the background thread.
                Cursor cur =DBMethods.getInstance(getActivity()).getRows(ORTables.getInstance().TBL_SHOW_URI,
                        builder.toString(), selectedArgs);
                while (cur.moveToNext()) {

                    String show_id=cur.getString(cur.getColumnIndex("show_id"));
                    String show_image_url=cur.getString(cur.getColumnIndex("image_url"));
                    String show_name=cur.getString(cur.getColumnIndex("show_name"));
                    String show_desc=cur.getString(cur.getColumnIndex("show_desc"));
                    String show_timeStr=cur.getString(cur.getColumnIndex("show_time"));

                    String[] args = new String[]{station_id,show_id};
                    StringBuilder presenterWhereclause;
                    presenterWhereclause = new StringBuilder();
                    presenterWhereclause.append("station_id")
                            .append("=? AND ");
                    presenterWhereclause.append("show_id")
                            .append("=?").toString();
                    Cursor presenterCursor =DBMethods.getInstance(getActivity()).getRows(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI,
                            presenterWhereclause.toString(), args);
                    Log.d("showsadapter","cursor size "+ presenterCursor.getCount());
                    // A new list for each show, so every Show gets its own presenter list; shows
                    // without presenter rows get an empty one.
                    listPresenters=new ArrayList<PresenterDetail>();
                    if(presenterCursor.getCount()>0){
                        listPresenters.clear();
                        presenterCursor.moveToFirst();
                        do {
                            String presenter_id=presenterCursor.getString(presenterCursor.getColumnIndex("presenter_id"));
                            String presenter_imageurl=presenterCursor.getString(presenterCursor.getColumnIndex("image_url"));
                            String presenter_desc=presenterCursor.getString(presenterCursor.getColumnIndex("presenter_desc"));
                            String presenter_name=presenterCursor.getString(presenterCursor.getColumnIndex("presenter_name"));
                            String presenter_stid=presenterCursor.getString(presenterCursor.getColumnIndex("station_id"));
                            String presenter_email = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_email"));
                            String presenter_profile_url = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_profile_url"));

                            PresenterDetail objPresenter=new PresenterDetail(presenter_id,presenter_imageurl,presenter_desc,presenter_name,presenter_stid,presenter_email,presenter_profile_url);
                            listPresenters.add(objPresenter);
                        }while(presenterCursor.moveToNext());
                        presenterCursor.close();
                    }
                    Show objShow=new Show(show_id,show_image_url,show_name,show_desc,station_id,show_timeStr,listPresenters);
                    tempShows.add(objShow);

                }
                cur.close();


    }

    /**
     * Rebuilds both id lists for this station from the like and reminder tables, allocating new
     * lists rather than clearing the old ones.
     */
    private void getLikedShows() {
        Log.d(TAG,"getLikedStations");
        likedShowsList=new ArrayList<String>();
        StringBuilder builder;
        builder=new StringBuilder();
        builder.append("station_id").append("=?").toString();
        String [] stationId={station_id};
        // getNumberOfRows serves as a has-rows check; the do-while below reads the first row
        // before testing, so an empty cursor must not reach it.
        if(DBMethods.getInstance(getActivity()).getNumberOfRows(ORTables.getInstance().TBL_SHOW_LIKE_URI,
                builder.toString(),stationId)){
            Cursor cur =DBMethods.getInstance(getActivity()).getRows(ORTables.getInstance().TBL_SHOW_LIKE_URI,builder.toString(),stationId);
            cur.moveToFirst();
            do {
                String showId=cur.getString(cur.getColumnIndex("show_id"));
                Log.d("Divya","showId"+showId);
                likedShowsList.add(showId);
            }while(cur.moveToNext());
            cur.close();
        }


        reminderShowsList=new ArrayList<String>();

        if(DBMethods.getInstance(getActivity()).getNumberOfRows(ORTables.getInstance().TBL_SHOWREMINDER_URI,
                builder.toString(),stationId)){
            Cursor cur =DBMethods.getInstance(getActivity()).getRows(ORTables.getInstance().TBL_SHOWREMINDER_URI,builder.toString(),stationId);
            cur.moveToFirst();
            do {
                String showId=cur.getString(cur.getColumnIndex("show_id"));
                Log.d("Divya","showId"+showId);
                reminderShowsList.add(showId);
            }while(cur.moveToNext());
            cur.close();
        }
        Log.d(TAG,"getLikedStations reminderShowsList size"+reminderShowsList.size());

    }

    @Override
    public void onStop() {

        super.onStop();
        // Only tasks still running are cancelled, with interrupt; a cancelled AsyncTask skips
        // onPostExecute, so no list update or tutorial overlay follows the stop.
        if (objCallWebServiceTask != null)
            if (objCallWebServiceTask.getStatus() == AsyncTask.Status.RUNNING)
                objCallWebServiceTask.cancel(true);

        if (getDetailsFromDataBaseTask != null)
            if (getDetailsFromDataBaseTask.getStatus() == AsyncTask.Status.RUNNING)
                getDetailsFromDataBaseTask.cancel(true);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Locks the activity to the orientation it has just changed to; other orientation
            // values leave the request as it was.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

    }

    /**
     * Reads cached shows off the main thread and puts them in showsList on it. The returned flag
     * is true only when the station has cached rows.
     */
    private class GetDetailsFromDataBase extends AsyncTask<Void,Void,Boolean>{
        /**
         * Stays null when the station has no cached shows, and onPostExecute then keeps the
         * current list.
         */
        private List<Show> shows;

        @Override
        protected Boolean doInBackground(Void... params) {

            StringBuilder builder = new StringBuilder();
            builder.append("station_id").append("=?").toString();
            String[] stationId = new String[]{station_id};
            // Reads shows only when the table has rows for this station.
            if (DBMethods.getInstance(getActivity()).getNumberOfRows(ORTables.getInstance().TBL_SHOW_URI,
                    builder.toString(), stationId)) {

             SetDetailsInList();
                shows = tempShows;
                return true;
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (shows != null) {
                showsList.clear();
                showsList.addAll(shows);
            }
            mShowsAdapter.notifyDataSetChanged();
            if(AppSession.getInstance().getIsShowReminderTutorial())
            {
                mFrameLayout.setVisibility(View.VISIBLE);
            }
        }
    }


}
