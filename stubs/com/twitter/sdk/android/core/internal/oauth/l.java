// Stand-in for Twitter Kit's GuestAuthToken (not served; obfuscated name l).
package com.twitter.sdk.android.core.internal.oauth;

public class l {
    private final String a;
    private final String b;
    private final String c;

    public l(String tokenType, String accessToken, String guestToken) {
        this.b = tokenType;
        this.a = accessToken;
        this.c = guestToken;
    }

    /** The access token. */
    public String a() {
        return a;
    }

    /** The token type. */
    public String b() {
        return b;
    }

    /** The guest token. */
    public String c() {
        return c;
    }
}
