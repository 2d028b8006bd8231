package com.daltatec.metropolis.ui.presenter;

import android.content.Context;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.api.ApiClient;
import com.daltatec.metropolis.api.MetropolisService;
import com.daltatec.metropolis.domain.User;
import com.daltatec.metropolis.domain.jsonEntities.Account;
import com.daltatec.metropolis.f.UserPreferences;

/**
 * Presenter for login-related views. Implements notifying views using callbacks
 */
public class LoginPresenter extends BasePresenter {
    private Context context;

    private LoginView view;

    /**
     * Method to create LoginPresenter
     *
     * @return - LoginPresenter
     */
    public static synchronized LoginPresenter create() {
        return new LoginPresenter();
    }

    /**
     * Fill the login field with the stored user's username, if there is one
     */
    public void restoreSession() {
        User storedUser = User.getCurrent(context);

        if (storedUser == null) {
            return;
        }

        String username = storedUser.getUsername();
        if (username != null) {
            view.fillUsername(username);
        }
    }

    /**
     * Validate inputed data, and turn on or keep off Login button on form
     *
     * @param username User login (email)
     * @param password User password
     */
    public void validateCredentials(String username, String password) {
        Boolean enabled = username != null && username.length() > 0
                && password != null && password.length() > 0;

        view.setLoginEnabled(enabled);
    }

    /**
     * Provide presenter with context and view
     *
     * @param context - context implementing LoginView
     */
    public void attach(Context context) {
        this.context = context.getApplicationContext();
        view = (LoginView)context;
    }

    /**
     * Start login request to service.
     *
     * @param login - user login (email)
     * @param password - user password
     */
    public void login(String login, String password) {
        view.showProgress();

        MetropolisService anonymousAPI = new ApiClient().getAnonymousService();
        ApiClient.setBasicCredentials(login, password);
        anonymousAPI.userLogin("dummy", new LoginCallback(LoginPresenter.this, password));
    }

    /**
     * Show to user error message and hide spinner
     *
     * @param error - error message from Throwable
     */
    public void onLoginError(String error) {
        view.hideProgress();
        view.showError(R.string.error_no_service);
    }

    /**
     * Check response status code and change app state accordingly
     *
     * @param account - Account object
     */
    public void onLoginResponse(Account account) {
        view.hideProgress();

        int errorCode = R.string.error_no_service;
        switch (account.statusCode) {
            case 200:
                UserPreferences.saveUser(context,
                        account.getId(),
                        account.getLastName(),
                        account.getFirstName(),
                        account.getLogin(), account.getPassword(),
                        null,
                        null,
                        null,
                        0, false, account.getCountry(), account.getDateBirth(),
                        account.getPointNow(),
                        account.getPointTotal(),
                        account.getRankMonth(),
                        account.getRankNow(),
                        account.getTeamPointNow(),
                        account.getTeamPointTotal(),
                        account.getTeamRankMonth(),
                        account.getTeamRankNow(),
                        false, false, account.getTwitterUser());
                view.navigateToMain();

                return;
            case 400:
                errorCode = R.string.error_common_400;
                break;
            case 401:
                errorCode = R.string.error_login_401;
                break;
            case 403:
                errorCode = R.string.error_login_403;
                break;
            case 406:
                errorCode = R.string.error_login_406;
                break;
        }
        view.showError(errorCode);
    }
}
