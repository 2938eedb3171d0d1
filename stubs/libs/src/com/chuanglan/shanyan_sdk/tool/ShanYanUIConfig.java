/*
 * Stand-in for the Chuanglan (Shanyan) one-key login SDK (not served by any registry): the look
 * of the one-key login screen, built with ShanYanUIConfig.Builder. The stand-in shows no such
 * screen, so a config carries no settings.
 */
package com.chuanglan.shanyan_sdk.tool;

public class ShanYanUIConfig {

    public static class Builder {
        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
