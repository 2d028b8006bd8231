package com.daltatec.metropolis.domain.connect;

import android.content.Context;

import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.User;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Request;

/**
 * Urban Koncept portals: the hotspot's equipment URL is requested with the account as basic
 * credentials.
 */
public class PortalLoginClient {

    public static void signIn(Context context, User user, Hotspot hotspot) throws IOException {
        String[] account = PortalAccount.of(user, hotspot);
        PortalAccount.send(new Request.Builder().url(hotspot.getEquipmentUrl())
                .header("Authorization", Credentials.basic(account[0], account[1])));
    }
}
