/*
 * Forwards list item clicks to WifiListFragment.onItemClicked, passing the adapter view, item
 * view, position and row id unchanged.
 */
package com.daltatec.metropolis.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

final class WifiListItemClickListener implements AdapterView.OnItemClickListener {
    private final Object target;

    private final void dispatch(AdapterView parent, View view, int position, long id) {
        ((WifiListFragment)this.target).onItemClicked(parent, view, position, id);
        return;
    }

    /**
     * The target is stored as Object and cast on each item click, so anything other than a
     * WifiListFragment throws at that point rather than here.
     */
    public WifiListItemClickListener(Object target) {
        super();
        this.target = target;
    }

    @Override  // android.widget.AdapterView$OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        this.dispatch(parent, view, position, id);
        return;
    }
}
