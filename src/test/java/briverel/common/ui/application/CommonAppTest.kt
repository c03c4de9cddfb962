/*
 * Checks the app's permission rules and logout under Robolectric, with CommonApp as the
 * application.
 */
package briverel.common.ui.application

import briverel.common.helper.cache.CacheHelper
import briverel.common.model.UserModel
import briverel.common.utils.LoginHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonApp::class)
class CommonAppTest {

    /** A rule grants the actions under it, and nothing beside it. */
    @Test
    fun ruleGrantsItsSubRules() {
        CommonApp.initPermission(listOf("service.management"))
        assertTrue(CommonApp.hasPermissionData("service.management.assign"))
        assertFalse(CommonApp.hasPermissionData("service.reserve"))
        // A shared prefix is not enough: service.managementx is not under service.management, so
        // the test expects matches only at a dot boundary.
        assertFalse(CommonApp.hasPermissionData("service.managementx"))
        // A null rule list leaves no permissions, so even the exact rule granted before is
        // refused.
        CommonApp.initPermission(null)
        assertFalse(CommonApp.hasPermissionData("service.management"))
    }

    /** Logging out forgets the user and the user's cache, not the app's own flags. */
    @Test
    fun logoutClearsOnlyTheUserCache() {
        // Seeds one value in the getVal store and one in the getVar store, so logout's effect on
        // each can be told apart.
        CacheHelper.getVal().putInt("ys", 1)
        CacheHelper.getVar().put("latitude", "30.2")
        LoginHelper.get().intoLogin(UserModel(id = "7", token = "t"))
        assertEquals("7", CommonApp.getUser()?.id)

        LoginHelper.get().logout()

        assertNull(CommonApp.user)
        assertNull(CacheHelper.getVar().getEntity("user", UserModel::class.java))
        // The getVar store loses the seeded latitude, while the getVal value below stays 1.
        assertEquals("", CacheHelper.getVar().getString("latitude"))
        assertEquals(1, CacheHelper.getVal().getInt("ys", 0))
    }
}
