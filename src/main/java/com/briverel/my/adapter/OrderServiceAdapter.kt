/*
 * Binds each order service row: the service person or customer, a date chosen by status, finish or
 * leak details, photo attachments grouped into titled sections, VR links, and a pressure test
 * block. The pressure block does not come from the row's item. It comes from the single detModel
 * field set through notifyPressureInfo, so every row that shows it uses the same detail and the
 * same two lazily created adapters. Photo sections are filled through getSubAttachData, which
 * names each item and pads the list to a multiple of four for the four-column grids. Leak photos
 * use a separate three-column grid that opens a full-screen viewer when tapped.
 */
package com.briverel.my.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prisavel.base.rxjava.RxClick
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.base.adapter.manager.ExpandGridLayoutManager
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.DiagramEntity
import com.briverel.my.entity.OrderEntity
import briverel.common.model.AttachModel
import briverel.common.model.PressureTestDetailModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.ui.adapter.PressureTestInfoAdapter
import briverel.common.utils.StringUtils
import briverel.common.widget.item.CommonSelectedLayout
import briverel.common.widget.recyclerview.SuperRecyclerView
import briverel.common.widget.webview.WebParam
import briverel.common.ui.activity.BrowserAct

/**
 * Rows are OrderEntity items bound into R.layout.item_order_service; pressure data is held apart
 * from the items in detModel.
 */
class OrderServiceAdapter(val mContext: Context, private val itemClick: (model: OrderEntity?) -> Unit) : BaseAdapter<OrderEntity>() {

    /**
     * One instance is reused by every row that shows the pressure block; bindData clears and
     * refills it on each bind, so the row bound last decides its content.
     */
    private val mPressureTestInfoAdapter by lazy { PressureTestInfoAdapter() }

    /**
     * Holds the pressure photo section; like the info adapter it is a single instance for all rows
     * and is cleared before each fill.
     */
    private val mSytpUploadAdapter by lazy { DiagramInfoAdapter(this.mContext) { } }

    /**
     * Pressure test detail shared by all rows; while it is null the pressure block is hidden in
     * every row.
     */
    private var detModel: PressureTestDetailModel? = null

    // 试压图片说明，依次对应设备、管路、起始压力、开始测试、结束测试
    private val pressurePic by lazy { arrayOf("设备图片", "管路图片", "起始压力图片", "开始测试图片", "结束测试图片") }

    /**
     * Stores the detail and calls notifyChanged so rows bind again with it; passing null hides the
     * pressure block.
     */
    fun notifyPressureInfo(model: PressureTestDetailModel?) {
        this.detModel = model
        notifyChanged()
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_order_service
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: OrderEntity?) {
    }

