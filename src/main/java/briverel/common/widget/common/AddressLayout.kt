/*
 * A horizontal, vertically centred row that inflates its address layout. It wires two map icons,
 * each of which opens a map for the text currently shown in its paired address view. The main
 * address is set through setContent. setServiceAddr reveals the service-address title, text and
 * second map icon, and fills in that text.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.briverel.base.utils.BaseUtils

import kotlinx.android.synthetic.main.layout_address.view.*
import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.utils.CustomerUtils

class AddressLayout(ctx : Context, attrs : AttributeSet?) : LinearLayout(ctx, attrs) {

    init {

        orientation = HORIZONTAL

        gravity = Gravity.CENTER_VERTICAL

        LayoutInflater.from(context).inflate(R.layout.layout_address,this,true)

        // The address is read at click time, so later setContent calls are used. The cast requires
        // the hosting context to be a FragmentActivity, or the click throws ClassCastException.
        vIvMapEnter.click {
            CustomerUtils.startMap(context as FragmentActivity, mTvAddr.text.toString())
        }

        vIvMapEnter1.click {
            CustomerUtils.startMap(context as FragmentActivity, mTvServiceAddr.text.toString())
        }

    }

    fun setContent(text : String?){
        mTvAddr?.text = text
    }

    fun setServiceAddr(text: String?) {
        // These visibility calls run before the emptiness check, so they apply even for null or
        // empty text, and in that case the previously set service address stays.
        BaseUtils.setVisible(mTvServiceTitle, 1)
        BaseUtils.setVisible(mTvServiceAddr, 1)
        BaseUtils.setVisible(vIvMapEnter1, 1)
        if (!text.isNullOrEmpty()) {
            mTvServiceAddr?.text = text
        }
    }

}
