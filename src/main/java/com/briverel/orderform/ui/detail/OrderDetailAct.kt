package com.briverel.orderform.ui.detail

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.OrderInfoModel
import com.briverel.orderform.ui.cancelorder.CancelOrderAct
import com.briverel.orderform.ui.detail.presenter.IOrderDetail
import com.briverel.orderform.ui.detail.presenter.OrderDetailPresenter
import com.briverel.orderform.ui.infoentry.InfoEntryFra
import com.briverel.orderform.ui.orderinfo.OrderInfoFra
import com.briverel.orderform.ui.pressuretest.PressureTestFra
import com.briverel.orderform.ui.situation.TestSituationFra
import briverel.common.widget.common.TimeNewDialog
import java.io.File
import kotlinx.android.synthetic.main.act_order_detail.*
import briverel.common.sqlite.pipe.PipeUtils
import briverel.common.ui.fragment.CommentFragment
import briverel.common.utils.GlideHelper
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.image.PictureHelper
import briverel.common.widget.prot.SuccessPopUtils
import briverel.common.widget.viewpager.ViewPagerAdapter

class OrderDetailAct : BaseActivity<OrderDetailPresenter>(),IOrderDetail {
    companion object {
        fun startAct(ctx: AbsActivity, id: String?) {
            val intent = Intent(ctx, OrderDetailAct::class.java)
            // A null id is stored as an empty string, so the lazy field below never yields null.
            intent.putExtra("id", id ?: "")
            ctx.startActivity(intent)
        }
    }

    private val id: String by lazy { intent.getStringExtra("id") ?: "" }
    private val mDialogTime by lazy { TimeNewDialog(this) }

    private var curModel: OrderInfoModel? = null

    override fun getPresenter(): OrderDetailPresenter {
        return OrderDetailPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_order_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("订单详情")
        mHeaderLayout?.hideline()
        GlideHelper.instance().loadScale(mIvBg, R.drawable.orderform_bg, -1)
        setUiLoadLayout()
        request()
        mTvStatusBtn.RxClick { onClick(it) }
        setRxBus()
    }

    private fun onClick(curid: Int) {
        when (curid) {
            R.id.mTvStatusBtn -> {
                // The button label doubles as the action state: getInfo sets it to one of these
                // two strings, so changing either label here or there breaks the dispatch.
                when (mTvStatusBtn.text.toString()) {
                    "接单" -> {
                        show()
                        mPresenter.receiveOrder(id)
                    }
                    "上门服务时间" -> {
                        // The loading indicator starts only after a time is picked, so dismissing
                        // the dialog without a choice sends no request.
                        mDialogTime.setValue {
                            show()
                            mPresenter.orderServiceTime(id, it)
                        }
                        mDialogTime.show()
                    }
                }
            }
        }
    }

    override fun request() {
        mPresenter.getInfo(id)
    }

    override fun receiveOrder() {
        SuccessPopUtils.getInstance().createSuccessPrompt(this)
            .setContent("接单成功!").show(mRootView).dismissDelayed(this)
        // Posts event 14 to RxBus subscribers after the order is taken; this screen itself does
        // not reload.
        RxBus.instance().post(14, 1)
    }

