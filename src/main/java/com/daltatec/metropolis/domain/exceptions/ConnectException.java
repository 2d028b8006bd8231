/*
 * Wifi exception that substitutes a default message when given null or empty text.
 */
package com.daltatec.metropolis.domain.exceptions;

import android.text.TextUtils;

public class ConnectException extends WifiException {
    public  ConnectException(String msg){
        super(TextUtils.isEmpty(msg) ? "Wifi connection error" : msg);

    }
}
