package com.daltatec.metropolis.connection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.daltatec.metropolis.R;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.HotspotStatus;
import com.daltatec.metropolis.domain.User;
import com.daltatec.metropolis.services.HotspotConnectionService;
import com.daltatec.metropolis.services.HotspotScanner;
import com.daltatec.metropolis.ui.activity.AddHotspotActivity;
import com.renlenix.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

public class HotspotUiHelper {

    public static int getStateColor(Context context, Hotspot hotspot) {
        int colorRes = getStateColorRes(hotspot);

        return ContextCompat.getColor(context, colorRes);
    }

    public static int getStatusText(Hotspot hotspot) {
        if (hotspot.isConnected()) {
            return R.string.connected;
        }

        if (hotspot.isPrivate()) {
            return R.string.private_hotspot;
        }

        if (hotspot.isKnownHotspot()) {
            return R.string.high_speed;
        }

        switch (hotspot.getStatus()) {

            case ACTIVE:
                return R.string.verified;
            case CAPTURED:
            case TO_BE_VERIFIED:
            case BSSID_OK:
            default:
                return R.string.unverified;
            case NEW:
                return R.string.nearby;
        }

    }

    public static int getDarkStateColor(Context context, Hotspot hotspot) {
        int colorRes = getDarkStateColorRes(hotspot);

        return ContextCompat.getColor(context, colorRes);
    }

    public static int getActionText(Context context, Hotspot hotspot) {
        boolean scannedHotspot = HotspotScanner.getHotspotMap().containsKey(hotspot.getSsid());

        if (hotspot.getStatus() == HotspotStatus.NEW) {
            return scannedHotspot ? R.string.hotspot_action_add : R.string.navigate;
        }

        if (hotspot.getStatus() == HotspotStatus.TO_BE_VERIFIED || hotspot.getStatus() == HotspotStatus.BSSID_OK) {
            if (scannedHotspot) {
                return R.string.hotspot_action_add;
            }

            return R.string.navigate;
        }

        if (ConnectivityChecker.isConnectedToHotspot(context, hotspot)) {
            return R.string.map_disconnect;
        }

        if (scannedHotspot) {
            return R.string.map_connect;
        }

        return R.string.navigate;
    }

    public static int getButtonStyle(Hotspot hotspot) {

        if (hotspot.isPrivate()) {
            return R.drawable.button_dark_yellow_style;
        }
        if (hotspot.isKnownHotspot()) {
            return R.drawable.button_navy_style;
        }

        switch (hotspot.getStatus()) {

            case ACTIVE:
                return R.drawable.button_dark_green_style;

            case CAPTURED:
            case TO_BE_VERIFIED:
            case BSSID_OK:
            case NEW:
            default:
                return R.drawable.button_dark_grey_style;
        }
    }

    public static void handleClick(Activity activity, Hotspot hotspot) {
        boolean scannedHotspot = HotspotScanner.getHotspotMap().containsKey(hotspot.getSsid());
        switch (hotspot.getStatus()) {
            case NEW:
            case TO_BE_VERIFIED:
            case BSSID_OK:
                if (scannedHotspot) {
                    User user = User.getCurrent(activity);

                    if (user != null) {
                        Intent intent = new Intent(activity, AddHotspotActivity.class);
                        intent.putExtra("com.renlenix.EXTRA_BSSID", hotspot.getBssid());
                        activity.startActivityForResult(intent, 6600);
                    } else {
                        ToastUtils.showToast(activity, "You need to login to add this hotspot.");
                    }
                } else {
                    openNavigation(activity, hotspot);
                }
                break;
            default:
                if (ConnectivityChecker.isConnectedToHotspot(activity, hotspot)) {
                    disconnect(activity);
                } else if (scannedHotspot) {
                    HotspotScanner.disableScanning();
                    connectManually(activity, hotspot);
                } else {
                    openNavigation(activity, hotspot);
                }
                break;
        }
    }

    public static void openNavigation(Activity activity, Hotspot hotspot) {
        Uri gmmIntentUri = Uri.parse("google.navigation:q="
                + hotspot.getLatitude() + "," + hotspot.getLongitude());

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(mapIntent);
    }

    static int getPinDrawable(Hotspot hotspot) {

        int pinId;

        if (hotspot.isPrivate()) {
            pinId = R.drawable.yellow_pin_map;
        } else if (hotspot.isKnownHotspot()) {
            pinId = R.drawable.blue_pin_map;
        } else {
            switch (hotspot.getStatus()) {

                case ACTIVE:
                    pinId = R.drawable.green_pin_map;
                    break;
                default:
                    pinId = R.drawable.ic_grey_hotspot;
                    break;
            }
        }

        return pinId;
    }