    /**
     * Binds two independent parts, first the pressure block from detModel and then the order
     * fields from model. Sections are set explicitly on each bind because holders are recycled and
     * would otherwise keep a previous row's state.
     */
    override fun bindData(holder: BaseViewHolder?, position: Int, model: OrderEntity?) {
        holder?.let {
            val vNameTitle = it.getView(R.id.vNameTitle) as TextView
            val vName = it.getView(R.id.vName) as TextView
            val vPhoneTitle = it.getView(R.id.vPhoneTitle) as TextView
            val vPhone = it.getView(R.id.vPhone) as TextView
            val vDateTitle = it.getView(R.id.vDateTitle) as TextView
            val vDate = it.getView(R.id.vDate) as TextView
            val vFinishContent = it.getView(R.id.vFinishContent) as LinearLayout
            val vFinishTime = it.getView(R.id.vFinishTime) as CommonSelectedLayout
            val vRemark = it.getView(R.id.vRemark) as TextView

            val vLeakContent = it.getView(R.id.vLeakContent) as LinearLayout
            val vLeakTitle = it.getView(R.id.vLeakTitle) as CommonSelectedLayout
            val vLeakRecycler = it.getView(R.id.vLeakRecycler) as SuperRecyclerView
            val vLeakRemark = it.getView(R.id.vLeakRemark) as TextView
            val vLeakEmpty = it.getView(R.id.vLeakEmpty) as ImageView

            val vItemEmptyContent = it.getView(R.id.vItemEmptyContent) as LinearLayout
            val vAttachTitle = it.getView(R.id.vAttachTitle) as TextView
            val vAttachRecycler = it.getView(R.id.vAttachRecycler) as SuperRecyclerView
            val vIvIcon = it.getView(R.id.vIvIcon) as ImageView
            val vTvVRTitle = it.getView(R.id.vTvVRTitle) as TextView
            val vWidgetVR = it.getView(R.id.vWidgetVR) as LinearLayout
            val vAttachVR = it.getView(R.id.vAttachVR) as SuperRecyclerView
            val vPressureInfo = it.getView(R.id.vPressureInfo) as TextView
            val vRvPressurePic = it.getView(R.id.vRvPressurePic) as SuperRecyclerView
            val vRvPressureInfo = it.getView(R.id.vRvPressureInfo) as RecyclerView

            // Inside run, this is detModel, not the adapter, while model still refers to the row's
            // order.
            this.detModel.run {
                if (this == null) {
                    BaseUtils.setVisible(vPressureInfo, -1)
                    BaseUtils.setVisible(vRvPressurePic, -1)
                    BaseUtils.setVisible(vRvPressureInfo, -1)
                } else {
                    // The block is hidden when the test mode has no pictures: mode 1 needs
                    // intelligentPressureImage and mode 2 needs a non-empty manualPressureImage.
                    // Any other mode value reaches the shown branch and is read through the manual
                    // picture path below.
                    if (this.isIntelligentTest == 1 && this.intelligentPressureImage == null) {
                        BaseUtils.setVisible(vPressureInfo, -1)
                        BaseUtils.setVisible(vRvPressureInfo, -1)
                        BaseUtils.setVisible(vRvPressurePic, -1)
                    } else if (this.isIntelligentTest == 2 && this.manualPressureImage.isNullOrEmpty()) {
                        BaseUtils.setVisible(vPressureInfo, -1)
                        BaseUtils.setVisible(vRvPressureInfo, -1)
                        BaseUtils.setVisible(vRvPressurePic, -1)
                    } else {
                        BaseUtils.setVisible(vPressureInfo, 1)
                        BaseUtils.setVisible(vRvPressurePic, 1)
                        BaseUtils.setVisible(vRvPressureInfo, 1)

                        vRvPressureInfo.adapter = mPressureTestInfoAdapter
                        // The order is clear, register the section adapter, call setAdapter() with
                        // no arguments, and only then load data, the same order showAttachData
                        // uses.
                        vRvPressurePic.clear()
                        vRvPressurePic.addAdapter(mSytpUploadAdapter)
                        vRvPressurePic.setAdapter()

                        // showNoPressureTestData chooses between an empty info list and one built
                        // from the whole detail.
                        if (this.showNoPressureTestData()) {
                            mPressureTestInfoAdapter.notifyClear()
                        } else {
                            mPressureTestInfoAdapter.clear()
                            mPressureTestInfoAdapter.notifyItem(this)
                        }

                        mSytpUploadAdapter.clear()

                        // Four columns match the padding to multiples of four done in
                        // addAttachTail.
                        vRvPressurePic.layoutManager = ExpandGridLayoutManager(mContext, 4)
                        // Only orderServiceType "1" gets the first title; null or any other type
                        // gets the second.
                        val title = if (model?.orderServiceType == "1") "试压图片" else "压力表及分水器"
                        if (isIntelligentTest == 1) {
                            // Takes at most one picture, the first, from each of the five lists,
                            // in pressurePic order, and writes the matching label into that
                            // FileModel's remark. Example: if only the device and end-test lists
                            // have items, the section gets two items labelled pressurePic[0] and
                            // pressurePic[4].
                            this.intelligentPressureImage?.let {
                                val lst = ArrayList<briverel.common.model.FileModel>()
                                it.deviceImage.let {
                                    if (!it.isNullOrEmpty()) {
                                        it[0].remark = pressurePic[0]
                                        lst.add(it[0])
                                    }
                                }
                                it.pipeImage.let {
                                    if (!it.isNullOrEmpty()) {
                                        it[0].remark = pressurePic[1]
                                        lst.add(it[0])
                                    }
                                }
                                it.startPressureImage.let {
                                    if (!it.isNullOrEmpty()) {
                                        it[0].remark = pressurePic[2]
                                        lst.add(it[0])
                                    }
                                }
                                it.startTestImage.let {
                                    if (!it.isNullOrEmpty()) {
                                        it[0].remark = pressurePic[3]
                                        lst.add(it[0])
                                    }
                                }
                                it.endTestImage.let {
                                    if (!it.isNullOrEmpty()) {
                                        it[0].remark = pressurePic[4]
                                        lst.add(it[0])
                                    }
                                }
                                // Each FileModel becomes an AttachModel that keeps id, url and
                                // remark; getSubAttachData then names and pads the list.
                                vRvPressurePic.setAdapter(mSytpUploadAdapter, getSubAttachData(lst.mapTo(ArrayList()) { f -> AttachModel(f.id, f.url, remark = f.remark) }, title))
                            }
                        } else {
                            // Manual mode copies every manual picture, not just the first of each
                            // kind; a null list gives an empty section.
                            val lst = ArrayList<AttachModel>()
                            this.manualPressureImage?.apply {
                                this.forEach {
                                    lst.add(it)
                                }
                            }
                            vRvPressurePic.setAdapter(mSytpUploadAdapter, getSubAttachData(lst, title))
                        }
                    }
                }
            }

            // Both optional sections are hidden first, so the branches below only have to turn on
            // what applies.
            model?.run {
                vNameTitle.text = "服务专员:"
                vName.text = servicePersonName
                vPhone.text = servicePersonPhone
                vFinishContent.visibility = View.GONE
                vLeakContent.visibility = View.GONE
                // Status "3" shows the visit time when it is set and the appointment time
                // otherwise.
                if (statusIcon == "3") {
                    if (StringUtils.isValue(visitServiceTime)) {
                        vDateTitle.text = "上门时间:"
                        vDate.text = visitServiceTime
                    } else {
                        vDateTitle.text = "预约时间:"
                        vDate.text = orderServiceTime
                    }
                } else if (statusIcon == "6") {
                    vDateTitle.text = "完成时间:"
                    vDate.text = finishTime

                    if (StringUtils.isValue(receiptTime)) {
                        vNameTitle.text = "服务专员:"
                        vName.text = servicePersonName
                        vPhone.text = servicePersonPhone
                    } else {
                        vNameTitle.text = "业主姓名:"
                        vName.text = customerName
                        vPhone.text = customerPhone
                        vDate.text = finishTime
                    }

                    vFinishContent.visibility = View.VISIBLE
                    vFinishTime.setRightTextContent(finishSituation)
                    vRemark.text = finishRemark
                } else {
                    vDateTitle.text = "完成时间:"
                    vDate.text = finishTime

                    // Other statuses show the finish time; only "5" also shows the leak section,
                    // with its photos or with the empty image.
                    if (statusIcon == "5") {
                        vLeakContent.visibility = View.VISIBLE
                        leakAttach.let { leakAttach ->
                            if (leakAttach != null && !leakAttach.isEmpty()) {
                                vLeakEmpty.visibility = View.GONE
                                getAttachData(vLeakRecycler, leakAttach!!)
                            } else {
                                vLeakEmpty.visibility = View.VISIBLE
                            }

                        }
                        vLeakRemark.text = finishRemark
                    } else {
                        vLeakContent.visibility = View.GONE
                    }
                }
                // 是否存在数据
                if (isAttachs == "1") {
                    vItemEmptyContent.visibility = View.GONE
                    vAttachTitle.visibility = View.VISIBLE
                    vAttachRecycler.visibility = View.VISIBLE
                    // 展示附件提交
                    showAttachData(vAttachRecycler, attachs, orderServiceType)
                } else {
                    // 不显示 判断是否需要显示缺少数据布局
                    if (StringUtils.isEmpty(receiptTime)) {
                        vItemEmptyContent.visibility = View.GONE
                        vAttachTitle.visibility = View.GONE
                        vAttachRecycler.visibility = View.GONE
                    } else {
                        vItemEmptyContent.visibility = View.VISIBLE
                        vAttachTitle.visibility = View.GONE
                        vAttachRecycler.visibility = View.GONE
                    }
                }

                // Only VR attachments with a url count. vrUrl and these attachments each toggle
                // their own widget, and when both are missing the VR area is hidden.
                val attach = vrAttachs?.filter { !it.url.isNullOrEmpty() }
                if (vrUrl.isNullOrEmpty() && attach.isNullOrEmpty()) {
                    BaseUtils.setVisible(vTvVRTitle, -1)
                    BaseUtils.setVisible(vWidgetVR, -1)
                    BaseUtils.setVisible(vAttachVR, -1)
                } else {
                    if (vrUrl.isNullOrEmpty()) BaseUtils.setVisible(vWidgetVR, -1)
                    else {
                        BaseUtils.setVisible(vWidgetVR, 1)
                    }

                    if (attach.isNullOrEmpty()) BaseUtils.setVisible(vAttachVR, -1)
                    else {
                        BaseUtils.setVisible(vAttachVR, 1)
                        // remark is copied from name for display, and a new adapter is created on
                        // each bind.
                        attach.forEach { it.remark = it.name }
                        val diagramInfoAdapter = DiagramInfoAdapter(mContext) { }
                        vAttachVR.setAdapter(diagramInfoAdapter, attach)
                    }
                }

                // The click handler is set again on every bind and reads this row's vrUrl. With no
                // vrUrl it shows a toast and opens nothing.
                RxClick.click(vIvIcon) {
                    if (vrUrl.isNullOrEmpty()) {
                        ToastUtils.showToast("请上传vr")
                        return@click
                    }

                    val param = WebParam()
                    param.title = "VR全景图"
                    param.url = vrUrl
                    param.type = 10
                    BrowserAct.start(mContext, param)
                }
            }
        }
    }

