package briverel.common.widget.dialog

import android.content.Context
import android.view.View

import com.briverel.base.base.adapter.BaseAdapter

/**
 * A bottom sheet of models: each row shows the model's BottomModel.getValue() (its text
 * otherwise); a tap reports the row's view, index and model and closes the sheet.
 */
class BottomItemDialog<T>() : BottomListFra() {

    private var title: String? = null

    constructor(ctx: Context?, title: String?) : this() {
        this.title = title
    }

    @JvmField
    var datas: List<T>? = null

    private var listener: BaseAdapter.OnItemClickListener<T>? = null

    fun setDatas(datas: List<T>?): BottomItemDialog<T> {
        this.datas = datas
        return this
    }

    fun setonItemClickListener(listener: BaseAdapter.OnItemClickListener<T>): BottomItemDialog<T> {
        this.listener = listener
        return this
    }

    override fun labels(): List<String> =
        datas?.map { (it as? BottomModel)?.value ?: it.toString() } ?: emptyList()

    override fun tips(): String? = title

    override fun onPick(view: View, position: Int) {
        listener?.onItemClick(view, position, datas!![position])
    }
}
