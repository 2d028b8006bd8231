/*
 * Runs registration. validateForm checks every field, marks errors on the inputs and stores the
 * entered values in a User. register then sends that User through RegistrationController, and
 * onRegisterResponse or onRegisterError handles the result. The User's fields serve as holders:
 * name holds the first name, email the last name, and token the country, which register replaces
 * with its id. validateForm must run before register, which reads the stored User.
 */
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
    /**
     * Form values from the last validateForm call; null until that call.
     */
    private User account;
    private Context context;
    private RegisterView view;

    /**
     * Country names read from the database on first request, then cached for later calls.
     */
    private String[] countries;

    public static synchronized RegisterPresenter create() {
        return new RegisterPresenter();
    }

    private String getCountryId(String countryName) {
        return MainDatabaseHelper.getInstance().getCountryId(countryName);
    }

    private void storeFormData(String login, String password, String firstName, String lastName, String country) {
        User account = new User();
        account.setUsername(login);
        account.setPassword(password);
        account.setName(firstName);
        account.setEmail(lastName);
        account.setToken(country);
        this.account = account;
    }

    /**
     * Swaps the stored country name for its database id before sending; account must already be
     * set by validateForm.
     */
    public void register(String country) {
        view.showProgress();
        account.setToken(getCountryId(country));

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

    /**
     * Checks every field without stopping at the first failure, so all errors show at once; a
     * field that passes has its error cleared.
     */
    public boolean validateForm(EditTextFont loginText,
            EditTextFont passText,
            EditTextFont pass2Text,
            EditTextFont firstNameText,
            EditTextFont lastNameText,
            EditTextFont countryText) {
        Boolean result = true;

        String login = loginText.getText().toString();
        String password = passText.getText().toString();
        String password2 = pass2Text.getText().toString();
        String firstName = firstNameText.getText().toString();
        String lastName = lastNameText.getText().toString();
        String country = countryText.getText().toString();


        // The login must be 1 to 100 characters and a valid email; an empty one gets the
        // create-login message rather than the format message.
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

        // Names allow 1 to 250 characters; for example, 251 characters fails with the length
        // message.
        if (firstName.length() >= 1 && firstName.length() <= 250) {
            firstNameText.setError(null);
        } else {
            firstNameText.setError(context.getString(R.string.message_create_long));
            result = false;
        }

        if (lastName.length() >= 1 && lastName.length() <= 250) {
            lastNameText.setError(null);
        } else {
            lastNameText.setError(context.getString(R.string.message_create_long));
            result = false;
        }

        if (country.length() < 1) {
            countryText.setError(context.getString(R.string.message_create_empty));
            result = false;
        } else {
            countryText.setError(null);
        }

        // The password needs 6 to 20 characters and must equal the confirmation; for example, 5
        // characters shows the length message even if both fields match.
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

        // The confirmation field is marked on its own: empty or different from the password flags
        // it, so a mismatch marks both fields.
        if (password2.length() > 0 && password.equals(password2)) {
            pass2Text.setError(null);
        } else {
            pass2Text.setError(context.getString(R.string.message_password_not_matched));
            result = false;
        }

        // Saved whatever the result, so register sends the values from the latest validation.
        storeFormData(login, password, firstName, lastName, country);
        return result;
    }

    /**
     * Only 201 counts as success. It saves the user, mixing the server's id, score and rank fields
     * with the stored form values, and opens the main screen. Any other code shows the server's
     * status description.
     */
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

    /**
     * Any request failure shows the no-internet message; the message text is not used.
     */
    public void onRegisterError(String errorMessage) {
        view.hideProgress();
        view.showError(R.string.error_no_internet);
    }
}
