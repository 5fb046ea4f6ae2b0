/*
 * Formats the SHA-1 digest of the app's first signing certificate as colon-separated uppercase
 * hex, and tests strings for blankness. Any failure while fetching or hashing is printed, and
 * getSignatureSha1 then returns null.
 */
package com.meizu.comm.debug;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.security.MessageDigest;
import java.util.Locale;

public class SignatureUtils {
    public static String getSignatureSha1(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES | PackageManager.GET_SIGNING_CERTIFICATES);
            byte[] data = new byte[0];
            // API 28 and later read the first signer from signingInfo; older releases use the
            // first entry of signatures.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (packageInfo.signingInfo != null
                        && packageInfo.signingInfo.getApkContentsSigners() != null
                        && packageInfo.signingInfo.getApkContentsSigners()[0] != null) {
                    data = packageInfo.signingInfo.getApkContentsSigners()[0].toByteArray();
                }
            } else {
                if (packageInfo.signatures != null && packageInfo.signatures[0] != null) {
                    data = packageInfo.signatures[0].toByteArray();
                }
            }

            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            byte[] bytes = sha1.digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xFF maps the signed byte to 0–255, so -1 becomes "FF", and a one-digit
                // value such as 10 is padded to "0A".
                String hex = Integer.toHexString(b & 0xFF).toUpperCase(Locale.US);
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex).append(":");
            }

            String str = sb.toString();
            // Drops the trailing colon, so a 20-byte digest gives 59 characters.
            return str.substring(0, str.length() - 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isBlank(String value) {
        // Strings of only whitespace count as blank because of trim.
        return value == null || value.trim().length() == 0;
    }
}
