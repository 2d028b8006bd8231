package com.daltatec.metropolis.ui.login;

import com.daltatec.metropolis.api.ApiClient;
import com.daltatec.metropolis.domain.jsonEntities.LoginInfo;
import com.daltatec.metropolis.ui.presenter.ForgotPasswordPresenter;

/**
 * Sends a password recovery request and reports the outcome to the
 * forgot-password presenter.
 */
public class PasswordRecoveryController {

    ForgotPasswordPresenter view;

    public PasswordRecoveryController(ForgotPasswordPresenter view) {
        this.view = view;
    }

    public void recoverPassword(String username) {
        // A new ApiClient is built for each request.
        new ApiClient().getAnonymousService().recoverPassword(new LoginInfo(username), new PasswordRecoveryCallback(this));
    }

}
