/*
 * Retrofit callback for RegistrationController's request. The returned Account goes to the
 * presenter's onRegisterResponse. Any RetrofitError becomes onRegisterError with an empty string,
 * so the error details are not passed on.
 */
package com.daltatec.metropolis.ui.login;

import com.daltatec.metropolis.domain.jsonEntities.Account;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class RegistrationCallback implements Callback<Account> {

    final RegistrationController controller;

    RegistrationCallback(RegistrationController controller) {
        this.controller = controller;
    }

    @Override
    public void success(Account user, Response response) {
        controller.view.onRegisterResponse(user);
    }

    @Override
    public void failure(RetrofitError error) {
        controller.view.onRegisterError("");
    }

}
