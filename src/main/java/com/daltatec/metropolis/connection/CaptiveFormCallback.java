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
    public void saveCredentials(String username, String password) {
        if (hotspot != null) {
            hotspot.setAccountUsername(username);
            try {
                hotspot.setAccountPassword(EncodingUtils.xorEncode(password));
            } catch (UnsupportedEncodingException e) {
                LogUtils.logException("CaptivePortalHandler", e.getMessage(), e);
            }
        }
    }
}
