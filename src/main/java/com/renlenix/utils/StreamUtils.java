/*
 * Reads from the stream with a Scanner split on an empty pattern, returning its first token or an
 * empty string.
 */
package com.renlenix.utils;

import java.io.InputStream;
import java.util.Scanner;

public class StreamUtils {

    public static String readStream(InputStream is) {
        Scanner sc = new Scanner(is).useDelimiter("");
        return sc.hasNext() ? sc.next() : "";
    }

}
