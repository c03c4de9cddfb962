/*
 * Screen that gathers photo and video sections for one order, restores them from a local draft or
 * from the server, tracks failed uploads, and submits or saves them. initView builds one list in
 * mRvUpload from pairs of a title adapter and an UploadPipeImageAdapter, and serviceType chooses
 * the sections: 2 gives piping and voucher, any other value gives toilet, kitchen and balcony. It
 * then looks up the order's draft through PipeUtils, or asks the presenter, which answers through
 * getInfo. Each adapter change calls countUpImage, which updates total, totalUpFail and isChange.
 * Those three fields drive the back-navigation dialogs, the submit checks and the draft status
 * that putCache writes.
 */
package com.briverel.orderform.ui.situation

import android.content.Intent
import android.os.Bundle
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.TitleAdapter
import com.briverel.orderform.adapter.UploadPipeImageAdapter
import com.briverel.orderform.model.PipeModel
import com.briverel.orderform.ui.situation.presenter.IUploadPipeImage
import com.briverel.orderform.ui.situation.presenter.UploadPipeImagePresenter
import java.io.File
import kotlinx.android.synthetic.main.act_upload_pipe_image.*
import briverel.common.kotlin.gson
import briverel.common.kotlin.toJson
import briverel.common.utils.NetworkUtils
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.image.PictureHelper
import briverel.common.widget.prot.SuccessPopUtils
import briverel.common.sqlite.pipe.PipeUtils

/**
 * 上传管路图
 */
class UploadPipeImageAct : BaseActivity<UploadPipeImagePresenter>(), IUploadPipeImage {
    /**
     * Order id from the launching intent, or an empty string when the extra is absent; it keys the
     * local draft in PipeUtils and every adapter's setOrderId.
     */
    private val id: String by lazy { intent.getStringExtra("id") ?: "" }


    /**
     * Passed unchanged to the presenter's getInfo in request; 0 when the extra is missing.
     */
    private val type: Int by lazy { intent.getIntExtra("type", 0) }

    /**
     * These three overrides call IUploadPipeImage's own implementation explicitly through the
     * qualified super call.
     */
    override fun OnFailed(code: Int) {
        super<IUploadPipeImage>.OnFailed(code)
    }

    override fun onCompleted() {
        super<IUploadPipeImage>.onCompleted()
    }

    override fun onError() {
        super<IUploadPipeImage>.onError()
    }

    /**
     * Builds a fresh presenter and attaches this activity as its view, so the presenter's results
     * come back through getInfo and upImageSuc.
     */
    override fun getPresenter(): UploadPipeImagePresenter {
        return UploadPipeImagePresenter().attachView<UploadPipeImagePresenter>(this)
    }

