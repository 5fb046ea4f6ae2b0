/*
 * Inspects the app's own manifest through PackageManager. Each has* lookup fetches the app's
 * PackageInfo with one component flag and looks for an entry whose name equals the given class
 * name exactly. A NameNotFoundException is printed and treated as not found. hasPermission checks
 * grant status, and on Android O and later it routes the install-packages permission through
 * canInstallPackages.
 */
package com.meizu.comm.debug;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import com.meizu.comm.debug.bean.Pair;

public class ManifestUtils {

    /**
     * canRequestPackageInstalls exists from API 26 on, and hasPermission calls this method only on
     * that level or above.
     */
    public static boolean canInstallPackages(Context context) {
        if (context == null) {
            return false;
        }

        return context.getPackageManager().canRequestPackageInstalls();
    }

    @SuppressWarnings("deprecation")
    public static boolean hasProvider(Context context, Pair provider) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info != null && info.providers != null) {
                for (ProviderInfo providerInfo : info.providers) {
                    if (provider.getKey() != null && provider.getKey().equals(providerInfo.name)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean hasActivity(Context context, String clazz) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info != null && info.activities != null) {
                for (ActivityInfo activityInfo : info.activities) {
                    // ComponentInfo names are fully qualified, so a relative name such as
                    // ".MainActivity" will not match.
                    if (clazz != null && clazz.equals(activityInfo.name)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean hasReceiver(Context context, String clazz) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info != null && info.receivers != null) {
                for (ActivityInfo activityInfo : info.receivers) {
                    // The comparison starts from the activity name, so a null clazz simply fails
                    // equals and the method returns false.
                    if (activityInfo.name != null && activityInfo.name.equals(clazz)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean hasService(Context context, String clazz) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info != null && info.services != null) {
                for (ServiceInfo serviceInfo : info.services) {
                    if (clazz != null && clazz.equals(serviceInfo.name)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission;
        // On Android O and later the user grants this permission per app through the
        // install-sources setting, so canRequestPackageInstalls is consulted instead of
        // checkPermission.
        if (permission.equals(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            hasPermission = canInstallPackages(context);
        } else {
            // Below O, or for any other permission, the result is true only when checkPermission
            // returns PERMISSION_GRANTED for this package.
            hasPermission = context.getPackageManager().checkPermission(permission
                    , context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }

        return hasPermission;
    }
}
