// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served): the message handed to the service; the app reads
// nothing of it.
package com.google.firebase.messaging;

public class RemoteMessage {
}
