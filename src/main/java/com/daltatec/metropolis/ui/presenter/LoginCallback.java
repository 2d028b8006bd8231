/*
 * Retrofit callback for the login request. It keeps the typed password and hands the reply to
 * LoginPresenter. Both outcomes clear the basic credentials that LoginPresenter sets before the
 * call.
 */
package com.daltatec.metropolis.ui.presenter;

import com.daltatec.metropolis.api.ApiClient;
import com.daltatec.metropolis.domain.jsonEntities.Account;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.renlenix.utils.LogUtils;

final class LoginCallback implements Callback<Account> {
    final LoginPresenter presenter;
    final String password;

    LoginCallback(LoginPresenter presenter, String password) {
        this.presenter = presenter;
        this.password = password;
    }

    @Override
    public void success(Account o, Response response) {
        // The reply account is given the entered password, because onLoginResponse saves
        // account.getPassword() with the user.
        o.setPassword(password);
        ApiClient.setBasicCredentials(null, null);
        presenter.onLoginResponse(o);
    }

    @Override
    public void failure(RetrofitError e) {
        ApiClient.setBasicCredentials(null, null);
        LogUtils.logException("LoginPresenter", e.getMessage(), e);
        presenter.onLoginError(e.getMessage());
    }
}
