/*
 * A row with a selectable checkbox image and a text whose two phrases link out to web pages. The
 * agreement state lives only in the image's selected flag. isAgree reads that flag, and
 * setIvSelected forces it on.
 */
package briverel.common.widget.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import kotlinx.android.synthetic.main.widget_agress.view.*
import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.widget.textview.TextSpan

class AgreeWidget(ctx : Context, attrs : AttributeSet?) : RelativeLayout(ctx, attrs) {

    init {

        LayoutInflater.from(context).inflate(R.layout.widget_agress,this,true)

        vTvAgree.text = getSpan(vTvAgree,"已阅读并同意 用户协议 及 隐私政策").spannable
        // Without LinkMovementMethod the click spans from getSpan would receive no touches, so the
        // links would do nothing.
        vTvAgree.movementMethod = LinkMovementMethod.getInstance()

        vIvSel.click {
            // Each tap flips the flag, and it starts unselected unless setIvSelected is called.
            vIvSel.isSelected = !vIvSel.isSelected
        }
    }

    fun isAgree(): Boolean {
        return vIvSel.isSelected
    }

    /**
     * Opens the URL with ACTION_VIEW. The cast assumes the widget sits in an Activity.
     */
    private fun start(url : String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        (context as Activity).startActivity(intent)
    }

    /**
     * Each phrase is matched by its text inside the full string and gets a click handler plus the
     * link colour, so changing the sentence wording must keep both phrases verbatim.
     */
    fun getSpan(view : TextView? , text : String) : TextSpan {

        return TextSpan(view, text)
            .setTextClickSpan("用户协议") {
            start("https://service.example/app/app.html#/agreement")
        }.setTextSpanColor("用户协议",R.color.cl_067C5F)
            .setTextClickSpan("隐私政策"){
                    start("https://service.example/app/app.html#/privacy")
            }.setTextSpanColor("隐私政策",R.color.cl_067C5F)

    }

    fun setIvSelected() {
        vIvSel.isSelected = true
    }

}
