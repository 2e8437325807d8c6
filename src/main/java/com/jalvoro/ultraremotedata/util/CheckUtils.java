/*
 * Throws NullPointerException when the given value is null, else returns silently.
 */
package com.jalvoro.ultraremotedata.util;

public class CheckUtils {

    static public <T> void checkNull(T t) {
        if (t == null) {
            throw new NullPointerException();
        }
    }
}
