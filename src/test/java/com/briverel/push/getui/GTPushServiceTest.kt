/*
 * Initialises PushHelper on the Robolectric application and hands PushManager a JSON payload
 * through deliver, which must return true. After idling the main looper, it checks that
 * NotificationManager holds exactly one notification whose title is the payload's title.
 */
package com.briverel.push.getui

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.briverel.push.common.PushHelper
import com.igexin.sdk.PushManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push message reaches the app's Getui service and becomes a notification (HydrHomeApp's listener). */
@RunWith(RobolectricTestRunner::class)
class GTPushServiceTest {

    @Test
    fun pushMessageBecomesNotification() {
        val app = RuntimeEnvironment.getApplication()
        PushHelper.getInstance().init(app)
        assertTrue(PushManager.getInstance().deliver(app,
            """{"smallType":"21","bigType":"2","title":"新工单","content":"您有一个新工单","tid":""}"""))
        // Idles so main-thread work queued by the delivery runs before the notifications are
        // counted.
        shadowOf(Looper.getMainLooper()).idle()
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertEquals(1, nm.allNotifications.size)
        assertEquals("新工单", shadowOf(nm.allNotifications[0]).contentTitle)
    }
}
