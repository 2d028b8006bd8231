/*
 * Receives broadcasts for a LocationService and only logs each non-empty intent action at debug
 * level under the service's tag.
 */
package com.daltatec.metropolis.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renlenix.utils.LogUtils;

final class LocationReceiver extends BroadcastReceiver {
	final LocationService service;

	LocationReceiver(LocationService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent, or a missing or empty action, returns without logging anything.
		String action = intent == null ? null : intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return;
		}
		LogUtils.logDebug(LocationService.TAG, "onReceive " + action);
	}
}
