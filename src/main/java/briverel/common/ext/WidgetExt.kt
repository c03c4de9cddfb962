/*
 * Helpers that add the waterproof flag to request params and set up the optional views of an
 * AppBarWidget. Each AppBarWidget helper does nothing when the receiver is null. Otherwise it
 * looks up one view by id and then shows or hides it, sets its text or image, or attaches a click
 * handler. Some views are shared across calls: vTvRight1, vTvRightThird and vIvRightSec can be
 * filled by one helper and shown or hidden by another. vTvRight is shared by setTvRightBtn and
 * setTvRightBtnText.
 */
package briverel.common.ext

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.prisavel.base.http.Params
import com.prisavel.base.ui.widget.AppBarWidget
import com.prisavel.base.utils.BaseUtils

import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

/**
 * Stores 2, the same value postPX treats as the waterproof case.
 */
fun Params.putWaterproof() {
    put("isWaterproof", 2)
}

fun AppBarWidget?.setTvRightBtn(text: String, onclick: ((View) -> Unit)? = null) {
    this?.let {
        val tvRight = it.findViewById<TextView>(R.id.vTvRight)
        tvRight.visible()
        tvRight.text = text
        // Marks the view selected, as setTvRightBtnText also does, and this variant also attaches
        // onclick.
        tvRight.isSelected = true
        tvRight.click(onclick)
    }

}

/**
 * Sets text and selection like setTvRightBtn but does not call click, so any handler already
 * attached stays.
 */
fun AppBarWidget?.setTvRightBtnText(text: String) {
    this?.let {
        val tvRight = it.findViewById<TextView>(R.id.vTvRight)
        tvRight.visible()
        tvRight.text = text
        tvRight.isSelected = true
    }
}

fun AppBarWidget?.setIvLeft(res: Int? = null, onclick: ((View) -> Unit)? = null) {
    this?.let {
        val view = it.findViewById<ImageView>(R.id.vIvLeft)
        // The image is replaced only when res is non-null, otherwise the current image is kept;
        // the view is shown and click is set either way.
        res?.run { view.setImageResource(this) }
        view.visible()
        view.click(onclick)
    }
}

fun AppBarWidget?.setIvRightSec(res: Int, onclick: ((View) -> Unit)? = null) {
    this?.let {
        val view = it.findViewById<ImageView>(R.id.vIvRightSec)
        view.visible()
        view.setImageResource(res)
        view.click(onclick)
    }
}

fun AppBarWidget?.setIvRightThird(res: Int, onclick: ((View) -> Unit)? = null) {
    this?.let {
        val view = it.findViewById<ImageView>(R.id.vIvRightThird)
        view.visible()
        view.setImageResource(res)
        view.click(onclick)
    }
}

/**
 * Toggles the same vTvRight1 view that setTvRightBtnSec fills, leaving its text and handler as
 * they are.
 */
fun AppBarWidget?.showTvRightBtnSec(isShow: Boolean) {
    this?.let {
        val view = it.findViewById<TextView>(R.id.vTvRight1)
        if (isShow) {
            view.visible()
        } else {
            view.gone()
        }
    }
}

fun AppBarWidget?.setTvRightBtnSec(text: String, onclick: ((View) -> Unit)? = null) {
    this?.let {
        val view = it.findViewById<TextView>(R.id.vTvRight1)
        view.visible()
        view.text = text
        view.isSelected = true
        view.click(onclick)
    }
}

fun AppBarWidget?.setTitleClick(onclick: ((View) -> Unit)? = null) {
    this?.let {
        val vTvTitle: TextView = it.findViewById(R.id.vTvTitle)
        // Places ic_sjx on the right of the title and clears any left, top and bottom drawables.
        vTvTitle.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            BaseUtils.getDrawable(R.drawable.ic_sjx), null
        )
        vTvTitle.click(onclick)
    }

}

fun AppBarWidget?.setTvRightThird(text: String?, onclick: ((View) -> Unit)? = null) {
    this?.let {
        val view = it.findViewById<TextView>(R.id.vTvRightThird)
        // Null or empty text hides the view and skips attaching onclick; otherwise the view is
        // shown with the text.
        if (text.isNullOrEmpty()) {
            view.gone()
        } else {
            view.visible()
            view.text = text
            view.click(onclick)
        }
    }
}

/**
 * Changes visibility only; the image and handler set by setIvRightSec remain.
 */
fun AppBarWidget?.showIvRightSec(isShow: Boolean) {
    this?.let {
        val view = it.findViewById<ImageView>(R.id.vIvRightSec)
        if (isShow) {
            view.visible()
        } else {
            view.gone()
        }
    }
}

/**
 * Targets the text view vTvRightThird used by setTvRightThird, not an image view.
 */
fun AppBarWidget?.showRightThird(isShow: Boolean) {
    this?.let {
        val view = it.findViewById<TextView>(R.id.vTvRightThird)
        if (isShow) {
            view.visible()
        } else {
            view.gone()
        }
    }
}
