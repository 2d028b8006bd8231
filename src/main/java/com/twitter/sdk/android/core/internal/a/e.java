package com.twitter.sdk.android.core.internal.a;

import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.core.GuestSessionProvider;
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class e implements Authenticator {
    final GuestSessionProvider a;

    public e(GuestSessionProvider sessionManager) {
        this.a = sessionManager;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        return d(response);
    }

    boolean b(Response response) {
        int count = 1;
        for (Response resp = response; (resp = resp.priorResponse()) != null; count++) {
        }
        return count < 2;
    }

    GuestSession c(Response response) {
        final Headers headers = response.request().headers();

        final String authHeader = headers.get("Authorization");
        final String guestTokenHeader = headers.get("x-guest-token");

        if (authHeader == null || guestTokenHeader == null) {
            return null;
        } else {
            final GuestAuthToken token =
                    new GuestAuthToken("bearer", authHeader.replace("bearer ", ""), guestTokenHeader);
            return new GuestSession(token);
        }
    }

    Request d(Response response) {
        Request refreshedRequest = null;
        if (b(response)) {
            final GuestSession session = c(response);

            // Refresh the session built from the request headers; the result may be null.
            final GuestSession refreshed = a.refreshCurrentSession(session);
            final GuestAuthToken token =
                    refreshed != null ? refreshed.getAuthToken() : null;

            if (token != null) {
                refreshedRequest = e(response.request(), token);
            }
        }

        return refreshedRequest;
    }

    Request e(Request request, GuestAuthToken token) {
        final Request.Builder requestBuilder = request.newBuilder();
        d.a(requestBuilder, token);
        return requestBuilder.build();
    }
}
