package briverel.common.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.ApplicationInfo
import android.widget.Toast
import com.briverel.base.Config
import com.briverel.base.utils.BaseUtils

/**
 * The switch between the test and the production environment (Config.isTestDev: in test, bodies
 * go out as plain JSON, see ChangeNetUrlEncryptor), open in debuggable builds only.
 */
object ChangeNetUtils {

    @JvmStatic
    fun isCanChange(): Boolean = BaseUtils.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    @JvmStatic
    fun show(act: Activity) {
        val names = arrayOf("正式环境", "测试环境")
        AlertDialog.Builder(act)
                .setTitle("切换环境")
                .setSingleChoiceItems(names, if (Config.isTestDev) 1 else 0) { dialog, which ->
                    Config.isTestDev = which == 1
                    Toast.makeText(act, "已切换到" + names[which], Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
                .show()
    }
}
