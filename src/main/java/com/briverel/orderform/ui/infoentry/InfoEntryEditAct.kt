package com.briverel.orderform.ui.infoentry

import android.content.Intent
import android.os.Bundle
import com.briverel.base.base.activity.AbsActivity
import com.briverel.orderform.R
import kotlinx.android.synthetic.main.fra_info_entry.*

/** The info entry of an order: its title and the order it was opened for. */
class InfoEntryEditAct : AbsActivity() {

    companion object {
        fun startAct(act: AbsActivity, type: Int, id: String) {
            act.startActivity(Intent(act, InfoEntryEditAct::class.java).putExtra("type", type).putExtra("id", id))
        }
    }

    override fun getLayoutId(): Int = R.layout.fra_info_entry

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("信息录入")
        mTvInfo.text = "订单: ${intent.getStringExtra("id") ?: ""}"
    }
}
