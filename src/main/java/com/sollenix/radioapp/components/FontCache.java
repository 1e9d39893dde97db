package com.sollenix.radioapp.components;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads each font from the assets once and keeps it, so every custom text view shares one
 * Typeface per path.
 */
public class FontCache {

    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    /**
     * Returns null when the asset cannot be loaded; the view then keeps its default font.
     */
    public static Typeface getTypeface(String assetPath, Context context) {
        Typeface typeface = fontCache.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (Exception e) {
                return null;
            }
            if (typeface == null) {
                return null;
            }
            fontCache.put(assetPath, typeface);
        }
        return typeface;
    }
}
