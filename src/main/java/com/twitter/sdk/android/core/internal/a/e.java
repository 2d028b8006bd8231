package com.twitter.sdk.android.core.internal.a;

import com.twitter.sdk.android.core.internal.oauth.l;
import com.twitter.sdk.android.core.n;
import com.twitter.sdk.android.core.x;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class e implements Authenticator {
    final n a;

    public e(n sessionManager) {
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

    x c(Response response) {
        final Headers headers = response.request().headers();

        final String authHeader = headers.get("Authorization");
        final String guestTokenHeader = headers.get("x-guest-token");

        if (authHeader == null || guestTokenHeader == null) {
            return null;
        } else {
            final l token =
                    new l("bearer", authHeader.replace("bearer ", ""), guestTokenHeader);
            return new x(token);
        }
    }

    Request d(Response response) {
        Request refreshedRequest = null;
        if (b(response)) {
            final x session = c(response);

            // Refresh the session built from the request headers; the result may be null.
            final x refreshed = a.a(session);
            final l token =
                    refreshed != null ? refreshed.b() : null;

            if (token != null) {
                refreshedRequest = e(response.request(), token);
            }
        }

        return refreshedRequest;
    }

    Request e(Request request, l token) {
        final Request.Builder requestBuilder = request.newBuilder();
        d.a(requestBuilder, token);
        return requestBuilder.build();
    }
}
