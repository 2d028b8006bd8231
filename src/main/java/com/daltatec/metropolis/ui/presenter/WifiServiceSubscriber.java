/*
 * Rx action that forwards each state-stream emission to ConnectionStatusPresenter. It caches each
 * emitted ConnectionManager on the presenter, so an emission of another type still triggers an
 * update with the last manager seen.
 */
package com.daltatec.metropolis.ui.presenter;

import rx.functions.Action1;

import com.daltatec.metropolis.services.ConnectionManager;

/**
 * Proxy ConnectionManager updates by storing reference to it.
 */
final class WifiServiceSubscriber implements Action1 {
    final ConnectionStatusPresenter presenter;

    WifiServiceSubscriber(ConnectionStatusPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object event) {
        if (event instanceof ConnectionManager) {
            presenter.wifiService = (ConnectionManager)event;
        }

        // While no manager has been cached, emissions are ignored.
        if (presenter.wifiService != null) {
            presenter.onWifiStateChanged(presenter.wifiService);
        }
    }
}
