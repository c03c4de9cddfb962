package briverel.common.ui.activity

import android.app.Activity

/**
 * The search of the "me" pages: the same screen as SearchAct, with no model to hand on.
 */
object SearchActivity {

    fun startSearchActivity(act: Activity, type: Int, keyword: String?, hint: String?) =
        SearchAct.startAct(act, type, keyword, null, hint)
}
