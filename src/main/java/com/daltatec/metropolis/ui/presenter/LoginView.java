package com.daltatec.metropolis.ui.presenter;

/**
 * View interface handling changes as a result on login request callback.
 */
public interface LoginView {
    void setLoginEnabled(Boolean enabled);
    void showProgress();
    void hideProgress();
    void showError(int errorResId);
    void fillUsername(String text);
    void navigateToMain();
}
