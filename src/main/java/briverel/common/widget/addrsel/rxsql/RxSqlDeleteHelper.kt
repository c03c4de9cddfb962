package briverel.common.widget.addrsel.rxsql

import android.database.sqlite.SQLiteDatabase

/** Deletes the table's rows that match the where clause; gives the count deleted. */
class RxSqlDeleteHelper(private val table: String, isShowLoading: Boolean) : RxSqlHelper<Int>(isShowLoading) {

    private var where: String? = null

    fun setWhere(where: String) {
        this.where = where
    }

    override fun run(db: SQLiteDatabase): Int = db.delete(table, where, null)
}
