/*
 * Stores and queries Wi-Fi hotspot rows in the Hotspots table, with all SQL built as strings
 * around the caller's open database. Map-area reads filter by latitude and longitude ranges and an
 * optional status set. Scan lookups match a device's scan results by BSSID or SSID, and one of
 * them also unions in the ScanHotspots table. Saving replaces rows by HS_ID inside one
 * transaction. Every method that reads a cursor closes it in a finally block.
 */
package com.daltatec.metropolis.domain.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.HotspotStatus;

import java.util.ArrayList;
import java.util.List;

public abstract class HotspotDao {
    static int deleteAll(SQLiteDatabase database) {
        return database.delete("Hotspots", null, null);
    }


    static List<Hotspot> queryInBounds(SQLiteDatabase database, boolean showFreeHotspots, boolean needsVerification,
                                       double northLatitude, double southLatitude, double eastLongitude, double westLongitude) {
        // The status filter ends in " AND " so it can be placed in front of the range conditions;
        // an empty filter leaves only the ranges.
        String additionalParamFilter = "";

        // When both flags or neither flag are set, no status filter is applied. needsVerification
        // alone keeps the three verification-related statuses, and showFreeHotspots alone keeps
        // ACTIVE only.
        if (needsVerification && showFreeHotspots) {
            additionalParamFilter = "";
        } else if (needsVerification) {
            additionalParamFilter = " (HS_STATUS=" + HotspotStatus.TO_BE_VERIFIED.ordinal() +
                    " OR HS_STATUS=" + HotspotStatus.BSSID_OK.ordinal() +
                    " OR HS_STATUS=" + HotspotStatus.CAPTURED.ordinal() +
                    ") AND ";
        } else if (showFreeHotspots) {
            additionalParamFilter = " HS_STATUS=" + HotspotStatus.ACTIVE.ordinal() + " AND ";
        }

        // Rows must satisfy south ≤ HS_LATITUDE ≤ north and west ≤ HS_LONGITUDE ≤ east. BETWEEN
        // with a larger lower bound matches nothing, so west must not exceed east for any row to
        // match.
        Cursor hotspots = database.rawQuery(" SELECT * FROM Hotspots"
                + " where " + additionalParamFilter + " HS_LATITUDE BETWEEN " + southLatitude + " AND " + northLatitude
                + " AND HS_LONGITUDE BETWEEN " + westLongitude + " AND " + eastLongitude + " ORDER BY HS_LATITUDE", null);

        final List<Hotspot> retval = new ArrayList<>();

        if (hotspots == null) {
            return retval;
        }

       try {

            hotspots.moveToFirst();

            while (!hotspots.isAfterLast()) {
                // Rows for which loadFromCursor returns null are skipped rather than added.
                Hotspot h = new Hotspot().loadFromCursor(hotspots, 0.0, 0.0);
                if (h != null) {
                    retval.add(h);
                }

                hotspots.moveToNext();
            }
        } finally {
            hotspots.close();
        }

        return retval;
    }


