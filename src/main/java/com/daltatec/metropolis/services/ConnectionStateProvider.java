/*
 * State holder for ConnectionManager that emits only after 500 ms pass with no further change, so
 * a burst of setter calls reaches observers as one update; its default value is the singleton.
 */
package com.daltatec.metropolis.services;

import java.util.concurrent.TimeUnit;

import com.daltatec.metropolis.services.state.StateHolder;

import rx.Observable;

final class ConnectionStateProvider extends StateHolder<ConnectionManager> {
	@Override
	public Observable<ConnectionManager> observe() {
		return super.getSubject()
                .throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                .asObservable();
	}

	@Override
	protected ConnectionManager defaultValue() {
		return ConnectionManager.getInstance();
	}

}
