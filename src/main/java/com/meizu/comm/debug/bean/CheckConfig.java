/*
 * One advertiser entry of the master check config, filled by fastjson; configList stays null when
 * the JSON lacks it.
 */
package com.meizu.comm.debug.bean;

import java.util.List;

/**
 * One advertiser to check: its name, the task name of its check and its package config files.
 */
public class CheckConfig {
    public String name;
    public String taskName;
    // file names under the "mzdebugsettings/" asset folder
    public List<String> configList;

    public String getName() {
        return name;
    }

    public String getTaskName() {
        return taskName;
    }

    public List<String> getConfigList() {
        return configList;
    }
}