    public static int getSignalIcon(Hotspot hotspot) {
        int signalIcon;

        if (hotspot.getStatus() == HotspotStatus.ACTIVE) {
            signalIcon = getActiveSignalIcon(hotspot);
        } else {
            signalIcon = getInactiveSignalIcon(hotspot);
        }
        return signalIcon;
    }

    /**
     * Sorts active hotspots first, then by stronger signal.
     */
    public static synchronized void sortHotspots(List<Hotspot> hotspots) {
        Collections.sort(hotspots, (hs1, hs2) -> {
            if (hs2.getStatus() == HotspotStatus.ACTIVE && hs1.getStatus() != HotspotStatus.ACTIVE) {
                return 1;
            }

            if (hs2.getStatus() != HotspotStatus.ACTIVE && hs1.getStatus() == HotspotStatus.ACTIVE) {
                return -1;
            }

            return hs2.getSignalLevel() - hs1.getSignalLevel();
        });

    }

    private static void connectManually(Context context, Hotspot hotspot) {

        HotspotConnectionService.connect(context, hotspot, true);

        Bundle params = new Bundle();
        params.putString("MODE", "MANUAL");
        FirebaseAnalytics.getInstance(context).logEvent("Connect", params);
    }

    private static void disconnect(Context context) {
        HotspotConnectionService.disconnect(context);
    }

    private static int getActiveSignalIcon(Hotspot hotspot) {
        int signalIcon;
        switch (WifiManager.calculateSignalLevel(hotspot.getSignalLevel(), 4)) {
            case 3:
                signalIcon = hotspot.isSecured() ?
                        R.drawable.ic_signal_active_03 : R.drawable.ic_signal_active_3;
                break;
            case 2:
                signalIcon = hotspot.isSecured() ?
                        R.drawable.ic_signal_active_02 : R.drawable.ic_signal_active_2;
                break;
            case 1:
                signalIcon = hotspot.isSecured() ?
                        R.drawable.ic_signal_active_01 : R.drawable.ic_signal_active_1;
                break;
            case 0:
            default:
                signalIcon = hotspot.isSecured() ?
                        R.drawable.ic_signal_active_00 : R.drawable.ic_signal_active_0;
        }
        return signalIcon;
    }

    private static int getInactiveSignalIcon(Hotspot hotspot) {
        int signalIcon;
        switch (WifiManager.calculateSignalLevel(hotspot.getSignalLevel(), 4)) {
            case 3:
                signalIcon = hotspot.isSecured() ?
                        R.drawable.ic_signal_icon_03 : R.drawable.ic_signal_icon_3;
                break;
            case 2:
                signalIcon = hotspot.isSecured() ?
                        R.drawable.ic_signal_icon_02 : R.drawable.ic_signal_icon_2;
                break;
            case 1:
                signalIcon = hotspot.isSecured() ?
                        R.drawable.ic_signal_icon_01 : R.drawable.ic_signal_icon_1;
                break;
            case 0:
            default:
                signalIcon = hotspot.isSecured() ?
                        R.drawable.ic_signal_icon_00 : R.drawable.ic_signal_icon_0;
        }
        return signalIcon;
    }

    private static int getDarkStateColorRes(Hotspot hotspot) {
        if (hotspot.isPrivate()) {
            return R.color.dark_yellow_metropolis;
        }

        if (hotspot.isKnownHotspot()) {
            return R.color.navy_metropolis;
        }

        switch (hotspot.getStatus()) {

            case ACTIVE:
                return R.color.dark_green_metropolis;
            case CAPTURED:
            case TO_BE_VERIFIED:
            case BSSID_OK:
            case NEW:
            default:
                return R.color.dark_gray_metropolis;
        }
    }

    private static int getStateColorRes(Hotspot hotspot) {
        if (hotspot.isPrivate()) {
            return R.color.yellow_metropolis;
        }

        if (hotspot.isKnownHotspot()) {
            return R.color.dark_blue_metropolis;
        }

        switch (hotspot.getStatus()) {

            case ACTIVE:
                return R.color.green_metropolis;
            case CAPTURED:
            case TO_BE_VERIFIED:
            case BSSID_OK:
            case NEW:
            default:
                return R.color.gray_metropolis;
        }
    }
}
