/*
 * Reads files packaged in the app's assets through the context's AssetManager. assetExists probes
 * by opening and closing the named asset, and readAsset returns its UTF-8 text line by line; both
 * return false or an empty string instead of throwing.
 */
package com.meizu.comm.debug;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AssetUtils {
    /**
     * Opening the stream is the whole test. A failed open prints the trace and returns false, and
     * a stream that opened is closed in finally before true is returned.
     */
    public static boolean assetExists(Context context, String assetName) {
        AssetManager assets = context.getAssets();
        if (assets != null) {
            InputStream is = null;
            try {
                is = assets.open(assetName);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static String readAsset(Context context, String assetName) {
        if (context == null || SignatureUtils.isBlank(assetName)) {
            return "";
        }

        AssetManager assets = context.getAssets();
        if (assets != null) {
            InputStream is = null;
            InputStreamReader isr = null;
            BufferedReader reader = null;

            try {
                is = assets.open(assetName);
                isr = new InputStreamReader(is, StandardCharsets.UTF_8);

                reader = new BufferedReader(isr);

                StringBuilder content = new StringBuilder();
                String temp;
                // readLine drops each line terminator and a newline is appended instead, so
                // "a\r\nb" becomes "a\nb\n", with a trailing newline even when the file has none.
                while ((temp = reader.readLine()) != null) {
                    content.append(temp).append("\n");
                }

                isr.close();
                reader.close();

                return content.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // This line is reached after an IOException or when there is no AssetManager, so an empty
        // asset and a failed read both yield an empty string.
        return "";
    }
}
