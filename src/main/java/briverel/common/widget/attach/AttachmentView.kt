package briverel.common.widget.attach

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.entity.LocalMedia

import briverel.common.R
import briverel.common.model.AttachModel
import briverel.common.utils.GlideHelper

/**
 * A grid of attached photos (at most MAX). With an OnAttachClickListener it can be edited: an add
 * tile after the photos and a delete icon on each. A photo still uploading has no id and shows its
 * local file.
 */
class AttachmentView(ctx: Context, attrs: AttributeSet?) : RecyclerView(ctx, attrs) {

    companion object {
        const val MAX = 9
    }

    private val datas = ArrayList<AttachModel>()
    private var listener: OnAttachClickListener? = null

    init {
        layoutManager = GridLayoutManager(context, 4)
        adapter = AttachAdapter()
    }

    fun setOnAttachClickListener(listener: OnAttachClickListener) {
        this.listener = listener
        adapter?.notifyDataSetChanged()
    }

    fun setAttachmentData(list: List<AttachModel>) {
        datas.clear()
        datas.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    fun getAttachmentData(): List<AttachModel> = datas

    /** The uploaded attachments' ids, comma separated. */
    fun getAttachmentIds(): String = datas.mapNotNull { it.id }.joinToString(",")

    /** True while a photo is still uploading. */
    fun uploadingState(): Boolean = datas.any { it.id == null }

    /** Shows picked local files at once, as uploading. */
    fun getAttachmentDataByImageItem(list: List<LocalMedia>) {
        list.forEach { datas.add(AttachModel(loacalurl = it.availablePath)) }
        adapter?.notifyDataSetChanged()
    }

    /** The upload's result replaces the uploading photos. */
    fun setAttachmentDataById(list: List<AttachModel>) {
        datas.removeAll { it.id == null }
        datas.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    private inner class AttachAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private fun hasAdd() = listener != null && datas.size < MAX

        override fun getItemCount() = datas.size + if (hasAdd()) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_attachment, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vIvImage = holder.itemView.findViewById<ImageView>(R.id.vIvImage)
            val vIvDelete = holder.itemView.findViewById<ImageView>(R.id.vIvDelete)
            if (position == datas.size) {
                vIvImage?.setImageResource(R.drawable.ic_widget_add)
                vIvDelete?.visibility = View.GONE
                vIvImage?.setOnClickListener { listener?.onAttachAddClick(datas.size) }
                return
            }
            val model = datas[position]
            GlideHelper.instance().load(vIvImage!!, model.url ?: model.loacalurl)
            vIvImage.setOnClickListener(null)
            vIvDelete?.visibility = if (listener == null) View.GONE else View.VISIBLE
            vIvDelete?.setOnClickListener {
                datas.remove(model)
                notifyDataSetChanged()
                listener?.onAttachDeleteClick(datas.size)
            }
        }
    }
}
