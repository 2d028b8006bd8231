/*
 * Builds a registration request from a User and sends it through the anonymous API service.
 * RegistrationCallback routes the result back to the RegisterPresenter.
 */
package com.daltatec.metropolis.ui.login;

import com.daltatec.metropolis.api.ApiClient;
import com.daltatec.metropolis.domain.User;
import com.daltatec.metropolis.domain.jsonEntities.LoginInfo;
import com.daltatec.metropolis.ui.presenter.RegisterPresenter;

public class RegistrationController {

    RegisterPresenter view;

    public RegistrationController(RegisterPresenter view) {
        this.view = view;
    }

    public void register(User user) {
        // A new ApiClient is made on each call. Beyond the user's own fields, every request
        // carries the fixed values 3 and false as its last two LoginInfo arguments.
        new ApiClient().getAnonymousService().register(
            new LoginInfo(
                user.getUsername(),
                user.getPassword(),
                user.getName(),
                user.getEmail(),
                user.getToken(),
                3,
                false
            ),
            new RegistrationCallback(this)
        );
    }

}