    companion object {

        /**
         * The i argument is stored as the "type" extra, and a null show is stored as serviceType
         * 1, so only an explicit 2 selects the piping layout.
         */
        fun startAct(act: AbsActivity, i: Int, id: String, show: Int?) {
            val intent = Intent(act, UploadPipeImageAct::class.java)
            intent.putExtra("id", id)
            intent.putExtra("type", i)
            intent.putExtra("serviceType", show ?: 1)
            act.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_upload_pipe_image
    }

    /**
     * Each section pairs a title adapter with a lazily built image adapter bound to mRvUpload, so
     * none may be touched before the layout's view exists, or mRvUpload!! throws.
     */
    private val mJmzAdapter: TitleAdapter by lazy {
        TitleAdapter("进门照", true)
    }
    private val mJmzUploadPipeImageAdapter: UploadPipeImageAdapter by lazy {
        UploadPipeImageAdapter(this, mRvUpload!!).setOrderId(id, "进门照")
    }
    private val mWsjAdapter: TitleAdapter by lazy {
        TitleAdapter("卫生间", true)
    }
    private val mWsjUploadPipeImageAdapter: UploadPipeImageAdapter by lazy {
        UploadPipeImageAdapter(this, mRvUpload!!).setOrderId(id, "卫生间")
    }
    private val mCfAdapter: TitleAdapter by lazy {
        TitleAdapter("厨房", true)
    }
    private val mCfUploadPipeImageAdapter: UploadPipeImageAdapter by lazy {
        UploadPipeImageAdapter(this, mRvUpload!!).setOrderId(id, "厨房")
    }
    private val mBalconyAdapter: TitleAdapter by lazy {
        TitleAdapter("阳台", false)
    }
    private val mBalconyUploadPipeImageAdapter: UploadPipeImageAdapter by lazy {
        UploadPipeImageAdapter(this, mRvUpload!!).setOrderId(id, "阳台")
    }

    private val mPipingAdapter: TitleAdapter by lazy {
        TitleAdapter("管路图", true)
    }
    private val mPipingUploadPipeImageAdapter: UploadPipeImageAdapter by lazy {
        UploadPipeImageAdapter(this, mRvUpload!!).setOrderId(id, "管路图")
    }
    private val mVoucherAdapter: TitleAdapter by lazy {
        TitleAdapter("施工凭证", false)
    }
    private val mVoucherUploadPipeImageAdapter: UploadPipeImageAdapter by lazy {
        UploadPipeImageAdapter(this, mRvUpload!!).setOrderId(id, "施工凭证")
    }


    private val mQtAdapter: TitleAdapter by lazy {
        TitleAdapter("其他")
    }
    private val mQtUploadPipeImageAdapter: UploadPipeImageAdapter by lazy {
        UploadPipeImageAdapter(this, mRvUpload!!).setOrderId(id, "其他")
    }

    /**
     * 视频说明
     */
    private val mVideoAdapter: TitleAdapter by lazy {
        TitleAdapter("视频说明")
    }
    private val mVideoUploadPipeImageAdapter: UploadPipeImageAdapter by lazy {
        // The video section is the only one built with the extra false, true arguments.
        UploadPipeImageAdapter(this, mRvUpload!!, false, true).setOrderId(id, "视频说明")
    }

    /**
     * Adapters must be attached before the draft lookup, because getInfo fills those same adapters
     * when the lookup or network call returns.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitleTv("上传管路图", "提交")
        mHeaderLayout?.setTvRightSelected(true)
        initAdapter(serviceType)

        setProgress()
        // Tapping the progress view marks the screen as changed and writes a draft without
        // leaving, since putCache gets isLk true.
        mProgress?.setOnClickListener {
            isChange = true
            putCache(true)

        }
        PipeUtils.queryItemByOrderId(id) {
            if (null == it) {//不存在开始网络请求
                setUiLoadLayout()
                request()
            } else {//取出本地缓存
                // A stored row with empty content restores nothing; countUpImage(true) then
                // recounts without setting isChange, so a freshly restored draft does not trigger
                // the exit dialog.
                getInfo(if (it.content.isNullOrEmpty()) null else gson.fromJson(it.content, PipeModel::class.java))
                countUpImage(true)
            }
        }

        setRxBus()
    }

    /**
     * Sections are added in display order, title first, then images. Each image adapter's select
     * callback records its section number in flag, and its change callback recounts uploads.
     */
    private fun initAdapter(serviceType: Int) {
        mRvUpload!!.addAdapter(mJmzAdapter)
        mRvUpload!!.addAdapter(mJmzUploadPipeImageAdapter)
        mJmzUploadPipeImageAdapter?.setSelectType {
            flag = 1
        }
        mJmzUploadPipeImageAdapter?.setChange { countUpImage(pos = it) }


        // Entrance, other and video sections appear for every service type; only the middle
        // sections depend on serviceType.
        if (serviceType == 2) {
            mRvUpload!!.addAdapter(mPipingAdapter)
            mRvUpload!!.addAdapter(mPipingUploadPipeImageAdapter)
            mPipingUploadPipeImageAdapter?.setSelectType {
                flag = 8
            }
            mPipingUploadPipeImageAdapter?.setChange { countUpImage(pos = it) }

            mRvUpload!!.addAdapter(mVoucherAdapter)
            mRvUpload!!.addAdapter(mVoucherUploadPipeImageAdapter)
            mVoucherUploadPipeImageAdapter?.setSelectType {
                flag = 9
            }
            mVoucherUploadPipeImageAdapter?.setChange { countUpImage(pos = it) }
        } else {
            mRvUpload!!.addAdapter(mWsjAdapter)
            mRvUpload!!.addAdapter(mWsjUploadPipeImageAdapter)
            mWsjUploadPipeImageAdapter?.setSelectType {
                flag = 3
            }
            mWsjUploadPipeImageAdapter?.setChange { countUpImage(pos = it) }

            mRvUpload!!.addAdapter(mCfAdapter)
            mRvUpload!!.addAdapter(mCfUploadPipeImageAdapter)
            mCfUploadPipeImageAdapter?.setSelectType {
                flag = 4
            }
            mCfUploadPipeImageAdapter?.setChange { countUpImage(pos = it) }

            mRvUpload!!.addAdapter(mBalconyAdapter)
            mRvUpload!!.addAdapter(mBalconyUploadPipeImageAdapter)
            mBalconyUploadPipeImageAdapter?.setSelectType {
                flag = 5
            }
            mBalconyUploadPipeImageAdapter?.setChange { countUpImage(pos = it) }
        }

        mRvUpload!!.addAdapter(mQtAdapter)
        mRvUpload!!.addAdapter(mQtUploadPipeImageAdapter)
        mQtUploadPipeImageAdapter?.setSelectType {
            flag = 6
        }
        mQtUploadPipeImageAdapter?.setChange { countUpImage(pos = it) }

        mRvUpload!!.addAdapter(mVideoAdapter)
        mRvUpload!!.addAdapter(mVideoUploadPipeImageAdapter)
        mVideoUploadPipeImageAdapter?.setSelectType {
            flag = 10
        }
        mVideoUploadPipeImageAdapter?.setChange { countUpImage(pos = it) }


        // Called once, after every addAdapter call, so the list is built with all sections in
        // place.
        mRvUpload!!.setAdapter()
    }

    /**
     * Set by any recount that is not the first one and by the progress tap; while false,
     * onIvLeftClick finishes without asking.
     */
    private var isChange = false

    /**
     * Image entries across the counted sections, minus each section's own add entry; zero lets
     * onBackPressed use the default back behaviour.
     */
    private var total = 0

    /**
     * Last section whose picker callback fired: 1 entrance, 3 toilet, 4 kitchen, 5 balcony, 6
     * other, 8 piping, 9 voucher, 10 video.
     */
    var flag: Int = -1

    /**
     * Entries without a url in the counted sections, minus one per section. Above zero it blocks
     * submission and gives the saved draft status 1.
     */
    private var totalUpFail = 0

    /**
     * Defaults to 1; any value other than 2 takes the toilet, kitchen and balcony path everywhere
     * it is checked.
     */
    private val serviceType: Int by lazy { intent.getIntExtra("serviceType", 1) }


    /**
     * Dispatches to the counter that matches the sections initAdapter added.
     */
    private fun countUpImage(isFirst: Boolean = false, pos: Int = 0) {
        if (serviceType == 2) {
            countUpImage2(isFirst, pos)
        } else {
            countUpImage1(isFirst, pos)
        }
    }

    /**
     * Example: an entrance section holding its add entry plus two photos, one uploaded and one
     * not, has three entries, two of them without a url, so it adds 1 to totalUpFail and 2 to
     * total. Video entries count toward neither sum.
     */
    private fun countUpImage1(isFirst: Boolean = false, pos: Int = 0) {
        if (!isFirst) {
            isChange = true
        }
        val jmzFail = mJmzUploadPipeImageAdapter.datas.count { it.url.isNullOrEmpty() }
        val wsjFail = mWsjUploadPipeImageAdapter.datas.count { it.url.isNullOrEmpty() }
        val cfFail = mCfUploadPipeImageAdapter.datas.count { it.url.isNullOrEmpty() }
        val wqFail = mBalconyUploadPipeImageAdapter.datas.count { it.url.isNullOrEmpty() }
        val qtFail = mQtUploadPipeImageAdapter.datas.count { it.url.isNullOrEmpty() }
        val videoFail = mVideoUploadPipeImageAdapter.datas.count { it.url.isNullOrEmpty() }
        //去掉上传图片本身
        totalUpFail = jmzFail - 1 + 0 + wsjFail - 1 + cfFail - 1 + wqFail - 1 + qtFail - 1
        total = mJmzUploadPipeImageAdapter.datas.count() - 1 + 0 + mWsjUploadPipeImageAdapter.datas.count() - 1 + mCfUploadPipeImageAdapter.datas.count() - 1 +
                mBalconyUploadPipeImageAdapter.datas.count() - 1 + mQtUploadPipeImageAdapter.datas.count() - 1
        // Posts the failure text with its counts on code 6000 when any upload failed, otherwise an
        // empty string on the same code.
        if (totalUpFail > 0) {
            val content = "${totalUpFail}张图片上传失败，点我保留此次上传内容(${totalUpFail}/${total})"
            RxBus.instance().post(6000, content)
        } else {
            RxBus.instance().post(6000, "")
        }
    }


    /**
     * Same rule as countUpImage1, applied to entrance, piping, voucher and other. With each
     * section holding only its add entry, both sums come to 0.
     */
    private fun countUpImage2(isFirst: Boolean = false, pos: Int = 0) {
        if (!isFirst) {
            isChange = true
        }
        val jmzFail = mJmzUploadPipeImageAdapter.datas.count { it.url.isNullOrEmpty() }
        val pipingFail = mPipingUploadPipeImageAdapter.datas.count { it.url.isNullOrEmpty() }
        val voucherFail = mVoucherUploadPipeImageAdapter.datas.count { it.url.isNullOrEmpty() }
        val qtFail = mQtUploadPipeImageAdapter.datas.count { it.url.isNullOrEmpty() }
        //去掉上传图片本身
        totalUpFail = jmzFail - 1 + 0 + pipingFail - 1 + voucherFail - 1 + qtFail - 1
        total = mJmzUploadPipeImageAdapter.datas.count() - 1 + 0 + mPipingUploadPipeImageAdapter.datas.count() - 1 + mVoucherUploadPipeImageAdapter.datas.count() - 1 +
                mQtUploadPipeImageAdapter.datas.count() - 1
        if (totalUpFail > 0) {
            val content = "${totalUpFail}张图片上传失败，点我保留此次上传内容(${totalUpFail}/${total})"
            RxBus.instance().post(6000, content)
        } else {
            RxBus.instance().post(6000, "")
        }
    }

    /**
     * The network load, used only when no local draft exists; the presenter answers through
     * getInfo.
     */
    override fun request() {
        mPresenter.getInfo(type, id)

    }

    /**
     * For each section the model carries as a non-empty list, it shows the title, then clears and
     * refills the image adapter. Null or empty lists, or a null model, leave that section
     * untouched, and only the fields for the current serviceType are read.
     */
    override fun getInfo(model: PipeModel?) {
        model?.entrance?.apply {
            if (isNullOrEmpty()) return@apply
            mJmzAdapter.show()
            mJmzUploadPipeImageAdapter?.clear()
            mJmzUploadPipeImageAdapter?.notifyItemsNew(this)
        }

        if (serviceType == 2) {
            model?.piping?.apply {
                if (isNullOrEmpty()) return@apply
                mPipingAdapter.show()
                mPipingUploadPipeImageAdapter?.clear()
                mPipingUploadPipeImageAdapter?.notifyItemsNew(this)
            }
            model?.voucher?.apply {
                if (isNullOrEmpty()) return@apply
                mVoucherAdapter.show()
                mVoucherUploadPipeImageAdapter?.clear()
                mVoucherUploadPipeImageAdapter?.notifyItemsNew(this)
            }
        } else {
            model?.toilet?.apply {
                if (isNullOrEmpty()) return@apply
                mWsjAdapter.show()
                mWsjUploadPipeImageAdapter?.clear()
                mWsjUploadPipeImageAdapter?.notifyItemsNew(this)
            }
            model?.balcony?.apply {
                if (isNullOrEmpty()) return@apply
                mBalconyAdapter.show()
                mBalconyUploadPipeImageAdapter?.clear()
                mBalconyUploadPipeImageAdapter?.notifyItemsNew(this)
            }
            model?.kitchen?.apply {
                if (isNullOrEmpty()) return@apply
                mCfAdapter.show()
                mCfUploadPipeImageAdapter?.clear()
                mCfUploadPipeImageAdapter?.notifyItemsNew(this)
            }
        }

        model?.other?.apply {
            if (isNullOrEmpty()) return@apply
            mQtAdapter.show()
            mQtUploadPipeImageAdapter?.clear()
            mQtUploadPipeImageAdapter?.notifyItemsNew(this)
        }

        model?.video?.apply {
            if (isNullOrEmpty()) return@apply
            mVideoAdapter.show()
            mVideoUploadPipeImageAdapter?.clear()
            mVideoUploadPipeImageAdapter?.notifyItemsNew(this)
        }
    }

    /**
     * After a successful submit the local draft is deleted first, and only in that callback are
     * events 15 and 14 posted and the success popup shown.
     */
    override fun upImageSuc() {
        PipeUtils.deleteByOrderId(id) {
            RxBus.instance().post(15, 1)
            RxBus.instance().post(14, 1)
            SuccessPopUtils.getInstance().createSuccessPrompt(this).setContent("保存成功").show(mRootView).dismissDelayed(this)
        }
    }

    override fun onBackPressed() {
        // With nothing counted, back behaves normally; otherwise it goes through the same
        // confirmation as the header's left icon.
        if (total == 0) {
            super.onBackPressed()
        } else {
            onIvLeftClick()
        }
    }

    /**
     * Unchanged screens close at once. Changed ones ask first, and both dialogs offer either
     * closing or saving a draft.
     */
    override fun onIvLeftClick() {
        if (isChange) {
            // With failed uploads, Cancel leaves without saving and Keep writes a draft; otherwise
            // Confirm writes a draft and Cancel closes.
            if (totalUpFail > 0) {
                PromptDialog(this).setContent("内容正在上传中，退出会导致上传失败，确认要退出吗？）")
                        .setLeft("取消")
                        .setRight("保留")
                        .setRightListener { putCache() }
                        .setLeftListener {
                            finish()
                        }.show()
            } else {
                PromptDialog(this).setContent("内容提交失败！是否保存此次提交内容？")
                        .setRight("确定")
                        .setRightListener { putCache() }
                        .setLeftListener { finish() }
                        .setLeft("取消").show()
            }
        } else {
            finish()
        }
    }

    /**
     * Serialises the current serviceType's sections, plus other and video, into a PipeModel JSON
     * stored under the order id, with status 0 when nothing failed and 1 otherwise. After the
     * write it posts events 14 and 15, then toasts when isLk is true or finishes the screen.
     */
    private fun putCache(isLk: Boolean = false) {
        // At least one image in the sections of either service type is needed before a draft is written.
        if (mJmzUploadPipeImageAdapter.isEmpty() && mWsjUploadPipeImageAdapter.isEmpty() && mCfUploadPipeImageAdapter.isEmpty() && mQtUploadPipeImageAdapter.isEmpty() && mBalconyUploadPipeImageAdapter.isEmpty()
                && mPipingUploadPipeImageAdapter.isEmpty() && mVoucherUploadPipeImageAdapter.isEmpty()) {
            // Nothing is written and the screen stays open, even when called from the exit dialog.
            ToastUtils.showToast("至少保存一张图片")
            return
        }
        val model = PipeModel()
        model.entrance = mJmzUploadPipeImageAdapter.list
        if (serviceType == 2) {
            model.piping = mPipingUploadPipeImageAdapter.list
            model.voucher = mVoucherUploadPipeImageAdapter.list
        } else {
            model.toilet = mWsjUploadPipeImageAdapter.list
            model.balcony = mBalconyUploadPipeImageAdapter.list
            model.kitchen = mCfUploadPipeImageAdapter.list
        }
        model.other = mQtUploadPipeImageAdapter.list
        model.video = mVideoUploadPipeImageAdapter.list
        PipeUtils.updateByOrderId(id, model.toJson(), if (totalUpFail == 0) 0 else 1) {
            RxBus.instance().post(14, 1)
            RxBus.instance().post(15, 1)
            if (isLk) {
                ToastUtils.showToast("保存成功")
            } else {
                finish()
            }
        }
    }

    override fun onTvRightClick() {
        // Offline submit only toasts and posts a failure message on code 6000 that quotes total;
        // the presenter is not called.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showToast("网络故障，您上传的图片提交失败！")
            val content = "网络故障，提交${total}张图片失败，点我保留此次提交内容"
            RxBus.instance().post(6000, content)
            return
        }

        // Any failed upload stops submission with a single-button dialog quoting the failure
        // count.
        if (totalUpFail > 0) {

            val msg = "您有${totalUpFail}张图片未成功上传，请确保该张图片正确上传或删除该张图片后，再次提交！"
            PromptDialog(this).setTitle("提交失败").setContent(msg)
                    .setRight("确定")
                    .isSingle()
                    .show()
            return
        }

        // At least one image section besides video must be non-empty. Then show() starts the
        // progress display, and each section's ids and names go to the presenter in a fixed order,
        // with video sending ids only.
        if (serviceType == 2) {
            if (mJmzUploadPipeImageAdapter.isEmpty() && mPipingUploadPipeImageAdapter.isEmpty() && mVoucherUploadPipeImageAdapter.isEmpty() && mQtUploadPipeImageAdapter.isEmpty()) {
                ToastUtils.showToast("至少上传一张图片")
                return
            }
            show()
            mPresenter.uploadPipingPicture(id,
                    //进门照
                    mJmzUploadPipeImageAdapter.ids, mJmzUploadPipeImageAdapter.names,
                    //管路图
                    mPipingUploadPipeImageAdapter.ids, mPipingUploadPipeImageAdapter.names,
                    //施工凭证
                    mVoucherUploadPipeImageAdapter.ids, mVoucherUploadPipeImageAdapter.names,
                    //其他
                    mQtUploadPipeImageAdapter.ids, mQtUploadPipeImageAdapter.names,
                    //视频
                    mVideoUploadPipeImageAdapter.ids)
        } else {
            // Same check for the home layout's five image sections; the video section does not
            // satisfy it.
            if (mJmzUploadPipeImageAdapter.isEmpty() && mWsjUploadPipeImageAdapter.isEmpty() && mCfUploadPipeImageAdapter.isEmpty() && mQtUploadPipeImageAdapter.isEmpty() && mBalconyUploadPipeImageAdapter.isEmpty()) {
                ToastUtils.showToast("至少上传一张图片")
                return
            }
            show()
            mPresenter.uploadPipingPicture(id,
                    //进门照
                    mJmzUploadPipeImageAdapter.ids, mJmzUploadPipeImageAdapter.names,
                    //卫生间
                    mWsjUploadPipeImageAdapter.ids, mWsjUploadPipeImageAdapter.names,
                    //厨房
                    mCfUploadPipeImageAdapter.ids, mCfUploadPipeImageAdapter.names,
                    //阳台
                    mBalconyUploadPipeImageAdapter.ids, mBalconyUploadPipeImageAdapter.names,
                    //其他
                    mQtUploadPipeImageAdapter.ids, mQtUploadPipeImageAdapter.names,
                    //视频
                    mVideoUploadPipeImageAdapter.ids)
        }
    }


    private fun setRxBus() {
        // Code 46 replaces the header title, and code 40 previews a video only if its file exists
        // on disk; both registrations are tied to this activity.
        RxBus.instance().registerRxBus(this, 46) { title: String ->
            mHeaderLayout?.setTitle(title)
        }
        //视频播放
        RxBus.instance().registerRxBus(this, 40) { file: File ->
            if (file.exists())
                PictureHelper.instance().PreviewingVideo(this, file.path)
        }
    }
}
