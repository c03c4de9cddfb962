package com.briverel.hydhome.view

import com.briverel.base.base.view.IBaseView
import briverel.common.model.AddressDBModel
import briverel.common.model.VersionModel

/**
 * What MainPresenter reports to MainAct. getDisplay comes also after a failed request (with null),
 * because the tab bar is built there.
 */
interface IMain : IBaseView {
    fun getDisplay(result: Int?)

    fun onVersionData(result: VersionModel?)

    fun onAddressDBData(result: AddressDBModel?)

    fun getIssetMessageNotRead(isRead: Int)
}
