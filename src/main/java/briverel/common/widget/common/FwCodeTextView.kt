/*
 * A text view, hidden when created, that looks up a stored anti-counterfeit code over HTTP when
 * tapped. setClick stores the code and registers the tap handler. The handler sends the code with
 * fixed parameters, shows a popup for a "200" result and a toast otherwise. A loading indicator is
 * shown and dismissed through whichever base activity type the host is.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.utils.ToastUtils

import briverel.common.kotlin.click
import briverel.common.kotlin.getOut
import briverel.common.kotlin.gson
import briverel.common.kotlin.gone
import briverel.common.model.FakeCheckModel
import briverel.common.widget.popup.AntiFakeInfoPopup

class FwCodeTextView constructor(ctx: Context, attrs: AttributeSet?) :
    TextView(ctx, attrs) {

    private var fwm: String? = null

    init {
        gone()
    }

    fun setFwmCode(fwm: String?) {
        this.fwm = fwm
    }

    /**
     * The handler reads the field when tapped, so a later setFwmCode call changes the code that is
     * queried without registering it again.
     */
    fun setClick(ctx: AppCompatActivity, text: String?) {
        this.fwm = text
        click {
            if (this.fwm.isNullOrEmpty()) {
                ToastUtils.showToast("请输入管材防伪防串码")
                return@click
            }
            // Two unrelated base activity types are checked, with different show and dismiss
            // method names. A host that is neither gets no loading indicator.
            if(ctx is AbsActivity){
                ctx.show()
            }
            if(ctx is com.prisavel.base.base.activity.AbsActivity<*>){
                ctx.show()
            }
            val params = Params()
            params.put("fwm", this.fwm!!)
            params.put("jwd", "zcit")
            params.put("token", "YOUR_TOKEN")

            ctx.getOut("https://w.vendor.example/fch/fchcx", params, object : ReqSubscriber<String>() {
                override fun onSuccess(data: String?) {
                    // An empty body, or a parsed model whose code is not "200", leads to the
                    // not-found toast.
                    val json = if(data.isNullOrEmpty()) null else gson.fromJson(data, FakeCheckModel::class.java)
                    if (json?.code == "200") {
                        //展示数据
                        AntiFakeInfoPopup.create(ctx)
                            .setData(json)
                            .show()
                    } else {
                        ToastUtils.showToast("不存在该管材防伪防串码")
                    }
                }

                // Dismissal happens here rather than in onSuccess, so the indicator is removed
                // after the request completes.
                override fun onComplete() {
                    super.onComplete()
                    if (ctx is AbsActivity) {
                        ctx.dismiss()
                    }
                    if(ctx is com.prisavel.base.base.activity.AbsActivity<*>){
                        ctx.dismissDialog()
                    }
                }
            }.setYesToast())
        }
    }
}
