/*
 * Answers an OkHttp auth challenge by refreshing the guest session and resending the request with
 * new headers, at most once per response chain. reauth checks the retry count, rebuilds the
 * expired session from the failed request's headers, asks the provider to refresh it, and re-signs
 * through GuestAuthInterceptor.addAuthHeaders; returning null tells OkHttp to give up.
 */
package com.twitter.sdk.android.core.internal.network;

import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.core.GuestSessionProvider;
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class GuestAuthenticator implements Authenticator {
    final GuestSessionProvider guestSessionProvider;

    public GuestAuthenticator(GuestSessionProvider guestSessionProvider) {
        this.guestSessionProvider = guestSessionProvider;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        return reauth(response);
    }

    boolean canRetry(Response response) {
        int count = 1;
        // Counts this response plus its priorResponse chain: a first failure gives 1 and is
        // retried, while a failure after a retry gives 2 and is not, so a refresh that keeps
        // failing cannot loop.
        for (Response resp = response; (resp = resp.priorResponse()) != null; count++) {
        }
        return count < 2;
    }

    GuestSession getExpiredSession(Response response) {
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

    Request reauth(Response response) {
        Request refreshedRequest = null;
        if (canRetry(response)) {
            final GuestSession session = getExpiredSession(response);

            // Refresh the session built from the request headers; the result may be null.
            final GuestSession refreshed = guestSessionProvider.refreshCurrentSession(session);
            final GuestAuthToken token =
                    refreshed != null ? refreshed.getAuthToken() : null;

            if (token != null) {
                refreshedRequest = resign(response.request(), token);
            }
        }

        return refreshedRequest;
    }

    Request resign(Request request, GuestAuthToken token) {
        final Request.Builder requestBuilder = request.newBuilder();
        GuestAuthInterceptor.addAuthHeaders(requestBuilder, token);
        return requestBuilder.build();
    }
}
