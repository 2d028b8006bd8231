package com.renlenix.utils;

import android.util.Patterns;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormats {
    /** Date and time as the server sends them, e.g. a hotspot's HS_LAST_UPDATE. */
    public static final DateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final DateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** Reads a date (a time after it is ignored); null when the text is missing or not a date. */
    public static Date parse(String text) {
        try {
            return text == null ? null : date.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
