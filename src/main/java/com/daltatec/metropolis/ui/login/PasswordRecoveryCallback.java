/*
 * Retrofit callback for PasswordRecoveryController's request. A response goes to the presenter's
 * handleStatus. Any RetrofitError becomes handleFailure with an empty string, so the error details
 * are not passed on.
 */
package com.daltatec.metropolis.ui.login;

import com.daltatec.metropolis.domain.jsonEntities.Status;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class PasswordRecoveryCallback implements Callback<Status> {

    final PasswordRecoveryController controller;

    PasswordRecoveryCallback(PasswordRecoveryController controller) {
        this.controller = controller;
    }

    @Override
    public void success(Status status, Response response) {
        controller.view.handleStatus(status);
    }

    @Override
    public void failure(RetrofitError error) {
        controller.view.handleFailure("");
    }

}
