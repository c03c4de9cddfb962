/*
 * Subclasses give the row texts through labels, an optional heading through tips and the reaction
 * to a tap through onPick. initView builds one TextView per label into vLlyContent. A row's
 * position in labels() is the index passed to onPick, so labels must keep the order of the
 * subclass's data.
 */
package briverel.common.widget.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.briverel.base.base.widget.BaseDialogFra
import com.briverel.base.utils.BaseUtils

import briverel.common.R

/**
 * The bottom list sheet of BottomDialog and BottomItemDialog: a tip or title line, one row per
 * label, and 取消. A tap on a row calls onPick and closes the sheet; more than 7 rows scroll.
 */
abstract class BottomListFra : BaseDialogFra() {

    protected abstract fun labels(): List<String>

    protected abstract fun onPick(view: View, position: Int)

    protected open fun tips(): String? = null

    override fun getLayoutId(): Int = R.layout.dialog_bottom

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Anim_b_to_top)
    }

    override fun initView() {
        val vTvTips = findVId<TextView>(R.id.vTvTips)
        vTvTips.text = tips()
        BaseUtils.setVisible(vTvTips, if (tips().isNullOrEmpty()) -1 else 1)
        val vLlyContent = findVId<LinearLayout>(R.id.vLlyContent)
        val rowHeight = BaseUtils.getDimen(R.dimen.dialog_row_height)
        val labels = labels()
        labels.forEachIndexed { i, label ->
            val row = TextView(context)
            row.text = label
            row.gravity = Gravity.CENTER
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseUtils.getDimen(R.dimen.sp_16).toFloat())
            BaseUtils.setTvColor(row, R.color.cl_111928)
            // onPick runs before dismiss, so BottomDialog has marked its pick by the time its
            // onDismiss decides whether to call the dismiss listener.
            row.setOnClickListener {
                onPick(it, i)
                dismiss()
            }
            vLlyContent.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        }
        // Example: 10 labels fix the ScrollView at 7 row heights and the other rows scroll. With 7
        // or fewer, the ScrollView keeps the layout's own height.
        if (labels.size > 7) {
            findVId<ScrollView>(R.id.vSvContent).layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * 7)
        }
        findVId<TextView>(R.id.vTvCancel).setOnClickListener { dismiss() }
    }
}
