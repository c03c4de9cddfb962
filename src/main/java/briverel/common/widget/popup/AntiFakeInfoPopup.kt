package briverel.common.widget.popup

import android.content.Context

import briverel.common.model.FakeCheckModel
import briverel.common.widget.dialog.PromptDialog

/**
 * The result of a pipe's anti-fake code check (FwCodeTextView): code "200" says the code is
 * genuine, any other that it is unknown.
 */
class AntiFakeInfoPopup private constructor(private val ctx: Context) {

    companion object {
        @JvmStatic
        fun create(ctx: Context): AntiFakeInfoPopup = AntiFakeInfoPopup(ctx)
    }

    private var data: FakeCheckModel? = null

    fun setData(data: FakeCheckModel?): AntiFakeInfoPopup {
        this.data = data
        return this
    }

    fun show() {
        PromptDialog(ctx).setTitle("防伪码查询")
            .setContent(if (data?.code == "200") "该管材防伪防串码真实有效" else "不存在该管材防伪防串码")
            .setRight("知道了").isSingle().show()
    }
}
