/*
 * Loads the encrypted check settings shipped in the app's assets. load() reads and decrypts the
 * main config file and parses it with fastjson into a list of vendor configs. For each vendor it
 * then reads, decrypts and parses every listed package file into AdResource objects. The parsed
 * vendors stay in configs and their packages in resourcesByConfig, which getResourcesByConfig()
 * exposes after load() has run. The returned CheckResult carries the log and state 1 on success or
 * 2 on failure.
 */
package com.meizu.comm.debug;

import com.alibaba.fastjson.JSON;
import com.meizu.comm.debug.bean.AdResource;
import com.meizu.comm.debug.bean.CheckConfig;
import com.meizu.comm.debug.bean.CheckConfigWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckConfigLoader {
    public List<CheckConfig> configs = null;
    public Map<CheckConfig, List<AdResource>> resourcesByConfig = null;

    public CheckResult load() {
        CheckResult result = new CheckResult();
        result.setTaskName("加载检查配置");
        // Only reading and parsing the main file is guarded. An exception here logs a corrupt-file
        // message, sets state 2 and returns before the closing separator is written.
        try {
            result.appendLog("\n************************************************************");
            result.appendLog("开始加载检测配置: ");
            String configsData = AssetUtils.readAsset(MZAdsDebugger.getAppContext(),
                    "mzdebugsettings/mz_ads_debug_configs.json");
            String decryptContent = ConfigCipher.getInstance().decrypt(configsData);
            CheckConfigWrapper wrapper = JSON.parseObject(decryptContent, CheckConfigWrapper.class);
            // A null parse result leaves configs as it was, including values kept from an earlier
            // load().
            if (wrapper != null) {
                this.configs = wrapper.getData();
            }

        } catch (Exception e) {
            e.printStackTrace();
            result.appendLog("检测配置加载失败：配置文件已损坏！");
            result.setResultState(2);
            return result;
        }

        if (this.configs == null || this.configs.size() <= 0) {
            result.appendLog("检测配置加载失败：配置文件不存在或已损坏！！");
            result.setResultState(2);
        } else {
            result.appendLog("检测配置加载成功！");
            // The map is created on first use and emptied on each successful load, so packages
            // from an earlier call are not added twice.
            clearResourceMap();
            List<String> sdkNames = new ArrayList<>();
            result.appendLog("加载广告商资源配置:");
            for (CheckConfig config : this.configs) {
                sdkNames.add(config.getName());
                result.appendLog("    开始加载广告商" + config.getName() + "的配置文件：");

                // Configs are map keys, so two configs that compare equal share one package list.
                List<AdResource> resources = resourcesByConfig.get(config);
                if (resources == null) {
                    resources = new ArrayList<>();
                    resourcesByConfig.put(config, resources);
                }
                List<String> confFiles = config.getConfigList();
                if (confFiles != null && confFiles.size() > 0) {
                    // loadResources runs outside the try above, so a read, decrypt or parse
                    // exception for a package file propagates out of load().
                    List<AdResource> loadedResources = loadResources(config, result);
                    if (loadedResources.size() > 0) {
                        resources.addAll(loadedResources);
                    }
                    // The counts are compared to spot partial loads: 3 listed files with only 2
                    // parsed logs the incomplete message.
                    if (confFiles.size() == loadedResources.size()) {
                        result.appendLog("    广告商" + config.getName() + "的配置文件加载成功！");
                    } else {
                        result.appendLog("    广告商" + config.getName() + "的配置文件加载失败：资源包配置文件加载不完整！");
                    }
                } else {
                    result.appendLog("    广告商" + config.getName() + "的配置文件加载失败：无资源包配置文件！");
                }
            }
            // State 1 is set even when some vendors' package files failed; those failures appear
            // only in the log.
            result.setResultState(1);
            result.appendLog("检查配置已加载完毕，成功！");
            DebugLog.logError("\n广告商列表:" + sdkNames.toString());

        }
        result.appendLog("\n************************************************************");
        return result;
    }

    public final List<AdResource> loadResources(CheckConfig config, CheckResult result) {
        List<AdResource> resources = new ArrayList<>();
        List<String> confFiles = config.getConfigList();
        if (confFiles == null) {
            return resources;
        }

        for (String confFile : confFiles) {
            result.appendLog("        加载资源包配置（" + confFile + "）：");
            String data = AssetUtils.readAsset(MZAdsDebugger.getAppContext(), "mzdebugsettings/" + confFile);
            String decryptContent = ConfigCipher.getInstance().decrypt(data);
            AdResource adResource = JSON.parseObject(decryptContent, AdResource.class);
            if (adResource != null) {
                result.appendLog("            资源包（" + confFile + "）配置文件加载成功！");
                resources.add(adResource);
            } else {
                result.appendLog("            资源包（" + confFile + "）配置文件加载失败！！");
            }
        }

        return resources;
    }

    public Map<CheckConfig, List<AdResource>> getResourcesByConfig() {
        return resourcesByConfig;
    }

    public final void clearResourceMap() {
        if (resourcesByConfig == null) {
            resourcesByConfig = new HashMap<>();
        }
        resourcesByConfig.clear();
    }
}
