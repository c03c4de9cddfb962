package com.prisavel.base.base.application;

import android.app.Application;

/**
 * The running application as the com.prisavel.base library sees it: set by the app at start
 * (setApp), read by the helpers that have no context of their own.
 */
public class BaseApplication {

    public static Application app;

    public static void setApp(Application application) {
        app = application;
    }
}
