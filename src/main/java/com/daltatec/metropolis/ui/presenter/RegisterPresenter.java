package com.daltatec.metropolis.ui.presenter;

import android.content.Context;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.domain.User;
import com.daltatec.metropolis.domain.database.MainDatabaseHelper;
import com.daltatec.metropolis.domain.jsonEntities.Account;
import com.daltatec.metropolis.f.UserPreferences;
import com.daltatec.metropolis.ui.login.RegistrationController;
import com.daltatec.metropolis.ui.widgets.EditTextFont;
import com.renlenix.utils.DateFormats;

public class RegisterPresenter extends BasePresenter {
    private User account;
    private Context context;
    private RegisterView view;

    private String[] countries;

    public static synchronized RegisterPresenter create() {
        return new RegisterPresenter();
    }

    private String encrypt(String input) {
        return MainDatabaseHelper.getInstance().getCountryId(input);
    }

    private void storeFormData(String login, String password, String name, String country, String town) {
        User account = new User();
        account.setUsername(login);
        account.setPassword(password);
        account.setName(name);
        account.setEmail(country);
        account.setToken(town);
        this.account = account;
    }

    public void register(String username) {
        view.showProgress();
        account.setToken(encrypt(username));

        new RegistrationController(RegisterPresenter.this).register(account);
    }

    public String[] getCountries() {
        if (countries == null) {
            countries = MainDatabaseHelper.getInstance().getCountryNames();
        }

        return countries;
    }

    public void attach(Context context) {
        view = (RegisterView)context;
        this.context = context;
    }

    public boolean validateForm(EditTextFont loginText,
            EditTextFont passText,
            EditTextFont pass2Text,
            EditTextFont soundsLikeText,
            EditTextFont nameText,
            EditTextFont token) {
        Boolean result = true;

        String login = loginText.getText().toString();
        String password = passText.getText().toString();
        String password2 = pass2Text.getText().toString();
        String sl = soundsLikeText.getText().toString();
        String name = nameText.getText().toString();
        String hash = token.getText().toString();


        if (login.length() >= 1 && login.length() <= 100) {
            if (!DateFormats.isValidEmail(login)) {
                loginText.setError(context.getString(R.string.message_incorrect_email));
                result = false;
            } else {
                loginText.setError(null);
            }
        } else {
            loginText.setError(context.getString(R.string.message_create_login));
            result = false;
        }

        if (sl.length() >= 1 && sl.length() <= 250) {
            soundsLikeText.setError(null);
        } else {
            soundsLikeText.setError(context.getString(R.string.message_create_long));
            result = false;
        }

        if (name.length() >= 1 && name.length() <= 250) {
            nameText.setError(null);
        } else {
            nameText.setError(context.getString(R.string.message_create_long));
            result = false;
        }

        if (hash.length() < 1) {
            token.setError(context.getString(R.string.message_create_empty));
            result = false;
        } else {
            token.setError(null);
        }

        if (password.length() >= 6 && password.length() <= 20) {
            if (!password.equals(pass2Text.getText().toString())) {
                passText.setError(context.getString(R.string.message_password_not_matched));
                result = false;
            } else {
                passText.setError(null);
            }
        } else {
            passText.setError(context.getString(R.string.message_create_password));
            result = false;
        }

        if (password2.length() > 0 && password.equals(password2)) {
            pass2Text.setError(null);
        } else {
            pass2Text.setError(context.getString(R.string.message_password_not_matched));
            result = false;
        }

        storeFormData(login, password, sl, name, hash);
        return result;
    }

    public void onRegisterResponse(Account result) {
        view.hideProgress();

        switch (result.statusCode) {
            case 201:
                UserPreferences.saveUser(context,
                        result.getId(),
                        account.getEmail(),
                        account.getName(),
                        account.getUsername(),
                        account.getPassword(),
                        null,
                        null, null, 0,
                        false,
                        account.getToken(),
                        account.getCreated(),
                        result.getPointNow(),
                        result.getPointTotal(),
                        result.getRankMonth(),
                        result.getRankNow(),
                        result.getTeamPointNow(),
                        result.getTeamPointTotal(),
                        result.getTeamRankMonth(),
                        result.getTeamRankNow(),
                        false, false, result.getTwitterUser());
                view.navigateToMain();
                return;
        }
        view.showServerError(result.statusDescription);
    }

    public void onRegisterError(String errorMessage) {
        view.hideProgress();
        view.showError(R.string.error_no_internet);
    }
}
