/*
 * Checks every resource package of one ad vendor config against the running app and returns a
 * CheckResult with a readable log and the missing names. The constructor stores the config and the
 * package list. check() runs the five finder methods inherited from BaseResourceChecker on each
 * package, merges their findings into the result's lists, and writes a per-package verdict and a
 * vendor-wide verdict into the log.
 */
package com.meizu.comm.debug;

import com.meizu.comm.debug.bean.AdResource;
import com.meizu.comm.debug.bean.CheckConfig;

import java.util.List;

public class AdResourceChecker extends BaseResourceChecker {

    public CheckConfig config;
    public List<AdResource> resources;

    public AdResourceChecker(CheckConfig config, List<AdResource> resources) {
        this.config = config;
        this.resources = resources;
    }

    /**
     * 检测资源
     */
    public CheckResult check() {

        // check() never sets resultState, so the returned result keeps the constructor's 0. config
        // must be non-null, since its task name is read first.
        CheckResult result = new CheckResult();
        result.setTaskName(config.getTaskName());
        result.appendLog("\n************************************************************");
        result.appendLog("开始检测广告商（" + config.getName() + "）资源...");
        // A null list logs a no-config message instead of a verdict. An empty list skips the loop,
        // and because passCount then equals the size of zero, it logs vendor success.
        if (resources != null) {
            // passCount starts at the package count and loses one for each failing package, so
            // equality after the loop means every package passed. With 3 packages and 1 failure it
            // ends at 2, and the vendor fails.
            int passCount = resources.size();
            // 执行检测过程
            for (AdResource adResource : resources) {
                result.appendLog("开始扫描资源包：" + adResource.getPackageName());
                // 具体的检测在这里执行
                List<String> missingClasses = findMissingClasses(adResource);
                // The lists gather every package's findings.
                result.undetectedClassNameList.addAll(missingClasses);
                List<String> missingAssets = findMissingAssets(adResource);
                result.undetectedAssetsNameList.addAll(missingAssets);
                List<String> missingRes = findMissingResources(adResource);
                result.undetectedResNameList.addAll(missingRes);
                List<String> missingComps = findMissingComponents(adResource);
                result.undetectedManifestNameList.addAll(missingComps);
                List<String> missingPerms = findMissingPermissions(adResource);
                result.undetectedPermissionNameList.addAll(missingPerms);

                // Missing permissions are stored in the result, but they take no part in this pass
                // test and are not listed in the log below.
                if (missingClasses.isEmpty() && missingAssets.isEmpty() && missingRes.isEmpty()
                        && missingComps.isEmpty()) {
                    result.appendLog("资源包(" + adResource.getPackageName() + ")检测成功：");
                } else {
                    passCount -= 1;
                    result.appendLog("资源包(" + adResource.getPackageName() + ")检测失败：");
                    if (missingComps.size() > 0) {
                        result.appendLog("    缺少以下AndroidManifest声明，请确保已添加:");
                        for (String name : missingComps) {
                            result.appendLog("        " + name);
                        }
                    }
                    if (missingClasses.size() > 0) {
                        result.appendLog("    缺少以下类文件(请检查接入或混淆配置):");
                        for (String name : missingClasses) {
                            result.appendLog("        " + name);
                        }
                    }
                    if (missingAssets.size() > 0) {
                        result.appendLog("    缺少以下Assets文件:");
                        for (String name : missingAssets) {
                            result.appendLog("        " + name);
                        }
                    }
                    if (missingRes.size() > 0) {
                        result.appendLog("    缺少以下资源文件(请检查接入或混淆配置):");
                        for (String name : missingRes) {
                            result.appendLog("        " + name);
                        }
                    }
                }
            }
            if (passCount == resources.size()) {
                result.appendLog("广告商（" + config.getName() + "）检测成功！");
            } else {
                result.appendLog("广告商（" + config.getName() + "）检测失败！！");
            }
        } else {
            result.appendLog("检测失败：无检查配置...");
        }
        result.appendLog("\n************************************************************");
        return result;
    }
}
