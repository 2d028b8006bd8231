package com.daltatec.metropolis.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;

/**
 * Adapter of the map's place search suggestions.
 */
public abstract class SearchAdapter extends CursorAdapter {

    public SearchAdapter(Context context, Cursor cursor) {
        super(context, cursor, false);
    }
}
