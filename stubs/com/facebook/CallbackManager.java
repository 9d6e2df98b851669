package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's CallbackManager (the SDK's sign-in isn't rebuilt here): the
 * screens hand activity results to it during a Facebook login. Factory.create() gives one that
 * keeps no login in progress, so it takes no result.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
