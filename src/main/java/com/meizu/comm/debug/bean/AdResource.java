/*
 * Data holder that fastjson fills from a decrypted package config. It carries a package name, a
 * type, and lists of classes, assets, resources, manifest components, providers and permissions
 * that a checker compares against the host app. A list missing from the JSON keeps its empty
 * initial value, as the round-trip test checks for serviceList.
 */
package com.meizu.comm.debug.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One resource package of an advertiser: what a host app needs for it. Read from a package config
 * file; every list starts empty, so the getters never return null.
 */
public class AdResource {
    public String packageName;
    // "jar" packages have no resources to check
    public String type;
    public List<String> classesList = new ArrayList<>();
    public List<String> assetsList = new ArrayList<>();
    // key: resource type, value: resource name
    public List<Pair> resList = new ArrayList<>();
    public List<String> activityList = new ArrayList<>();
    public List<String> serviceList = new ArrayList<>();
    public List<String> receiverList = new ArrayList<>();
    // key: provider class name
    public List<Pair> providerList = new ArrayList<>();
    public List<String> permissionList = new ArrayList<>();

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }

    public List<String> getClassesList() {
        return classesList;
    }

    public List<String> getAssetsList() {
        return assetsList;
    }

    public List<Pair> getResList() {
        return resList;
    }

    public List<String> getActivityList() {
        return activityList;
    }

    public List<String> getServiceList() {
        return serviceList;
    }

    public List<String> getReceiverList() {
        return receiverList;
    }

    public List<Pair> getProviderList() {
        return providerList;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }
}
