/*
 * Shows one work order's test situation: pressure-test data, photo sections per area, leak photos,
 * finish details, visit and finish times, and a VR model section. initView adds the fixed head
 * sections and the edit hook. lazyLoad and bus event 15 both call request, which asks the
 * presenter for the order info and the pressure-test detail. Their callbacks are getInfo and
 * getPressureTestDetail. getInfo adds the remaining sections once and then sets their visibility
 * from the response. The fields type, id, serviceType and sectionsAdded are shared by these steps,
 * and serviceType keeps the last value getInfo received.
 */
package com.briverel.orderform.ui.situation

import android.os.Bundle
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.DetailNoDataAdapter
import com.briverel.orderform.adapter.ImageAdapter
import com.briverel.orderform.adapter.LsImageAdapter
import com.briverel.orderform.adapter.TitleAdapter
import com.briverel.orderform.adapter.TitleEditAdapter
import com.briverel.orderform.model.TestSituationModel
import com.briverel.orderform.ui.detail.WorkOrderDetailAct
import com.briverel.orderform.ui.situation.presenter.ITestSituation
import com.briverel.orderform.ui.situation.presenter.TestSituationPresenter
import kotlinx.android.synthetic.main.fra_test_situation.*
import briverel.common.helper.router.RouterHelper
import briverel.common.model.AttachModel
import briverel.common.model.PressureTestDetailModel
import briverel.common.ui.adapter.PressureTestInfoAdapter
import briverel.common.ui.adapter.VRAdapter

/**
 * Acts as both the view for TestSituationPresenter and the ITestSituation callback target, so
 * presenter results arrive in getInfo and getPressureTestDetail.
 */
class TestSituationFra : LazyFragment<TestSituationPresenter>(), ITestSituation {

    override fun isUseStatus(): Boolean {
        return false
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_test_situation
    }


    // 1 when opened from the work order detail screen, 0 otherwise
    private val type: Int by lazy {
        if (mContext !is WorkOrderDetailAct) {
            return@lazy 0
        }
        1
    }


    /**
     * Read from the host's intent on first use; a missing or empty "id" extra becomes "", so
     * requests and adapters never receive null.
     */
    private val id: String by lazy {

        val string = mContext.intent.getStringExtra("id")
        if (string.isNullOrEmpty()) {
            return@lazy ""
        }
        return@lazy string.toString()
    }


    /**
     * Takes the order id at construction, so id must be readable from the host intent before this
     * adapter is first touched in initView.
     */
    private val mNoDataAdapter: DetailNoDataAdapter by lazy {
        DetailNoDataAdapter(mContext, 0, id)
    }

    /**
     * Title of the pressure block; getPressureTestDetail shows or hides it together with
     * mSytpAdapter and their content adapters.
     */
    private val mPressureAdapter: TitleEditAdapter by lazy {
        TitleEditAdapter("试压信息")
    }

    private val mPressureTestInfoAdapter: PressureTestInfoAdapter by lazy {
        PressureTestInfoAdapter()
    }

    /**
     * Starts with an empty title; getPressureTestDetail sets the real one through notifyTitle
     * before showing it.
     */
    private val mSytpAdapter: TitleAdapter by lazy {
        TitleAdapter("")
    }

    private val mSytpUploadAdapter: ImageAdapter by lazy {
        ImageAdapter(mRvTest)
    }

    private val mTitleEditAdapter: TitleEditAdapter by lazy {
        TitleEditAdapter("管路图")
    }

    private val mJmzAdapter: TitleAdapter by lazy {
        TitleAdapter("进门照", true)
    }

    private val mJmzUploadAdapter: ImageAdapter by lazy {
        ImageAdapter(mRvTest)
    }

    private val mWsjAdapter: TitleAdapter by lazy {
        TitleAdapter("卫生间", true)
    }

    private val mWsjUploadAdapter: ImageAdapter by lazy {
        ImageAdapter(mRvTest)
    }

    private val mCfAdapter: TitleAdapter by lazy {
        TitleAdapter("厨房", true)
    }

