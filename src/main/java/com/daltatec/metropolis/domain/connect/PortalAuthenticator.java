package com.daltatec.metropolis.domain.connect;

import android.content.Context;

import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.User;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Wistro portals: the account is posted as a form to the hotspot's equipment URL.
 */
public class PortalAuthenticator {

    public static void signIn(Context context, User user, Hotspot hotspot) throws IOException {
        String[] account = PortalAccount.of(user, hotspot);
        PortalAccount.send(new Request.Builder().url(hotspot.getEquipmentUrl())
                .post(new FormBody.Builder().add("username", account[0]).add("password", account[1]).build()));
    }
}
