/*
 * Resolves a resource id by name. It first reads the static field of the package's generated R
 * class by reflection, then falls back to Resources.getIdentifier; zero means not found.
 */
package com.meizu.comm.debug;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.lang.reflect.Field;

public class ResourceUtils {
    public static int getResourceId(Context context, String type, String name) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                Resources res = pm.getResourcesForApplication(context.getPackageName());
                // A blank name or type skips the lookup and yields 0.
                if (res != null && !SignatureUtils.isBlank(name) && !SignatureUtils.isBlank(type)) {
                    return res.getIdentifier(name, type, context.getPackageName());
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public static boolean hasResource(Context context
            , String packageName, String type, String name) {
        // Any id above zero counts as present.
        return lookupResourceId(context, packageName, type, name) > 0;
    }

    public static int lookupResourceId(Context context
            , String packageName, String type, String name) {
        try {
            Class<?> rClass;
            try {
                // Tries "pkg.R.type" first, then the nested-class binary name, so com.example with
                // type string becomes com.example.R$string.
                rClass = Class.forName(packageName + ".R." + type);
            } catch (Exception e) {
                rClass = Class.forName(packageName + ".R$" + type);
            }
            Field field = rClass.getField(name);
            // The field is static, so it is read with a null receiver.
            return Integer.parseInt(field.get(null).toString());
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return getResourceId(context, type, name);
        }
    }
}
