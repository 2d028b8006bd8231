/*
 * Keeps a single SQLiteOpenHelper for the bundled database and passes its shared connection to the
 * DAO helpers. On first construction, opening the database lets onCreate or onUpgrade set flags;
 * the file is then overwritten from the asset of the same name and stamped with the current
 * version. Callers take the connection through acquireDatabase, which counts opens. close opens
 * nothing and only releases the connection when the count falls back to zero.
 */
package com.daltatec.metropolis.domain.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.maps.model.LatLngBounds;
import com.daltatec.metropolis.MainApplication;
import com.daltatec.metropolis.domain.Hotspot;
import com.renlenix.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class MainDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 8;
    private static final String DATABASE_NAME = "main.sqlite";
    /**
     * Static and shared by every caller of acquireDatabase and close; it is guarded only by those
     * two synchronized methods.
     */
    private static int openCount = 0;
    private static MainDatabaseHelper instance;
    /**
     * Set by onCreate or onUpgrade while the constructor opens the database, and read right after
     * that open.
     */
    private boolean needsCopy = false;
    private boolean needsUpgrade = false;
    private SQLiteDatabase database = null;
    private static File databaseFile;
    public static ArrayList<Hotspot> hotspots;

    private MainDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        try {
            // Opening the database here runs onCreate or onUpgrade, which only set flags. The
            // database is closed before its file is overwritten.
            database = getReadableDatabase();
            if (database != null) {
                database.close();
            }

            // databaseFile must be set before copyDatabaseFromAssets, which writes to it.
            databaseFile = context.getDatabasePath(DATABASE_NAME);
            if (needsCopy) {
                copyDatabaseFromAssets();
            }

            if (needsUpgrade) {
                reinstallDatabase();
            }
        } catch (SQLiteException e) {
            LogUtils.logException(MainDatabaseHelper.class.getSimpleName(), e.getMessage(), e);
        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }

    /**
     * Singleton accessor
     *
     * @return instance of the database
     */
    public synchronized static MainDatabaseHelper getInstance() {
        if (instance == null) {
            instance = new MainDatabaseHelper(MainApplication.getInstance().getApplicationContext());
        }
        return instance;
    }

    private void copyDatabaseFromAssets() {
        AssetManager assetManager = MainApplication.getInstance().getApplicationContext().getAssets();

        InputStream is = null;
        OutputStream os = null;

        try {
            is = assetManager.open(DATABASE_NAME);
            // Truncates the existing database file; an IOException partway through leaves it
            // partly written and unstamped, so the next open copies it again.
            os = new FileOutputStream(databaseFile);

            // The asset is streamed in 1 KB chunks, so a 5000-byte file takes five reads before
            // read returns -1.
            byte[] buf = new byte[1024];
            int len;

            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
        } catch (IOException e) {
            LogUtils.logException(MainDatabaseHelper.class.getSimpleName(), e.getMessage(), e);
            // Returning here skips setUserVersion and leaves needsCopy true.
            return;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtils.logException("Database", e.getMessage(), e);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    LogUtils.logException("Database", e.getMessage(), e);
                }
            }
        }

        // Setting user_version to DATABASE_VERSION is what SQLiteOpenHelper checks, so later opens
        // of the copied file do not call onCreate or onUpgrade again.
        setUserVersion();
        needsCopy = false;
    }

    private void reinstallDatabase() {
        copyDatabaseFromAssets();
    }

    private void setUserVersion() {
        try {
            database = getWritableDatabase();
            database.execSQL("PRAGMA user_version = " + DATABASE_VERSION);
        } catch (SQLiteException e) {
            LogUtils.logException("Database", e.getMessage(), e);
        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }

    public List<Hotspot> getHotspots(boolean showFreeHotspots, boolean needsVerification, LatLngBounds bounds) {
        acquireDatabase();
        // The northeast corner supplies the north latitude and east longitude, and the southwest
        // corner supplies the south latitude and west longitude.
        return HotspotDao.queryInBounds(database, showFreeHotspots, needsVerification, bounds.northeast.latitude,
                bounds.southwest.latitude, bounds.northeast.longitude, bounds.southwest.longitude);
    }


    public String getCountryId(String countryName) {
        acquireDatabase();
        return CountryDao.getCountryId(database, countryName);
    }

    @Override
    public synchronized void close() {
        // Only the call that brings the count back to zero closes the shared connection.
        openCount--;
        if (openCount == 0) {
            database.close();
        }
    }

    public int deletePrivateHotspots() throws SQLException {
        acquireDatabase();
        return HotspotDao.deletePrivateHotspots(database);
    }

    public synchronized SQLiteDatabase acquireDatabase() {
        // Only the first acquirer opens the writable database, and later callers reuse the same
        // connection until close brings the count back to zero.
        openCount++;
        if (openCount == 1) {
            database = getInstance().getWritableDatabase();
        }
        return database;
    }

    public String[] getCountryNames() {
        acquireDatabase();
        return CountryDao.getCountryNames(database);
    }

    /**
     * Saves the supplied collection of hotspots to the database.
     *
     * @param newHotspots A List of hotspot objects.
     */
    public void saveHotspots(List<Hotspot> newHotspots) {
        acquireDatabase();
        HotspotDao.saveAll(database, newHotspots);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        needsCopy = true;
    }

    @Override
    public synchronized void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        needsCopy = true;
        needsUpgrade = true;
        // Stored hotspots are cleared before any schema change, and the flags make the constructor
        // recopy the asset file.
        HotspotDao.deleteAll(db);

        if (oldVersion < 6) {
            try {
                // Versions before 6 lack IS_PRIVATE. If the ALTER fails, for example because the
                // column already exists, the error is only logged.
                db.execSQL("ALTER TABLE Hotspots ADD COLUMN IS_PRIVATE BOOL NOT NULL DEFAULT 0");
            } catch (SQLException ex) {
                LogUtils.logException(MainDatabaseHelper.class.getSimpleName(), ex.getMessage(), ex);
            }
        }
    }
}
