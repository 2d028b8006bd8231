/*
 * Retrofit callback for the account login request started from TutorialActivity. Both outcomes
 * first clear the API client's basic credentials. On success the account is stored in
 * UserPreferences, a login analytics event is logged and the user moves on to MainActivity; on
 * failure the error is logged and a toast shown, leaving the user on the tutorial screen.
 */
package com.daltatec.metropolis.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.daltatec.metropolis.api.ApiClient;
import com.daltatec.metropolis.domain.jsonEntities.Account;
import com.daltatec.metropolis.f.UserPreferences;
import com.renlenix.utils.LogUtils;
import com.renlenix.utils.ToastUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UserLoginCallback implements Callback<Account> {
    final TutorialActivity activity;

    UserLoginCallback(TutorialActivity tutorialActivity) {
        this.activity = tutorialActivity;
    }

    @Override
    public void success(Account account, Response response) {
        // Clear the username and password
        ApiClient.setBasicCredentials(null, null);

        // Save the user details in UserPreferences
        UserPreferences.saveUser(activity, account.getId(),
                account.getLastName(),
                account.getFirstName(),
                account.getLogin(),
                account.getPassword(),
                null, null, null,
                0, false, account.getCountry(),
                account.getDateBirth(),
                account.getPointNow(),
                account.getPointTotal(),
                account.getRankMonth(),
                account.getRankNow(),
                account.getTeamPointNow(),
                account.getTeamPointTotal(),
                account.getTeamRankMonth(),
                account.getTeamRankNow(), false, false, account.getTwitterUser());

        //log event for successful login
        Bundle params =  new Bundle();
        params.putBoolean("SUCCESS", true);
        // Only success logs a login event; failure logs none.
        activity.analytics.logEvent("login", params);

        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("INTENT_EXTRA_FROM_TUTORIAL", true);
        activity.startActivity(i);
        // Finishing right after startActivity removes TutorialActivity from the back stack, so
        // Back from MainActivity does not return to it.
        activity.finish();
    }

    @Override
    public void failure(RetrofitError error) {
        // Clear the username and password

        ApiClient.setBasicCredentials(null, null);

        // Logged under the tag LoginPresenter, not TutorialActivity.TAG.
        LogUtils.logException("LoginPresenter", error.getMessage(), error);
        ToastUtils.showToast(activity, "Login Failed!");
    }
}
