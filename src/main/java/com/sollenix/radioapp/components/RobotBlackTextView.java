/*
 * TextView that sets the Roboto Black typeface, fetched from FontCache by asset path, in every
 * constructor, so it applies whether the view is created in code or inflated from XML.
 */
package com.sollenix.radioapp.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class RobotBlackTextView extends TextView {
    /**
     * Field initializers run right after super(), so this path is already set when the
     * constructors call applyCustomFont.
     */
    public String REGULAR_FONT = "fonts/Roboto-Black.ttf";

    public RobotBlackTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public RobotBlackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public RobotBlackTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface(REGULAR_FONT, context);
        setTypeface(customFont);
    }
}
