package com.daltatec.metropolis.connection;

import com.daltatec.metropolis.domain.Hotspot;
import com.renlenix.utils.EncodingUtils;
import com.renlenix.utils.JsFormListener;
import com.renlenix.utils.LogUtils;

import java.io.UnsupportedEncodingException;

final class CaptiveFormCallback implements JsFormListener {
    final Hotspot hotspot;

    CaptiveFormCallback(Hotspot hotspot) {
        this.hotspot = hotspot;
    }

    @Override
    public void onFormSubmitted(String username, String password) {
        if (hotspot != null) {
            hotspot.setAccountUsername(username);
            try {
                hotspot.setAccountPassword(EncodingUtils.encode(password));
            } catch (UnsupportedEncodingException e) {
                LogUtils.error("CaptivePortalHandler", e.getMessage(), e);
            }
        }
    }
}
