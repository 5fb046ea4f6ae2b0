/*
 * Null-tolerant emptiness check for strings, used across the core package.
 */
package com.meizu.comm.core;

public class Strings {
    /**
     * True for null and "".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
