/*
 * A bottom popup that fetches the work areas and lists them. Tapping a row marks that single area,
 * and the complete button passes the marked area's id to the caller's callback. The selection
 * lives in selected, and the adapter redraws every row against it.
 */
package com.velmerex.other.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.http.HttpProvider
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.http.zip.ZipModel
import com.prisavel.base.toast.ToastUtils
import com.prisavel.base.widget.popup.BottomPopupView
import com.velmerex.other.databinding.AdapterWorkAreaBinding
import com.velmerex.other.databinding.PopupWorkAreaBinding
import com.velmerex.other.model.WorkAreaModel
import briverel.common.kotlin.click

/**
 * 选择工作区域: lists the work areas (app/user/workAreaList); "完成" hands the chosen area's id and
 * this popup to the complete click, which dismisses it when done.
 */
class WorkAreaPopup(val act: Activity) : BottomPopupView<PopupWorkAreaBinding>(act) {
    companion object {
        fun create(act: Activity): WorkAreaPopup {
            // Neither an outside touch nor the back key closes it, so the popup stays open until
            // something calls dismiss, such as the complete callback.
            return XPopup.Builder(act)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(WorkAreaPopup(act)) as WorkAreaPopup
        }
    }

    /**
     * Null until setCompleteClick is called. If it is never set, tapping complete with an area
     * chosen does nothing and the popup stays open.
     */
    private var onComplete: ((String, WorkAreaPopup) -> Unit)? = null

    private var selected: WorkAreaModel? = null

    private val mAdapter by lazy { WorkAreaAdapter() }

    fun setCompleteClick(onComplete: (String, WorkAreaPopup) -> Unit): WorkAreaPopup {
        this.onComplete = onComplete
        return this
    }

    override fun onCreateViewBinding(): PopupWorkAreaBinding = createBinding(PopupWorkAreaBinding::inflate)

    override fun initialize() {
        binding.vRvContent.layoutManager = LinearLayoutManager(act)
        binding.vRvContent.adapter = mAdapter
        binding.vTvComplete.click {
            val id = selected?.id
            // An area whose id is null is handled like no selection and gets the same prompt.
            if (id == null) {
                ToastUtils.show("请选择工作区域")
            } else {
                onComplete?.invoke(id, this)
            }
        }
        ZipModel(HttpProvider.postP("app/user/workAreaList", Params()), object : ReqSubscriber<List<WorkAreaModel>>() {
            override fun onSuccess(data: List<WorkAreaModel>) {
                mAdapter.notifyData(data)
            }
        }.setYesToast(), act).submit()
    }

    inner class WorkAreaAdapter : BindingAdapter<AdapterWorkAreaBinding, WorkAreaModel>() {
        override fun onCreateViewBinding(parent: ViewGroup): AdapterWorkAreaBinding =
            inflateBinding(AdapterWorkAreaBinding::inflate, parent)

        override fun bindData(holder: BindingVH<AdapterWorkAreaBinding>, position: Int, model: WorkAreaModel) {
            holder.binding.vTvName.text = model.name
            // This uses the data class's equality over id and name. Two entries with the same id
            // and name would therefore both show as selected.
            holder.binding.vTvName.isSelected = model == selected
        }

        /**
         * A null model clears the selection. notifyChanged rebinds every row, so the previously
         * selected row loses its state.
         */
        override fun onItemClickListener(itemView: View, position: Int, model: WorkAreaModel?) {
            selected = model
            notifyChanged()
        }
    }
}
