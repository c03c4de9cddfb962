package briverel.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import java.io.File
import java.io.FileOutputStream

object ScreenshotUtils {

    /** Writes the bitmap as a JPEG to dir/name; with scan the gallery is told of it. False when the write fails. */
    @JvmStatic
    fun saveBitmapToSD(context: Context, bitmap: Bitmap, dir: String, name: String, scan: Boolean): Boolean = try {
        val file = File(dir, name)
        file.parentFile?.mkdirs()
        val ok = FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        if (ok && scan) MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
        ok
    } catch (e: Exception) {
        false
    }
}