    private val mCfUploadAdapter: ImageAdapter by lazy {
        ImageAdapter(mRvTest)
    }

    private val mBalconyAdapter: TitleAdapter by lazy {
        TitleAdapter("阳台", false)
    }

    private val mBalconyUploadAdapter: ImageAdapter by lazy {
        ImageAdapter(mRvTest)
    }

    private val mSeparatorAdapter: TitleAdapter by lazy {
        TitleAdapter("压力表及分水器", true)
    }

    private val mSeparatorUploadPipeAdapter: ImageAdapter by lazy {
        ImageAdapter(mRvTest)
    }

    private val mPipingAdapter: TitleAdapter by lazy {
        TitleAdapter("管路图", true)
    }

    private val mPipingUploadPipeAdapter: ImageAdapter by lazy {
        ImageAdapter(mRvTest)
    }

    private val mVoucherAdapter: TitleAdapter by lazy {
        TitleAdapter("施工凭证", false)
    }

    private val mVoucherUploadPipeAdapter: ImageAdapter by lazy {
        ImageAdapter(mRvTest)
    }

    private val mQtAdapter: TitleAdapter by lazy {
        TitleAdapter("其他")
    }

    private val mQtUploadAdapter: ImageAdapter by lazy {
        ImageAdapter(mRvTest)
    }

    private val mVideoAdapter: TitleAdapter by lazy {
        TitleAdapter("")
    }

    private val mVideoUploadAdapter: ImageAdapter by lazy {
        // Unlike the other image adapters, this one also gets the context and a true flag.
        ImageAdapter(mRvTest, mContext, true)
    }

    private val mLsImageAdapter: LsImageAdapter by lazy {
        LsImageAdapter(mRvLs)
    }

    /**
     * The HTML hint is set once, at first access; getInfo only toggles this section's visibility
     * and edit state and resets its edit action.
     */
    private val mVRTitleEditAdapter: TitleEditAdapter by lazy {
        TitleEditAdapter("3D模型").apply {
            setHtml(
                "您当前工单未使用<font color='#EC6773'>智慧测量仪</font>量房作业，请使用<font color='#EC6773'>智慧测量仪</font>填写量房数据和拍摄量房图片进行360全景VR制作"
            )
        }
    }

    private val mVRAdapter: VRAdapter by lazy {
        VRAdapter(mContext)
    }

    private val mVRPicAdapter: ImageAdapter by lazy {
        ImageAdapter(mRvTest)
    }

    /**
     * Adds only the pressure block, the no-data block and the pipe-diagram title to mRvTest. The
     * area photo sections wait for the first getInfo, because their layout depends on the service
     * type.
     */
    override fun initView(savedInstanceState: Bundle?) {

        mVpRoot.setCurrentScrollableContainer { mRvTest }


        //试压信息
        mRvTest.addAdapter(mPressureAdapter)
        mRvTest.addAdapter(mPressureTestInfoAdapter)
        mRvTest.addAdapter(mSytpAdapter)
        mRvTest.addAdapter(mSytpUploadAdapter)
        mRvTest.addAdapter(mNoDataAdapter)
        //管路图
        mRvTest.addAdapter(mTitleEditAdapter)
        // The lambda reads serviceType when tapped, not when set, so it passes the value from the
        // latest getInfo, or 1 before any response.
        mTitleEditAdapter.setOnEdit {
            UploadPipeImageAct.startAct(mContext, type, id, serviceType)
        }

        // mRvLs is finished here with setAdapter, but mRvTest gets its setAdapter call only at the
        // end of initAdapter.
        mRvLs.addAdapter(mLsImageAdapter)
        mRvLs.setAdapter()
        setUiLoadLayout()
        // Registered last, after the load layout is set, so a bus event can only reach request
        // once the views are prepared.
        setRxBus()
    }


    /**
     * Guards initAdapter so the first response fixes the section layout; a later response with
     * another service type does not rebuild it.
     */
    private var sectionsAdded = false

