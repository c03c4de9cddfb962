/*
 * A picture editor for one room of an order. It saves both on demand and automatically after each
 * edit. request loads the room's picture groups by model.id into the adapter. Each adapter change
 * calls submit at once. submit copies the rows, drops pictures without a url and sends them to
 * savePics. Three flags shape how a save result is handled: isChange tracks unsaved edits, isSave
 * decides whether the success toast appears, and isBackSave decides whether the screen closes
 * afterwards.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle

import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.velmerex.waterproof.adapter.ServicePictureAddAdapter
import com.velmerex.waterproof.databinding.ActServicePictureAddBinding
import com.velmerex.waterproof.model.ServicePictureAddModel
import com.velmerex.waterproof.model.ServicePictureModel
import com.velmerex.waterproof.viewmodel.ServicePictureVM
import com.briverel.base.utils.ToastUtils

import org.jetbrains.anko.startActivity

import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getParcelableExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.widget.dialog.PromptDialog

class ServicePictureAddAct : BaseActivity<ActServicePictureAddBinding, ServicePictureVM>() {

    companion object {
        fun start(act: Activity, orderId: String?,model :ServicePictureModel) {
            act.startActivity<ServicePictureAddAct>(
                "orderId" to orderId,
                "model" to model
            )
        }
    }

    private val orderId by lazy { getStringExtra("orderId") }
    private val model by lazy { getParcelableExtra<ServicePictureModel>("model") }

    private val mServicePictureAddAdapter by lazy {
        // An edit marks the screen as changed and silences the toast for the automatic save that
        // follows.
        ServicePictureAddAdapter(this,change = {
            isChange = true
            isSave = false
            submit()
        })
    }
    /**
     * This is true from an adapter edit until the next save succeeds. The back handling reads it.
     */
    private var isChange = false
    /**
     * This is false only while an automatic save is pending, and it is reset to true on each
     * success.
     */
    private var isSave = true
    /**
     * This is set only by the back prompt's save choice, so a successful save then closes the
     * screen.
     */
    private var isBackSave = false

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle(model?.roomName)
        vAppBarWidget?.setTvRightBtn("保存"){
            // A manual save keeps the screen open, even if an earlier back prompt had set this
            // flag.
            isBackSave = false
            submit()
        }
        binding?.run {
            vRvContent.setAdapter(mServicePictureAddAdapter)
            mServicePictureAddAdapter.setOrderId(orderId)
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.getServicePictureList(model?.id)
    }

    fun submit(){
        show()
        val list = mutableListOf<ServicePictureAddModel>()
        mServicePictureAddAdapter.data.forEach {
            // The filtered list goes on the copy, so the adapter row keeps its pics. For example,
            // pics holding an entry with url "x", one with an empty url and a null entry send only
            // the first one. If pics is null, it stays null.
            val modelList = it.copy()
            // keep only pictures that have a url
            modelList.pics = it.pics?.filter {url ->
                !url?.url.isNullOrEmpty()
            }?.toMutableList()
            list.add(modelList)
        }
        mViewModel?.savePics(model?.id,list)
    }

    override fun initObserve() {
        mViewModel?.savePicsLiveData.liveDataObserve {
            if (isSave){
                ToastUtils.showToast("保存成功")
            }
            isSave = true
            RxBus.post(51,1)
            isChange = false
            if (isBackSave){
                finish()
            }
        }
        mViewModel?.servicePictureListLiveData.liveDataObserve {
            // Clearing first means a reload replaces the rows instead of adding to them.
            mServicePictureAddAdapter.clear()
            mServicePictureAddAdapter.notifyItems(it)
        }
    }

    override fun onIvLeftClick() {
        // This branch applies only while an edit awaits a successful save. Cancel discards the
        // edit and closes. Save closes once the save succeeds.
        if (isChange){
            PromptDialog(this).setTitle("提示")
                .setContent("您有未上传的图片未保存！")
                .setLeft("取消")
                .setRight("保存")
                .setLeftListener {
                    finish()
                }.setRightListener {
                    isBackSave = true
                    submit()
                }.show()
        }else{
            finish()
        }
    }

    override fun onBackPressed() {
        // System back follows the same unsaved-change check as the toolbar's left button.
        onIvLeftClick()
    }
}
