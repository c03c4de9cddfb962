package briverel.common.widget.addrsel.rxsql

import android.database.Cursor

/** A query: its SQL, and what its rows make. */
interface ICurDeal<T> {
    fun getSql(): String

    fun getDataFromCur(cur: Cursor?): T
}
