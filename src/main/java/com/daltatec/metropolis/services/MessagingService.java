/*
 * Receives Firebase Cloud Messaging messages and, after the base class handling, passes each one
 * to FcmMessageHandler.handleMessage.
 */
package com.daltatec.metropolis.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renlenix.messaging.FcmMessageHandler;

public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        FcmMessageHandler.handleMessage(message);
    }
}
