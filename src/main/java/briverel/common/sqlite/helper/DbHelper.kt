/*
 * Lazily opens the writable cache database on first use and shares one DaoSession built from it.
 */
package briverel.common.sqlite.helper

import com.briverel.base.base.application.BaseApplication
import briverel.common.sqlite.DaoMaster
import briverel.common.sqlite.DaoSession

object DbHelper {
    val mDaoSession: DaoSession? by lazy {
        val db = MyOpenHelper(BaseApplication.app, "cache_cft_1.db").writableDatabase
        DaoMaster(db).newSession()
    }
}
