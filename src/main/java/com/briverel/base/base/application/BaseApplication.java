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

    /**
     * Starts Tencent's TBS X5 web engine in the original app. The engine is a native renderer that
     * can't run here, so this does nothing and the WebViews stay on the system engine.
     */
    public static void initTBS() {
        android.util.Log.i("BaseApplication", "TBS X5 is not available here; using the system WebView");
    }
}
