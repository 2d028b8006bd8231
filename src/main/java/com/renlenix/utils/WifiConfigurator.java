/*
 * Fills a WifiConfiguration's auth fields from a numeric security code, the same codes
 * NetworkUtils.securityType derives from scan capabilities: 0 open, 1 WEP, 2 WPA-PSK, 3 EAP.
 * securityName turns a scan result into that code as a string, and applySecurity parses it back to
 * set key management and the key.
 */
package com.renlenix.utils;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

public class WifiConfigurator extends WifiConfigBase {

    public String securityName(ScanResult scanResult) {
        return String.valueOf(NetworkUtils.securityType(scanResult));
    }

    public void applySecurity(WifiConfiguration config, String security, String passkey) {
        //Clean all the auth values (group pairwise etc)
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();

        // A null code counts as open; a non-numeric string makes Integer.valueOf throw
        // NumberFormatException, and a code outside 0 to 3 leaves every bitset empty.
        int securityCode = (security == null) ? 0 : Integer.valueOf(security);
        int passkeyLength = (passkey == null) ? 0 : passkey.length();

        switch (securityCode) {
            case 0://No passkey -> OPEN
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case 1://WEP method
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                if (passkeyLength != 0) {
                    // Keys of 10, 26 or 58 hex digits are stored raw; anything else is wrapped in
                    // quotes as an ASCII key, e.g. abcde becomes "abcde".
                    if ((passkeyLength == 10 || passkeyLength == 26 || passkeyLength == 58) && passkey.matches("[0-9A-Fa-f]+")) {
                        config.wepKeys[0] = passkey;
                    } else {
                        config.wepKeys[0] = '\"' + passkey + '\"';
                    }
                }
                break;
            case 2://WPA
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                if (passkeyLength != 0) {
                    // Exactly 64 hex digits is stored as a raw PSK; any other passphrase is
                    // quoted, and an empty passkey leaves preSharedKey unset.
                    if (passkey.matches("[0-9A-Fa-f]{64}")) {
                        config.preSharedKey = passkey;
                    } else {
                        config.preSharedKey = '\"' + passkey + '\"';
                    }
                }
                break;
            case 3://WPA enterprise (EAP)
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                break;
            default:
        }
    }
}
