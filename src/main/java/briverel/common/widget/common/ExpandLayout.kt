/*
 * A vertical block with a title, a content text and a toggle that reports expand state through a
 * callback. The title, content and hint are read from the item_value styleable attributes when the
 * view is inflated. The expanded state is stored as the inverse of the toggle icon's selected
 * flag.
 */
package briverel.common.widget.common

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import kotlinx.android.synthetic.main.layout_expand.view.*

import briverel.common.R

class ExpandLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : LinearLayout(ctx, attrs) {
    private var onExpand: ((Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_expand, this, true)

        // The attributes are read once into locals, and the array is recycled before they are
        // applied. A missing attribute gives null, which leaves the text empty.
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.item_value)
        val mTitle = a.getString(R.styleable.item_value_iv_title)
        val mContent = a.getString(R.styleable.item_value_iv_content)
        val mContentHint = a.getString(R.styleable.item_value_iv_hint)
        a.recycle()

        // Unselected means expanded, so a new view reports isExpand() as true. Each tap on the row
        // flips the flag and passes the new expanded state, the inverse of selected, to the
        // listener.
        mIvExpand.isSelected = false
        mllyExpand.setOnClickListener {
            mIvExpand.isSelected = !mIvExpand.isSelected
            onExpand?.invoke(mIvExpand.isSelected.not())
        }
        vTvTitle?.text = mTitle
        setContent(mContent)
        // The hint is applied only when it is non-empty, so the layout's own hint stays otherwise.
        if(!mContentHint.isNullOrEmpty()){
            setContentHint(mContentHint)
        }
    }

    fun isExpand() = mIvExpand.isSelected.not()

    fun setOnExpand(onExpand: (Boolean) -> Unit){
        this.onExpand = onExpand
    }

    fun setTitle(title: String?){
        vTvTitle?.text = title
    }

    fun setContent(title: String?){
        vTvContent?.text = title
    }

    fun setContentHint(hint: String?){
        vTvContent?.hint = hint
    }

}
