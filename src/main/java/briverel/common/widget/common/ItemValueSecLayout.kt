/*
 * A white-backed vertical row that shows a title and a value from layout_item_value_sec, with
 * optional top and bottom views and a call icon that starts hidden. The constructor reads the
 * item_value attributes once; setContent then fills the value, writing the placeholder "未填写" when
 * it is missing. callPhone decides whether the icon shows and makes both the icon and the value
 * dial the shown text. The placeholder is the shared state: callPhone compares the displayed text
 * to it, so with isJudge true setContent should run first.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.utils.BaseUtils

import briverel.common.R
import briverel.common.utils.PhoneUtils

class ItemValueSecLayout : LinearLayout {

    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        orientation = VERTICAL
        setBackgroundColor(context.resources.getColor(R.color.white))
        LayoutInflater.from(context).inflate(R.layout.layout_item_value_sec, this, true)
        var ta = context.obtainStyledAttributes(attrs, R.styleable.item_value)
        val titleStr = ta.getString(R.styleable.item_value_iv_title)
        val contentStr = ta.getString(R.styleable.item_value_iv_content)
        val top = ta.getBoolean(R.styleable.item_value_iv_top, false)
        val bottom = ta.getBoolean(R.styleable.item_value_iv_bottom, false)
        // All four values are copied out first because the TypedArray cannot be read after
        // recycle().
        ta.recycle()

        findViewById<TextView>(R.id.tv_title)?.setText(titleStr)
        // The value is only set when the attribute exists; otherwise the layout's own text stays.
        contentStr?.apply {
            findViewById<TextView>(R.id.tv_content)?.setText(this)
        }

        if (top) {
            BaseUtils.setVisible(findViewById(R.id.view_top), 1)
        } else {
            BaseUtils.setVisible(findViewById(R.id.view_top), -1)
        }
        if (bottom) {
            BaseUtils.setVisible(findViewById(R.id.view_bottom), 1)
        } else {
            BaseUtils.setVisible(findViewById(R.id.view_bottom), -1)
        }
        BaseUtils.setVisible(findViewById<ImageView>(R.id.mIvIcon), -1)
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title)?.setText(title)
    }

    fun setContent(content: String?, isHide: Boolean = false) {
        // With isHide, a null or empty value hides the whole row instead of showing the
        // placeholder.
        if ((isHide) && (content.isNullOrEmpty())) {
            BaseUtils.setVisible(this, -1)
        } else {
            // Any value containing '*' hides the call icon, even if callPhone showed it earlier.
            if ((content?:"").contains("*")) {
                BaseUtils.setVisible(findViewById<ImageView>(R.id.mIvIcon), -1)
            }
            if (content.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_content)?.setText("未填写")
            } else {
                findViewById<TextView>(R.id.tv_content)?.setText(content)
            }
        }
    }

    /**
     * isJudge true shows the icon only when the current text is not the placeholder, and false
     * shows it regardless. Both click handlers read the text at click time, so a later setContent
     * changes the dialed number, and a placeholder value dials nothing.
     */
    fun callPhone(act: AbsActivity, isJudge: Boolean = true) {
        if (isJudge) {
            if (findViewById<TextView>(R.id.tv_content).text.toString() != "未填写") {
                BaseUtils.setVisible(findViewById<ImageView>(R.id.mIvIcon), 1)
            } else {
                BaseUtils.setVisible(findViewById<ImageView>(R.id.mIvIcon), -1)
            }
        } else {
            BaseUtils.setVisible(findViewById<ImageView>(R.id.mIvIcon), 1)
        }
        findViewById<ImageView>(R.id.mIvIcon)?.setOnClickListener {
            if (findViewById<TextView>(R.id.tv_content).text.toString() != "未填写") {
                PhoneUtils.call(act as AppCompatActivity, findViewById<TextView>(R.id.tv_content).text.toString())
            }
        }
        findViewById<TextView>(R.id.tv_content)?.setOnClickListener {
            if (findViewById<TextView>(R.id.tv_content).text.toString() != "未填写") {
                PhoneUtils.call(act as AppCompatActivity, findViewById<TextView>(R.id.tv_content).text.toString())
            }
        }
    }
}
