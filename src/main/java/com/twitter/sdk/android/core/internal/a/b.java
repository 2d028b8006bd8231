package com.twitter.sdk.android.core.internal.a;

import com.twitter.sdk.android.core.g;
import com.twitter.sdk.android.core.n;
import com.twitter.sdk.android.core.u;
import com.twitter.sdk.android.core.y;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

public class b {
    static OkHttpClient.Builder a(final OkHttpClient.Builder builder,
                                u<? extends y> session, g authConfig,
                                SSLSocketFactory sslSocketFactory) {
        return builder
                .sslSocketFactory(sslSocketFactory)
                .addInterceptor(new c(session, authConfig));
    }

    public static OkHttpClient b(u<? extends y> session, g authConfig,
                                             SSLSocketFactory sslSocketFactory) {
        return c(session, authConfig, sslSocketFactory).build();
    }

    public static OkHttpClient.Builder c(u<? extends y> session,
                                                        g authConfig,
                                                        SSLSocketFactory sslSocketFactory) {
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null.");
        }
        return a(new OkHttpClient.Builder(), session, authConfig, sslSocketFactory);
    }

    public static OkHttpClient d(n sessionManager, SSLSocketFactory sslSocketFactory) {
        return f(sessionManager, sslSocketFactory).build();
    }

    static OkHttpClient.Builder e(final OkHttpClient.Builder builder,
                                         n sessionManager,
                                         SSLSocketFactory sslSocketFactory) {
        return builder
                .sslSocketFactory(sslSocketFactory)
                .authenticator(new e(sessionManager))
                .addInterceptor(new d(sessionManager))
                .addNetworkInterceptor(new a_2());
    }

    public static OkHttpClient.Builder f(n sessionManager,
                                                        SSLSocketFactory sslSocketFactory) {
        return e(new OkHttpClient.Builder(), sessionManager, sslSocketFactory);
    }
}
