/*
 * Holds the player's intent action strings, the foreground notification id and a helper that
 * decodes a default album-art bitmap. The init, play and close action values equal the literal
 * strings the adapters write into and compare with PlayerService.mediaPlayerState.
 */
package com.sollenix.radioapp.activities.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sollenix.radioapp.R;

public class PlayerConstants {
    public interface ACTION {
        String ACTION_INIT = "com.sollenix.radioapp.init";
        String ACTION_OPEN = "com.sollenix.radioapp.open";
        String ACTION_PLAY = "com.sollenix.radioapp.play";
        String ACTION_PAUSE = "com.sollenix.radioapp.pause";
        String ACTION_NEXT = "com.sollenix.radioapp.next";
        String ACTION_PREV = "com.sollenix.radioapp.prev";
        String ACTION_CLOSE = "com.sollenix.radioapp.close";
    }

    public interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 101;
    }

    /**
     * Decodes the launcher icon; any Error or Exception during decoding is swallowed, so callers
     * get null instead of a failure.
     */
    public static Bitmap getDefaultAlbumArt(Context context) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            bm = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher, options);
        } catch (Error ee) {
        } catch (Exception e) {
        }
        return bm;
    }
}
