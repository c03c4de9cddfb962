/*
 * Application class that turns push messages into local notifications and shows a floating
 * pressure button over most screens. onCreate registers a push listener that posts bus events,
 * builds a notification whose tap target depends on smallType, and then signals that a message
 * arrived. It also registers lifecycle callbacks that attach the float when an activity resumes
 * and stop it when the activity stops, skipping the activities listed in unInclude. MultiDex is
 * installed in attachBaseContext, which runs before onCreate.
 */
package com.briverel.hydhome

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.multidex.MultiDex

import com.prisavel.base.widget.floatingbtn.EasyFloat
import com.velmerex.other.utils.PressureSDKUtils
import com.briverel.base.Config
import com.briverel.base.rxbus.RxBus
import com.briverel.fortunebar.ui.detail.PostDetAct
import com.briverel.message.activity.MessageListActivity
import com.briverel.push.common.PushHelper

import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.helper.router.RouterHelper
import briverel.common.ui.application.CommonApp
import briverel.common.utils.NotifyHelper

class HydrHomeApp : CommonApp() {
    /**
     * Simple names of activities that never get the float; matching uses the text after the last
     * dot, so classes with the same name in any package are excluded too.
     */
    private val unInclude: List<String> by lazy {
        mutableListOf<String>(
            "SplashAct",
            "LoginAct",
            "HTTLoginAct",
            "RegisterAct",
            "PromptSucDialogAct",
            "ForgetPwdAct",
            "BindPhoneAct",
            "SmartPressureAct",
            "PressureSettingAct",
            "BluetoothListAct"
        )
    }

    override fun onCreate() {
        super.onCreate()
        PushHelper.getInstance().setOnPushListener { message ->
            val smallType = message.smallType.toIntOrNull()
            // Only smallType values that parse to 13 through 23 post events 11 and 14; a
            // non-numeric smallType makes toIntOrNull return null, which skips this step.
            if (smallType != null && smallType in 13..23) {
                RxBus.instance().post(11, 0)
                RxBus.instance().post(14, 0)
            }
            var notify = NotifyHelper(this);
            var intent: Intent
            notify.setTitle(message.title)
                .setContent(message.content)
                .setTicker(message.title)
                .setIcon(R.mipmap.ic_launcher, false)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
            // A smallType of 100 or 101 opens PostDetAct with the message tid; any other value,
            // including non-numeric ones, opens MessageListActivity with bigType.
            if (message.smallType != "100" && message.smallType != "101") {
                intent = Intent(this, MessageListActivity::class.java)
                intent.putExtra("type", message.bigType)
                // The notification id is the current millisecond time cut down to Int, so each
                // push normally gets its own notification instead of replacing the last one.
                notify.setIntent(intent)
                    .showNotify(System.currentTimeMillis().toInt())
            } else {
                intent = Intent(this, PostDetAct::class.java)
                intent.putExtra("tid", message.tid)
                notify.setIntent(intent)
                    .showNotify(System.currentTimeMillis().toInt())
            }
            RxBusHelper.sendMessageReceive("")
            RxBus.instance().post(43, 1)
        }
        initRegisterActivityLifecycleCallbacks()
    }

    private fun initRegisterActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                // Set on every resume of any activity, including the excluded ones.
                Config.isFront = true
                // The float is attached only when the user is logged in and
                // PressureSDKUtils.isShow holds; otherwise it is stopped for this activity, even
                // for an excluded one.
                if (Config.isLogin && PressureSDKUtils.isShow) {
                    val javaClass = activity.javaClass.name.substringAfterLast(".")
                    if (!unInclude.contains(javaClass)) {
                        // Dragging is disabled. Tapping the float routes to the pressure entry
                        // from the current activity, and the first listener callback does nothing.
                        EasyFloat.layout(R.layout.layout_easy_float)
                            .dragEnable(false)
                            .listener({}, { RouterHelper.buildPressureEnter(activity) })
                            .onActivityStarted(activity)
                    }
                } else {
                    EasyFloat.onActivityStopped(activity)
                }
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                // A stop is forwarded only when the user is logged in and the activity is not
                // excluded, using the same name filter as the resume path.
                if (Config.isLogin) {
                    val javaClass = activity.javaClass.name.substringAfterLast(".")
                    if (!unInclude.contains(javaClass)) {
                        EasyFloat.onActivityStopped(activity)
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        })
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs MultiDex on the base context right after it is attached.
        MultiDex.install(base)
    }
}
