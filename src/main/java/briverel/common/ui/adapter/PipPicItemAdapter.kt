/*
 * Shows attachments as thumbnails with an optional remark line below each one. The isVideo flag
 * applies to the whole adapter: it shows the play icon, picks the loader and decides what a tap
 * opens. The tap handler is set on the image inside bindData, so onItemClickListener stays empty.
 * For images, the viewer gets every item's URL and remark, and opens at the tapped position.
 */
package briverel.common.ui.adapter

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import briverel.common.R
import briverel.common.model.AttachModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.GlideHelper
import briverel.common.widget.image.PictureHelper

class PipPicItemAdapter(val act: AbsActivity? = null, val isVideo: Boolean = false,val isSave:Boolean = false) :
    BaseAdapter<AttachModel>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_pip_pic_item
    }


    // Thumbnail size used when loading OSS images
    private val width by lazy {
        // A quarter of the screen width in pixels, for example 1080 gives 270, used as both width
        // and height.
        Resources.getSystem().displayMetrics.widthPixels / 4
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: AttachModel) {
        val view = holder.getView(R.id.mIvIcon) as ImageView
        val play = holder.getView(R.id.vIvVideo) as ImageView
        val remark = holder.getView(R.id.mTvRemark) as TextView

        // Holders are reused, so the play icon state and the background are reset on every bind
        // before isVideo is checked.
        BaseUtils.setVisible(play, -1)
        BaseUtils.setBgColor(view,R.color.transparent)
        if (isVideo) {
            BaseUtils.setVisible(play, 1)
            GlideHelper.instance().load(view,model.url)
        } else {
            GlideHelper.instance().loadOss(view, model.url, width, width)
        }

        if(model.remark.isNullOrEmpty()){
            BaseUtils.setVisible(remark, -1)
        } else {
            BaseUtils.setVisible(remark, 1)
            remark.text = model.remark ?:""
        }

        view.setOnClickListener {
            if (isVideo) {
                PictureHelper.instance().PreviewingVideo2(act, model.url)
            } else {
                // URLs and remarks are index-aligned lists, so position opens the tapped image; a
                // null remark becomes an empty string so both lists keep the same length.
                ImageActivity.startImageActivity(
                    act,
                    view,
                    datas.map { it.url },
                    datas.map { it.remark?:"" },
                    position,
                    isSave
                )
            }
        }

    }

    /**
     * Taps are handled by the image's own listener in bindData.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: AttachModel?) {

    }
}
