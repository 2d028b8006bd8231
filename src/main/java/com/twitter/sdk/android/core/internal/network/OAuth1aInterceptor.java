/*
 * Signs each request with an OAuth 1.0a Authorization header built from the auth config and the
 * session's token. intercept first rebuilds the URL query with every name and value
 * percent-encoded, then computes the header over that rebuilt request, so the URL that is signed
 * is the one that is sent. For POST form bodies the form fields also go into the signature.
 */
package com.twitter.sdk.android.core.internal.network;

import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.internal.oauth.OAuth1aHeaders;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OAuth1aInterceptor implements Interceptor {

    final Session<? extends TwitterAuthToken> session;
    final TwitterAuthConfig authConfig;

    public OAuth1aInterceptor(Session<? extends TwitterAuthToken> session, TwitterAuthConfig authConfig) {
        this.session = session;
        this.authConfig = authConfig;
    }

    String getAuthorizationHeader(Request request) throws IOException {
        // The signature covers the method, the full URL string with its rebuilt query, and the
        // POST form params.
        return new OAuth1aHeaders().getAuthorizationHeader(authConfig, session.getAuthToken(), null,
                request.method(), request.url().toString(), getPostParams(request));
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        final Request requestEncodedParams =
                request.newBuilder().url(urlWorkaround(request.url())).build();
        final Request signedRequest = requestEncodedParams.newBuilder()
                .header("Authorization", getAuthorizationHeader(requestEncodedParams))
                .build();
        return chain.proceed(signedRequest);
    }

    Map<String, String> getPostParams(final Request request) throws IOException {
        final Map<String, String> formParams = new HashMap<>();

        // Only a POST with a FormBody adds params; other methods or body types give an empty map,
        // and a repeated field name keeps only its last value.
        if ("POST".equals(request.method().toUpperCase(Locale.US))) {
            final RequestBody body = request.body();

            if (body instanceof FormBody) {
                final FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    formParams.put(formBody.name(i), formBody.value(i));
                }
            }
        }
        return formParams;
    }

    /**
     * Rebuilds the query, percent-encoding every parameter name and value
     * before the request is signed.
     */
    HttpUrl urlWorkaround(final HttpUrl url) {
        // query(null) drops the whole query, then each pair is added back in order as
        // already-encoded text, so OkHttp does not encode it a second time.
        final HttpUrl.Builder builder = url.newBuilder().query(null);
        for (int i = 0, size = url.querySize(); i < size; ++i) {
            builder.addEncodedQueryParameter(
                    io.fabric.sdk.android.services.network.UrlUtils.percentEncode(url.queryParameterName(i)),
                    io.fabric.sdk.android.services.network.UrlUtils.percentEncode(url.queryParameterValue(i))
            );
        }
        return builder.build();
    }
}
