// Stand-in for Twitter Kit's TwitterAuthConfig (not served; obfuscated name g): the app's consumer
// key and secret.
package com.twitter.sdk.android.core;

public class g {
    public final String a;
    public final String b;

    public g(String consumerKey, String consumerSecret) {
        this.a = consumerKey;
        this.b = consumerSecret;
    }
}
