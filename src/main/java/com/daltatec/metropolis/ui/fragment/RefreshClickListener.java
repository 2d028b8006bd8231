/*
 * Forwards view clicks to MapFragment.onRefreshClicked with the clicked view.
 */
package com.daltatec.metropolis.ui.fragment;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    private final Object target;

    private final void dispatch(View v) {
        ((MapFragment)this.target).onRefreshClicked(v);
        return;
    }

    /**
     * The target is cast on each click, so anything other than a MapFragment throws then.
     */
    public RefreshClickListener(Object target) {
        super();
        this.target = target;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        this.dispatch(view);
        return;
    }
}
