package com.prisavel.base.rxbus

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The app's one event bus: an event is a code with an optional payload and bundle. Listeners get
 * events on the main thread until their LifecycleOwner is destroyed. com.briverel.base.rxbus.RxBus
 * posts and listens through this same stream.
 */
object RxBus {

    private class Event(val code: Int, val data: Any?, val bundle: Bundle?)

    private val subject = PublishSubject.create<Event>().toSerialized()

    fun post(code: Int, data: Any? = null, bundle: Bundle? = null) {
        subject.onNext(Event(code, data, bundle))
    }

    /** The payloads posted under this code from now on (null payloads come as the code). */
    fun get(code: Int): Observable<Any> =
        subject.filter { it.code == code }.map { it.data ?: it.code }

    /** Calls the listener with each payload posted under this code. */
    fun register(owner: LifecycleOwner, code: Int, listener: (Any?) -> Unit) {
        listen(owner) { if (it.code == code) listener(it.data) }
    }

    /** Calls the listener with the code and bundle of each event posted under this code. */
    fun register(owner: LifecycleOwner, code: Int, listener: (Int, Bundle?) -> Unit) {
        listen(owner) { if (it.code == code) listener(it.code, it.bundle) }
    }

    /** Registers the owner's methods marked with [RxBusType]. */
    fun register(owner: LifecycleOwner) = register(owner, owner)

    /** Registers the target's methods marked with [RxBusType] until the owner is destroyed. */
    fun register(target: Any, owner: LifecycleOwner) {
        target.javaClass.methods.filter { it.isAnnotationPresent(RxBusType::class.java) }.forEach { method ->
            val codes = method.getAnnotation(RxBusType::class.java)!!.value
            method.isAccessible = true
            listen(owner) {
                if (it.code in codes) method.invoke(target, it.code, it.data, it.bundle)
            }
        }
    }

    private fun listen(owner: LifecycleOwner, onEvent: (Event) -> Unit) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val disposable: Disposable = subject.observeOn(AndroidSchedulers.mainThread()).subscribe(onEvent)
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose()
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }
}
