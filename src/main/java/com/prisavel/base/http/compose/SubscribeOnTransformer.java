/*
 * Moves subscription, and so the upstream's work, onto RxJava's io scheduler when applied with
 * compose; results are not moved back to the main thread.
 */
package com.prisavel.base.http.compose;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Subscribes the upstream on the io scheduler. */
public class SubscribeOnTransformer<T> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io());
    }
}
