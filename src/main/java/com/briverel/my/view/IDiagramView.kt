/*
 * Declares the callbacks that a diagram screen implements. ontDiagramData, onError and onComplete
 * must be implemented, while getVrDetail and getPressureTestDetail have empty defaults and are
 * overridden only where needed.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.DiagramEntity
import briverel.common.model.PressureTestDetailModel
import briverel.common.model.VRMakeXModel

interface IDiagramView : IBaseView {

    fun ontDiagramData(result: List<DiagramEntity>?)

    fun getVrDetail(result: VRMakeXModel?){}

    fun getPressureTestDetail(model: PressureTestDetailModel?){}

    /**
     * 请求错误
     */
    fun onError()

    /**
     * 请求完成
     */
    fun onComplete()
}
