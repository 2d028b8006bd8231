// Stand-in for Fabric's UrlUtils (not served): RFC 3986 percent-encoding, done by the Signpost
// library's OAuth.percentEncode.
package io.fabric.sdk.android.services.network;

import oauth.signpost.OAuth;

public class UrlUtils {
    public static String percentEncode(String s) {
        return OAuth.percentEncode(s);
    }
}
