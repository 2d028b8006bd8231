package com.daltatec.metropolis.ui.presenter;

/**
 * View interface for registration presenter callbacks.
 */
public interface RegisterView {
    void showError(int errorResId);

    void showServerError(String errorMessgae);

    void showProgress();

    void hideProgress();

    void navigateToMain();
}
