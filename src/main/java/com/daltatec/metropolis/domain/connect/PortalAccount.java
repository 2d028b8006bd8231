package com.daltatec.metropolis.domain.connect;

import android.text.TextUtils;

import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.User;
import com.renlenix.utils.EncodingUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the vendor sign-ins share: the account to sign in with (the hotspot's own, else the
 * user's) and sending the request to the portal.
 */
final class PortalAccount {

    /** Username and password, empty when there is neither a hotspot account nor a user. */
    static String[] of(User user, Hotspot hotspot) {
        if (!TextUtils.isEmpty(hotspot.getAccountUsername())) {
            return new String[]{hotspot.getAccountUsername(), EncodingUtils.xorDecode(hotspot.getAccountPassword())};
        }
        return user == null ? new String[]{"", ""} : new String[]{user.getUsername(), user.getPassword()};
    }

    /** Returns the portal's answer; an answer other than 2xx means the sign-in was refused. */
    static String send(Request.Builder request) throws IOException {
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Portal refused the sign in: " + response.code());
            }
            return response.body().string();
        }
    }
}
