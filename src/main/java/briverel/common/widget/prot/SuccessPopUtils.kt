package briverel.common.widget.prot

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import briverel.common.R

/**
 * The short "操作成功!" prompt shown in the middle of a screen after an action succeeds:
 * getInstance().createSuccessPrompt(ctx).setContent(text).show(anyViewOfTheScreen).dismissDelayed().
 */
class SuccessPopUtils private constructor() {

    companion object {
        private val INSTANCE by lazy { SuccessPopUtils() }

        @JvmStatic
        fun getInstance(): SuccessPopUtils = INSTANCE

        /** How long the prompt stays, in ms. */
        const val SHOW_TIME = 1500L
    }

    fun createSuccessPrompt(ctx: Context?): SuccessPrompt = SuccessPrompt(ctx)

    class SuccessPrompt(ctx: Context?) {

        private val vTvContent = LayoutInflater.from(ctx).inflate(R.layout.pop_success_prompt, null) as TextView
        private val popup = PopupWindow(vTvContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        private var anchor: View? = null

        fun setContent(content: String?): SuccessPrompt {
            vTvContent.text = content
            return this
        }

        /** Shows the prompt in the middle of the window that holds view. */
        fun show(view: View?): SuccessPrompt {
            anchor = view
            view?.let { popup.showAtLocation(it, Gravity.CENTER, 0, 0) }
            return this
        }

        /**
         * Closes the prompt after SHOW_TIME; given the activity, closes that screen with it, as the
         * action it reports has ended the screen's work.
         */
        fun dismissDelayed(act: Activity? = null) {
            vTvContent.postDelayed({
                if (popup.isShowing) popup.dismiss()
                act?.finish()
            }, SHOW_TIME)
        }
    }
}
