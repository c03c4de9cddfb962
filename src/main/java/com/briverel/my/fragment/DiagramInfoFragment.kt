/*
 * Shows the attachment photos of one diagram, passed in the fragment arguments, as a stack of
 * DiagramInfoAdapter sections inside one SuperRecyclerView, plus optional VR panorama sections.
 * The tab index in the arguments picks a single category section, or every category at once for
 * index 0. The set of categories and the meaning of each index depend on whether the diagram's
 * orderServiceType is "1". initView builds all sections and then fills them from the diagram; for
 * tab 0 or the last tab, lazyLoad asks DiagramPresenter for VR detail, which comes back through
 * getVrDetail. Each attachment list is named and padded to a multiple of four before an adapter
 * receives it.
 */
package com.briverel.my.fragment

import android.app.Activity
import android.os.Bundle
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.my.R
import com.briverel.my.adapter.DiagramInfoAdapter
import com.briverel.my.entity.DiagramEntity
import com.briverel.my.presenter.DiagramPresenter
import com.briverel.my.view.IDiagramView
import briverel.common.model.AttachModel
import briverel.common.model.PressureTestDetailModel
import briverel.common.model.VRMakeXModel
import briverel.common.ui.adapter.CustomerTitleAdapter
import briverel.common.ui.adapter.VRAdapter
import briverel.common.widget.recyclerview.SuperRecyclerView

class DiagramInfoFragment : LazyFragment<DiagramPresenter>(), IDiagramView {
    private val mId: String by lazy { arguments?.getString("id") ?: "" }

    // 0全部 1进门照 2试压照 3卫生间4厨房照 5阳台 6其他附件
    private val mType: Int by lazy { arguments?.getInt("type", 0) ?: 0 }

    // 图纸
    private val mDiagram: DiagramEntity? by lazy { arguments?.getParcelable("diagram") }

    /**
     * The last tab comes after the category tabs: index 7 when orderServiceType is "1" (six
     * categories), otherwise 6 (five categories). getAttachData has no branch for these indices,
     * so this tab shows only the VR sections.
     */
    private val isLastTab by lazy {
        if (mDiagram?.orderServiceType == "1") mType == 7 else mType == 6
    }
    /**
     * Only the all tab and the last tab load VR data. This flag gates the VR sections in
     * initRecyclerView, the load layout in initView and the presenter call in lazyLoad.
     */
    private val isRequest by lazy {
        mType == 0 ||isLastTab
    }

    private val mCustomerTitleAdapter by lazy { CustomerTitleAdapter("VR全景") }
    private val mVRAdapter by lazy { VRAdapter(mContext as Activity, 2) }

    private val mVRPicAdapter by lazy {
        DiagramInfoAdapter(mContext, mType == 0) { }
    }

    //进门照
    private lateinit var mEntranceAdapter: DiagramInfoAdapter

    //试压照
    private lateinit var mPressureAdapter: DiagramInfoAdapter

    //卫生间
    private lateinit var mToiletAdapter: DiagramInfoAdapter

    //厨房照
    private lateinit var mKitchenAdapter: DiagramInfoAdapter

    //阳台
    private lateinit var mBalconyAdapter: DiagramInfoAdapter

    //其他
    private lateinit var mOtherAdapter: DiagramInfoAdapter

    override fun getLayoutId() = R.layout.fragment_diagram_info

    override fun isUseStatus() = false

    override fun isUseHeader() = false

