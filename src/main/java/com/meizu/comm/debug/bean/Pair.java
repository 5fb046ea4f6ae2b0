/*
 * Key and value entry of a check config; a provider entry may carry only a key.
 */
package com.meizu.comm.debug.bean;

/**
 * A key and a value from a check config.
 */
public class Pair {
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
