package com.briverel.base.base.application;

import android.app.Application;

/**
 * The application base of the com.briverel.base library: keeps the running application where
 * the helpers that have no context of their own (DbHelper, DensityUtils, PathConfig) can reach it.
 */
public class BaseApplication extends Application {

    public static Application app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
