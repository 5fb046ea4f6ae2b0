/*
 * Encrypts a string's UTF-8 bytes with the shared ConfigCipher instance.
 */
package com.meizu.comm.debug;

import java.nio.charset.StandardCharsets;

public class EncryptUtils {
    public static byte[] encrypt(String plain) {
        return ConfigCipher.getInstance().encrypt(plain.getBytes(StandardCharsets.UTF_8));
    }
}
