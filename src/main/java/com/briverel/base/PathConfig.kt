/*
 * Resolves the app's storage locations: lazily created folders under the external files dir, plus
 * short getters for internal, cache and public shared storage paths. cachePath and downloadPath
 * each read baseFile first, so the base folder exists before either subfolder is made, and each
 * folder is checked and created only on its first read.
 */
package com.briverel.base

import android.os.Environment

import com.prisavel.base.utils.AppUtils
import com.briverel.base.base.application.BaseApplication

import java.io.File

object PathConfig {

    private const val PATH_CACHE = "cache"
    private const val PATH_DOWNLOAD = "download"

    /**
     * 应用总目录
     */
    val baseFile: File by lazy {
        val packageName = AppUtils.getPackageName()
        // Only the last package segment names the folder, so the package a.b.app gives a folder
        // named app.
        val substringAfterLast = packageName.substringAfterLast(".")
        File(getExtFilesPath(), substringAfterLast).apply {
            if (!exists()) {
                // mkdir creates only this one level, so the external files dir above it must
                // already exist.
                mkdir()
            }
        }
    }

    val cachePath: String by lazy {
        File(baseFile.absolutePath, PATH_CACHE).apply {
            if (!exists()) {
                mkdir()
            }
        }.absolutePath
    }

    val downloadPath: String by lazy {
        File(baseFile.absolutePath, PATH_DOWNLOAD).apply {
            if (!exists()) {
                mkdir()
            }
        }.absolutePath
    }


    /**
     * A non-null name selects a subfolder of that name; when the platform returns no directory,
     * the result falls back to an empty string.
     */
    fun getExtFilesPath(name: String? = null): String =
        BaseApplication.app.getExternalFilesDir(name)?.absolutePath?: ""

    fun getExtCachePath():String = BaseApplication.app.externalCacheDir?.absolutePath ?: ""

    /**
     * With a name, getFileStreamPath gives a file path inside the internal files dir.
     */
    fun getFilesPath(name: String? = null): String =
        (if (name == null) BaseApplication.app.filesDir else BaseApplication.app.getFileStreamPath(name)).absolutePath

    fun getCacheDirPath(): String = BaseApplication.app.cacheDir?.absolutePath ?: ""

    fun getStoragePath(name: String = ""): String = Environment.getExternalStoragePublicDirectory(name).absolutePath

    fun getStoragePicturePath(): String = getStoragePath(Environment.DIRECTORY_PICTURES)

    fun getStorageDownloadsPath(): String = getStoragePath(Environment.DIRECTORY_DOWNLOADS)

    fun getStorageDCIMPath(): String = getStoragePath(Environment.DIRECTORY_DCIM)

}
