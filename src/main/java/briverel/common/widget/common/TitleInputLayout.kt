/*
 * A titled text field built from a configurable layout, with a required mark, an optional divider,
 * a hint, initial text and a maximum length, all read from the item_input attributes. isChange
 * records whether the user changed the text. It turns true on focus loss or on any text change not
 * caused by setContent, and isValueSet marks the change that setContent causes. Every text change
 * is also forwarded to the callback from setaddTextChanged.
 */
package briverel.common.widget.common

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.utils.BaseUtils

import briverel.common.R

class TitleInputLayout : LinearLayout {
    var isChange = false
    var notnull = false
    var isValueSet = false

    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        orientation = VERTICAL
        val ta = context.obtainStyledAttributes(attrs, R.styleable.item_input)
        // A replacement layout must contain tv_title, et_input, tv_notnull and divider; et_input
        // is looked up without a null check when the watcher is added.
        val layoutId = ta.getResourceId(R.styleable.item_input_input_layoutId, R.layout.layout_title_input)
        LayoutInflater.from(context).inflate(layoutId, this, true)

        val titleStr = ta.getString(R.styleable.item_input_input_title)
        val hintStr = ta.getString(R.styleable.item_input_input_hint)
        val contentStr = ta.getString(R.styleable.item_input_input_content)
        val max = ta.getInteger(R.styleable.item_input_input_max, 0)
        notnull = ta.getBoolean(R.styleable.item_input_input_notnull, false)
        val isDivide = ta.getBoolean(R.styleable.item_input_input_divider, false)

        ta.recycle()
        if (notnull) {
            BaseUtils.setVisible(findViewById<TextView>(R.id.tv_notnull), 1)
        } else {
            BaseUtils.setVisible(findViewById<TextView>(R.id.tv_notnull), -1)
        }
        if (isDivide) {
            BaseUtils.setVisible(findViewById(R.id.divider), 1)
        } else {
            BaseUtils.setVisible(findViewById(R.id.divider), -1)
        }

        findViewById<TextView>(R.id.tv_title)?.setText(titleStr)
        // The initial text is set before the watcher is added, so it neither reaches the callback
        // nor marks isChange.
        findViewById<EditText>(R.id.et_input)?.setText(contentStr)
        if (!hintStr.isNullOrEmpty()) {
            findViewById<EditText>(R.id.et_input)?.setHint(hintStr)
        }
        findViewById<EditText>(R.id.et_input)?.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                isChange = true
            }
        }
        // A max of 0, the default, leaves the field's filters untouched.
        if (max != 0) {
            setMaxLength(max)
        }
        findViewById<EditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
            // The callback gets every change, including those from setContent and setContentEmpty.
            // Only the isChange update is skipped for a setContent change, and the flag is cleared
            // afterwards.
            override fun afterTextChanged(s: Editable?) {
                text?.invoke(s?.toString() ?: "")
                if (!isValueSet) {
                    isChange = true
                }
                isValueSet = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    fun setNotNull(is_notnull: Boolean) {
        notnull = is_notnull
        if (notnull) {
            BaseUtils.setVisible(findViewById<TextView>(R.id.tv_notnull), 1)
        } else {
            BaseUtils.setVisible(findViewById<TextView>(R.id.tv_notnull), -1)
        }
    }

    private var text: ((String) -> Unit)? = null
    /**
     * This overload only restyles the title as bold, colour cl_111928 and size sp_14; the String
     * overload sets the text.
     */
    fun setTitle() {
        findViewById<TextView>(R.id.tv_title)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        BaseUtils.setTvColor(findViewById<TextView>(R.id.tv_title), R.color.cl_111928)
        BaseUtils.setTvSize(findViewById<TextView>(R.id.tv_title), R.dimen.sp_14)
    }

    fun setaddTextChanged(text: (String) -> Unit) {
        this.text = text
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title)?.setText(title)
    }

    fun setMaxLength(max: Int) {
        // Replaces any filters already on the field with a single LengthFilter.
        findViewById<EditText>(R.id.et_input)?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(max)))
    }

    fun setContent(content: String?) {
        // The flag is set even when content is null or empty and nothing is written, so the next
        // text change, such as a user keystroke, does not mark isChange.
        isValueSet = true
        if (!content.isNullOrEmpty()) {
            findViewById<EditText>(R.id.et_input)?.setText(content)
        }
    }

    fun setContentEmpty() {
        // Unlike setContent this leaves isValueSet unset, so the resulting text change marks
        // isChange.
        findViewById<EditText>(R.id.et_input)?.setText("")
    }

    fun isEmpty(): Boolean {
        return findViewById<EditText>(R.id.et_input)?.text?.toString().isNullOrEmpty()
    }

    fun getText(): String {
        return findViewById<EditText>(R.id.et_input)?.text?.toString() ?: ""
    }
}
