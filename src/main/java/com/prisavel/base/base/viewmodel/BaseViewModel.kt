package com.prisavel.base.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prisavel.base.http.HttpProvider
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.http.zip.ZipModel
import com.prisavel.base.toast.ToastUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The view model of a BaseActivity / BaseFragment. Requests report through these LiveData: the
 * loading dialog, the state of the screen's load layout, messages to toast, and how each request
 * ended. The requests it
 * starts are disposed when it is cleared.
 */
open class BaseViewModel : ViewModel() {

    companion object {
        const val UI_LOADING = 0
        const val UI_SUCCESS = 1
        const val UI_ERROR = 2
        const val UI_EMPTY = 3

        init {
            // a request's loading dialog and its end are reported on the view model that sent it
            ReqSubscriber.hook = object : ReqSubscriber.Hook {
                override fun showLoading(owner: Any?) {
                    (owner as? BaseViewModel)?.loadingLiveData?.value = true
                }

                override fun dismissLoading(owner: Any?) {
                    (owner as? BaseViewModel)?.apply {
                        loadingLiveData.value = false
                        completeLiveData.value = true
                    }
                }

                override fun toast(msg: String?) {
                    ToastUtils.show(msg)
                }
            }
        }
    }

    /** A post to the back end's PHP base, sent by submit() or observableZip. */
    fun <T> postP(url: String, params: Params, callback: ReqSubscriber<T>): ZipModel<T> =
        ZipModel(HttpProvider.postP(url, params), callback, this)

    /** A post to the back end's Java base ("v1/..." paths). */
    fun <T> postJ(url: String, params: Params, callback: ReqSubscriber<T>): ZipModel<T> =
        ZipModel(HttpProvider.postJ(url, params), callback, this)

    /** true shows the screen's loading dialog, false dismisses it. */
    val loadingLiveData by lazy { MutableLiveData<Boolean>() }

    /** The state of the screen's load layout (UI_LOADING, UI_SUCCESS, UI_ERROR, UI_EMPTY). */
    val uiLoadLiveData by lazy { MutableLiveData<Int>() }

    /** A message the screen shows as a toast. */
    val toastLiveData by lazy { MutableLiveData<String>() }

    /** A request failed to arrive (the screen's onError). */
    val errorLiveData by lazy { MutableLiveData<Throwable?>() }

    /** The server answered a request with this failure code (the screen's onFailed). */
    val failedLiveData by lazy { MutableLiveData<Int>() }

    /** A request ended, whatever its result (the screen's onComplete). */
    val completeLiveData by lazy { MutableLiveData<Boolean>() }

    val compositeDisposable = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