    /**
     * Saves the list of provided hotspots to the database.
     *
     * @param hotspots The list of hotspots to save.
     * @see Hotspot#toContentValues()
     */
    public static synchronized void saveAll(SQLiteDatabase database, List<Hotspot> hotspots) {
        // A null or empty list returns before a transaction is started.
        if (hotspots == null || hotspots.size() == 0) return;

        // All deletes and replaces commit together. If any call throws, endTransaction runs
        // without setTransactionSuccessful, and every change in the batch is rolled back.
        database.beginTransaction();
        try {
            for (Hotspot entry : hotspots) {
                // Each entry first removes any row with its HS_ID and then inserts its own values.
                // With three entries sharing one id, only the last one's values remain.
                database.delete("Hotspots",
                        String.format("%1$s = ?", "HS_ID"),
                        new String[]{String.valueOf(entry.getId())});
                database.replace("Hotspots", null, entry.toContentValues());
            }
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }

    static int deletePrivateHotspots(SQLiteDatabase database) {
        return database.delete("Hotspots", "IS_PRIVATE=1", null);
    }

    /**
     * Find all hotspots in a list of scan results.
     *
     * @param database of type {@link SQLiteDatabase}
     * @param results  Collection of scan results.
     * @return List of found hotspots.
     */
    public static List<Hotspot> findByScanResults(SQLiteDatabase database, List<ScanResult> results, int hotspotStatus) {
        List<Hotspot> hotspots = new ArrayList<>();
        if (results == null || results.size() == 0) return hotspots;

        StringBuilder query = new StringBuilder(String.format("SELECT * FROM %s WHERE ", "Hotspots"));


        // A hotspotStatus of -1 means no status filter. Any other value is ANDed with a
        // parenthesised group of all the BSSID and SSID conditions, which is closed at the end.
        if (hotspotStatus != -1) {
            query.append("HS_STATUS = ").append(hotspotStatus).append(" AND (");
        }

        String bssids = "";
        String sWhereClauseBSSIDs = "";
        String ssids = "";
        // sqlEscapeString wraps each value in single quotes and doubles any quote inside it. A
        // null SSID or BSSID becomes the text "null". For scans A and B, this builds the lists
        // 'A','B' and one LIKE '%A%' and one LIKE '%B%' clause.
        for (ScanResult s : results) {
            ssids += (TextUtils.isEmpty(ssids) ? "" : ",") + DatabaseUtils.sqlEscapeString(String.valueOf(s.SSID));
            bssids += (TextUtils.isEmpty(bssids) ? "" : ",") + DatabaseUtils.sqlEscapeString(String.valueOf(s.BSSID).toUpperCase());
            sWhereClauseBSSIDs += " OR HS_BSSID LIKE " + DatabaseUtils.sqlEscapeString("%" + s.BSSID + "%") + "\n";
        }

        // A single result uses = instead of IN, with the same uppercased BSSID. Both forms compare
        // against UPPER(HS_BSSID), so stored case does not matter.
        if (results.size() == 1) {
            query.append("UPPER(HS_BSSID) = " + DatabaseUtils.sqlEscapeString(String.valueOf(results.get(0).BSSID).toUpperCase()));
        } else {
            query.append("UPPER(HS_BSSID) IN (" + bssids + ")");
        }

        // Each LIKE clause also matches stored BSSIDs that merely contain a scanned BSSID. It uses
        // the scan's original case, and SQLite's LIKE ignores ASCII case by default.
        query.append(sWhereClauseBSSIDs);
        // The SSID test is a further OR branch, so a row matches on either a BSSID or an SSID.
        query.append(" OR (HS_SSID");

        if (results.size() == 1) {
            query.append(" = " + DatabaseUtils.sqlEscapeString(String.valueOf(results.get(0).SSID)) + ")");
        } else {
            query.append(" IN (" + ssids + "))");
        }

        if (hotspotStatus != -1) {
            query.append(")");
        }

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query.toString(), null);
            if (cursor == null) {
                return hotspots;
            }

            // The new cursor starts before the first row, so moveToNext visits every row.
            while (cursor.moveToNext()) {
                Hotspot h = new Hotspot().loadFromCursor(cursor, 0.0, 0.0);
                if (h != null) {
                    hotspots.add(h);
                }
            }
        } catch (SQLiteException ignored) {
            // a failed query yields whatever was collected so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return hotspots;
    }

    public static List<String> findKnownBssids(SQLiteDatabase database, List<ScanResult> results) {
        Cursor cursor = null;
        List<String> bssids = new ArrayList<>();
        if (results == null || results.size() == 0) return bssids;

        // Returns the BSSIDs, uppercased, that either table knows among the scan results.
        StringBuilder query = new StringBuilder(String.format("SELECT UPPER(HS_BSSID) AS BSSID FROM %s WHERE ", "Hotspots"));

        String sBSSIDs = "";
        String sWhereClauseBSSIDs = "";
        for (ScanResult s : results) {
            sBSSIDs += (TextUtils.isEmpty(sBSSIDs) ? "" : ",") + DatabaseUtils.sqlEscapeString(String.valueOf(s.BSSID).toUpperCase());
            sWhereClauseBSSIDs += " OR HS_BSSID LIKE " + DatabaseUtils.sqlEscapeString("%" + s.BSSID + "%") + "\n";
        }

        if (results.size() == 1) {
            query.append("UPPER(HS_BSSID) = " + DatabaseUtils.sqlEscapeString(String.valueOf(results.get(0).BSSID).toUpperCase()));
        } else {
            query.append("UPPER(HS_BSSID) IN (" + sBSSIDs + ")");
        }

        query.append(sWhereClauseBSSIDs);

        // UNION drops duplicate values, so a BSSID found in both tables comes back once. The
        // ScanHotspots part uses exact matching only, with no LIKE.
        query.append("UNION SELECT UPPER(BSSID) FROM ScanHotspots WHERE UPPER(BSSID) IN (" + sBSSIDs + ")");

        try {
            cursor = database.rawQuery(query.toString(), null);
            if (cursor == null) {
                return bssids;
            }

            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Column 0 is the uppercased BSSID from whichever branch of the UNION produced
                    // the row.
                    bssids.add(cursor.getString(0));

                    cursor.moveToNext();
                }
            }
        } catch (SQLiteException ignored) {
            // a failed query yields whatever was collected so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bssids;
    }
}
