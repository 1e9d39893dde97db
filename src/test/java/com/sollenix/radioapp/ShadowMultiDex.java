package com.sollenix.radioapp;

import android.content.Context;
import android.support.multidex.MultiDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's side of MultiDex: the JVM loads every class from one class path, so there is nothing
 * to install (the device's ApplicationInfo carries no APK path here).
 */
@Implements(MultiDex.class)
public class ShadowMultiDex {

    @Implementation
    public static void install(Context context) {
    }
}
