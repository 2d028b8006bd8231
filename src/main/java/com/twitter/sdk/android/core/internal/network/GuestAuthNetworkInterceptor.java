/*
 * Changes only the status code of the proceeded response, keeping its headers and body as
 * received.
 */
package com.twitter.sdk.android.core.internal.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Translates 403 status codes to 401, allowing for authentication retries.
 */
public class GuestAuthNetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Response response = chain.proceed(chain.request());

        // OkHttp hands only 401 to its Authenticator, so this lets GuestAuthenticator handle a 403
        // too.
        return response.code() == 403
                ? response.newBuilder().code(401).build()
                : response;
    }
}
