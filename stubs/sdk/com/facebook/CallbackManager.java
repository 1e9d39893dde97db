// Stand-in for the Facebook SDK's CallbackManager: no sign-in happens, so it handles no result.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Returns whether the result was handled; this stand-in never handles one. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
