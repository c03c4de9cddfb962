/*
 * View callbacks for UploadPipeImagePresenter: an upload-finished signal and the loaded pipe
 * attachments, which may be null.
 */
package com.briverel.orderform.ui.situation.presenter

import com.briverel.orderform.model.PipeModel
import briverel.common.ui.view.ICommon

interface IUploadPipeImage : ICommon {

    fun upImageSuc()

    fun getInfo(model: PipeModel?)
}
