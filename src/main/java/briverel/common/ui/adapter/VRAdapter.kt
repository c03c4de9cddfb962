package briverel.common.ui.adapter

import android.app.Activity
import android.view.View
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import briverel.common.R
import briverel.common.ui.activity.BrowserAct
import briverel.common.widget.webview.WebParam

/**
 * The VR panorama tile of an order: one cell (spanCount a row) that opens the VR link in the web
 * view. It has no cell until showItem; hideItem takes it away.
 */
class VRAdapter(val act: Activity, val spanCount: Int = 1) : BaseAdapter<Int>() {

    private var vrUrl: String? = null

    fun setVRUrl(url: String?) {
        vrUrl = url
        notifyChanged()
    }

    fun showItem() {
        if (datas.isEmpty()) notifyItem(1)
    }

    fun hideItem() {
        notifyClear()
    }

    override fun onCreateLayoutHelper(): LayoutHelper =
        GridLayoutHelper(spanCount).apply { setAutoExpand(false) }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_vr

    override fun bindData(holder: BaseViewHolder, position: Int, model: Int?) {
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: Int?) {
        val param = WebParam()
        param.title = "VR全景图"
        param.url = vrUrl
        param.type = 10
        BrowserAct.start(act, param)
    }
}
