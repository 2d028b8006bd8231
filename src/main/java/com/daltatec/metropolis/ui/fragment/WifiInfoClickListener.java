/*
 * Forwards view clicks to WifiListFragment.showWifiInfo with the clicked view.
 */
package com.daltatec.metropolis.ui.fragment;

import android.view.View;

final class WifiInfoClickListener implements View.OnClickListener {
    private final Object target;

    private final void dispatch(View v) {
        ((WifiListFragment)this.target).showWifiInfo(v);
        return;
    }

    /**
     * The target is cast on each click, so anything other than a WifiListFragment throws then.
     */
    public WifiInfoClickListener(Object target) {
        super();
        this.target = target;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        this.dispatch(view);
        return;
    }
}
