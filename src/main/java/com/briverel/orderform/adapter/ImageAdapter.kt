/*
 * Shows attachments as a four-column grid of thumbnails with optional remarks, and opens a
 * previewer when one is tapped. Each cell's height comes from the RecyclerView's current width,
 * and the same rv supplies the context the image viewer is started from. The isVideo flag is fixed
 * at construction and decides both how the thumbnail is loaded and which previewer a tap opens.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import briverel.common.model.AttachModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.CommonUtils
import briverel.common.utils.GlideHelper
import briverel.common.widget.image.PictureHelper

open class ImageAdapter(val rv: RecyclerView,val act: AbsActivity?= null, val isVideo: Boolean = false) : BaseAdapter<AttachModel>() {

    override fun bindData(holder: BaseViewHolder, position: Int, model: AttachModel) {

        val mIvIcon = holder.getView<ImageView>(R.id.mIvIcon)
        val vIvVideo = holder.getView<ImageView>(R.id.vIvVideo)
        val mTvRemark = holder.getView<TextView>(R.id.mTvRemark)
        mIvIcon.run {
            val layoutParams = layoutParams
            // Square cell sized to a quarter of the list width
            val width = rv.width
            val i = width / 4 - CommonUtils.getDimen(R.dimen.dp_12)
            layoutParams.height = i

            setLayoutParams(layoutParams)
            // The video badge is hidden first so a recycled cell that showed a video keeps no
            // stale badge; only video adapters turn it back on.
            BaseUtils.setVisible(vIvVideo,-1)
            BaseUtils.setBgColor(this,R.color.transparent)

            if (isVideo){
                BaseUtils.setVisible(vIvVideo,1)
                GlideHelper.instance().load(this,model.url)
            }else{
                // Non-video images are requested at the computed cell size, i by i, while videos
                // go through a plain load.
                GlideHelper.instance().loadOss(this,model.url,i,i)
            }


            model.remark.let {
                // A null or empty remark hides the label, so a recycled cell's old remark text
                // stays out of view.
                if (it.isNullOrEmpty()){
                    BaseUtils.setVisible(mTvRemark,-1)
                }
                else{
                    BaseUtils.setVisible(mTvRemark,1)
                    mTvRemark.text = it
                }
            }

            setOnClickListener {
                if (isVideo){
                    PictureHelper.instance().PreviewingVideo2(act,model.url)
                }else{
                    // The viewer receives every attachment in the adapter, not just this one, with
                    // position as the starting index. Null remarks become empty strings so that
                    // both lists have one entry per attachment.
                    val listUrl = datas.map { it.url }
                    val listRemark = datas.map { it.remark ?: "" }
                    ImageActivity.startImageActivity(rv.context,this, listUrl, listRemark, position)
                }
            }
        }
    }

    override fun inflaterItemLayout(viewType: Int) = R.layout.adapter_image

    override fun onItemClickListener(itemView: View?, pos: Int, model: AttachModel) {
    }
    override fun onCreateLayoutHelper(): LayoutHelper {
        // Four columns match the width / 4 sizing used in bindData. Auto-expand is turned off, and
        // 4 dp gaps separate cells horizontally and vertically.
        val layoutHelper = GridLayoutHelper(4)
        layoutHelper.setMargin(CommonUtils.getDimen(R.dimen.dp_12), CommonUtils.getDimen(R.dimen.dp_10), CommonUtils.getDimen(R.dimen.dp_12), CommonUtils.getDimen(R.dimen.dp_20))
        layoutHelper.setAutoExpand(false)
        layoutHelper.setHGap(CommonUtils.getDimen(R.dimen.dp_4));
        layoutHelper.setVGap(CommonUtils.getDimen(R.dimen.dp_4));
        return layoutHelper
    }
}
