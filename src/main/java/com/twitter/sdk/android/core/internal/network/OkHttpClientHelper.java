package com.twitter.sdk.android.core.internal.network;

import com.twitter.sdk.android.core.GuestSessionProvider;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

public class OkHttpClientHelper {
    static OkHttpClient.Builder addSessionAuth(final OkHttpClient.Builder builder,
                                Session<? extends TwitterAuthToken> session, TwitterAuthConfig authConfig,
                                SSLSocketFactory sslSocketFactory) {
        return builder
                .sslSocketFactory(sslSocketFactory)
                .addInterceptor(new OAuth1aInterceptor(session, authConfig));
    }

    public static OkHttpClient getOkHttpClient(Session<? extends TwitterAuthToken> session, TwitterAuthConfig authConfig,
                                             SSLSocketFactory sslSocketFactory) {
        return getOkHttpClientBuilder(session, authConfig, sslSocketFactory).build();
    }

    public static OkHttpClient.Builder getOkHttpClientBuilder(Session<? extends TwitterAuthToken> session,
                                                        TwitterAuthConfig authConfig,
                                                        SSLSocketFactory sslSocketFactory) {
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null.");
        }
        return addSessionAuth(new OkHttpClient.Builder(), session, authConfig, sslSocketFactory);
    }

    public static OkHttpClient getOkHttpClient(GuestSessionProvider guestSessionProvider, SSLSocketFactory sslSocketFactory) {
        return getOkHttpClientBuilder(guestSessionProvider, sslSocketFactory).build();
    }

    static OkHttpClient.Builder addGuestAuth(final OkHttpClient.Builder builder,
                                         GuestSessionProvider guestSessionProvider,
                                         SSLSocketFactory sslSocketFactory) {
        return builder
                .sslSocketFactory(sslSocketFactory)
                .authenticator(new GuestAuthenticator(guestSessionProvider))
                .addInterceptor(new GuestAuthInterceptor(guestSessionProvider))
                .addNetworkInterceptor(new GuestAuthNetworkInterceptor());
    }

    public static OkHttpClient.Builder getOkHttpClientBuilder(GuestSessionProvider guestSessionProvider,
                                                        SSLSocketFactory sslSocketFactory) {
        return addGuestAuth(new OkHttpClient.Builder(), guestSessionProvider, sslSocketFactory);
    }
}
