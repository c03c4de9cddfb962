/*
 * notifyData replaces the grid with four fixed items, each marked done only when its matching
 * value is 1, so a null model shows all four as not done. notifyFlag stores a draft state and
 * rebinds; bind reads that state for the pipe-photo item only. The state text and its colour are
 * chosen separately, and the colour follows the done mark alone.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.TextView
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.OrderOverviewModel
import briverel.common.model.ItemModel
import briverel.common.utils.CommonUtils

/**
 * The four jobs of an order in service, in a grid: 1 pressure test, 2 pipe photos, 3 info entry,
 * 4 VR. Each shows whether it is done; the pipe photos also tell of a local draft (notifyFlag).
 */
class PressureTestAdapter : BaseAdapter<ItemModel>() {

    /**
     * -1 means no local draft, 1 reports a failed upload, and any other value reports pictures not
     * yet submitted.
     */
    private var flag = -1

    fun notifyData(data: OrderOverviewModel?) {
        notifyWithClear(listOf(
            item("气密性测试", 1, data?.pressureInfoCompleted),
            item("管路图", 2, data?.pipePictureCompleted),
            item("信息录入", 3, data?.orderInfoCompleted),
            item("VR制作", 4, data?.vrCompleted)
        ))
    }

    private fun item(title: String, type: Int, completed: Int?) =
        ItemModel(title = title, type = type, isSelect = completed == 1)

    fun notifyFlag(flag: Int) {
        this.flag = flag
        notifyChanged()
    }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_pressure_test

    override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel) {
        holder.getView<TextView>(R.id.mTvTitle).text = model.title
        val mTvState = holder.getView<TextView>(R.id.mTvState)
        // Checked in order. For item 2 with flag 0 and pipePictureCompleted 1, the text is
        // "有未提交图片" but the colour is still cl_067C5F.
        mTvState.text = when {
            model.type == 2 && flag == 1 -> "有图片上传失败"
            model.type == 2 && flag != -1 -> "有未提交图片"
            model.isSelect -> "已完成"
            else -> "未完成"
        }
        BaseUtils.setTvColor(mTvState, if (model.isSelect) R.color.cl_067C5F else R.color.cl_1F2736)
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: ItemModel?) {
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Two columns, so the four items form two rows. The margins are 12, 10 and 12 dp on the
        // left, top and right, with none at the bottom.
        val helper = GridLayoutHelper(2)
        helper.setMargin(CommonUtils.getDimen(R.dimen.dp_12), CommonUtils.getDimen(R.dimen.dp_10), CommonUtils.getDimen(R.dimen.dp_12), 0)
        helper.setHGap(CommonUtils.getDimen(R.dimen.dp_10))
        helper.setVGap(CommonUtils.getDimen(R.dimen.dp_10))
        return helper
    }
}
