// Stand-in for the Facebook SDK's FacebookSdk: initialising does nothing; no sign-in, no network.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
