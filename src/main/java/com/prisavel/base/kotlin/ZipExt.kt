package com.prisavel.base.kotlin

import com.prisavel.base.http.zip.ZipModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Sends the requests together and, once all have answered, hands each answer to its own
 * subscriber in the order given; a failure of any goes to every subscriber's onError.
 */
@Suppress("UNCHECKED_CAST")
fun observableZip(vararg models: ZipModel<*>) {
    val sources = models.map { it.observable as Observable<Any> }
    Observable.zip(sources) { it }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ answers ->
            models.forEachIndexed { i, m -> (m.callback as com.prisavel.base.http.ReqSubscriber<Any?>).onNext(answers[i]) }
            models.forEach { it.callback.onComplete() }
        }, { e ->
            models.forEach { it.callback.onError(e) }
        })
}
