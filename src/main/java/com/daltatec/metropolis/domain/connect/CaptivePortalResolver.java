package com.daltatec.metropolis.domain.connect;

import android.content.Context;

import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.User;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import okhttp3.Request;

/**
 * Skyline Net portals: the hotspot's equipment URL is requested with the account in its query.
 */
public class CaptivePortalResolver {

    public static void signIn(Context context, User user, Hotspot hotspot) throws IOException, URISyntaxException {
        String[] account = PortalAccount.of(user, hotspot);
        URI login = new URI(hotspot.getEquipmentUrl() + "?username=" + URLEncoder.encode(account[0], "UTF-8")
                + "&password=" + URLEncoder.encode(account[1], "UTF-8"));
        PortalAccount.send(new Request.Builder().url(login.toASCIIString()));
    }
}
