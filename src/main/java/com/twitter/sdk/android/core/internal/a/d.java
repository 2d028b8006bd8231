package com.twitter.sdk.android.core.internal.a;

import com.twitter.sdk.android.core.internal.oauth.l;
import com.twitter.sdk.android.core.n;
import com.twitter.sdk.android.core.x;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class d implements Interceptor {
    final n a;

    public d(n sessionManager) {
        this.a = sessionManager;
    }

    static void a(Request.Builder requestBuilder, l token) {
        requestBuilder.header(
                "Authorization",
                token.b() + " " + token.a());
        requestBuilder.header(
                "x-guest-token",
                token.c());
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request requestWithoutHeaders = chain.request();

        // The guest session may be null.
        final x guestSession = a.d();
        final l token = guestSession != null ? guestSession.b() : null;

        if (token == null) {
            // No guest auth headers are added to the request if there is no token
            return chain.proceed(requestWithoutHeaders);
        } else {
            final Request.Builder requestBuilder = requestWithoutHeaders.newBuilder();
            a(requestBuilder, token);
            final Request request = requestBuilder.build();

            return chain.proceed(request);
        }
    }
}
