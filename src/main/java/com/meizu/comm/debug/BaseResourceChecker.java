/*
 * Holds the lookups shared by resource checkers. Each find method walks one list from an
 * AdResource, asks a utility class whether that item exists in the app reached through
 * MZAdsDebugger.getAppContext(), and returns the names that were not found. That context must be
 * set by MZAdsDebugger.initialize() first. Each list getter must return a non-null list, because a
 * for-each over null throws. Missing permissions are also recorded in two static sets shared by
 * all instances.
 */
package com.meizu.comm.debug;

import com.meizu.comm.debug.bean.AdResource;
import com.meizu.comm.debug.bean.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public abstract class BaseResourceChecker {

    /**
     * 忽略的类文件名列表
     */
    public final List<String> ignoredClasses =
            Arrays.asList("com.sigmob.sdk.SigmobXFileProvider.class", "com.sigmob.sdk.mraid.l.class",
                    "com.meizu.ads.plugins.mintegral.BuildConfig.class",
                    "android.databinding.DataBinderMapperProxy.class");

    /**
     * 未声明的权限列表
     */
    public static HashSet<String> unknownPermissions = new HashSet<>();
    /**
     * 未添加该权限项
     * 这里只列出最常见的标准权限项，其它权限是如果缺失的也会体现在{@link #unknownPermissions}中
     */
    public static HashSet<String> standardPermissions = new HashSet<>();

    /**
     * Missing permissions found in this list go to standardPermissions, and all others go to
     * unknownPermissions. Both static sets only grow here and keep their entries across checkers
     * and calls.
     */
    public final List<String> standardPermissionNames = Arrays.asList(
            "android.permission.INTERNET",
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.REQUEST_INSTALL_PACKAGES",
            "android.permission.WAKE_LOCK");

    public List<String> findMissingClasses(AdResource adResource) {

        List<String> classNames = adResource.getClassesList();
        List<String> notFoundClasses = new ArrayList<>();
        for (String className : classNames) {
            // A class is reported only when it cannot be loaded and its name does not appear
            // verbatim in ignoredClasses.
            if (!ClassUtils.isClassAvailable(className) && !ignoredClasses.contains(className)) {
                notFoundClasses.add(className);
            }
        }
        return notFoundClasses;
    }

    public List<String> findMissingAssets(AdResource adResource) {

        List<String> assetsNames = adResource.getAssetsList();
        List<String> notFoundAssets = new ArrayList<>();
        for (String assetsName : assetsNames) {
            if (!AssetUtils.assetExists(MZAdsDebugger.getAppContext(), assetsName)) {
                notFoundAssets.add(assetsName);
            }
        }
        return notFoundAssets;
    }

    public List<String> findMissingResources(AdResource adResource) {

        // jar类型不需要资源检测
        if ("jar".equals(adResource.getType())) {
            // Packages of type jar skip resource lookup. The returned empty list is immutable, so
            // callers may read it but not add to it.
            return Collections.emptyList();
        }

        List<Pair> resources = adResource.getResList();
        List<String> notFoundResources = new ArrayList<>();
        for (Pair res : resources) {
            if (!ResourceUtils.hasResource(MZAdsDebugger.getAppContext(), adResource.getPackageName(),
                    res.getKey(), res.getValue())) {
                // The name is reported in R-style form: package com.example with the pair (layout,
                // banner) gives com.example.R.layout.banner.
                notFoundResources.add(adResource.getPackageName() + ".R." + res.getKey() + "." + res.getValue());
            }
        }

        return notFoundResources;
    }

    public List<String> findMissingComponents(AdResource adResource) {
        List<String> notFoundComps = new ArrayList<>();
        List<String> activities = adResource.getActivityList();
        List<String> services = adResource.getServiceList();
        List<String> receivers = adResource.getReceiverList();
        List<Pair> providers = adResource.getProviderList();
        // Activities, services, receivers and providers are checked in that order, so the returned
        // list keeps that grouping.
        for (String activity : activities) {
            if (!ManifestUtils.hasActivity(MZAdsDebugger.getAppContext(), activity)) {
                notFoundComps.add(activity);
            }
        }
        for (String service : services) {
            if (!ManifestUtils.hasService(MZAdsDebugger.getAppContext(), service)) {
                notFoundComps.add(service);
            }
        }
        for (String receiver : receivers) {
            if (!ManifestUtils.hasReceiver(MZAdsDebugger.getAppContext(), receiver)) {
                notFoundComps.add(receiver);
            }
        }
        for (Pair provider : providers) {
            if (!ManifestUtils.hasProvider(MZAdsDebugger.getAppContext(), provider)) {
                // A provider is checked as a whole pair but reported only by its key.
                notFoundComps.add(provider.getKey());
            }
        }
        return notFoundComps;
    }

    public List<String> findMissingPermissions(AdResource adResource) {
        List<String> notFoundComps = new ArrayList<>();
        List<String> permissions = adResource.getPermissionList();
        for (String permission : permissions) {
            if (!ManifestUtils.hasPermission(MZAdsDebugger.getAppContext(), permission)) {
                // The returned list holds every missing permission, whether standard or not.
                notFoundComps.add(permission);
                if (standardPermissionNames.contains(permission)) {
                    standardPermissions.add(permission);
                } else {
                    unknownPermissions.add(permission);
                }
            }
        }
        return notFoundComps;
    }
}
