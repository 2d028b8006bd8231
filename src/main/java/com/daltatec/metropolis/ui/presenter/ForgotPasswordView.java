/*
 * Password-reset screen callbacks; message arguments are string resource ids.
 */
package com.daltatec.metropolis.ui.presenter;

public interface ForgotPasswordView {
    void showError(int messageResId);
    void showMessage(int messageResId);
    void showProgress();
    void hideProgress();
}
