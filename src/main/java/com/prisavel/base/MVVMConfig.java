package com.prisavel.base;

import com.briverel.base.https.HttpProvider;

/**
 * The MVVM library's settings: its back-end base URLs, taken from the same setting as the
 * com.briverel.base HTTP layer (the system property hydhome.server).
 */
public class MVVMConfig {
    private static final MVVMConfig CONFIG = new MVVMConfig();

    public static MVVMConfig get() {
        return CONFIG;
    }

    public String getPhpUrl() {
        return HttpProvider.getPhpUrl();
    }

    public String getJavaUrl() {
        return HttpProvider.getJavaUrl();
    }
}
