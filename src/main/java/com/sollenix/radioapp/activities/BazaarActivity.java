/*
 * Fetches the bazaar list once, in onCreate, and shows it through a SimpleAdapter. onCreate binds
 * the still-empty mitems to the list, shows the loading dialog and starts
 * CallCityZenWebServiceTask. The task answers through the onApiFinish callbacks, and each callback
 * first hides the dialog. onSuccess parses the "data" array into rows of mitems and then tells the
 * adapter to redraw.
 */
package com.sollenix.radioapp.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.backgroundtask.CallCityZenWebServiceTask;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.network.NetworkConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bazaar: the list of items the bazaar API returns, each with its title, description,
 * uploader and date.
 */
public class BazaarActivity extends BaseActivity implements onApiFinish {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ListView mlist;
    /**
     * The adapter's backing list: rows are added to it in place and appear only after
     * notifyDataSetChanged.
     */
    private List<Map<String, String>> mitems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazaar);
        setToolBar();
        mlist = (ListView) findViewById(R.id.list_bazaar);
        // The key "title" fills text1 and the key "details" fills text2 of each two-line row.
        mlist.setAdapter(new SimpleAdapter(this, mitems, android.R.layout.simple_list_item_2,
                new String[]{"title", "details"}, new int[]{android.R.id.text1, android.R.id.text2}));
        showLoadingDialog(this);
        // The request carries an empty parameter map; the URL and the tag "bazaar" are the execute
        // arguments.
        new CallCityZenWebServiceTask(this, new HashMap<String, String>()).execute(NetworkConstants.BAZAAR_API, "bazaar");
    }

    private void setToolBar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbarTitle = (TextView) findViewById(R.id.base_actionbar_tilte);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText("Bazaar");
        toolbar.setNavigationIcon(R.drawable.ic_action);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSuccess(String tag, String response) {
        hideaLoadingDialog();
        try {
            JSONArray data = new JSONObject(response).getJSONArray("data");
            // Rows are appended without clearing, so every success adds to what is already listed.
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                Map<String, String> row = new HashMap<>();
                row.put("title", item.getString("title"));
                // For description "Old bike", uploaded_by "admin" and date D, details becomes "Old
                // bike", a line break, then "admin, D".
                row.put("details", item.getString("description") + "\n" + item.getString("uploaded_by") + ", " + item.getString("date"));
                mitems.add(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((SimpleAdapter) mlist.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onFailed(String tag, String response) {
        hideaLoadingDialog();
        // Only onFailed shows the server's own text; the other three failures share one connection
        // message.
        showMessage(this, response);
    }

    @Override
    public void onServerError(String tag, String response) {
        hideaLoadingDialog();
        showMessage(this, R.string.connection_error);
    }

    @Override
    public void onJsonError(String tag, String response) {
        hideaLoadingDialog();
        showMessage(this, R.string.connection_error);
    }

    @Override
    public void onConnectionTimeOUt(String tag, String response) {
        hideaLoadingDialog();
        showMessage(this, R.string.connection_error);
    }
}
