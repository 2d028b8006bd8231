package com.daltatec.metropolis.domain.connect;

import android.content.Context;

import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.User;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nomosphere gateways: the account is posted as JSON to the hotspot's equipment URL.
 */
public class GatewayLogin {

    public static void signIn(Context context, User user, Hotspot hotspot) throws IOException, JSONException {
        String[] account = PortalAccount.of(user, hotspot);
        JSONObject login = new JSONObject().put("username", account[0]).put("password", account[1]);
        PortalAccount.send(new Request.Builder().url(hotspot.getEquipmentUrl())
                .post(RequestBody.create(MediaType.get("application/json"), login.toString())));
    }
}