    override fun getInfo(model: OrderInfoModel?) {
        curModel = model
        mTvStatus.text = model?.statusIconName
        // Only offlineFlag 1 shows the badge; null or any other value hides it.
        var isoffline = model?.offlineFlag == 1
        BaseUtils.setVisible(offlineFlag, if (isoffline) 1 else -1)
        // Statuses 5, 6 and 7 share one icon; any value not listed leaves the previous image in
        // place.
        when (model?.statusIcon) {
            2 -> {
                mIvTag.setImageResource(R.drawable.status_dpd)
            }
            3 -> {
                // Only in-service orders get the header action that ends the order.
                mHeaderLayout?.setTvCancel("结束订单")
                mIvTag.setImageResource(R.drawable.status_service)
            }
            4 -> {
                mIvTag.setImageResource(R.drawable.status_shz)
            }
            5 -> {
                mIvTag.setImageResource(R.drawable.status_yjs)
            }
            6 -> {
                mIvTag.setImageResource(R.drawable.status_yjs)
            }
            7 -> {
                mIvTag.setImageResource(R.drawable.status_yjs)
            }
        }
        // The button is made visible up front, then each status branch below decides whether it
        // stays.
        BaseUtils.setVisible(mTvStatusBtn, 1)
        if (model?.statusIcon == 3) {
            if (model.visitServiceTime.isNullOrEmpty()) {
                BaseUtils.setVisible(mTvStatusBtn, 1)
                mTvStatusBtn.text = ("上门服务时间")
                BaseUtils.setVisible(mllyIndicator, -1)
                var mPages = mutableListOf<Fragment>(OrderInfoFra())
                val mAdapter = ViewPagerAdapter(supportFragmentManager, mPages, null)
                mVpDetail.adapter = (mAdapter)
            } else {
                BaseUtils.setVisible(mTvStatusBtn, -1)
                BaseUtils.setVisible(mllyIndicator, 1)
                val mTabs: MutableList<String>
                val mPages: MutableList<Fragment> =
                    ArrayList<Fragment>()
                mTabs = mutableListOf<String>("试压情况", "订单信息")
                val bundle = Bundle()
                // A null service type is sent to the pressure test page as 1.
                bundle.putInt("orderServiceType", model.orderServiceType ?: 1)
                bundle.putString("orderNum", model.orderNum)
                val pressureTestFra = PressureTestFra()
                pressureTestFra.arguments = bundle
                pressureTestFra.setData(model.customerInfo)
                mPages.add(pressureTestFra)
                mPages.add(OrderInfoFra())
                val mAdapter = ViewPagerAdapter(
                    supportFragmentManager, mPages, mTabs
                )
                mVpDetail.adapter = mAdapter
                // Keeping every page offscreen means switching tabs never rebuilds the fragments.
                mVpDetail.offscreenPageLimit = mPages.size
                indicator.bind(mVpDetail, 50, R.dimen.sp_14)
            }
        } else if (model?.statusIcon == 2) {
            BaseUtils.setVisible(mTvStatusBtn, 1)
            mTvStatusBtn.text = ("接单")
            BaseUtils.setVisible(mllyIndicator, -1)
            var mPages = mutableListOf<Fragment>(OrderInfoFra())
            val mAdapter = ViewPagerAdapter(supportFragmentManager, mPages, null)
            mVpDetail.adapter = mAdapter
        } else {
            BaseUtils.setVisible(mTvStatusBtn, -1)
            // A null model also lands here, so a failed or empty load shows the pending-dispatch
            // state with fixed text instead of server values.
            if (model?.statusIcon == null) {
                mIvTag.setImageResource(R.drawable.status_dpd)
                mTvStatus.text = ("待派单")
                BaseUtils.setVisible(mllyIndicator, -1)
                var mPages = mutableListOf<Fragment>(OrderInfoFra())
                val mAdapter = ViewPagerAdapter(supportFragmentManager, mPages, null)
                mVpDetail.adapter = (mAdapter)
            } else if (model.statusDetail == 2) {
                BaseUtils.setVisible(mllyIndicator, -1)
                var mPages = mutableListOf<Fragment>(OrderInfoFra())
                val mAdapter = ViewPagerAdapter(supportFragmentManager, mPages, null)
                mVpDetail.adapter = (mAdapter)
            } else {
                BaseUtils.setVisible(mllyIndicator, 1)
                val mTabs: MutableList<String>
                val mPages: MutableList<Fragment> =
                    arrayListOf<Fragment>(
                        TestSituationFra(),
                        InfoEntryFra(),
                        OrderInfoFra()
                    )
                // Status 7 adds a fourth comment tab, and the indicator below then gets 12 instead
                // of 20 to fit the extra tab.
                if (model.statusIcon == 7) { //添加评价详情页面
                    mTabs = mutableListOf<String>("试压情况", "信息录入", "订单信息", "评价详情")
                    var fra = CommentFragment()
                    var b = Bundle()
                    b.putString("id", model.id ?: "")
                    b.putString("is_comment", model.isComment ?: "")
                    fra.arguments = b
                    mPages.add(fra)
                } else {
                    mTabs = mutableListOf<String>("试压情况", "信息录入", "订单信息")
                }
                val mAdapter = ViewPagerAdapter(supportFragmentManager, mPages, mTabs)
                mVpDetail.adapter = (mAdapter)
                mVpDetail.offscreenPageLimit = mPages.size
                indicator.bind(mVpDetail, if (model.statusIcon == 7) 12 else 20, R.dimen.sp_14)
            }
        }
    }

    override fun onTvCancelClick() {
        // An in-service order is checked against locally stored pipe records first; a missing
        // record or flag -1 lets the cancel screen open, flag 1 reports failed uploads, and any
        // other flag reports unsubmitted images.
        if (curModel?.statusIcon == 3) {
            PipeUtils.queryItemByOrderId(id) {
                if (it==null||it.flag==-1){
                    CancelOrderAct.startAct(this, id, curModel?.orderServiceType)
                }else {
                    val contend = if (it.flag == 1)
                        "检测到管路图中存在未上传成功的图片，请确保图片上传成功或删除上传失败图片后再提交结束订单！" else
                        "检测到管路图存在未提交图片，请先确保图片提交成功后再尝试结束订单！"
                    PromptDialog(this)
                        .setContent(contend)
                        .isSingle().setRight("知道了")
                        .show()
                }
            }
        } else {
            CancelOrderAct.startAct(this, id, curModel?.orderServiceType)
        }
    }

    private fun setRxBus() {
        // Event 13 closes this screen; event 41 previews a video only if the file still exists.
        RxBus.instance().registerRxBus(this, 13) { _: Int ->
            finish()
        }
        RxBus.instance().registerRxBus(this, 41) { file: File ->
            if (file.exists()){
                PictureHelper.instance().PreviewingVideo(this, file.path)
            }
        }
    }
}
