package briverel.common.kotlin

import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.prisavel.base.http.HttpProvider
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.http.zip.ZipModel

val gson = Gson()

/** null stays null; anything else is its JSON text. */
fun Any?.toJson(): String? = this?.let { gson.toJson(it) }

/** Sends a post to the Java base ("v1/..." paths); ctx shows its loading dialog. */
fun <T> postJ(ctx: AppCompatActivity, url: String, params: Params, callback: ReqSubscriber<T>) =
    ZipModel(HttpProvider.postJ<T>(url, params), callback, ctx).submit()

/** Sends a post to a full URL outside the back end's bases. */
fun <T> AppCompatActivity.getOut(url: String, params: Params, callback: ReqSubscriber<T>) =
    ZipModel(HttpProvider.postP<T>(url, params), callback, this).submit()
