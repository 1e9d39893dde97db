/*
 * Opens a fixed web address in one web view. onCreate inflates the layout, sets up the toolbar
 * through setToolBar, and then loads NetworkConstants.ANNOUNCEMENTS_WEBVIEW_API.
 */
package com.sollenix.radioapp.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.network.NetworkConstants;

/**
 * The announcements web page in a web view, under a toolbar whose back arrow closes it.
 */
public class AnnouncementWebview extends BaseActivity {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private WebView mwebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setToolBar();
        mwebview = (WebView) findViewById(R.id.webview);
        // Links followed on the page stay in this view.
        mwebview.setWebViewClient(new WebViewClient());
        mwebview.loadUrl(NetworkConstants.ANNOUNCEMENTS_WEBVIEW_API);
    }

    private void setToolBar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbarTitle = (TextView) findViewById(R.id.base_actionbar_tilte);
        setSupportActionBar(toolbar);
        // The action bar's own title is blanked so that only the custom title view shows the page
        // name.
        getSupportActionBar().setTitle("");
        toolbarTitle.setText("Announcements");
        toolbar.setNavigationIcon(R.drawable.ic_action);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the screen drops the web view with it, so reopening loads the page
                // again.
                finish();
            }
        });
    }
}
