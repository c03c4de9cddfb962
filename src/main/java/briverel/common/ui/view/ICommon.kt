package briverel.common.ui.view

import com.briverel.base.base.view.IBaseView

/**
 * The view of the presenters that report a failed, broken or finished request; each screen
 * overrides only the ends it reacts to.
 */
interface ICommon : IBaseView {

    fun OnFailed(code: Int) {}

    fun onError() {}

    fun onCompleted() {}
}