    /**
     * initRecyclerView must run first, because it assigns the lateinit adapters that getAttachData
     * and getVrDetail write to. Without a diagram argument, no category data is loaded.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
        mDiagram?.let {
            getAttachData(it)
        }
        if (isRequest)
            setUiLoadLayout()
    }


    override fun lazyLoad() {
        if (isRequest)
            request()
    }

    /**
     * Registers the sections in a fixed order, from entrance to other, then the VR title, player
     * and images. All category sections are added even on single-category tabs, where
     * getAttachData later passes just one of them to setAdapter. view!! throws if the fragment has
     * no view yet.
     */
    private fun initRecyclerView() {
        view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).apply {
            mEntranceAdapter = DiagramInfoAdapter(this.context, mType == 0) { }
            addAdapter(mEntranceAdapter)

            mPressureAdapter = DiagramInfoAdapter(this.context, mType == 0) { }
            addAdapter(mPressureAdapter)

            mToiletAdapter = DiagramInfoAdapter(this.context, mType == 0) { }
            addAdapter(mToiletAdapter)

            mKitchenAdapter = DiagramInfoAdapter(this.context, mType == 0) { }
            addAdapter(mKitchenAdapter)

            mBalconyAdapter = DiagramInfoAdapter(this.context, mType == 0) { }
            addAdapter(mBalconyAdapter)

            mOtherAdapter =
                    DiagramInfoAdapter(this.context, mType == 0) { }
            addAdapter(mOtherAdapter)
            if (isRequest) {
                this.addAdapter(mCustomerTitleAdapter)
                this.addAdapter(mVRAdapter)
                this.addAdapter(mVRPicAdapter)
            }

            this.setAdapter()
        }

    }

    override fun request() {
        // Uses the diagram's own id, not mId; a missing diagram sends null.
        mPresenter?.getVrDetail(mDiagram?.id)
    }

    override fun getVrDetail(result: VRMakeXModel?) {

        if (isLastTab) {
            val witness = getSubAttachData(null, "VR全景")
            mOtherAdapter.notifyItems(witness)
        }
        mVRAdapter.setVRUrl(result?.url)

        val url = result?.url
        // The VR player and its title are shown only when the URL is non-empty.
        if (url.isNullOrEmpty()) {
            mVRAdapter.hideItem()
            mCustomerTitleAdapter.hideItem()
        } else {
            mVRAdapter.showItem()
            mCustomerTitleAdapter.showItem()
        }

        val attachList = result?.attachList
        // Keeps only attachments that have a URL; a null attachList stays null rather than
        // becoming empty.
        val attachImgList = if (attachList != null) {
            attachList.filterTo(ArrayList()) {
                it.url.isNullOrEmpty().not()
            }
        } else null
        // On the last tab with neither a VR URL nor any image, the view is switched to the VR
        // adapter with no data and the image section is never filled. On the all tab the method
        // falls through, so the image section is refreshed with an empty list.
        if (isLastTab) {
            if (url.isNullOrEmpty()) {

                if (attachImgList.isNullOrEmpty()) {
                    view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mVRAdapter, null)
                    return
                }
            }
        }
        // The padding is appended to this copy, but its elements are the same models, so the
        // naming below changes them.
        val list = ArrayList<AttachModel>()
        if (attachImgList != null) {
            for (attach in attachImgList) {
                list.add(attach)
            }
        }

        val picList = getSubAttachData(list, "VR全景图")
        mVRPicAdapter.notifyItems(picList)
    }


    /**
     * On a single-category tab, only the matching section is passed to setAdapter, together with
     * its data. On the all tab, setAdapter gets the entrance section with null when every list is
     * null or empty; otherwise each section is refreshed in place. The adapter fields are shared
     * by both service types, so for types other than "1" mPressureAdapter shows separator,
     * mToiletAdapter shows piping, mKitchenAdapter shows voucher and mBalconyAdapter stays unused.
     */
    private fun getAttachData(attachIds: DiagramEntity? = null) {
        if (mDiagram?.orderServiceType == "1") {
            attachIds?.run {
                when (mType) {
                    1 -> view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mEntranceAdapter, getSubAttachData(entrance, "进门照"))
                    2 -> view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mPressureAdapter, getSubAttachData(pressure, "试压照"))
                    3 -> view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mToiletAdapter, getSubAttachData(toilet, "卫生间"))
                    4 -> view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mKitchenAdapter, getSubAttachData(kitchen, "厨房照"))
                    5 -> view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mBalconyAdapter, getSubAttachData(balcony, "阳台"))
                    6 -> view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mOtherAdapter, getSubAttachData(other, "其他附件"))
                    0 -> if (isEmptyList(entrance) &&
                            isEmptyList(pressure) &&
                            isEmptyList(toilet) &&
                            isEmptyList(kitchen) &&
                            isEmptyList(balcony) &&
                            isEmptyList(other)
                    ) {
                        view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mEntranceAdapter, null)

                    } else {
                        mEntranceAdapter.notifyItems(getSubAttachData(entrance, "进门照"))
                        mPressureAdapter.notifyItems(getSubAttachData(pressure, "试压照"))
                        mToiletAdapter.notifyItems(getSubAttachData(toilet, "卫生间"))
                        mKitchenAdapter.notifyItems(getSubAttachData(kitchen, "厨房照"))
                        mBalconyAdapter.notifyItems(getSubAttachData(balcony, "阳台"))
                        mOtherAdapter.notifyItems(getSubAttachData(other, "其他附件"))
                    }
                }
            }

        } else {
            // Five categories here; index 5 is the other section, which leaves index 6 for the VR
            // tab.
            attachIds?.run {
                when (mType) {
                    1 -> view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mEntranceAdapter, getSubAttachData(entrance, "进门照"))
                    2 -> view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mPressureAdapter, getSubAttachData(separator, "压力表及分水器"))
                    3 -> view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mToiletAdapter, getSubAttachData(piping, "管路图"))
                    4 -> view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mKitchenAdapter, getSubAttachData(voucher, "施工凭证"))
                    5 -> view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mOtherAdapter, getSubAttachData(other, "其他"))
                    0 -> if (isEmptyList(entrance) &&
                            isEmptyList(separator) &&
                            isEmptyList(piping) &&
                            isEmptyList(voucher) &&
                            isEmptyList(other)
                    ) {
                        view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mEntranceAdapter, null)

                    } else {
                        mEntranceAdapter.notifyItems(getSubAttachData(entrance, "进门照"))
                        mPressureAdapter.notifyItems(getSubAttachData(separator, "压力表及分水器"))
                        mToiletAdapter.notifyItems(getSubAttachData(piping, "管路图"))
                        mKitchenAdapter.notifyItems(getSubAttachData(voucher, "施工凭证"))
                        mOtherAdapter.notifyItems(getSubAttachData(other, "其他"))
                    }
                }
            }
        }

    }

    /**
     * 设置附件名称并补齐尾部占位
     */
    private fun getSubAttachData(
        data: ArrayList<AttachModel>? = null,
        name: String
    ): ArrayList<AttachModel>? {
        //设置名称
        data?.forEach {
            // Names are set before padding, so the placeholder items added afterwards do not get
            // this name. The list is changed in place and also returned; a null list returns null.
            it.name = name
        }
        //添加尾巴
        addAttachTail(data)
        return data
    }

    /**
     * Null counts as empty.
     */
    private fun isEmptyList(data: List<AttachModel>? = null): Boolean {
        data?.let {
            return data.isEmpty()
        }
        return true
    }

    //添加尾巴，补齐为4的倍数
    private fun addAttachTail(data: ArrayList<AttachModel>? = null) {
        data?.apply {
            if (this.size == 0) return@apply
            // Example: 5 items give 4 - 1 = 3 placeholders, making 8. With 8 items the result is
            // 4, which the check below rejects, so full rows get nothing. An empty list stays
            // empty.
            val number = 4 - (this.size % 4)
            if (number < 4) repeat(number) {
                // Appends to the caller's list, so a list taken from the diagram entity keeps its
                // placeholders. A second call on that list adds none, because its size is already
                // a multiple of four.
                this.add(AttachModel("-2"))
            }
        }
    }

    /**
     * Creates a presenter bound to this view; request reaches it through mPresenter.
     */
    override fun getPresenter(): DiagramPresenter = DiagramPresenter().attachView(this)

    override fun onError() {

    }

    override fun onComplete() {
    }

    override fun getPressureTestDetail(model: PressureTestDetailModel?) {
    }

    override fun ontDiagramData(result: List<DiagramEntity>?) {
    }

}
