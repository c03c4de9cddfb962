/*
 * Shows a pop-up with a single block or unblock row. The caller seeds the current state through
 * setBlock, which also sets the row's icon and label. Tapping the row flips that state, passes the
 * new value to the listener set by setReportListener, and dismisses the window. The listener
 * therefore receives the state after the tap, not the state before it.
 */
package com.briverel.fortunebar.widget

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.widget.BasePopupWindow
import com.briverel.base.rxbinding.RxClick
import com.briverel.fortunebar.R

class ReportPopWindow(mActivity: Activity) : BasePopupWindow(mActivity) {

    override val layoutId: Int
        get() = R.layout.pop_report

    /**
     * Holds the current block state as 0 or 1; setBlock can also store null, and the toggle treats
     * null as not 0.
     */
    private var isBlock: Int? = 0
    private var order: ((type: Int?) -> Unit)? = null;

    override fun initView() {
        setAnimationStyle(R.style.PopTheme_scale)
        findId<LinearLayout>(R.id.mllyReport).RxClick {
            // Any value other than 0 becomes 0, including 1 and null; for example, null becomes 0,
            // so the listener gets 0.
            isBlock = if (isBlock == 0) 1 else 0
            order?.invoke(isBlock ?: 0)
            dismiss()
        }
    }

    fun setBlock(isBlock: Int?) {
        this.isBlock = isBlock
        findId<ImageView>(R.id.mIvIcon)?.setImageResource(R.drawable.block)
        val findId = findId<TextView>(R.id.mTvName)
        // Only 0 shows the block label; 1, null or any other value shows the unblock label.
        if (isBlock == 0) {
            findId.text = "屏蔽TA"
        } else {
            findId.text = "解除屏蔽"
        }
    }


    override fun getPopHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getPopWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun setReportListener(order: ((type: Int?) -> Unit)) {
        this.order = order
    }

    override fun getAlpha(): Float {
        return 1f
    }
}
