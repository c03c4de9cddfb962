/*
 * Shows a fragment dialog with a three-column grid of three fixed share targets, each drawn as an
 * icon and a title, plus a cancel button that closes it. Item clicks go to the listener given to
 * setOnItemClickListener. initView reads that listener only once, when it builds the adapter, so
 * it must be set before the view is initialized.
 */
package briverel.common.widget.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.base.widget.BaseDialogFra
import briverel.common.R
import briverel.common.model.ItemModel
import briverel.common.utils.GlideHelper

class ShareDialog : BaseDialogFra() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_share
    }

    /**
     * Held until initView hands it to the adapter; assigning it later does not reach an adapter
     * that is already built.
     */
    internal var mClickLongListener: BaseAdapter.OnItemClickListener<ItemModel>? = null

    fun setOnItemClickListener(mClickLongListener: BaseAdapter.OnItemClickListener<ItemModel>) {
        this.mClickLongListener = mClickLongListener
    }

    override fun initView() {
        findVId<RecyclerView>(R.id.mRvContent).apply {
            // Three columns, so the three built-in items fill a single row.
            layoutManager = GridLayoutManager(this@ShareDialog.context, 3)

            adapter = ContentAdapter().apply {
                setOnItemClickListener(mClickLongListener)
            }
        }

        findVId<TextView>(R.id.mTvCancel).setOnClickListener {
            dismiss()
        }
    }

    inner class ContentAdapter : BaseAdapter<ItemModel>() {

        /**
         * Items are added when the adapter is created, so every showing lists the same three
         * entries; the Int argument is a drawable resource id.
         */
        init {
            add(ItemModel("微信好友", R.drawable.wx))
            add(ItemModel("朋友圈", R.drawable.friend))
            add(ItemModel("复制链接", R.drawable.copy))

        }

        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_share
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel) {
            val mIvIcon = holder.getView<ImageView>(R.id.mIvIcon)
            val mTvContent = holder.getView<TextView>(R.id.mTvContent)

            // type holds the drawable id given in init; null falls back to 0.
            GlideHelper.instance().load(mIvIcon, model.type ?: 0)
            mTvContent.text = model.title
        }

        override fun onItemClickListener(itemView: View, pos: Int, model: ItemModel) {

        }
    }
}
