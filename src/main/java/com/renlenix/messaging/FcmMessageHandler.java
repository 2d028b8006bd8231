package com.renlenix.messaging;

public class FcmMessageHandler  {

	/** Incoming messages are not processed. */
	public static void handleMessage(com.google.firebase.messaging.RemoteMessage remoteMessage) {
	}
}
