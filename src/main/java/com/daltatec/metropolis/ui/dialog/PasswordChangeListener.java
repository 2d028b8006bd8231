/*
 * Implemented by ChangePasswordDialog's host; receives the typed password with its hotspot, or a
 * cancel.
 */
package com.daltatec.metropolis.ui.dialog;

import com.daltatec.metropolis.domain.Hotspot;

public interface PasswordChangeListener {
    void onPasswordChanged(String password, Hotspot hotspot);
    void onCancelled();
}
