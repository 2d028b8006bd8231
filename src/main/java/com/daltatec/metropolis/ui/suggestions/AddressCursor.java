package com.daltatec.metropolis.ui.suggestions;

import android.app.SearchManager;
import android.database.MatrixCursor;
import android.location.Address;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion rows over geocoded addresses: an id and the address text, row i being address i.
 */
public class AddressCursor extends MatrixCursor {

    private final List<Address> addresses;

    public AddressCursor(List<Address> addresses) {
        super(new String[]{BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1});
        this.addresses = addresses;
        for (int i = 0; i < addresses.size(); i++) {
            addRow(new Object[]{i, getText(addresses.get(i))});
        }
    }

    private static String getText(Address address) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.add(address.getAddressLine(i));
        }
        return lines.isEmpty() ? address.getFeatureName() : TextUtils.join(", ", lines);
    }

    public Address getAddress(int position) {
        return addresses.get(position);
    }
}
