package briverel.common.kotlin

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

/**
 * Binds onclick to the view; a null onclick leaves the listener bound earlier in place.
 */
infix fun View.click(onclick: ((View) -> Unit)?) {
    onclick ?: return
    setOnClickListener { onclick(it) }
}

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

fun visible(vararg views: View?) = views.forEach { it.visible() }

fun gone(vararg views: View?) = views.forEach { it.gone() }

val View.isVisible: Boolean
    @JvmName("isVisibleProperty") get() = visibility == View.VISIBLE

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun TextView.afterTextChanged(after: (Editable?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = after(s)
    })
}

fun ViewPager.addOnPageChange(selected: (Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = selected(position)
    })
}

/**
 * Lays out every row of adapter as a child of this group (a plain layout, not a list), replacing
 * the rows shown before.
 */
fun <VH : RecyclerView.ViewHolder> ViewGroup.setAdapter(adapter: RecyclerView.Adapter<VH>) {
    removeAllViews()
    for (i in 0 until adapter.itemCount) {
        val holder = adapter.createViewHolder(this, adapter.getItemViewType(i))
        adapter.bindViewHolder(holder, i)
        addView(holder.itemView)
    }
}
