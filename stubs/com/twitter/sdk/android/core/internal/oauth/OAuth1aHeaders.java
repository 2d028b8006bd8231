// Stand-in for Twitter Kit's OAuth1aHeaders (not served): the OAuth 1.0a Authorization header, signed
// (HMAC-SHA1) by the Signpost library.
package com.twitter.sdk.android.core.internal.oauth;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.io.IOException;
import java.util.Map;

import oauth.signpost.OAuth;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.UrlStringRequestAdapter;
import oauth.signpost.exception.OAuthException;
import oauth.signpost.http.HttpParameters;

public class OAuth1aHeaders {
    /** The Authorization header of a request; postParams are the request's (decoded) form fields. */
    public String getAuthorizationHeader(TwitterAuthConfig authConfig, TwitterAuthToken authToken,
                                         String callbackUrl, String method, String url,
                                         Map<String, String> postParams) throws IOException {
        final DefaultOAuthConsumer consumer = new DefaultOAuthConsumer(authConfig.getConsumerKey(),
                authConfig.getConsumerSecret());
        consumer.setTokenWithSecret(authToken.token, authToken.secret);
        final HttpParameters params = new HttpParameters();
        for (Map.Entry<String, String> param : postParams.entrySet()) {
            params.put(param.getKey(), param.getValue(), true);
        }
        if (callbackUrl != null) {
            params.put(OAuth.OAUTH_CALLBACK, callbackUrl, true);
        }
        consumer.setAdditionalParameters(params);
        final String[] header = new String[1];
        try {
            consumer.sign(new UrlStringRequestAdapter(url) {
                @Override
                public String getMethod() {
                    return method;
                }

                @Override
                public void setHeader(String name, String value) {
                    header[0] = value;
                }
            });
        } catch (OAuthException e) {
            throw new IOException(e);
        }
        return header[0];
    }
}
