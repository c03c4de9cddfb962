package com.velmerex.other.fragment

import briverel.common.model.ServiceUserModel
import briverel.common.widget.dialog.BottomItemDialog

/**
 * Used through fastLazy, so the dialog is built on first access.
 */
object MyOrderServiceMapFraServiceUserDialogFactory : () -> BottomItemDialog<ServiceUserModel> {
    override fun invoke(): BottomItemDialog<ServiceUserModel> {
        return BottomItemDialog()
    }

}
