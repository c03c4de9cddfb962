package briverel.common.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.briverel.base.Config
import java.io.File

object FileUtils {

    /** Makes the app's file folder (Config.path), where photos, videos and downloads are written. */
    @JvmStatic
    fun createFileUri(context: Context) {
        File(Config.path).mkdirs()
    }

    /** Whether the path is a content:// uri rather than a file. */
    @JvmStatic
    fun isContent(path: String?): Boolean = path?.startsWith("content://") == true

    /** A uri other apps may read for the file, through the app's file provider. */
    @JvmStatic
    fun parUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}
