/*
 * Global mutable settings: the prefix every SDK log tag starts with, and the server base URL, to
 * which paths such as "/ad?" are appended directly.
 */
package com.meizu.comm.core;

/**
 * The SDK's settings.
 */
public class Config {
    public static final String TAG_PREFIX = "MZ_ADS_";
    /**
     * The SDK's server: stats events and container ads. Runs and tests point it at the stand-in.
     */
    public static String serverUrl = "http://127.0.0.1:18080";
}
