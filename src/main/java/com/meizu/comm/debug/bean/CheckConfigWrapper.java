/*
 * Root of the master check config as fastjson parses it; data stays null when the key is absent.
 */
package com.meizu.comm.debug.bean;

import java.util.List;

/**
 * The master check config: the list of advertisers.
 */
public class CheckConfigWrapper {
    public List<CheckConfig> data;

    public List<CheckConfig> getData() {
        return data;
    }
}
