/*
 * Turns a string into lowercase hex after XOR-ing each character with a repeating key, and
 * reverses it. xorEncode XORs, then hex-encodes the default-charset bytes; xorDecode reads hex
 * digit pairs back into characters, then applies the same per-character XOR.
 */
package com.renlenix.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class EncodingUtils {

    public static String xorEncode(String plaintext) throws UnsupportedEncodingException {
        // Null or empty input gives null, not an empty hex string.
        if (TextUtils.isEmpty(plaintext)) {
            return null;
        }

        StringBuffer retval = new StringBuffer(plaintext);
        int n = plaintext.length();
        String key = "";
        int kl = key.length();
        int c = 0;
        for (int i = 0; i < n; i++) {
            // c wraps to 0 once it reaches the key length, so the key repeats across the text; the
            // kl == 0 test keeps charAt from being called on a zero-length key.
            c = c >= kl ? 0 : c;
            retval.setCharAt(i, (char)(plaintext.charAt(i) ^ (kl == 0 ? 0 : key.charAt(c))));
            c++;
        }
        return stringToHex(retval.toString());
    }

    private static String hexEncode(byte[] buf) {
        char[] HEX_CHARS = "0123456789abcdef".toCharArray();
        char[] result = new char[2 * buf.length];
        int cursor = 0;
        for (int i = 0; i < buf.length; i++) {
            // Each byte becomes two digits, high nibble first; masking with 240 and 15 drops the
            // sign, so byte -1 (0xff) gives "ff".
            result[cursor++] = HEX_CHARS[(buf[i] & 240) >>> 4];
            result[cursor++] = HEX_CHARS[buf[i] & 15];
        }
        return new String(result);
    }

    private static String hexDecode(String str){
        StringBuilder sb = new StringBuilder();

        StringBuilder sbs = new StringBuilder();
        // Reads two digits at a time, each pair becoming one char of value 0 to 255, e.g. "4142"
        // gives "AB"; with an odd length the last digit is never read.
        for (int i=0; i<str.length()-1; i+=2){
            String s = str.substring(i, (i + 2));
            int n = Integer.parseInt(s, 16);
            sb.append((char)n);
            sbs.append(n);
        }
        return sb.toString();
    }


    public static String xorDecode(String encodedText) {
        // Null gives null; an empty string decodes to an empty result.
        if (encodedText == null) {
            return null;
        }

        StringBuilder o = new StringBuilder();
        String key = "";
        String plainText = hexDecode(encodedText);

        for (int i = 0; i < plainText.length(); i++) {
            o.append((char)(plainText.charAt(i) ^ (key.isEmpty() ? 0 : key.charAt(i % key.length()))));
        }
        return o.toString();
    }

    private static String stringToHex(String argString) throws UnsupportedEncodingException {
        if (argString == null) {
            throw new NullPointerException();
        }
        return hexEncode(argString.getBytes());
    }
}
