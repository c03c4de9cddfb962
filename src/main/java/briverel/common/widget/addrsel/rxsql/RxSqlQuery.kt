package briverel.common.widget.addrsel.rxsql

import android.database.sqlite.SQLiteDatabase
import com.briverel.base.base.activity.AbsActivity
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** One statement on DBManager's database; isShowLoading shows the activity's loading dialog meanwhile. */
abstract class RxSqlHelper<T : Any>(val isShowLoading: Boolean) {
    abstract fun run(db: SQLiteDatabase): T
}

/**
 * Runs a helper's statement off the main thread and gives its result on the main thread, until
 * the activity is destroyed.
 */
object RxSqlQuery {

    @JvmStatic
    fun <T : Any> execute(act: AbsActivity, helper: RxSqlHelper<T>): Observable<T> {
        if (helper.isShowLoading) act.show()
        return Observable.fromCallable { helper.run(DBManager.get().getDatabase()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { if (helper.isShowLoading) act.dismiss() }
            .compose(act.bindUntilEvent(ActivityEvent.DESTROY))
    }
}
