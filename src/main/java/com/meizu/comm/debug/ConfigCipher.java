/*
 * Encrypts and decrypts the debug check configs with AES in ECB mode under the built-in key and
 * carries the cipher text as Base64 text. Both directions go through run, which builds a new
 * Cipher on each call, so the shared instance holds no cipher state between calls. The Base64
 * flags used let decrypt read text that has been split into lines.
 */
package com.meizu.comm.debug;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The check configs' cipher: AES under the one key below, the cipher text kept as Base64 text.
 */
public class ConfigCipher {
    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    public static final byte[] KEY = "MZAdsDebugConfig".getBytes(StandardCharsets.UTF_8);
    public static final ConfigCipher INSTANCE = new ConfigCipher();

    public static ConfigCipher getInstance() {
        return INSTANCE;
    }

    /**
     * Gives the text of a config file: Base64 lines, each ending in a line break.
     */
    public byte[] encrypt(byte[] plain) {
        return Base64.encode(run(Cipher.ENCRYPT_MODE, plain), Base64.DEFAULT);
    }

    /**
     * Reads a config file's text back; line breaks are skipped. Damaged text throws.
     */
    public String decrypt(String text) {
        return new String(run(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.DEFAULT)),
                StandardCharsets.UTF_8);
    }

    public byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Damaged cipher text fails in doFinal and surfaces here as an unchecked
            // IllegalStateException, which the config round-trip test expects.
            throw new IllegalStateException("config cipher failed", e);
        }
    }
}
