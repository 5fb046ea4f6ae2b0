/*
 * Builds failure texts; for example, emptyParam("appId") gives "Invalid parameter: appId is
 * empty.".
 */
package com.meizu.comm.core;

/**
 * Texts of the errors that the adapters report.
 */
public class ErrorMessages {
    public static String emptyParam(String name) {
        return "Invalid parameter: " + name + " is empty.";
    }
}
