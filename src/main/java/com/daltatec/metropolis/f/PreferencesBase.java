/*
 * Gives subclasses one private SharedPreferences file named after the package and an editor for
 * it, and rejects a null context with IllegalArgumentException.
 */
package com.daltatec.metropolis.f;

import android.content.Context;
import android.content.SharedPreferences;

abstract class PreferencesBase {

    static final String PACKAGE_NAME = "com.daltatec.metropolis";

    public static SharedPreferences getPreferences(Context context)throws IllegalArgumentException {
        if (context==null){
            throw new IllegalArgumentException();
        }
        return context.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Because of the explicit null check, a null context reaches the caller as
     * IllegalArgumentException rather than as the RuntimeException from the catch below.
     */
    static SharedPreferences.Editor getEditor(Context context) throws RuntimeException{
        if (context==null){
            throw new IllegalArgumentException();
        }
        try {
            return getPreferences(context).edit();
        }catch (IllegalArgumentException e){
            throw new RuntimeException();
        }
    }
}
