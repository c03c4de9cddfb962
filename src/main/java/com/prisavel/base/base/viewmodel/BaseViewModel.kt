package com.prisavel.base.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prisavel.base.http.HttpProvider
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.http.zip.ZipModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The view model of a BaseActivity / BaseFragment. Its requests report through these LiveData:
 * the loading dialog, messages to toast, and how each request ended (the UI_* values are the
 * states of the screen's load layout). The requests it starts are disposed when it is cleared.
 */
open class BaseViewModel : ViewModel() {

    companion object {
        const val UI_LOADING = 0
        const val UI_SUCCESS = 1
        const val UI_ERROR = 2
    }

    /** A post to the back end's PHP base, sent by submit() or observableZip. */
    fun <T> postP(url: String, params: Params, callback: ReqSubscriber<T>): ZipModel<T> =
        ZipModel(HttpProvider.postP(url, params), callback, this)

    /** A post to the back end's Java base ("v1/..." paths). */
    fun <T> postJ(url: String, params: Params, callback: ReqSubscriber<T>): ZipModel<T> =
        ZipModel(HttpProvider.postJ(url, params), callback, this)

    /** true shows the screen's loading dialog, false dismisses it. */
    val loadingLiveData by lazy { MutableLiveData<Boolean>() }

    /** A message the screen shows as a toast. */
    val toastLiveData by lazy { MutableLiveData<String>() }

    /** A request failed to arrive (the screen's onError). */
    val errorLiveData by lazy { MutableLiveData<Throwable?>() }

    /** The server answered a request with this failure code (the screen's onFailed). */
    val failedLiveData by lazy { MutableLiveData<Int>() }

    /** A request ended, whatever its result (the screen's onComplete). */
    val completeLiveData by lazy { MutableLiveData<Boolean>() }

    val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
