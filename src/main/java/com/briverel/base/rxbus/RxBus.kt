package com.briverel.base.rxbus

import androidx.lifecycle.LifecycleOwner
import com.prisavel.base.rxbus.RxBus as SharedRxBus
import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

class RxBus {
    companion object{
        private val inst: RxBus by lazy { RxBus() }
        @JvmStatic
        fun instance(): RxBus {
            return inst
        }
    }
    interface OnRxBusListener<T> {
        fun OnRxBus(data: T)
    }
    /**
     * 注册
     */
    fun <T> registerRxBus(context: LifecycleOwner, code: Int, observer: (T) -> Unit) {

        // A null payload throws at it!!. A payload of another type than the listener's is not for
        // it, as on a typed bus: 33 comes as 1 from the subsidy detail and as the answer's text
        // from the subsidy form.
        SharedRxBus.register(context, code) { it: Any? ->
            try {
                observer(it!! as T)
            } catch (e: ClassCastException) {
            }
        }
    }

    fun <T> registerRxBus(context: LifecycleOwner, code: Int, consumer: io.reactivex.functions.Consumer<T>) {
        registerRxBus<T>(context, code) { t: T -> consumer.accept(t) }
    }

    fun <T> registerRxBus(context: LifecycleOwner, code: Int, listener: OnRxBusListener<T>) {
        SharedRxBus.register(context, code) { it: Any? ->
            (it!! as T).apply {
                listener.OnRxBus(this)
            }
        }
    }

    /**
     * Goes through the shared bus, not mPublishProcessor, so toFlowable never sees these events.
     */
    fun <T> post(code: Int, msg: T) {
        SharedRxBus.post(code, msg)
    }


    private val mPublishProcessor: FlowableProcessor<Any> by lazy {
        PublishProcessor.create<Any>().toSerialized()
    }

    fun <T> toFlowable(tClass: Class<T>):Flowable<T>{
        // Subscribers get only later posts, filtered by class; slow ones buffer without bound.
        return mPublishProcessor.ofType(tClass).onBackpressureBuffer()
    }

    fun <T> post(t:T){
        mPublishProcessor.onNext(t)
    }

}