    /**
     * Appends sections after those added in initView, and the addAdapter order here is the
     * on-screen order. The entrance section comes first, the service-type sections next, then
     * other, video and VR.
     */
    private fun initAdapter(servicetype: Int) {
        // Sections are added once: a reload (15) reuses them instead of adding them again.
        if (sectionsAdded) return
        sectionsAdded = true

        mRvTest.addAdapter(mJmzAdapter)
        mRvTest.addAdapter(mJmzUploadAdapter)

        // Service type 2 gets the separator, piping and voucher sections; any other value,
        // including the default 1, gets toilet, kitchen and balcony.
        if (servicetype == 2) {
            //压力表及分水器
            mRvTest.addAdapter(mSeparatorAdapter)
            mRvTest.addAdapter(mSeparatorUploadPipeAdapter)
            //管路图
            mRvTest.addAdapter(mPipingAdapter)
            mRvTest.addAdapter(mPipingUploadPipeAdapter)
            //施工凭证
            mRvTest.addAdapter(mVoucherAdapter)
            mRvTest.addAdapter(mVoucherUploadPipeAdapter)
        } else {

            mRvTest.addAdapter(mWsjAdapter)
            mRvTest.addAdapter(mWsjUploadAdapter)

            mRvTest.addAdapter(mCfAdapter)
            mRvTest.addAdapter(mCfUploadAdapter)

            mRvTest.addAdapter(mBalconyAdapter)
            mRvTest.addAdapter(mBalconyUploadAdapter)
        }

        mRvTest.addAdapter(mQtAdapter)
        mRvTest.addAdapter(mQtUploadAdapter)

        mRvTest.addAdapter(mVideoAdapter)
        mRvTest.addAdapter(mVideoUploadAdapter)

        mRvTest.addAdapter(mVRTitleEditAdapter)
        mRvTest.addAdapter(mVRAdapter)
        mRvTest.addAdapter(mVRPicAdapter)

        // Called once, after every addAdapter on mRvTest, including those from initView.
        mRvTest.setAdapter()
    }


    override fun getPresenter(): TestSituationPresenter {
        // Returns whatever attachView returns, after this fragment is attached as the presenter's
        // view.
        return TestSituationPresenter().attachView(this)
    }

    override fun lazyLoad() {
        request()
    }

    /**
     * Sends the two requests independently, so getInfo and getPressureTestDetail may arrive in
     * either order. Each one only touches its own sections, apart from the shared adapters noted
     * there.
     */
    override fun request() {
        mPresenter.getInfo(
            type,
            id
        )

        mPresenter.getPressureTestDetail(
            id
        )
    }

    /**
     * Defaults to 1 until the first getInfo; it feeds initAdapter, the no-data adapter and the
     * upload-screen launch.
     */
    private var serviceType: Int = 1

