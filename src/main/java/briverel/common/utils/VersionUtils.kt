package briverel.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.briverel.base.utils.ToastUtils

import briverel.common.model.VersionModel
import briverel.common.widget.dialog.PromptDialog

/**
 * The update offer MainAct makes when the back end reports a newer version.
 */
object VersionUtils {

    /** Asks whether to update; yes opens the app's page in the phone's app market. */
    @JvmStatic
    fun showUpdateDialog(act: Activity, model: VersionModel) {
        PromptDialog(act).setTitle("发现新版本")
            .setContent("有新版本可以更新，是否立即下载？")
            .setLeft("以后再说").setRight("立即更新")
            .setRightListener {
                try {
                    act.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + act.packageName)))
                } catch (e: ActivityNotFoundException) {
                    ToastUtils.showToast("未找到应用市场")
                }
            }
            .show()
    }
}
