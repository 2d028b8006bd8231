// Stand-in for the Facebook SDK's CallbackManager (not served). The stand-in LoginButton reports its
// result at once, with no activity of Facebook's in between, so there is no activity result to handle.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
