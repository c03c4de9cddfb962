package com.briverel.orderform.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briverel.base.base.widget.BasePopupWindow
import com.briverel.orderform.R

/**
 * The filter of finished orders, dropped under the search bar: 1 all, 2 leak, 3 passed to the
 * water company, 4 completed; the pick is handed on as that number.
 */
class FilterPopWindow(act: Activity) : BasePopupWindow(act) {

    private var selected: ((String) -> Unit)? = null

    override val layoutId: Int
        get() = R.layout.pop_filter

    override fun getPopWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initView() {
        listOf(R.id.mTvAll, R.id.mTvLs, R.id.mTvZz, R.id.mTvWc).forEachIndexed { index, id ->
            findId<TextView>(id).setOnClickListener {
                dismiss()
                selected?.invoke((index + 1).toString())
            }
        }
    }

    fun setSelectedValue(selected: (String) -> Unit) {
        this.selected = selected
    }

    fun showAsViewDown(view: View) {
        showAsDropDown(view)
    }
}
