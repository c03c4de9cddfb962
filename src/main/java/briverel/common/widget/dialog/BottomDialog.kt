package briverel.common.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View

import com.briverel.base.base.adapter.BaseAdapter

/**
 * A bottom sheet of text choices (拍照/相册选择, map apps, phone numbers...). A tap reports the
 * row's view, index and text to the item listener and closes the sheet.
 */
class BottomDialog() : BottomListFra() {

    constructor(ctx: Context?) : this()

    companion object {
        @JvmStatic
        fun newInstance(): BottomDialog = BottomDialog()
    }

    @JvmField
    var datas: Array<String>? = null

    private var tips: String? = null
    private var listener: BaseAdapter.OnItemClickListener<String>? = null
    private var dismissListener: (() -> Unit)? = null
    private var onlyDismiss = false
    private var picked = false

    fun setDatas(datas: Array<String>?): BottomDialog {
        this.datas = datas
        return this
    }

    @JvmName("setDataItems")
    fun setDatas(vararg datas: String): BottomDialog {
        this.datas = arrayOf(*datas)
        return this
    }

    fun setDatas(datas: List<String>?): BottomDialog {
        this.datas = datas?.toTypedArray()
        return this
    }

    /** Adds the 拍照 row. */
    fun setCamera(): BottomDialog {
        this.datas = (datas ?: arrayOf()) + "拍照"
        return this
    }

    /** Adds the 相册选择 row. */
    fun setPhoto(): BottomDialog {
        this.datas = (datas ?: arrayOf()) + "相册选择"
        return this
    }

    /** A line shown above the rows. */
    fun setTips(tips: String?): BottomDialog {
        this.tips = tips
        return this
    }

    fun setonItemClickListener(listener: BaseAdapter.OnItemClickListener<String>): BottomDialog {
        this.listener = listener
        return this
    }

    fun setOnDismissLisenter(listener: () -> Unit): BottomDialog {
        dismissListener = listener
        return this
    }

    /**
     * With true, the dismiss listener hears only a close without a choice (取消, outside, Back),
     * not the close that follows a tapped row.
     */
    fun setOnlyDismiss(onlyDismiss: Boolean): BottomDialog {
        this.onlyDismiss = onlyDismiss
        return this
    }

    override fun labels(): List<String> = datas?.toList() ?: emptyList()

    override fun tips(): String? = tips

    override fun initView() {
        picked = false
        super.initView()
    }

    override fun onPick(view: View, position: Int) {
        picked = true
        listener?.onItemClick(view, position, datas!![position])
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!(onlyDismiss && picked)) dismissListener?.invoke()
    }
}
