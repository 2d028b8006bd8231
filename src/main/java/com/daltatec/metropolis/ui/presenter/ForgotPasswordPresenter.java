/*
 * Runs the password-reset screen. requestPasswordReset shows progress and passes the login, with
 * this presenter, to PasswordRecoveryController. handleStatus and handleFailure are the result
 * entry points, and both hide progress first. One shared instance serves every caller, so attach
 * must run before any other call, and each attach replaces the view.
 */
package com.daltatec.metropolis.ui.presenter;

import android.content.Context;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.domain.jsonEntities.Status;
import com.daltatec.metropolis.ui.login.PasswordRecoveryController;

public class ForgotPasswordPresenter extends BasePresenter {

    private ForgotPasswordView view;

    private static ForgotPasswordPresenter instance;

    public static synchronized ForgotPasswordPresenter getInstance() {
        if (instance == null) {
            instance = new ForgotPasswordPresenter();
        }
        return instance;
    }

    /**
     * Maps the reply code to a message. 200 shows the success text and returns. 400, 401, 403 and
     * 406 each pick their own error. Any other code, for example 500, falls back to the no-service
     * error.
     */
    public void handleStatus(Status status) {
        view.hideProgress();

        int textResId = R.string.error_no_service;
        switch (status.statusCode) {
            case 200:
                view.showMessage(R.string.reset_email_ok);
                return;

            case 400:
                textResId = R.string.error_not_valid_email_format;
                break;

            case 401:
                textResId = R.string.error_forgot_password_401;
                break;
            case 403:
                textResId = R.string.error_login_403;
                break;
            case 406:
                textResId = R.string.error_login_406;
                break;
        }

        view.showError(textResId);
    }

    /**
     * The error text is ignored; every failure shows the same no-service message.
     */
    public void handleFailure(String error) {
        view.hideProgress();
        view.showError(R.string.error_no_service);
    }

    public void attach(Context context) {
        view = (ForgotPasswordView)context;
    }

    public void requestPasswordReset(String login) {
        view.showProgress();
        new PasswordRecoveryController(this).recoverPassword(login);
    }
}
