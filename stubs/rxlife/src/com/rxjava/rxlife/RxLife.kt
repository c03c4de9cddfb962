// Stand-in for RxLife's lifeOnMain (RxLife is not served): the stream is observed on the main thread
// and disposed, with no further signal, when the lifecycle owner is destroyed.
package com.rxjava.rxlife

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

fun <T : Any> Observable<T>.lifeOnMain(owner: LifecycleOwner): Observable<T> {
    val upstream = observeOn(AndroidSchedulers.mainThread())
    return Observable.create { emitter ->
        val d = upstream.subscribe({ emitter.onNext(it) }, { emitter.tryOnError(it) }, { emitter.onComplete() })
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            d.dispose()
            return@create
        }
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) d.dispose()
        }
        lifecycle.addObserver(observer)
        emitter.setCancellable {
            d.dispose()
            AndroidSchedulers.mainThread().scheduleDirect { lifecycle.removeObserver(observer) }
        }
    }
}
