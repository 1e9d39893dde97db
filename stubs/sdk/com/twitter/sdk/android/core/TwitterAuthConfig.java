// Stand-in for the Twitter kit's TwitterAuthConfig: takes the app's key and secret, which nothing uses.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
