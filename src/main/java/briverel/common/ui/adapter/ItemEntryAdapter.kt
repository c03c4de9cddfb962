/*
 * Binds entry tiles showing an icon, a title and a count badge. On click, it runs the login check
 * before opening the screen that matches the tile's title. The type argument only chooses between
 * two item layouts: value 1 or anything else.
 */
package briverel.common.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.vlayout.base.BaseViewHolder
import com.prisavel.base.base.adapter.BaseAdapter
import com.prisavel.base.rxbus.RxBus
import briverel.common.R
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.ItemModel

class ItemEntryAdapter(val context: Context,val type:Int = 1) : BaseAdapter<ItemModel>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return if (type == 1) R.layout.adapter_item_entry else R.layout.adapter_item_entry_1
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel?) {
        val icon = holder.getView(R.id.vIcon) as ImageView
        val title = holder.getView(R.id.vTitle) as TextView
        val number = holder.getView(R.id.vNumber) as TextView
        // A null resource leaves the icon untouched.
        model?.resource?.let {
            icon.setImageResource(it)
        }
        title.text = model?.title
        // A null count is treated as 0 and hides the badge; for example, 150 shows "99+" and 42
        // shows "42".
        val num = model?.count?:0
        if (num == 0){
            number.gone()
        }else{
            number.visible()
            val text = if(num > 99) "99+" else num.toString()
            number.text = text
        }
    }

    override fun onItemClickListener(itemView: View?, position: Int, model: ItemModel) {
        // Navigation happens only if buildLogin reports success; titles that match no branch do
        // nothing.
        RouterHelper.buildLogin{ success ->
            if (success){
                model.title?.apply {
                    // Matching is by exact title text; the VIP titles reuse buildJfCountAct and
                    // buildExchange with a second argument of 2.
                    when(this){
                        "积分统计" -> RouterHelper.buildJfCountAct(context)
                        "积分兑换" ->{
                            // Event 52 with value 1 is posted before navigating, both here and in
                            // the two VIP branches below.
                            RxBus.post(52,1)
                            RouterHelper.buildExchange(context)
                        }
                        "VIP积分统计"-> RouterHelper.buildJfCountAct(context,2)
                        "VIP积分兑换" ->{
                            RxBus.post(52,1)
                            RouterHelper.buildExchange(context,2)
                        }
                        "VIP积分确认" ->{
                            RxBus.post(52,1)
                            RouterHelper.buildVipJfConfirm(context)
                        }
                        "积分明细" -> RouterHelper.buildJfDetailAct(context)
                        "VIP积分明细" -> RouterHelper.buildVipJfDetail(context,2)
                    }
                }

            }
        }
    }
}
