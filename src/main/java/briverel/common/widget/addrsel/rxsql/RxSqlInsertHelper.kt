package briverel.common.widget.addrsel.rxsql

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/** Inserts the values into the table; gives the new row id (-1 on failure). */
class RxSqlInsertHelper(private val table: String, isShowLoading: Boolean) : RxSqlHelper<Long>(isShowLoading) {

    private var values = ContentValues()

    fun insert(values: ContentValues) {
        this.values = values
    }

    override fun run(db: SQLiteDatabase): Long = db.insert(table, null, values)
}
