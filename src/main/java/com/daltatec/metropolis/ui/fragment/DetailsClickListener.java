/*
 * Forwards view clicks to MapFragment.onDetailsClicked with the Hotspot captured at construction
 * and the clicked view.
 */
package com.daltatec.metropolis.ui.fragment;

import android.view.View;

import com.daltatec.metropolis.domain.Hotspot;

final class DetailsClickListener implements View.OnClickListener {
    private final Object hotspot;
    private final Object target;

    private final void dispatch(View v) {
        ((MapFragment)this.target).onDetailsClicked(((Hotspot)this.hotspot), v);
        return;
    }

    /**
     * Arguments are stored as Object and cast on each click, so a target that is not a MapFragment
     * or a hotspot that is not a Hotspot throws at click time.
     */
    public DetailsClickListener(Object target, Object hotspot) {
        super();
        this.target = target;
        this.hotspot = hotspot;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        this.dispatch(view);
        return;
    }
}
