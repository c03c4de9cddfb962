package briverel.common.widget.dialog

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import com.briverel.base.base.widget.BaseDialog
import com.briverel.base.utils.BaseUtils

import briverel.common.R
import briverel.common.widget.textview.TextSpan

/**
 * The app's confirm dialog: an optional title, a message and a left (cancel) and right (confirm)
 * button. Each button runs its listener, if set, and then closes the dialog. The setters may be
 * called before or after show(); what they set is put on the views each time the dialog shows.
 */
class PromptDialog(ctx: Context?) : BaseDialog(ctx, R.style.Anim_right_to_left) {

    private var title: String? = null
    private var content: CharSequence? = null
    private var contentGravity = Gravity.CENTER
    private var isLink = false
    private var contentColor = 0
    private var contentSize = 0
    private var left: String? = null
    private var right: String? = null
    private var single = false
    private var leftListener: (() -> Unit)? = null
    private var rightListener: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_prompt

    override fun init(context: Context) {
        setAttr(0.5f)
        findId<TextView>(R.id.vTvLeft).setOnClickListener {
            leftListener?.invoke()
            dismiss()
        }
        findId<TextView>(R.id.vTvRight).setOnClickListener {
            rightListener?.invoke()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val vTvTitle = findId<TextView>(R.id.vTvTitle)
        vTvTitle.text = title
        BaseUtils.setVisible(vTvTitle, if (title.isNullOrEmpty()) -1 else 1)
        val vTvContent = findId<TextView>(R.id.vTvContent)
        vTvContent.text = content
        vTvContent.gravity = contentGravity
        if (isLink) vTvContent.movementMethod = LinkMovementMethod.getInstance()
        if (contentColor != 0) BaseUtils.setTvColor(vTvContent, contentColor)
        if (contentSize != 0) {
            vTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseUtils.getDimen(contentSize).toFloat())
        }
        left?.let { findId<TextView>(R.id.vTvLeft).text = it }
        right?.let { findId<TextView>(R.id.vTvRight).text = it }
        BaseUtils.setVisible(findId(R.id.vTvLeft), if (single) -1 else 1)
        BaseUtils.setVisible(findId(R.id.vLine), if (single) -1 else 1)
    }

    fun setTitle(title: String?): PromptDialog {
        this.title = title
        return this
    }

    /** A centred message. */
    fun setContent(content: String?): PromptDialog {
        this.content = content
        contentGravity = Gravity.CENTER
        return this
    }

    /** A message aligned to the start, for long notices. */
    fun setContentStart(content: String?): PromptDialog {
        this.content = content
        contentGravity = Gravity.START
        return this
    }

    /** colorId: a colour resource. */
    fun setContentColor(colorId: Int): PromptDialog {
        contentColor = colorId
        return this
    }

    /** sizeId: a dimension resource. */
    fun setContentSize(sizeId: Int): PromptDialog {
        contentSize = sizeId
        return this
    }

    /** A styled message aligned to the start; its click spans work. */
    fun setSpan(span: TextSpan): PromptDialog {
        content = span.getSpannable()
        contentGravity = Gravity.START
        isLink = true
        return this
    }

    /** A short styled message, centred; its click spans work. */
    fun setZcSpan(span: TextSpan): PromptDialog {
        content = span.getSpannable()
        contentGravity = Gravity.CENTER
        isLink = true
        return this
    }

    fun setLeft(left: String?): PromptDialog {
        this.left = left
        return this
    }

    fun setRight(right: String?): PromptDialog {
        this.right = right
        return this
    }

    /** The right button's words on a notice shown with isSingle(). */
    fun setStartRight(right: String?): PromptDialog = setRight(right)

    /** Hides the left button, leaving only the right one. */
    fun isSingle(): PromptDialog {
        single = true
        return this
    }

    fun setPCancelable(cancelable: Boolean): PromptDialog {
        setCancelable(cancelable)
        return this
    }

    fun setLeftListener(listener: () -> Unit): PromptDialog {
        leftListener = listener
        return this
    }

    fun setRightListener(listener: () -> Unit): PromptDialog {
        rightListener = listener
        return this
    }
}
