package com.daltatec.metropolis.ui.suggestions;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.ui.adapter.SearchAdapter;

/**
 * Shows the map search's place suggestions, one address a row.
 */
public class SuggestionsAdapter extends SearchAdapter {

    public SuggestionsAdapter(Context context, AddressCursor cursor) {
        super(context, cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_suggestion, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
    }
}
