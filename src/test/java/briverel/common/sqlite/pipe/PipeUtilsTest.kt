/*
 * Checks the local pipe draft store keyed by order id through one save, read, replace and delete
 * sequence, using Robolectric for the database. Each callback's result is read right after its
 * call, so the test relies on callbacks running before the call returns.
 */
package briverel.common.sqlite.pipe

import com.briverel.base.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The local draft of an order's pipe photos, kept through greenDAO on the device's SQLite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PipeUtilsTest {

    @Test
    fun draftIsSavedReadReplacedAndDeleted() {
        var saved = 0
        PipeUtils.updateByOrderId("A100", "{\"pics\":[1]}", 1) { saved++ }
        PipeUtils.updateByOrderId("B200", "{\"pics\":[2]}", 2) { saved++ }
        assertEquals(2, saved)

        var draft: PipeModel? = null
        PipeUtils.queryItemByOrderId("A100") { draft = it }
        assertEquals("{\"pics\":[1]}", draft?.content)
        assertEquals(1, draft?.flag)

        // Saving an existing order id replaces its content and flag rather than adding a row, as
        // the map of all drafts then shows.
        PipeUtils.updateByOrderId("A100", "{\"pics\":[1,3]}", 3) { saved++ }
        var all: HashMap<String, Int>? = null
        PipeUtils.queryAll { all = it }
        assertEquals(mapOf("A100" to 3, "B200" to 2), all)
        PipeUtils.queryPicListByOrderId("A100") { draft = it }
        assertEquals("{\"pics\":[1,3]}", draft?.content)

        var deleted = false
        PipeUtils.deleteByOrderId("A100") { deleted = true }
        assertEquals(true, deleted)
        PipeUtils.queryItemByOrderId("A100") { draft = it }
        // After deletion the lookup yields null, which overwrites the draft read earlier.
        assertNull(draft)
        PipeUtils.queryAll { all = it }
        assertEquals(mapOf("B200" to 2), all)
    }
}
