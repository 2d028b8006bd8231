/*
 * Forwards view clicks to MapFragment.showContentPanel with the clicked view.
 */
package com.daltatec.metropolis.ui.fragment;

import android.view.View;

final class ShowContentPanelClickListener implements View.OnClickListener {
    private final Object target;

    private final void dispatch(View view) {
        ((MapFragment)this.target).showContentPanel(view);
    }

    /**
     * The target is cast on each click, so anything other than a MapFragment throws then.
     */
    public ShowContentPanelClickListener(Object target) {
        super();
        this.target = target;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        this.dispatch(view);
    }
}