    /**
     * Shows leak photos in three columns with no placeholder padding. The callback ignores actions
     * 0 and 1. Action 2 opens ImageActivity with every photo's url and the tapped index, casting
     * mContext to Activity, so that path needs an Activity context.
     */
    private fun getAttachData(recyclerView: RecyclerView, data: List<AttachModel>) {
        recyclerView.layoutManager = ExpandGridLayoutManager(recyclerView.context, 3)
        val adapter = AttachAdapter(
            mContext,
            0, false
        ) { i: Int, entity: AttachModel, i1: Int, view: View ->
            when (i) {
                0, 1 -> {
                }
                2 -> ImageActivity.startImageActivity(
                    mContext as Activity,
                    view,
                    getAttachData(data),
                    i1
                )
            }
        }
        recyclerView.adapter = adapter
        adapter.notifyWithClear(data)
    }

    /**
     * Collects url strings in list order for the image viewer; null data gives an empty list.
     */
    private fun getAttachData(data: List<AttachModel>?): MutableList<String> {
        val list = mutableListOf<String>()
        data?.forEach { list.add(it.url.toString()) }
        return list
    }

    /**
     * Fills five titled photo sections from diagram in a fixed order. Type "1" uses entrance,
     * toilet, kitchen, balcony and other; any other type uses entrance, separator, piping, voucher
     * and other. A null diagram passes a null list to every section.
     */
    private fun showAttachData(
        recyclerView: SuperRecyclerView,
        diagram: DiagramEntity?,
        orderServiceType: String?
    ) {
        val context = recyclerView.context
        recyclerView.layoutManager = ExpandGridLayoutManager(context, 4)
        recyclerView.clear()
        if (orderServiceType == "1") {
            // 根据数据加载
            val qjzAdapter = DiagramInfoAdapter(
                context
            ) { }
            recyclerView.addAdapter(qjzAdapter)
            val swzAdapter = DiagramInfoAdapter(
                context
            ) { }
            recyclerView.addAdapter(swzAdapter)
            val yzgAdapter = DiagramInfoAdapter(
                context
            ) { }
            recyclerView.addAdapter(yzgAdapter)
            val lctAdapter = DiagramInfoAdapter(
                context
            ) { }
            recyclerView.addAdapter(lctAdapter)
            val qtAdapter = DiagramInfoAdapter(
                context
            ) { }
            recyclerView.addAdapter(qtAdapter)
            //更新数据
            recyclerView.setAdapter()
            recyclerView.setAdapter(qjzAdapter, getSubAttachData(diagram?.entrance, "进门照"))
            recyclerView.setAdapter(swzAdapter, getSubAttachData(diagram?.toilet, "卫生间"))
            recyclerView.setAdapter(yzgAdapter, getSubAttachData(diagram?.kitchen, "厨房照"))
            recyclerView.setAdapter(lctAdapter, getSubAttachData(diagram?.balcony, "阳台照"))
            recyclerView.setAdapter(qtAdapter, getSubAttachData(diagram?.other, "其他附件"))
        } else {
            // 根据数据加载
            val qjzAdapter = DiagramInfoAdapter(
                context
            ) { }
            recyclerView.addAdapter(qjzAdapter)
            val yfbAdapter = DiagramInfoAdapter(
                context
            ) { }
            recyclerView.addAdapter(yfbAdapter)
            val gldAdapter = DiagramInfoAdapter(
                context
            ) { }
            recyclerView.addAdapter(gldAdapter)
            val sgAdapter = DiagramInfoAdapter(
                context
            ) { }
            recyclerView.addAdapter(sgAdapter)
            val qtAdapter = DiagramInfoAdapter(
                context
            ) { }
            recyclerView.addAdapter(qtAdapter)
            //更新数据
            recyclerView.setAdapter()
            recyclerView.setAdapter(qjzAdapter, getSubAttachData(diagram?.entrance, "进门照"))
            recyclerView.setAdapter(yfbAdapter, getSubAttachData(diagram?.separator, "压力表及分水器"))
            recyclerView.setAdapter(gldAdapter, getSubAttachData(diagram?.piping, "管路图"))
            recyclerView.setAdapter(sgAdapter, getSubAttachData(diagram?.voucher, "施工凭证"))
            recyclerView.setAdapter(qtAdapter, getSubAttachData(diagram?.other, "其他"))
        }
    }


    /**
     * Sets every item's name to the section title, pads the list, and returns the same list
     * changed in place; null stays null.
     */
    private fun getSubAttachData(
        data: ArrayList<AttachModel>? = null,
        name: String
    ): List<AttachModel>? {
        // 设置展示名称
        data?.forEach { it.name = name }
        addAttachTail(data)
        return data
    }

    // 补齐占位项，使每行满 4 个
    private fun addAttachTail(data: ArrayList<AttachModel>? = null) {
        data?.let {
            if (it.size != 0) {
                // Adds (4 - size % 4) % 4 items whose first field is "-2". For example, 5 items
                // get 3 and 8 items get 0, so a list that is already padded gains nothing on a
                // later bind. An empty list stays empty.
                for (i in (4 - it.size % 4) % 4 downTo 1) it.add(
                    AttachModel("-2")
                )
            }
        }
    }
}
