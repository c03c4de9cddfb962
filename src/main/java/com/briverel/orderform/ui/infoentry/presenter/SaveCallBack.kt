package com.briverel.orderform.ui.infoentry.presenter

import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils

/**
 * The answer to saving an info entry: the order's tabs (15) and its list (14 for the installer's
 * orders, type 0; 11 for the work orders) reload, and the editor closes.
 */
class SaveCallBack(val type: Int, val presenter: InfoEntryEditPresenter) : ReqCallBack<String>() {
    override fun OnSuccess(t: String?) {
        ToastUtils.showToast("保存成功")
        RxBus.instance().post(15, 1)
        RxBus.instance().post(if (type == 0) 14 else 11, 1)
        presenter.context?.finish()
    }
}
