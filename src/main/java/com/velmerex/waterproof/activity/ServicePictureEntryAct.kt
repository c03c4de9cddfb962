/*
 * Shows an order's room list for one servicing type and keeps it in step with the server by
 * refetching after each change. A room is added through an input popup and saveHouse, and deleted
 * through the adapter's delete callback and deleteHouse. Each success, like RxBus event 51, calls
 * request. The list observer then clears the adapter and refills it.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBusType
import com.velmerex.waterproof.adapter.ServicePictureEntryAdapter
import com.velmerex.waterproof.databinding.ActServicePictureEntryBinding
import com.velmerex.waterproof.model.ServicePictureModel
import com.velmerex.waterproof.viewmodel.ServicePictureVM
import org.jetbrains.anko.startActivity
import briverel.common.kotlin.click
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.widget.common.InputPopup

/**
 * The rooms of an order's service photos, each with how complete its photos are: a room is added
 * by name, deleted (unless it is the order's own room), and opened to take its photos.
 */
class ServicePictureEntryAct : BaseActivity<ActServicePictureEntryBinding, ServicePictureVM>() {
    companion object {
        fun start(act: Activity, orderId: String?, constructionOrTestType: Int) {
            act.startActivity<ServicePictureEntryAct>("orderId" to orderId, "constructionOrTestType" to constructionOrTestType)
        }
    }

    private val orderId by lazy { getStringExtra("orderId") }
    /**
     * Defaults to 1 when the extra is absent. The same value goes to the adapter, to the list
     * request and, as text, to a new room's servicingType.
     */
    private val constructionOrTestType by lazy { getIntExtra("constructionOrTestType", 1) }
    private val mEntryAdapter by lazy { ServicePictureEntryAdapter(this, orderId, constructionOrTestType) }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("服务图片")
        binding?.run {
            vRvContent.layoutManager = LinearLayoutManager(this@ServicePictureEntryAct)
            vRvContent.adapter = mEntryAdapter
            mEntryAdapter.setDelClick {
                show()
                mViewModel?.deleteHouse(it.id)
            }
            vIvAdd.click {
                InputPopup.create(this@ServicePictureEntryAct).setTitle("新增房间").isFill().setOkCallback {
                    show()
                    // A room added from this screen always gets roomType 1, whatever its name.
                    mViewModel?.saveHouse(orderId, ServicePictureModel(roomName = it, roomType = 1,
                        servicingType = constructionOrTestType.toString()))
                }.show()
            }
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.getEntryList(orderId, constructionOrTestType)
    }

    override fun initObserve() {
        mViewModel?.entryListLiveData.liveDataObserve {
            mEntryAdapter.setDeleteTag(it?.deleteAddTag)
            // Only a deleteAddTag of 1 shows the add button; null or any other value hides it. The
            // same tag is given to the adapter.
            binding?.vIvAdd?.run { if (it?.deleteAddTag == 1) visible() else gone() }
            // Clearing first makes each result replace the list rather than extend it. The reloads
            // after save and delete depend on this.
            mEntryAdapter.clear()
            mEntryAdapter.notifyItems(it?.list)
        }
        mViewModel?.saveHouseLiveData.liveDataObserve { request() }
        mViewModel?.deleteHouseLiveData.liveDataObserve { request() }
    }

    /** A room's photos were saved: its completion changed. */
    @RxBusType(51)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        request()
    }
}
