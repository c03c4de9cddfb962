/*
 * Shows a single-video grid where a null entry acts as the add tile, and a FileModel with a url
 * shows a thumbnail with a delete button. Tapping the add tile gets a video in one of two ways,
 * depending on Config.offlineFlag, and passes the result through notifyData and then calls modify.
 * Deleting also calls modify, so the owner can react to every change.
 */
package briverel.common.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.vlayout.base.BaseViewHolder
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BaseAdapter
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.GlideUtils
import com.briverel.base.Config
import com.briverel.base.utils.ToastUtils
import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.FileModel
import briverel.common.utils.CustomerUtils
import briverel.common.widget.image.PictureHelper

class CustomerVideoAdapter(val ctx: AppCompatActivity,val modify:(()->Unit)? = null): BaseAdapter<FileModel>(){

    init {
        //默认先添加一个空数据
        add(null)
    }

    override fun notifyData(data:List<FileModel>){
        // Drops the null add tile before the new files are appended.
        remove(null)
        addAll(data)
        notifyItem(null)
    }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_customer_video

    override fun bindData(holder: BaseViewHolder, position: Int, model: FileModel?) {
        val ivDel = holder.getView(R.id.vIvDel) as ImageView
        val ivIcon = holder.getView(R.id.vIvIcon) as ImageView
        // A null model, or one without a url, is treated as the add tile.
        if (model?.url.isNullOrEmpty()){
            ivDel.gone()
            ivIcon.setImageResource(R.drawable.ic_add_3)
            ivIcon.click {
                // For example, one video plus the add tile gives a size of 2, so the tap shows a
                // toast instead of uploading.
                if(data.size > 1){
                    ToastUtils.showToast("只能上传一个视频")
                    return@click
                }
                upload()
            }
        }else{
            ivDel.visible()
            ivDel.click {
                notifyRemove(model)
                modify?.invoke()
            }
            GlideUtils.loadCorners(ivIcon,model?.url,BaseUtils.getDimen(R.dimen.dp_6))
            ivIcon.click {
                PictureHelper.instance().PreviewingVideo(ctx,model?.url)
            }
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: FileModel?) {

    }

    /**拍照*/
    private fun uploadPic(){
        CustomerUtils.takePic(ctx as AbsActivity<*>,false,false,callback = {
            notifyData(it)
            modify?.invoke()
        })
    }

    private fun upload(){
        // An offlineFlag of 1 routes to CustomerUtils.choiceVideo and any other value routes to
        // startVideo; both add the file and call modify only when suc is true.
        if (Config.offlineFlag == 1){
            CustomerUtils.choiceVideo(ctx){ suc,file ->
                if (suc){
                    notifyData(listOf(file))
                    modify?.invoke()
                }
            }
        }else{
            CustomerUtils.startVideo(ctx){ suc,file ->
                if (suc){
                    notifyData(listOf(file))
                    modify?.invoke()
                }
            }
        }

    }
}
