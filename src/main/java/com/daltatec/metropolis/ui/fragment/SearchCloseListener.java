/*
 * Routes SearchView close requests to MapFragment.collapseSearch with the MenuItem stored at
 * construction.
 */
package com.daltatec.metropolis.ui.fragment;

import android.view.MenuItem;
import android.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener {
    private final Object menuItem;
    private final Object target;

    private final boolean dispatch() {
        return ((MapFragment)this.target).collapseSearch(((MenuItem)this.menuItem));
    }

    public SearchCloseListener(Object target, Object menuItem) {
        super();
        this.target = target;
        this.menuItem = menuItem;
    }

    /**
     * The returned value goes back to SearchView, where true overrides its default clearing and
     * closing. Target and menuItem must be a MapFragment and a MenuItem.
     */
    @Override  // android.widget.SearchView$OnCloseListener
    public final boolean onClose() {
        return this.dispatch();
    }
}