    override fun getInfo(model: TestSituationModel) {
        // Reset on every response, so the VR action always uses the latest orderNum.
        mVRTitleEditAdapter.setOnEdit {
            RouterHelper.buildVRMake(mContext, id, model.orderNum)
        }


        // A null orderServiceType falls back to 1. For example, null gives serviceType 1 and the
        // toilet/kitchen/balcony layout on first load.
        serviceType = model.orderServiceType ?: 1
        initAdapter(serviceType)

        // The finish card is shown only for statusIcon 6 with statusDetail other than 2. For
        // example, statusIcon 6 with statusDetail 1 shows it with the finish situation and remark,
        // and every other combination hides it.
        when (model.statusIcon) {
            6 -> {
                when (model.statusDetail) {
                    2 -> {
                        mCvFinishSituation.setVisible(-1)
                    }
                    else -> {
                        mCvFinishSituation.setVisible(1)
                        mFinishSituation.setContent(model.finishSituation)
                        mFinishRemark.setContent(model.finishRemark)
                    }
                }
            }
            else -> {
                mCvFinishSituation.setVisible(-1)
            }
        }

        // The leak card shows only for statusIcon 5. It reuses finishRemark for mOtherRemark, and
        // its photos are pushed into mLsImageAdapter.
        when (model.statusIcon) {
            5 -> {
                mCvLs.setVisible(1)
                mLsImageAdapter.notifyData(model.leakAttach)
                mOtherRemark.setContent(model.finishRemark)
            }
            else -> {
                mCvLs.setVisible(-1)
            }
        }


        // A null name or phone leaves the field's previous content in place.
        model.servicePersonName?.let {
            mServicePersonName.setContent(it)
        }
        model.servicePersonPhone?.let {
            mServicePersonPhone.setContent(it)
        }

        // Drops VR attachments whose url is null or empty; a null vrAttachs list stays null.
        val toFilter = model.vrAttachs?.filter {
            !it.url.isNullOrEmpty()
        }

        val vrUrl = model.vrUrl
        // The VR title hides only when both the URL and the filtered pictures are empty. For
        // example, an empty vrUrl with attachments [url "", url "x"] keeps one picture, shows the
        // title and hides the VR item.
        if (vrUrl.isNullOrEmpty() && toFilter.isNullOrEmpty()) {
            mVRTitleEditAdapter.hide()
            mVRAdapter.hideItem()
            mVRPicAdapter.notifyClear()
        } else {
            mVRTitleEditAdapter.show()
            if (vrUrl.isNullOrEmpty()) {
                mVRAdapter.hideItem()
            } else {
                mVRAdapter.showItem()
            }
            // Always called when the section shows, even if vrUrl is empty and the item is hidden.
            mVRAdapter.setVRUrl(vrUrl)

            if (toFilter.isNullOrEmpty()) {
                mVRPicAdapter.notifyClear()
            } else {
                // Copies each attachment's name into remark on the model's own objects before they
                // are handed to the picture adapter.
                toFilter.forEach {
                    it.remark = it.name
                }
                mVRPicAdapter.clear()
                mVRPicAdapter.notifyItems(toFilter)
            }
        }


        // Both branches set the same times. Only type 0, for statusIcon 3 with a visit time, also
        // turns the edit actions and no-data view back on. Status values outside 3 to 7 leave both
        // time rows as they were.
        if (type == 1) {
            when (model.statusIcon) {
                3 -> {
                    // With no visit time yet, the row takes the first label and orderServiceTime;
                    // once a visit time exists, it switches to the second label and that time.
                    if (model.visitServiceTime.isNullOrEmpty()) {
                        mVisitServiceTime.setTitle("预约时间")
                        model.orderServiceTime?.let {
                            mVisitServiceTime.setContent(it)
                        }
                    } else {
                        mVisitServiceTime.setTitle("上门时间")
                        if (!model.visitServiceTime.isNullOrEmpty()) {
                            mVisitServiceTime.setContent(model.visitServiceTime ?: "")
                        }
                    }
                }
                4 -> {
                    mVisitServiceTime.setTitle("上门时间")
                    model.visitServiceTime?.let {
                        mVisitServiceTime.setContent(it)
                    }

                    // The submit time row is shown only when the value is non-empty, and hidden
                    // otherwise.
                    if (!model.submitExamineTime.isNullOrEmpty()) {
                        mSubmitExamineTime.setContent(model.submitExamineTime ?: "")
                        mSubmitExamineTime.setVisible(1)
                    } else {
                        mSubmitExamineTime.setVisible(-1)
                    }
                }
                // For statuses 5, 6 and 7, the second row is retitled and shows finishTime, or
                // hides when finishTime is empty.
                5, 6, 7 -> {
                    mVisitServiceTime.setTitle("上门时间")
                    model.visitServiceTime?.let {
                        mVisitServiceTime.setContent(it)
                    }

                    mSubmitExamineTime.setTitle("完成时间")
                    if (!model.finishTime.isNullOrEmpty()) {
                        mSubmitExamineTime.setContent(model.finishTime ?: "")
                        mSubmitExamineTime.setVisible(1)
                    } else {
                        mSubmitExamineTime.setVisible(-1)
                    }
                }
            }
        } else {

            when (model.statusIcon) {
                3 -> {
                    if (model.visitServiceTime.isNullOrEmpty()) {
                        mVisitServiceTime.setTitle("预约时间")
                        model.orderServiceTime?.let {
                            mVisitServiceTime.setContent(it)
                        }
                    } else {
                        mVisitServiceTime.setTitle("上门时间")
                        if (!model.visitServiceTime.isNullOrEmpty()) {
                            mVisitServiceTime.setContent(model.visitServiceTime ?: "")
                        }
                        // Each flag change is followed by notifyDataSetChanged, so the rows redraw
                        // with the edit action and no-data block visible.
                        mTitleEditAdapter.isHideEdit = false
                        mTitleEditAdapter.notifyDataSetChanged()
                        mVRTitleEditAdapter.isHideEdit = false
                        mVRTitleEditAdapter.notifyDataSetChanged()
                        mNoDataAdapter.setHide(false)
                        mNoDataAdapter.notifyDataSetChanged()
                    }
                }
                4 -> {
                    mVisitServiceTime.setTitle("上门时间")
                    model.visitServiceTime?.let {
                        mVisitServiceTime.setContent(it)
                    }

                    if (!model.submitExamineTime.isNullOrEmpty()) {
                        mSubmitExamineTime.setContent(model.submitExamineTime ?: "")
                        mSubmitExamineTime.setVisible(1)
                    } else {
                        mSubmitExamineTime.setVisible(-1)
                    }
                }
                5, 6, 7 -> {
                    mVisitServiceTime.setTitle("上门时间")
                    model.visitServiceTime?.let {
                        mVisitServiceTime.setContent(it)
                    }

                    mSubmitExamineTime.setTitle("完成时间")
                    if (!model.finishTime.isNullOrEmpty()) {
                        mSubmitExamineTime.setContent(model.finishTime ?: "")
                        mSubmitExamineTime.setVisible(1)
                    } else {
                        mSubmitExamineTime.setVisible(-1)
                    }
                }
            }
        }

        // Hides every area title first, so only the categories with photos in this response are
        // shown again. Upload adapters are not cleared here.
        mJmzAdapter.hide()
        mWsjAdapter.hide()
        mCfAdapter.hide()
        mBalconyAdapter.hide()
        mQtAdapter.hide()
        mSeparatorAdapter.hide()
        mPipingAdapter.hide()
        mVoucherAdapter.hide()
        mVideoAdapter.hide()

        // Any isAttachs other than 1, null included, shows the no-data block with the current
        // serviceType and hides the pipe-diagram title.
        if (model.isAttachs != 1) {
            mNoDataAdapter.setServiceType(serviceType)
            mNoDataAdapter.show()
            mTitleEditAdapter.hide()
        } else {
            mNoDataAdapter.hide()
            mTitleEditAdapter.show()
            // Each category is checked twice. A non-empty list shows its title and replaces the
            // photos, and an empty list hides the title and clears them. A null list changes
            // neither, so its title stays hidden from the reset above while old photos remain in
            // its upload adapter.
            val attachs = model.attachs
            if (attachs != null) {
                attachs.entrance?.let {
                    if (!it.isEmpty()) {
                        mJmzAdapter.show()
                        mJmzUploadAdapter.clear()
                        mJmzUploadAdapter.notifyItems(it)
                    }
                }
                attachs.entrance?.let {
                    if (it.isEmpty()) {
                        mJmzAdapter.hide()
                        mJmzUploadAdapter.clear()
                        mJmzUploadAdapter.notifyDataSetChanged()
                    }
                }

                attachs.toilet?.let {
                    if (!it.isEmpty()) {
                        mWsjAdapter.show()
                        mWsjUploadAdapter.clear()
                        mWsjUploadAdapter.notifyItems(it)
                    }
                }

                attachs.toilet?.let {
                    if (it.isEmpty()) {
                        mWsjAdapter.hide()
                        mWsjUploadAdapter.clear()
                        mWsjUploadAdapter.notifyDataSetChanged()
                    }
                }


                attachs.kitchen?.let {
                    if (!it.isEmpty()) {
                        mCfAdapter.show()
                        mCfUploadAdapter.clear()
                        mCfUploadAdapter.notifyItems(it)
                    }
                }

                attachs.kitchen?.let {
                    if (it.isEmpty()) {
                        mCfAdapter.hide()
                        mCfUploadAdapter.clear()
                        mCfUploadAdapter.notifyDataSetChanged()
                    }
                }

                attachs.balcony?.let {
                    if (!it.isEmpty()) {
                        mBalconyAdapter.show()
                        mBalconyUploadAdapter.clear()
                        mBalconyUploadAdapter.notifyItems(it)
                    }
                }

                attachs.balcony?.let {
                    if (it.isEmpty()) {
                        mBalconyAdapter.hide()
                        mBalconyUploadAdapter.clear()
                        mBalconyUploadAdapter.notifyDataSetChanged()
                    }
                }


                attachs.other?.let {
                    if (!it.isEmpty()) {
                        mQtAdapter.show()
                        mQtUploadAdapter.clear()
                        mQtUploadAdapter.notifyItems(it)
                    }
                }

                attachs.other?.let {
                    if (it.isEmpty()) {
                        mQtAdapter.hide()
                        mQtUploadAdapter.clear()
                        mQtUploadAdapter.notifyDataSetChanged()
                    }
                }


                attachs.separator?.let {
                    if (!it.isEmpty()) {
                        mSeparatorAdapter.show()
                        mSeparatorUploadPipeAdapter.clear()
                        mSeparatorUploadPipeAdapter.notifyItems(it)
                    }
                }

                attachs.separator?.let {
                    if (it.isEmpty()) {
                        mSeparatorAdapter.hide()
                        mSeparatorUploadPipeAdapter.clear()
                        mSeparatorUploadPipeAdapter.notifyDataSetChanged()
                    }
                }


                attachs.piping?.let {
                    if (!it.isEmpty()) {
                        mPipingAdapter.show()
                        mPipingUploadPipeAdapter.clear()
                        mPipingUploadPipeAdapter.notifyItems(it)
                    }
                }

                attachs.piping?.let {
                    if (it.isEmpty()) {
                        mPipingAdapter.hide()
                        mPipingUploadPipeAdapter.clear()
                        mPipingUploadPipeAdapter.notifyDataSetChanged()
                    }
                }

                attachs.voucher?.let {
                    if (!it.isEmpty()) {
                        mVoucherAdapter.show()
                        mVoucherUploadPipeAdapter.clear()
                        mVoucherUploadPipeAdapter.notifyItems(it)
                    }
                }

                attachs.voucher?.let {
                    if (it.isEmpty()) {
                        mVoucherAdapter.hide()
                        mVoucherUploadPipeAdapter.clear()
                        mVoucherUploadPipeAdapter.notifyDataSetChanged()
                    }
                }

                attachs.video?.let {
                    if (!it.isEmpty()) {
                        mVideoAdapter.show()
                        mVideoUploadAdapter.clear()
                        mVideoUploadAdapter.notifyItems(it)
                    }
                }

                attachs.video?.let {
                    if (it.isEmpty()) {
                        mVideoAdapter.hide()
                        mVideoUploadAdapter.clear()
                        mVideoUploadAdapter.notifyDataSetChanged()
                    }
                }

            }
        }
    }


