/*
 * Checks that ChangeNetErrorHandler, given login-related HTTP codes, posts event 21 on
 * com.briverel.base's bus and that a listener on com.prisavel.base's bus receives it, while each
 * call returns false.
 */
package briverel.common.utils

import androidx.appcompat.app.AppCompatActivity
import com.briverel.base.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import com.prisavel.base.rxbus.RxBus as PrisavelRxBus

/**
 * The HTTP error handler posts event 21 on com.briverel.base's bus; a listener of
 * com.prisavel.base's bus gets it, because both buses are one stream.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ChangeNetErrorHandlerTest {

    @Test
    fun loginErrorsReachListenersOfTheOtherBus() {
        val owner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val got = mutableListOf<Any?>()
        // The listener is owned by a set-up activity and records each payload of event 21 in
        // arrival order.
        PrisavelRxBus.register(owner, 21) { it: Any? -> got.add(it) }

        assertFalse(ChangeNetErrorHandler(401, "expired"))
        assertFalse(ChangeNetErrorHandler(12700, "role changed"))
        assertFalse(ChangeNetErrorHandler(500, "server"))
        // Runs what is queued on the main looper, so any bus delivery queued there reaches got
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()

        // In call order, 401 is expected to post 1, 12700 to post 2 and 500 nothing.
        assertEquals(listOf<Any?>(1, 2), got)
    }
}
