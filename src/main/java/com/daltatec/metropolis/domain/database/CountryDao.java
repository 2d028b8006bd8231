/*
 * Reads the Countries table through an open database: one method lists every non-null name, the
 * other maps a name to its id. Both close their cursor in a finally block.
 */
package com.daltatec.metropolis.domain.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

abstract class CountryDao {
    static String[] getCountryNames(SQLiteDatabase database) {
        Cursor countries = database.query("Countries", null, null, null, null, null, null, null);

        if (countries == null) {
            return new String[0];
        }

        try {
            List<String> countryNames = new ArrayList<>();
            // On an empty table, moveToFirst finds no row and isAfterLast is already true, so an
            // empty array is returned.
            countries.moveToFirst();
            while (!countries.isAfterLast()) {
                String countryName = countries.getString(countries.getColumnIndex("name"));
                if (countryName != null) {
                    countryNames.add(countryName);
                }

                countries.moveToNext();
            }

            return countryNames.toArray(new String[countryNames.size()]);
        } finally {
            countries.close();
        }
    }

    static String getCountryId(SQLiteDatabase database, String countryName) {
        Cursor countries = database.rawQuery("SELECT * FROM Countries WHERE name = ?;",
                new String[]{String.valueOf(countryName)});
        if (countries == null) {
            return null;
        }

        String countryId = null;
        try {
            // Only the first matching row is read; with no match the id stays null.
            if (countries.moveToFirst()) {
                countryId = countries.getString(countries.getColumnIndex("id"));
            }
        } finally {
            countries.close();
        }

        return countryId;
    }
}
