/*
 * Shows and edits the pictures, videos and attached files of a pipe service order, optionally
 * split into floors, and saves each change through PipServicePictureVM. request() loads the work
 * site, and its observer decides whether the floor bar is shown, selects the first floor and asks
 * for that floor's details. The details observer then fills the picture adapter, the video adapter
 * and the two file widgets. Edits in the adapters or the file widget call save(), which sends the
 * whole current state at once. The save observer stores the returned floor id, closes the screen
 * after a submit, or reloads after a floor was added.
 */
package com.velmerex.waterproof.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.toast.ToastUtils
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.GlideUtils
import com.prisavel.base.utils.ScreenUtils
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.PipServicePictureAdapter
import com.velmerex.waterproof.databinding.FraPipServicePictureBinding
import com.velmerex.waterproof.model.PipServicePictureModel
import com.velmerex.waterproof.model.WorkSiteDetailModel
import com.velmerex.waterproof.model.WorkSiteModel
import com.velmerex.waterproof.viewmodel.PipServicePictureVM
import com.velmerex.waterproof.widget.AddPipInfoPopup
import com.briverel.base.Config
import com.briverel.base.rxbus.RxBus
import briverel.common.kotlin.click
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.isVisible
import briverel.common.kotlin.visible
import briverel.common.model.FileModel
import briverel.common.ui.adapter.CustomerVideoAdapter
import briverel.common.ui.adapter.OptionItemAdapter
import briverel.common.utils.DictUtils
import briverel.common.utils.GlideHelper
import briverel.common.widget.dialog.ImageViewerDialog
import briverel.common.widget.dialog.PromptDialog

/**
 * Description： 管道服务图片
 */
