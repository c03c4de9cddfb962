package briverel.common.widget.addrsel.rxsql

import android.database.sqlite.SQLiteDatabase

/** A select: the query's SQL, its rows read by the query. */
class RxSqlQueryHelper<T : Any>(private val deal: ICurDeal<T>, isShowLoading: Boolean) :
    RxSqlHelper<T>(isShowLoading) {

    override fun run(db: SQLiteDatabase): T = deal.getDataFromCur(db.rawQuery(deal.getSql(), null))
}
