/*
 * Receives the Facebook login result for TutorialActivity: cancel is logged at debug level, an
 * error is logged with its exception, and success hands the value of loginResult.getAccessToken() to the
 * activity's handleFacebookAccessToken.
 */
package com.daltatec.metropolis.ui.activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.renlenix.utils.LogUtils;

final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final TutorialActivity activity;

    FacebookLoginCallback(TutorialActivity tutorialActivity) {
        this.activity = tutorialActivity;
    }

    @Override
    public void onCancel() {
        LogUtils.logDebug(TutorialActivity.TAG, "facebook:onCancel");
    }

    @Override
    public void onError(FacebookException exception) {
        LogUtils.logException(TutorialActivity.TAG, "facebook:onError", exception);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        LogUtils.logDebug(TutorialActivity.TAG, "facebook:onSuccess:" + loginResult);

        this.activity.handleFacebookAccessToken(loginResult.getAccessToken());
    }
}
