/*
 * Tests the integration check. IntegrationCheckTask loads the shipped check configs, checks each
 * advertiser's classes, resources, manifest entries and permissions, logs each step, and sets
 * DebugHelper.checkPassed on success. setUp resets that flag and the static permission sets, which
 * would otherwise carry over between tests. Other tests cover CheckerService running the task in
 * the foreground, the abort when assets can't be read, the findings of a single AdResourceChecker,
 * and a config round trip through the cipher.
 */
package com.meizu.comm.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.meizu.ads.AdSDK;
import com.meizu.comm.core.TestSupport;
import com.meizu.comm.debug.bean.AdResource;
import com.meizu.comm.debug.bean.CheckConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IntegrationCheckTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MZAdsDebugger.initialize(app);
        DebugHelper.checkPassed = false;
        BaseResourceChecker.standardPermissions.clear();
        BaseResourceChecker.unknownPermissions.clear();
    }

    @Test
    public void checkRunsThroughShippedConfigs() {
        // the task's own comment: an interrupt cuts its 30 s wait short
        Thread.currentThread().interrupt();
        new IntegrationCheckTask().run();
        String log = TestSupport.log();
        // Expected lines: SDK version, package name, app name, signing fingerprint heading,
        // advertiser list, config loaded, success for both advertisers, support library check
        // passed, permission scan heading and all tasks finished.
        for (String line : new String[]{"广告SDK版本：" + AdSDK.getSdkVersion(), "应用包名：com.meizu.ads",
                "应用名称：MZ Ads SDK", "签名指纹-SHA1：", "广告商列表:[CoreAds, Toutiao]", "检测配置加载完成!",
                "广告商（CoreAds）检测成功！", "广告商（Toutiao）检测成功！", "Android Support库接入校验通过！",
                "权限扫描结果：", "所有接入检测任务均已完成！"}) {
            assertTrue(line, log.contains(line));
        }
        assertTrue(DebugHelper.checkPassed);
    }

    @Test
    public void serviceGoesForegroundAndReturnsAfterTheCheck() throws Exception {
        // a host may declare its label as plain text, which leaves no label resource
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // With labelRes 0 the app name must come from nonLocalizedLabel, and the log is expected
        // to show it as Host App.
        info.labelRes = 0;
        info.nonLocalizedLabel = "Host App";
        final CheckerService service = Robolectric.buildService(CheckerService.class).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Creating the service must already have started foreground with a notification on this
        // channel.
        assertEquals("com.meizu.ads.debug.N1", notification.getChannelId());
        // the system refuses a foreground notification with no small icon
        assertNotNull(notification.getSmallIcon());

        // onHandleIntent runs on its own thread, so the test can interrupt the task's wait and
        // detect a service that never returns.
        Thread handler = new Thread(new Runnable() {
            @Override
            public void run() {
                service.onHandleIntent(null);
            }
        });
        handler.start();
        // Up to 600 joins of 50 ms, about 30 seconds; on each round any timed-waiting thread whose
        // stack shows the check task is interrupted.
        for (int i = 0; i < 600 && handler.isAlive(); i++) {
            // a test may cut the check task's 30 s wait short, as its comment says
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getState() == Thread.State.TIMED_WAITING
                        && Arrays.toString(thread.getStackTrace()).contains("IntegrationCheckTask")) {
                    thread.interrupt();
                }
            }
            handler.join(50);
        }
        assertFalse("the service did not return", handler.isAlive());
        String log = TestSupport.log();
        assertTrue(log.contains("* 应用名称：Host App"));
        assertTrue(log.contains("所有接入检测任务均已完成！"));
        assertTrue(DebugHelper.checkPassed);
    }

    @Test
    public void missingConfigAbortsTheCheck() {
        // A context whose getAssets returns null makes config loading fail, so the run logs the
        // abort line and never reaches the permission scan.
        MZAdsDebugger.appContext = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return null;
            }
        };
        Thread.currentThread().interrupt();
        new IntegrationCheckTask().run();
        String log = TestSupport.log();
        assertTrue(log.contains("检测配置加载异常，检测终止！！！"));
        assertFalse(log.contains("权限扫描结果："));
        assertFalse(DebugHelper.checkPassed);
    }

    @Test
    public void checkerListsWhatTheAppLacks() {
        // Of the listed items, only com.x.Missing, the layout nope, com.x.MissingService and the
        // provider are expected to be missing; the rest exist in the test app.
        String json = "{\"packageName\":\"com.x\",\"type\":\"aar\","
                + "\"classesList\":[\"com.x.Missing\",\"com.meizu.ads.AdSDK\",\"com.x.BuildConfig\"],"
                + "\"resList\":[{\"key\":\"layout\",\"value\":\"nope\"},{\"key\":\"string\",\"value\":\"app_name\"}],"
                + "\"serviceList\":[\"com.x.MissingService\",\"com.meizu.comm.debug.CheckerService\"],"
                + "\"providerList\":[{\"key\":\"com.x.Provider\"}],"
                + "\"permissionList\":[\"android.permission.INTERNET\",\"android.permission.CAMERA\","
                + "\"android.permission.REQUEST_INSTALL_PACKAGES\"]}";
        AdResource resource = JSON.parseObject(json, AdResource.class);
        AdResourceChecker checker = new AdResourceChecker(new CheckConfig(),
                Arrays.asList(resource));
        // The name is set after construction, and the failure line still shows it because the
        // checker keeps this config object.
        checker.config.name = "X";
        CheckResult result = checker.check();

        assertEquals(Arrays.asList("com.x.Missing"), result.undetectedClassNameList);
        assertEquals(Arrays.asList("com.x.R.layout.nope"), result.undetectedResNameList);
        assertEquals(Arrays.asList("com.x.MissingService", "com.x.Provider"), result.undetectedManifestNameList);
        assertTrue(result.getProcessLog().contains("广告商（X）检测失败！！"));
        // Permissions are sorted into static sets: INTERNET lands in neither,
        // REQUEST_INSTALL_PACKAGES in standardPermissions and CAMERA in unknownPermissions.
        assertEquals("[android.permission.REQUEST_INSTALL_PACKAGES]", BaseResourceChecker.standardPermissions.toString());
        assertEquals("[android.permission.CAMERA]", BaseResourceChecker.unknownPermissions.toString());

        // a jar package has no resources to check
        resource.type = "jar";
        assertTrue(checker.findMissingResources(resource).isEmpty());
    }

    @Test
    public void encryptedConfigReadsBack() {
        String json = "{\"packageName\":\"com.x\",\"type\":\"jar\",\"classesList\":[\"com.x.A\"]}";
        // EncryptUtils output may break its Base64 text into lines ending in CR LF or LF; the
        // split below accepts both.
        String text = new String(EncryptUtils.encrypt(json), StandardCharsets.UTF_8);
        // as AssetUtils.readAsset gives it: a line break after each line
        StringBuilder asRead = new StringBuilder();
        for (String line : text.split("\r?\n")) {
            asRead.append(line).append('\n');
        }
        AdResource resource = JSON.parseObject(ConfigCipher.getInstance().decrypt(asRead.toString()), AdResource.class);
        assertEquals("com.x", resource.getPackageName());
        assertEquals(Arrays.asList("com.x.A"), resource.getClassesList());
        assertTrue(resource.getServiceList().isEmpty());
        try {
            // Dropping the first four Base64 characters damages the cipher text, and decrypt must
            // throw rather than return a result.
            ConfigCipher.getInstance().decrypt(text.substring(4));
            throw new AssertionError("damaged text decrypted");
        } catch (IllegalStateException expected) {
        }
    }
}
