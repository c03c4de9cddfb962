package com.prisavel.base.http.zip

import com.prisavel.base.http.ReqSubscriber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * One request not yet sent: its observable (emitting the raw answer) and its subscriber. submit()
 * sends it alone; observableZip sends several together. owner is whose loading dialog shows
 * (the view model that made it).
 */
class ZipModel<T>(val observable: Observable<T>, val callback: ReqSubscriber<T>, val owner: Any? = null) {

    init {
        callback.setOwner(owner)
    }

    @Suppress("UNCHECKED_CAST")
    fun submit() {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback as ReqSubscriber<Any?>)
    }
}
