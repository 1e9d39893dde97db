package com.sollenix.radioapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.network.NetworkConstants;

/**
 * The drawer's Help page: the help web page shown in a web view.
 */
public class HelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        // Links followed on the page stay in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl());
        return view;
    }

    protected String pageUrl() {
        return NetworkConstants.RMS_RADIO_HELP;
    }
}