class PipServicePictureFra :
    LazyFragment<FraPipServicePictureBinding, PipServicePictureVM>() {

    /**
     * Order id taken from the fragment's extras under the key "orderId"; it is passed to every
     * load and save request.
     */
    private val orderId by lazy { getStringExtra("orderId") }

    /**
     * Set by initView; addPicture and submit return early until then because they need the binding
     * and adapters.
     */
    private var isInit = false
    private var isSubmit = false
    /**
     * True from the moment a new floor name is confirmed until a save result arrives; while it is
     * set, save() sends no pictures.
     */
    internal var addFloor = false
    /**
     * Set by the floor, picture and video adapter callbacks whenever the user changes something.
     */
    internal var isChange = false
    internal val mOptionItemAdapter by lazy {
        OptionItemAdapter(mContext, 3, 2) {
            isChange = true
        }
    }
    /**
     * Id of the selected floor; null when there are no floors or a new floor has not been saved
     * yet, and replaced by the id each save returns.
     */
    internal var pipingId: String? = null
    private var pipingName: String? = null
    internal val mPipServicePictureAdapter by lazy {
        PipServicePictureAdapter(
            mContext as AbsActivity<*>,
            Config.offlineFlag
        ) {
            isChange = true
            // Each picture edit is saved at once, so the server copy follows the adapter.
            save()
        }.setModify(true)
    }
    private val mVideoAdapter by lazy {
        CustomerVideoAdapter(mContext) {
            isChange = true
            save()
        }
    }

    /**
     * Buffer reused by save(): it is cleared and refilled with filtered copies on every call.
     */
    private val list: MutableList<PipServicePictureModel> by lazy {
        arrayListOf()
    }

    /**
     * Last work site received; its workSite value goes with every detail and save request.
     */
    private var workSiteDetailModel: WorkSiteDetailModel? = null

    override fun initView(savedInstanceState: Bundle?) {
        isInit = true
        binding?.run {
            vRvFloor.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            vRvFloor.adapter = mOptionItemAdapter
            // Picking a floor makes it current, shows the loading state and loads that floor's
            // pictures.
            mOptionItemAdapter.setItemClick { model ->
                if (model is WorkSiteModel) {
                    setFloorInfo(model.id, model.pipingName)
                    show()
                    reqDetailInfo(model.id)
                }
            }
            vTvDelFloor.click {
                PromptDialog(mContext)
                    .setContent("确定删除该楼层吗？")
                    .setLeft("取消")
                    .setRight("确定")
                    .setRightListener {
                        show()
                        // After deletion the floor list and pictures are cleared and the work site
                        // is reloaded, which restores the remaining floors and their details.
                        mViewModel?.deleteFloor(pipingId) {
                            mOptionItemAdapter.notifyClear()
                            setFloorInfo(null, null)
                            mPipServicePictureAdapter.notifyClear()
                            request()
                        }
                    }
                    .show()
            }
            // A new floor starts with only a name and a null id; save() with addFloor set creates
            // it, and the save observer then reloads the work site.
            vTvAddFloor.click {
                AddPipInfoPopup.create(mContext)
                    .setTitle("添加楼层")
                    .setOkClick { s ->
                        addFloor = true
                        setFloorInfo(null, s)
                        save()
                    }
                    .show()
            }
            vRvContent.adapter = mPipServicePictureAdapter
            vRvVideo.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            vRvVideo.adapter = mVideoAdapter
            // Changes in this file widget are saved immediately; its file id goes into every save.
            vWidgetLczp.setOnModify {
                save()
            }
        }
        setUiLoadLayout()
    }

    /**
     * The label changes only for a non-empty name, so setFloorInfo(null, null) clears the stored
     * floor but leaves the old text shown.
     */
    internal fun setFloorInfo(pipingId: String?, pipingName: String?) {
        this.pipingName = pipingName
        this.pipingId = pipingId
        binding?.run {
            if (!pipingName.isNullOrEmpty()) {
                vTvFloorName.text = pipingName
            }
        }
    }

    /**
     * Starts the load chain: workSiteLiveData picks the floor, which triggers the detail request
     * and then fills the adapters.
     */
    override fun request() {
        mViewModel?.getWorkSite(orderId)
    }

    fun addPicture() {
        if (!isInit) return
        // Offers the "houseType1" dictionary entries as choices for the new picture group's name.
        DictUtils.getDictListByCode(mContext as AbsActivity<*>, "houseType1") {
            AddPipInfoPopup.create(mContext)
                .setData(it)
                .setTitle("添加")
                .setOkClick { s ->
                    binding?.run {
                        // When the floor bar is shown but no floor exists, the picture group is
                        // rejected with a toast and nothing is added.
                        if (vWidgetFloor.isVisible()) {
                            val data = mOptionItemAdapter.data
                            if (data.isNullOrEmpty()) {
                                ToastUtils.show("请添加楼层")
                                return@setOkClick
                            }
                        }
                    }
                    // A new group gets the chosen name and an empty pics list, so the adapter can
                    // add pictures to it straight away.
                    val model = PipServicePictureModel().apply {
                        name = s
                        deleteFlag = 1
                        required = 2
                        if (pics == null) {
                            pics = arrayListOf()
                        }
                    }
                    mPipServicePictureAdapter.notifyItem(model)
                    save()
                }
                .show()
        }
    }

    fun submit() {
        if (!isInit) return
        // save() resets isSubmit to false, so the flag must be set after the call; the
        // saveLiveData observer reads it when the result is delivered.
        save()
        isSubmit = true
    }

    internal fun save() {
        isSubmit = false
        list.clear()
        // While a floor is being added, the picture list stays empty so the new floor is created
        // without pictures.
        if (!addFloor) {
            mPipServicePictureAdapter.data.forEach { model ->
                val clone = model.copy()
                // The filter is applied to a copy with its own pics list, so the adapter keeps its
                // entries that have no url while only pictures with a url are sent.
                clone.pics = model.pics?.filter { !it?.url.isNullOrEmpty() }?.toMutableList()
                list.add(clone)
            }
        }
        // Only videos with a url count; for example, ids "a" and "b" give "a,b", and no uploaded
        // video gives null.
        val videoIds = (mVideoAdapter.data.filter { !it?.url.isNullOrEmpty() }).map { m -> m?.id }
        val videoId = if (videoIds.isNullOrEmpty()) null else TextUtils.join(",", videoIds)
        mViewModel?.savePip(
            orderId,
            list,
            pipingId,
            pipingName,
            videoId,
            binding?.vWidgetLczp?.getFileModel()?.id,
            workSiteDetailModel?.workSite,
            addFloor
        )
    }

    /**
     * Without pipId the details are loaded for the whole order rather than for one floor.
     */
    private fun reqDetailInfo(pipId: String? = null) {
        mViewModel?.getDetailInfo(orderId, 1, pipId, workSiteDetailModel?.workSite)
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.saveLiveData) { pipId ->
            if (pipId == "100") {
                addFloor = false
                return@liveDataObserve
            }
            pipingId = pipId
            // After a submit, the screen reports success, posts an RxBus event and closes its
            // activity.
            if (isSubmit) {
                ToastUtils.show("提交成功")
                RxBus.instance().post(14, 0)
                mContext.finish()
            }
            // A newly added floor is shown by reloading the work site, which rebuilds the floor
            // list.
            if (addFloor) {
                request()
                addFloor = false
            }
        }
        liveDataObserve(mViewModel?.workSiteLiveData) { model ->
            workSiteDetailModel = model
            // Only these two workSite values show the floor bar; every other value hides all floor
            // views.
            if (model?.workSite == "2" || model?.workSite == "3") {
                binding?.run {
                    vLine1.visible()
                    vWidgetFloor.visible()
                }
                val pipingNameList = model.pipingNameList
                if (!pipingNameList.isNullOrEmpty()) {
                    binding?.run {
                        vWidgetFloorName.visible()
                        vLine.visible()
                    }
                    val workSiteModel = pipingNameList[0]
                    // Each floor's code becomes its position, e.g. the first floor gets "0", and
                    // the first floor becomes the current one.
                    pipingNameList.forEachIndexed { index, m ->
                        m.code = index.toString()
                        if (index == 0) {
                            setFloorInfo(m.id, m.pipingName)
                        }
                    }
                    // The old options are replaced and position 0 is marked selected to match the
                    // floor whose details are requested next.
                    mOptionItemAdapter.run {
                        clear()
                        notifyItems(pipingNameList)
                        setSelected(0)
                    }
                    reqDetailInfo(workSiteModel.id)
                } else {
                    // With no floors, the floor state and pictures are cleared and the details are
                    // loaded without a floor id.
                    binding?.run {
                        vLine1.gone()
                        vWidgetFloorName.gone()
                        vLine.gone()
                    }
                    mOptionItemAdapter.run {
                        notifyClear()
                    }
                    setFloorInfo(null, null)
                    mPipServicePictureAdapter.notifyClear()
                    reqDetailInfo()
                }
            } else {
                binding?.run {
                    vLine1.gone()
                    vWidgetFloor.gone()
                    vWidgetFloorName.gone()
                    vLine.gone()
                }
                reqDetailInfo()
            }
        }

        liveDataObserve(mViewModel?.detailInfoLiveData) { model ->
            mPipServicePictureAdapter.clear()
            mPipServicePictureAdapter.notifyItems(model?.pipingPicList)
            mVideoAdapter.clear()
            mVideoAdapter.notifyData(model?.videoAttachIdVOList ?: arrayListOf())
            binding?.run {
                if (!model?.exitIdsVOList.isNullOrEmpty()) {
                    // Only the first exit file is shown in the widget.
                    vWidgetLczp.setData(model?.exitIdsVOList?.get(0))
                }
                if (!model?.doorAttachmentVOList.isNullOrEmpty()) {
                    // The first door attachment is shown as a thumbnail with rounded corners, its
                    // url sized for a quarter of the screen width.
                    GlideUtils.loadCorners(
                        vIvJmz,
                        GlideHelper.instance()
                            .changeUrl(
                                model?.doorAttachmentVOList?.get(0)?.url,
                                ScreenUtils.getWidth() / 4
                            ),
                        BaseUtils.getDimen(R.dimen.dp_6)
                    )
                    // Tapping the thumbnail opens the viewer on all door attachments, starting at
                    // the first.
                    vIvJmz.click {
                        model?.doorAttachmentVOList?.run {
                            model.doorAttachmentVOList?.let { it1 ->
                                ImageViewerDialog
                                    .create(
                                        mContext,
                                        it1 as ArrayList<FileModel>, 0
                                    )
                                    .show()
                            }
                        }
                    }
                }
                // When the floor bar is shown but no floor id is known, the block passed to
                // loadOnce runs save(), whose result supplies pipingId.
                if (vWidgetFloor.isVisible()) {
                    loadOnce {
                        if (pipingId.isNullOrEmpty()) {
                            save()
                        }
                    }
                }
            }
        }
    }
}