    /**
     * Captions for the intelligent-test groups, by index: device inlet, pipe, initial pressure,
     * test start, test end. The index must match the group order used below.
     */
    private val pressurePic: Array<String> by lazy {
        arrayOf(
            "设备进水端照片",
            "管道照片",
            "初始压力录音照片",
            "试压开始照片",
            "试压结束值照片"
        )
    }


    /**
     * Fills the pressure block from a detail model that may be null.
     */
    override fun getPressureTestDetail(model: PressureTestDetailModel?) {

        // Hides the block only for an intelligent test (1) with no intelligent image object, or a
        // manual test (2) with an empty manual list. A null model makes both run calls yield null,
        // which is not true, so the block is shown.
        if (
            model?.run {
                //智能
                this.isIntelligentTest == 1 && this.intelligentPressureImage == null
            } != true && model?.run {
                //手动
                this.isIntelligentTest == 2 && this.manualPressureImage.isNullOrEmpty()
            } != true
        ) {
            mPressureAdapter.show()
            // When showNoPressureTestData reports true, the info rows are cleared; otherwise they
            // are replaced with this model.
            if (model?.showNoPressureTestData() == true) {
                mPressureTestInfoAdapter.notifyClear()
            } else {
                mPressureTestInfoAdapter.clear()
                mPressureTestInfoAdapter.notifyItem(model)
            }

            // The title depends on the detail model's own orderServiceType, not the serviceType
            // field. Value 1 gives the first label, and anything else, including a null model,
            // gives the second.
            val title = if (model?.orderServiceType == 1) {
                "试压图片"
            } else {
                "压力表及分水器"
            }
            mSytpAdapter.notifyTitle(title)
            mSytpAdapter.show()
            // Cleared once here; the intelligent branch then appends each group with addAll, while
            // the manual branch passes its list to notifyItems.
            mSytpUploadAdapter.clear()
            when (model?.isIntelligentTest) {
                1 -> {
                    model?.intelligentPressureImage?.let {

                        // Only the first image of each group gets a caption, written onto the
                        // model's object before mapping. For example, three device images and two
                        // pipe images give captions on item 0 and item 3 of the combined list.
                        it.deviceImage?.apply {
                            if (isNullOrEmpty().not()) {
                                this[0].remark = pressurePic[0]
                            }
                        }.let {
                            // Each image is copied into a new AttachModel carrying id, url, name
                            // and the remark set above.
                            mSytpUploadAdapter.addAll(it?.map { f -> AttachModel(f.id, f.url, f.name, remark = f.remark) })
                        }

                        it.pipeImage?.apply {
                            if (isNullOrEmpty().not()) {
                                this[0].remark = pressurePic[1]
                            }
                        }.let {
                            mSytpUploadAdapter.addAll(it?.map { f -> AttachModel(f.id, f.url, f.name, remark = f.remark) })
                        }
                        it.startPressureImage?.apply {
                            if (isNullOrEmpty().not()) {
                                this[0].remark = pressurePic[2]
                            }
                        }.let {
                            mSytpUploadAdapter.addAll(it?.map { f -> AttachModel(f.id, f.url, f.name, remark = f.remark) })
                        }
                        it.startTestImage?.apply {
                            if (isNullOrEmpty().not()) {
                                this[0].remark = pressurePic[3]
                            }
                        }.let {
                            mSytpUploadAdapter.addAll(it?.map { f -> AttachModel(f.id, f.url, f.name, remark = f.remark) })
                        }
                        it.endTestImage?.apply {
                            if (isNullOrEmpty().not()) {
                                this[0].remark = pressurePic[4]
                            }
                        }.let {
                            mSytpUploadAdapter.addAll(it?.map { f -> AttachModel(f.id, f.url, f.name, remark = f.remark) })
                        }
                        mSeparatorAdapter.notifyChanged()
                    }
                }
                else -> {
                    // Any isIntelligentTest other than 1, null included, shows the manual list as
                    // is, without captions.
                    val manualPressureAttach = model?.manualPressureImage
                    mSytpUploadAdapter.notifyItems(manualPressureAttach)
                }
            }
        } else {
            // Hides both titles and empties both content adapters, so no stale data stays from an
            // earlier response.
            mPressureAdapter.hide()
            mPressureTestInfoAdapter.notifyClear()
            mSytpAdapter.hide()
            mSytpUploadAdapter.notifyClear()
        }
    }


    /**
     * Registers with this fragment as the owner for event code 15; the Int payload is ignored.
     */
    private fun setRxBus() {
        // Each event reruns both requests. Because sectionsAdded is already true, getInfo then
        // only updates the existing sections.
        RxBus.instance().registerRxBus<Int>(this, 15, {
            request()
        })
    }
}
