/*
 * Adds guest-token auth headers to each outgoing OkHttp request when the provider has a current
 * guest session with a token, and passes the request on unchanged otherwise. addAuthHeaders is
 * shared with GuestAuthenticator, which re-signs a retried request with a refreshed token the same
 * way.
 */
package com.twitter.sdk.android.core.internal.network;

import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.core.GuestSessionProvider;
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GuestAuthInterceptor implements Interceptor {
    final GuestSessionProvider guestSessionProvider;

    public GuestAuthInterceptor(GuestSessionProvider guestSessionProvider) {
        this.guestSessionProvider = guestSessionProvider;
    }

    static void addAuthHeaders(Request.Builder requestBuilder, GuestAuthToken token) {
        // header() replaces any earlier value, so re-signing overwrites the old Authorization and
        // x-guest-token instead of adding second copies; Authorization is the token type, a space,
        // then the access token.
        requestBuilder.header(
                "Authorization",
                token.getTokenType() + " " + token.getAccessToken());
        requestBuilder.header(
                "x-guest-token",
                token.getGuestToken());
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request requestWithoutHeaders = chain.request();

        // The guest session may be null.
        final GuestSession guestSession = guestSessionProvider.getCurrentSession();
        final GuestAuthToken token = guestSession != null ? guestSession.getAuthToken() : null;

        if (token == null) {
            // No guest auth headers are added to the request if there is no token
            return chain.proceed(requestWithoutHeaders);
        } else {
            final Request.Builder requestBuilder = requestWithoutHeaders.newBuilder();
            addAuthHeaders(requestBuilder, token);
            final Request request = requestBuilder.build();

            return chain.proceed(request);
        }
    }
}
