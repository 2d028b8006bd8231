// Stand-in for the Facebook SDK's LoginManager (not served). The stand-in keeps no Facebook session,
// so logging out has nothing to clear.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    /** The login manager. */
    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Logs out. */
    public void logOut() {
    }
}
