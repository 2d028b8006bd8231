/*
 * Forwards view clicks to MapFragment.showHeaderPanel with the clicked view.
 */
package com.daltatec.metropolis.ui.fragment;

import android.view.View;

final class ShowHeaderPanelClickListener implements View.OnClickListener {
    private final Object target;

    private final void dispatch(View v) {
        ((MapFragment)this.target).showHeaderPanel(v);
        return;
    }

    /**
     * The target is cast on each click, so anything other than a MapFragment throws then.
     */
    public ShowHeaderPanelClickListener(Object target) {
        super();
        this.target = target;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        this.dispatch(view);
        return;
    }
}
