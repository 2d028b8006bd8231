/*
 * Broadcast receiver that forwards each intent it receives to its HotspotConnectionService's
 * handleIntent; the intent filter given at registration decides which broadcasts arrive.
 */
package com.daltatec.metropolis.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WifiStateReceiver extends BroadcastReceiver {
    final HotspotConnectionService connectionService;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.connectionService.handleIntent(intent);
    }

    WifiStateReceiver(HotspotConnectionService service) {
        this.connectionService = service;
    }
}
