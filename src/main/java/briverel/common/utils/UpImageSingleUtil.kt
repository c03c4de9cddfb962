package briverel.common.utils

import androidx.appcompat.app.AppCompatActivity
import briverel.common.model.FileModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import top.zibin.luban.Luban

/**
 * The shared image uploader: each post uploads its files (app/attach/upload) and hands on every file
 * stored since the last clear(), so a new batch starts with clear().
 */
class UpImageSingleUtil private constructor() {

    private val results = ArrayList<FileModel>()

    fun clear() {
        results.clear()
    }

    /** Compresses the images (gifs and images under 100 KB stay as they are), then uploads them. */
    fun post(act: AppCompatActivity, paths: List<String>, disposables: CompositeDisposable?,
             callback: (MutableList<FileModel>?, Boolean) -> Unit) {
        Observable.fromCallable {
            Luban.with(act).load(paths).ignoreBy(100).setTargetDir(act.cacheDir.path)
                    .filter { !it.lowercase().endsWith(".gif") }.get().map { it.path }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ postNoCompress1(act, it, disposables, callback) }, { callback(null, false) })
                .also { disposables?.add(it) }
    }

    fun postNoCompress1(act: AppCompatActivity, paths: List<String>, disposables: CompositeDisposable?,
                        callback: (MutableList<FileModel>?, Boolean) -> Unit) {
        OssUploadUtils.send(act, paths, false, emptyMap(), disposables) { models ->
            if (models == null) {
                callback(null, false)
            } else {
                results.addAll(models)
                callback(ArrayList(results), true)
            }
        }
    }

    companion object {
        private val INSTANCE by lazy { UpImageSingleUtil() }

        @JvmStatic
        fun instance(): UpImageSingleUtil = INSTANCE
    }
}
