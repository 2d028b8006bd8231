// Stand-in for the Facebook SDK's LoginManager (not served; obfuscated name b). The stand-in keeps
// no Facebook session, so logging out has nothing to clear.
package com.facebook.login;

public class b {
    private static final b INSTANCE = new b();

    /** The login manager. */
    public static b w() {
        return INSTANCE;
    }

    /** Logs out. */
    public void l() {
    }
}
