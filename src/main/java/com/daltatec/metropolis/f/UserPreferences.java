/*
 * Stores the signed-in user's profile, settings, scores and voucher in the shared private
 * preferences file from PreferencesBase, and rebuilds a User from it. saveUser writes only the
 * arguments that are not null, all in one commit. getUser reads every key back with fixed
 * defaults, and clearUser overwrites the same keys with reset values. The password is encoded with
 * EncodingUtils.xorEncode on save and decoded by decodePassword on read. An unprefixed "encpass"
 * flag records whether encoding succeeded, and isPasswordEncrypted trusts that flag only while a
 * non-zero user id is stored.
 */
package com.daltatec.metropolis.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.daltatec.metropolis.domain.User;
import com.renlenix.utils.EncodingUtils;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public abstract class UserPreferences extends PreferencesBase{

    /**
     * Each key is the package name plus a suffix, and these strings are what is kept on disk, so
     * renaming one makes values saved earlier unreachable.
     */
    private final static String KEY_USR_ID = PACKAGE_NAME+".USR_ID";
    private final static String KEY_USR_LAST_NAME = PACKAGE_NAME+".USR_LAST_NAME";
    private final static String KEY_USR_FIRST_NAME = PACKAGE_NAME+".USR_FIRST_NAME";
    private final static String KEY_USR_LOGIN = PACKAGE_NAME + ".USR_LOGIN";
    private final static String KEY_USR_PASSWORD = PACKAGE_NAME+".USR_PASSWORD";
    private final static String KEY_USR_CELLULAR = PACKAGE_NAME+".USR_CELLULAR";
    private final static String KEY_USR_AUTO_CONNECT = PACKAGE_NAME+".USR_AUTO_CONNECT";
    private static final String KEY_USR_AUTO_WIFI = PACKAGE_NAME+".USR_AUTO_WIFI";
    private final static String KEY_CONNECTION_CREDIT = PACKAGE_NAME+".CONNCTION_CREDIT";
    private final static String KEY_WIFI_EXPLORER = PACKAGE_NAME+".USR_WIFI_EXPLORER";
    private final static String KEY_USR_COUNTRY = PACKAGE_NAME + ".USR_COUNTRY";
    private final static String KEY_USR_DOB = PACKAGE_NAME+".USR_DOB";

    private final static String KEY_USR_IS_ADULT = PACKAGE_NAME+".USR_IS_ADULT";
    private final static String KEY_USR_POINT_NOW = PACKAGE_NAME+".USR_POINT_NOW";
    private final static String KEY_USR_POINT_TOTAL = PACKAGE_NAME+".USR_POINT_TOTAL";
    private final static String KEY_USR_RANK_MONTH = PACKAGE_NAME+".USR_RANK_MONTH";
    private final static String KEY_USR_RANK_NOW = PACKAGE_NAME+".USR_RANK_NOW";

    private final static String KEY_TEAM_POINT_NOW = PACKAGE_NAME+".TEAM_POINT_NOW";
    private final static String KEY_TEAM_POINT_TOTAL = PACKAGE_NAME+".TEAM_POINT_TOTAL";
    private final static String KEY_TEAM_RANK_MONTH = PACKAGE_NAME+".TEAM_RANK_MONTH";
    private final static String KEY_TEAM_RANK_NOW = PACKAGE_NAME+".TEAM_RANK_NOW";

    private final static String KEY_USR_ONLINE_MAP = PACKAGE_NAME +".USR_ONLINE_MAP";

    /**
     * These keys are public so other classes can read or write the flags directly, and clearUser
     * resets each of them to false.
     */
    public final static String KEY_USR_DONT_SHOW_GPS_POPUP = PACKAGE_NAME+".SP_USR_DONT_SHOW_GPS_POPUP";
    public final static String KEY_USR_DONT_SHOW_MODE_POPUP = PACKAGE_NAME+".SP_USR_DONT_SHOW_MODE_POPUP";

    public static final String KEY_USR_DONT_SHOW_EXPLORER_POPUP = PACKAGE_NAME+".SP_USR_DONT_SHOW_EXPLORER_POPUP";
    public final static String KEY_USR_TUTORIAL_SHOW = PACKAGE_NAME+".SP_USR_TUTORIAL_SHOW";

    public final static String KEY_USR_DONT_SHOW_DIALOG_DATA_CELLULAR = PACKAGE_NAME+".SP_USR_DONT_SHOW_DIALOG_DATA_CELLULAR";

    private final static String KEY_USR_TWITTER_USER = PACKAGE_NAME+".SP_USR_TWITTER_USER";
    public final static String KEY_USR_DATE_UPDATE_COINBASE= PACKAGE_NAME+".SP_USR_DATE_UPDATE_COINBASE";

    
    /**
     * Does a partial update: a null argument leaves the stored value untouched, so callers can
     * pass only the fields that changed. Every change is staged on one editor and written by the
     * single commit at the end. A null context throws IllegalArgumentException from getEditor
     * before anything is written.
     */
    public static void saveUser(Context context, Integer usrId, String lName, String fName,
                                String login, String password, Boolean cellular, Boolean autoConnect, Boolean autoWifi,
                                Integer connectionCredit, Boolean wifiExplorer, String country, Date dob,
                                Integer pointNow, Integer pointTotal, Integer rankMonth, Integer rankNow,
                                Integer teamPointNow, Integer teamPointTotal, Integer teamRankMonth, Integer teamRankNow, Boolean onlineMap, Boolean onlineMap_alt,
                                String twitterUser ) {

        SharedPreferences.Editor editor = UserPreferences.getEditor(context);
        if (usrId != null) {
            editor.putInt(KEY_USR_ID, usrId);
        }
        if (lName != null) {
            editor.putString(KEY_USR_LAST_NAME, lName);
        }
        if (fName != null) {
            editor.putString(KEY_USR_FIRST_NAME, fName);
        }
        if (login != null) {
            editor.putString(KEY_USR_LOGIN, login);
        }
        if (password != null) {
            // The "encpass" flag records whether the stored password is encoded
            try {
                editor.putString(KEY_USR_PASSWORD, EncodingUtils.xorEncode(password));
                editor.putBoolean("encpass", true);
            }catch (UnsupportedEncodingException e){
                // Android treats putString with null as a removal, so a failed encoding removes
                // any stored password and records the flag as false.
                editor.putString(KEY_USR_PASSWORD, null);
                editor.putBoolean("encpass", false);
            }
        }
        if (cellular != null) {
            editor.putBoolean(KEY_USR_CELLULAR, cellular);
        }
        if (autoConnect != null) {
            editor.putBoolean(KEY_USR_AUTO_CONNECT, autoConnect);
        }
        if (autoWifi != null) {
            editor.putBoolean(KEY_USR_AUTO_WIFI, autoWifi);
        }
        if (connectionCredit != null) {
            editor.putInt(KEY_CONNECTION_CREDIT, connectionCredit);
        }
        if (wifiExplorer != null) {
            editor.putBoolean(KEY_WIFI_EXPLORER, wifiExplorer);
        }
        if (country != null) {
            editor.putString(KEY_USR_COUNTRY, country);
        }
        if (dob != null) {
            // Stored as epoch milliseconds, and getUser turns a missing value into new Date(0).
            editor.putLong(KEY_USR_DOB, dob.getTime());
        }
        if (pointNow != null) {
            editor.putInt(KEY_USR_POINT_NOW, pointNow);
        }
        if (pointTotal != null) {
            editor.putInt(KEY_USR_POINT_TOTAL, pointTotal);
        }
        if (rankMonth != null) {
            editor.putInt(KEY_USR_RANK_MONTH, rankMonth);
        }
        if (rankNow != null) {
            editor.putInt(KEY_USR_RANK_NOW, rankNow);
        }
        if (teamPointNow != null) {
            editor.putInt(KEY_TEAM_POINT_NOW, teamPointNow);
        }
        if (teamPointTotal != null) {
            editor.putInt(KEY_TEAM_POINT_TOTAL, teamPointTotal);
        }
        if (teamRankMonth != null) {
            editor.putInt(KEY_TEAM_RANK_MONTH, teamRankMonth);
        }
        if (teamRankNow != null) {
            editor.putInt(KEY_TEAM_RANK_NOW, teamRankNow);
        }
        // onlineMap wins, and onlineMap_alt is used only when onlineMap is null: (null, true)
        // stores true, while (false, true) stores false.
        if (onlineMap != null){
            editor.putBoolean(KEY_USR_ONLINE_MAP, onlineMap);
        } else if (onlineMap_alt!= null){
            editor.putBoolean(KEY_USR_ONLINE_MAP, onlineMap_alt);
        }
        if (twitterUser != null){
            editor.putString(KEY_USR_TWITTER_USER,twitterUser);
        }
        // commit writes to disk synchronously before returning, unlike the apply used by
        // setVoucher.
        editor.commit();
    }
    /**
     * Returns null or "" exactly as given, so an absent password never reaches xorDecode. Any
     * other value is decoded with the same EncodingUtils scheme that saveUser used to encode it.
     */
    public static String decodePassword(String value) {
        if(TextUtils.isEmpty(value)){
            return value;
        }else{
            return EncodingUtils.xorDecode(value) ;
        }
    }

	public static boolean isPasswordEncrypted(Context context){
        // A stored id of 0, whether absent or reset by clearUser, yields false whatever the flag
        // holds; for example, id 42 with encpass true yields true.
        return getPreferences(context).getInt(KEY_USR_ID, 0) != 0 ? getPreferences(context).getBoolean("encpass", false) : false;
    }

    public static boolean isAutoConnect(Context context) {
        // Defaults to true when the key was never saved, but after clearUser it reads false,
        // because that method stores false explicitly.
        return getPreferences(context).getBoolean(KEY_USR_AUTO_CONNECT, true);
    }

    public static boolean isAutoWifi(Context context) {
        return getPreferences(context).getBoolean(KEY_USR_AUTO_WIFI, false);
    }

    /**
     * A null argument is ignored; otherwise a separate editor commits only this one key.
     */
    public static void setAutoConnect(Context context, Boolean autoConnect) {
        if (autoConnect != null) {
            getPreferences(context).edit().putBoolean(KEY_USR_AUTO_CONNECT, autoConnect).commit();
        }
    }
    public static void setAutoWifi(Context context, Boolean autoWifi) {
        if (autoWifi != null) {
            getPreferences(context).edit().putBoolean(KEY_USR_AUTO_WIFI, autoWifi).commit();
        }
    }
    /**
     * Returns null only when the id key is absent. clearUser stores 0 instead of removing that
     * key, so after a reset this builds a User with id 0 and the reset values. Missing keys fall
     * back to the defaults passed below; for example, no saved date of birth gives new Date(0).
     */
    public static User getUser(Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (!preferences.contains(KEY_USR_ID)) {
            return null;
        }
        return new User(
                preferences.getInt(KEY_USR_ID, 0),
                preferences.getString(KEY_USR_LAST_NAME, null),
                preferences.getString(KEY_USR_FIRST_NAME, null),
                preferences.getString(KEY_USR_LOGIN, null),
                UserPreferences.decodePassword(preferences.getString(KEY_USR_PASSWORD, null)),
                preferences.getBoolean(KEY_USR_CELLULAR, true),
                preferences.getBoolean(KEY_USR_AUTO_CONNECT, true),
                preferences.getBoolean(KEY_USR_AUTO_WIFI, false),
                preferences.getInt(KEY_CONNECTION_CREDIT, 0),
                preferences.getBoolean(KEY_WIFI_EXPLORER, false),
                preferences.getString(KEY_USR_COUNTRY, null),
                new Date(preferences.getLong(KEY_USR_DOB, 0)),
                preferences.getBoolean(KEY_USR_IS_ADULT, false),
                preferences.getInt(KEY_USR_POINT_NOW, 0),
                preferences.getInt(KEY_USR_POINT_TOTAL, 0),
                preferences.getInt(KEY_USR_RANK_MONTH, 0),
                preferences.getInt(KEY_USR_RANK_NOW, 0),
                preferences.getInt(KEY_TEAM_POINT_NOW, 0),
                preferences.getInt(KEY_TEAM_POINT_TOTAL, 0),
                preferences.getInt(KEY_TEAM_RANK_MONTH, 0),
                preferences.getInt(KEY_TEAM_RANK_NOW, 0),
                preferences.getBoolean(KEY_USR_ONLINE_MAP,false),
                preferences.getString(KEY_USR_TWITTER_USER, null));
    }
    /**
     * Overwrites the user keys with reset values instead of removing the id, while the putString
     * calls with null remove their string keys. The popup and tutorial flags are also reset to
     * false, and every change lands in one commit.
     */
    public static void clearUser(Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(KEY_USR_ID, 0);
        editor.putString(KEY_USR_LAST_NAME, null);
        editor.putString(KEY_USR_FIRST_NAME, null);
        editor.putString(KEY_USR_PASSWORD, null);
        editor.putBoolean(KEY_USR_CELLULAR, true);
        editor.putBoolean(KEY_USR_AUTO_CONNECT, false);
        editor.putBoolean(KEY_USR_AUTO_WIFI, false);
        editor.putInt(KEY_CONNECTION_CREDIT, 0);
        editor.putBoolean(KEY_WIFI_EXPLORER, false);
        editor.putString(KEY_USR_COUNTRY, null);
        editor.putLong(KEY_USR_DOB, 0);
        editor.putBoolean(KEY_USR_IS_ADULT, false);
        editor.putInt(KEY_USR_POINT_NOW, 0);
        editor.putInt(KEY_USR_POINT_TOTAL, 0);
        editor.putInt(KEY_USR_RANK_MONTH, 0);
        editor.putInt(KEY_USR_RANK_NOW, 0);
        editor.putInt(KEY_TEAM_POINT_NOW, 0);
        editor.putInt(KEY_TEAM_POINT_TOTAL, 0);
        editor.putInt(KEY_TEAM_RANK_MONTH, 0);
        editor.putInt(KEY_TEAM_RANK_NOW, 0);
        editor.putBoolean(KEY_USR_ONLINE_MAP, false);

        editor.putBoolean(KEY_USR_DONT_SHOW_GPS_POPUP, false);
        editor.putBoolean(KEY_USR_DONT_SHOW_MODE_POPUP, false);
        editor.putBoolean(KEY_USR_DONT_SHOW_EXPLORER_POPUP, false);
        editor.putBoolean(KEY_USR_TUTORIAL_SHOW, false);
        editor.putBoolean(KEY_USR_DONT_SHOW_DIALOG_DATA_CELLULAR, false);

        editor.putString(KEY_USR_TWITTER_USER, null);
        editor.putString(KEY_USR_DATE_UPDATE_COINBASE, null);
        editor.commit();
    }

    /**
     * Voucher values are read with an empty-string default, so hasVoucher is the only way to tell
     * a missing voucher from a stored empty one.
     */
    private final static String KEY_VOUCHER = PACKAGE_NAME + ".SP_VOUCHER";

    public static String getVoucher(Context context) {
        return getPreferences(context).getString(KEY_VOUCHER, "");
    }

    public static boolean hasVoucher(Context context) {
        // True for any stored value, including an empty string; setVoucher(null) removes the key,
        // and after that this returns false.
        return getPreferences(context).contains(KEY_VOUCHER);
    }

    public static void setVoucher(Context context, String noVoucher) {
        SharedPreferences.Editor Pref = getPreferences(context).edit();
        Pref.putString(KEY_VOUCHER, noVoucher);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getVoucher call right after sees the new value.
        Pref.apply();
    }
}
