// Stand-in for the Facebook SDK's LikeView: a plain "Like" control that signs in to nothing.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LikeView extends FrameLayout {

    public enum Style {
        BUTTON
    }

    public enum AuxiliaryViewPosition {
        INLINE
    }

    public enum ObjectType {
        PAGE
    }

    public LikeView(Context context) {
        super(context);
        addLabel(context);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addLabel(context);
    }

    /** A text label; it takes no clicks itself, so clicks land on the LikeView. */
    private void addLabel(Context context) {
        TextView label = new TextView(context);
        label.setText("Like");
        label.setGravity(Gravity.CENTER);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad / 2, pad, pad / 2);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        setClickable(true);
    }

    /**
     * The fragment that would receive sign-in results. Typed Object so the stand-in needs no
     * support-library Fragment; nothing is signed in, so it is not kept.
     */
    public void setFragment(Object fragment) {
    }

    public void setLikeViewStyle(Style style) {
    }

    public void setAuxiliaryViewPosition(AuxiliaryViewPosition position) {
    }

    public void setObjectIdAndType(String objectId, ObjectType objectType) {
    }
}
