/*
 * Builds POST requests for view models. The path is appended to the configured base URL, and an
 * extra segment and param are added when isWaterproof is 2. Timeouts are taken from the params.
 * The resulting observable is wrapped with the callback and the view model in a ZipModel.
 */
package briverel.common.ext

import com.prisavel.base.MVVMConfig
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.HttpProvider
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.http.zip.ZipModel

import io.reactivex.rxjava3.core.Observable

import rxhttp.RxHttp

fun <T> BaseViewModel.postPX(
    url: String,
    isWaterproof: Int = 1,
    params: Params,
    callback: ReqSubscriber<T>
): ZipModel<T> {
    var isWater = ""
    // Only the value 2 adds the isWaterBack param and the cft/ segment; any other value, including
    // the default 1, leaves both untouched.
    if (isWaterproof == 2) {
        params.put("isWaterBack", 1)
        isWater = "cft/"
    }

    // Example: with isWaterproof 2 and url "user/info", this becomes phpUrl + "cft/" +
    // "user/info".
    val url =
        MVVMConfig.get().phpUrl + isWater + url

    val requestTimeout: Long = HttpProvider.getRequestTimeout(params)

    // One timeout value is applied to connect, read and write, and the body is read as a String
    // before the cast to Observable<T>.
    val observable = RxHttp.postEJson(url).addAll(params.map)
        .connectTimeout(requestTimeout)
        .readTimeout(requestTimeout)
        .writeTimeout(requestTimeout).toObservable(String::class.java) as Observable<T>

    return ZipModel(observable, callback, this)
}

/**
 * Always passes 2, so the request gets the cft/ segment and the isWaterBack param.
 */
fun <T> BaseViewModel.postPCFT(
    url: String,
    params: Params,
    callback: ReqSubscriber<T>
): ZipModel<T> = postPX(url, 2, params, callback)
