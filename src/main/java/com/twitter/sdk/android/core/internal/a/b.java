package com.twitter.sdk.android.core.internal.a;

import com.twitter.sdk.android.core.GuestSessionProvider;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

public class b {
    static OkHttpClient.Builder a(final OkHttpClient.Builder builder,
                                Session<? extends TwitterAuthToken> session, TwitterAuthConfig authConfig,
                                SSLSocketFactory sslSocketFactory) {
        return builder
                .sslSocketFactory(sslSocketFactory)
                .addInterceptor(new c(session, authConfig));
    }

    public static OkHttpClient b(Session<? extends TwitterAuthToken> session, TwitterAuthConfig authConfig,
                                             SSLSocketFactory sslSocketFactory) {
        return c(session, authConfig, sslSocketFactory).build();
    }

    public static OkHttpClient.Builder c(Session<? extends TwitterAuthToken> session,
                                                        TwitterAuthConfig authConfig,
                                                        SSLSocketFactory sslSocketFactory) {
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null.");
        }
        return a(new OkHttpClient.Builder(), session, authConfig, sslSocketFactory);
    }

    public static OkHttpClient d(GuestSessionProvider sessionManager, SSLSocketFactory sslSocketFactory) {
        return f(sessionManager, sslSocketFactory).build();
    }

    static OkHttpClient.Builder e(final OkHttpClient.Builder builder,
                                         GuestSessionProvider sessionManager,
                                         SSLSocketFactory sslSocketFactory) {
        return builder
                .sslSocketFactory(sslSocketFactory)
                .authenticator(new e(sessionManager))
                .addInterceptor(new d(sessionManager))
                .addNetworkInterceptor(new a_2());
    }

    public static OkHttpClient.Builder f(GuestSessionProvider sessionManager,
                                                        SSLSocketFactory sslSocketFactory) {
        return e(new OkHttpClient.Builder(), sessionManager, sslSocketFactory);
    }
}
