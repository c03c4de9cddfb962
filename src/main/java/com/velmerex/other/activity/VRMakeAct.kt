/*
 * Hosts two VR fragments in one container and switches between them through a bottom dialog opened
 * from the title. Tabs are numbered from 1: tab 1 is ZCVRMakeFra and tab 2 is OtherVRMakeFra. Each
 * fragment is created once and then only hidden or shown. The first tab comes from the detail the
 * view model loads for the intent's orderId. The right-hand "重新生成" button is visible only on tab
 * 1, and only when that detail has vrtype 1 and a non-empty url. Clicking it calls tabChange(1) on
 * the ZC fragment.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction

import com.prisavel.base.base.activity.BaseActivity
import com.velmerex.other.R
import com.velmerex.other.databinding.ActVrMakeBinding
import com.velmerex.other.fragment.OtherVRMakeFra
import com.velmerex.other.fragment.ZCVRMakeFra
import com.velmerex.other.viewmodel.VRMakeVM

import org.jetbrains.anko.internals.AnkoInternals

import briverel.common.ext.setTitleClick
import briverel.common.ext.setTvRightThird
import briverel.common.ext.showRightThird
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.PromptDialog

class VRMakeAct : BaseActivity<ActVrMakeBinding, VRMakeVM>() {
    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget.setTvRightThird("重新生成") {
            // Nothing happens if the ZC fragment has not been created yet.
            mFraZCVRMake?.tabChange(1)
        }
        vAppBarWidget?.setTitleClick {
            mDialogBottom.setDatas(vrType)
            mDialogBottom.setonItemClickListener{ view, position, text->
                curIndex = position + 1
                setTab(curIndex)
                vAppBarWidget?.setIvTitle(vrType[position])
                showRightBtn()
            }
            mDialogBottom.show(supportFragmentManager,"dialog")
        }


        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.detail(orderId)
    }
    companion object {
        fun start(act: Activity, orderId: String?) {
            AnkoInternals.internalStartActivity(act, VRMakeAct::class.java, arrayOf("orderId" to orderId))
        }
    }

    /**
     * This is read from the "orderId" extra that start() puts on the intent, and it may be null.
     */
    private val orderId by lazy {  intent.getStringExtra("orderId") }

    private val vrType: Array<String> by lazy { arrayOf("VR制作", "其他VR") }
    private val mDialogBottom by lazy { BottomDialog() }

    /**
     * Tab 选择
     */
    private fun setTab(index:Int) {
        // The title changes only when index-1 falls inside vrType; for example, index 2 sets
        // "其他VR".
        if(index-1<vrType.size)vAppBarWidget?.setIvTitle(vrType[index-1])

        val transaction = supportFragmentManager.beginTransaction()
        // Every created fragment is hidden first, so after the commit only the chosen tab is
        // visible. Any index other than 1 or 2 leaves all fragments hidden.
        hideFragment(transaction)
        when (index) {
            1 -> {
                // An existing fragment is shown again, keeping its state; otherwise a new one is
                // created, stored in its field and added to vWidgetContent.
                mFraZCVRMake?.apply {
                    transaction.show(this)
                } ?: ZCVRMakeFra().also {
                    this.mFraZCVRMake = it
                    transaction.add(R.id.vWidgetContent, it)
                }
            }

            2 -> {
                mFraOtherVRMake?.apply {
                    transaction.show(this)
                } ?: OtherVRMakeFra().also {
                    this.mFraOtherVRMake = it
                    transaction.add(R.id.vWidgetContent, it)
                }
            }
        }
        // The transaction runs synchronously and is still applied if the activity state was
        // already saved.
        transaction.commitNowAllowingStateLoss()
    }


    private fun hideFragment(transaction: FragmentTransaction) {
        mFraZCVRMake?.let(transaction::hide)
        mFraOtherVRMake?.let(transaction::hide)
    }

    private var mFraZCVRMake: ZCVRMakeFra? = null
    private var mFraOtherVRMake: OtherVRMakeFra? = null


    override fun initObserve() {
        liveDataObserve(mViewModel?.detailLiveData) {
            // A null detail falls back to tab 1.
            setTab(it?.vrtype ?: 1)

            // For example, vrtype 1 with url "a" makes this true, while vrtype 2 or an empty url
            // makes it false.
            isShowZc =it!=null && it.vrtype ==1 && !(it.url.isNullOrEmpty())
            showRightBtn()
        }
    }

    private var curIndex =1
    var isShowZc = false
    fun showRightBtn(){
        // Tab 2 always hides the button; any other tab follows isShowZc.
        if(curIndex==2){
            vAppBarWidget?.showRightThird(false)
        }else if(isShowZc){
            vAppBarWidget?.showRightThird(true)
        }else{
            vAppBarWidget?.showRightThird(false)
        }
    }


    private var isChange = false

    override fun onIvLeftClick() {
        // The toolbar back icon goes through onBackPressed, so it gets the same exit prompt.
        onBackPressed()
    }

    override fun onBackPressed() {
        // While isChange is true, back opens a prompt instead of leaving; "确定" finishes the screen
        // and "取消" stays on it.
        if (isChange) {
            PromptDialog(this).setContent("数据还没提交,确定要退出？")
                .setRight("确定")
                .setRightListener { finish() }
                .setLeft("取消")
                .show()
        } else {
            super.onBackPressed()
        }

    }
}
