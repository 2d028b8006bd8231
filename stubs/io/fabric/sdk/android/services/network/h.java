// Stand-in for Fabric's UrlUtils (not served; obfuscated name h): RFC 3986 percent-encoding, done by
// the Signpost library's OAuth.percentEncode.
package io.fabric.sdk.android.services.network;

import oauth.signpost.OAuth;

public class h {
    public static String c(String s) {
        return OAuth.percentEncode(s);
    }
}
