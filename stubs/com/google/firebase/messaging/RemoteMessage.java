// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served): holds the message's data.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }
}
