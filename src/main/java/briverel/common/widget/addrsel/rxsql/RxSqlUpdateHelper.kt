package briverel.common.widget.addrsel.rxsql

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/** Sets the values on the table's rows that match the where clause; gives the count changed. */
class RxSqlUpdateHelper(private val table: String, isShowLoading: Boolean) : RxSqlHelper<Int>(isShowLoading) {

    private var values = ContentValues()
    private var where: String? = null

    fun update(values: ContentValues) {
        this.values = values
    }

    fun setWhere(where: String) {
        this.where = where
    }

    override fun run(db: SQLiteDatabase): Int = db.update(table, values, where, null)
}
