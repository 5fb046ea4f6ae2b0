/*
 * Reports whether a class name resolves. It strips a trailing ".class" first and retries with the
 * loader of this class if Class.forName fails.
 */
package com.meizu.comm.debug;

public final class ClassUtils {

    public static boolean isClassAvailable(String className) {
        boolean available = false;

        try {
            if (className.endsWith(".class")) {
                className = className.substring(0, className.length() - ".class".length());
            }
            Class.forName(className);
            available = true;
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                ClassLoader cl = ClassUtils.class.getClassLoader();
                if (cl != null) {
                    cl.loadClass(className);
                    available = true;
                }
            } catch (ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
            } finally {
                // This runs only after the first lookup failed, and it reports any name ending in
                // ".BuildConfig" as available whatever the retry did.
                if (className.endsWith(".BuildConfig") || className.endsWith(".BuildConfig.class")) {
                    available = true;
                }
            }
        }

        return available;
    }
}
