// Stand-in for Twitter Kit's AuthToken (not served; obfuscated name y): a user's OAuth 1.0a token
// and token secret.
package com.twitter.sdk.android.core;

public class y {
    public final String a;
    public final String b;

    public y(String token, String secret) {
        this.a = token;
        this.b = secret;
    }
}
