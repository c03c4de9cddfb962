/*
 * Renders a read-only summary of a PlumberInfoModel. It fills the presence, name, phone and
 * address rows, and unless orderServiceType is 2 it also fills a tag grid, the products used and a
 * subsidy amount. Type 2 switches the titles and hides those extra rows instead. setFieldModel
 * merges the field model's good and bad tags into one lookup list, and bindData maps the model's
 * comma-separated tag ids to names through that list. The nested PlumberTagsAdapter lays the names
 * out three per row and sizes its RecyclerView to fit.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.PlumberInfoModel
import briverel.common.model.FieldModel
import briverel.common.model.SortModel
import briverel.common.utils.CommonUtils
import briverel.common.widget.common.ItemValueSecLayout
import briverel.common.widget.common.ItemValueThirdLayout
import briverel.common.widget.recyclerview.SuperRecyclerView

class PlumberInfoAdapter : BaseAdapter<PlumberInfoModel>() {

    private var mFieldModel: FieldModel? = null
    private val mAdapter: PlumberTagsAdapter by lazy { PlumberTagsAdapter() }
    /**
     * Lookup list of known tags, good ones first and then bad. It is rebuilt on each setFieldModel
     * call and searched by id during binding.
     */
    private val plumberTags: MutableList<SortModel> by lazy { mutableListOf<SortModel>() }

    // 工单服务类型
    var orderServiceType = 1

    fun setFieldModel(model: FieldModel) {
        mFieldModel = model
        // Cleared first, so repeated calls replace the list rather than append to it. A null
        // goodTag or badTag list contributes nothing.
        plumberTags.clear()
        model.goodTag?.apply {
            plumberTags.addAll(this)
        }
        model.badTag?.apply {
            plumberTags.addAll(this)
        }
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_hydr_info
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: PlumberInfoModel?) {

    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: PlumberInfoModel?) {
        val mTvTitle: TextView = holder.getView(R.id.mTvTitle)
        val mIsPlumberPresent: ItemValueSecLayout = holder.getView(R.id.mIsPlumberPresent)
        val mPlumber: ItemValueSecLayout = holder.getView(R.id.mPlumber)
        val mPlumberPhone: ItemValueSecLayout = holder.getView(R.id.mPlumberPhone)
        val mRvPlumberTags: SuperRecyclerView = holder.getView(R.id.mRvPlumberTags)
        val mTvTag: TextView = holder.getView(R.id.mTvTag)
        val divider: View = holder.getView(R.id.divider)
        val mProductsUse: ItemValueThirdLayout = holder.getView(R.id.mProductsUse)
        val mSubsidyMoney: ItemValueSecLayout = holder.getView(R.id.mSubsidyMoney)
        val mPlumberAddr: ItemValueThirdLayout = holder.getView(R.id.mPlumberAddr)
        // 类型2：使用施工方标题，并隐藏标签、用料和补贴
        if (orderServiceType == 2) {
            mTvTitle.text = "施工方信息"
            mIsPlumberPresent.setTitle("施工方是否在场")
            mPlumber.setTitle("施工方姓名")
            mPlumberPhone.setTitle("施工方电话")
            mPlumberAddr.setTitle("施工方地址")
            val mllyTag: LinearLayout = holder.getView(R.id.mllyTag)
            val mView1: View = holder.getView(R.id.mView1)
            BaseUtils.setVisible(mllyTag, -1)
            BaseUtils.setVisible(mView1, -1)
            BaseUtils.setVisible(mRvPlumberTags, -1)
            BaseUtils.setVisible(mProductsUse, -1)
            BaseUtils.setVisible(mSubsidyMoney, -1)
        }
        model?.apply {
            isPlumberPresent?.apply {
                mIsPlumberPresent.setContent(mFieldModel
                        ?.isPlumberPresent
                        ?.firstOrNull { it.id == isPlumberPresent }
                        ?.name
                        ?: ""
                )
            }
            plumber?.apply {
                mPlumber.setContent(plumber)
            }
            plumberPhone?.apply {
                mPlumberPhone.setContent(plumberPhone)
            }
            plumberAddr?.apply {
                mPlumberAddr.setContent(plumberAddr)
            }
            if (orderServiceType != 2) {
                // Inside model?.apply, plumberTags here is the model's comma-separated id string,
                // not the adapter's list, which is why the lookup below uses
                // this@PlumberInfoAdapter. A null or empty string shows mTvTag and the divider and
                // hides the grid.
                if (plumberTags.isNullOrEmpty()) {
                    BaseUtils.setVisible(mTvTag, 1)
                    BaseUtils.setVisible(divider, 1)
                    BaseUtils.setVisible(mRvPlumberTags, -1)
                } else {
                    BaseUtils.setVisible(mTvTag, -1)
                    BaseUtils.setVisible(mRvPlumberTags, 1)
                    BaseUtils.setVisible(divider, -1)
                    plumberTags?.apply {
                        // Each id is matched by toString against the lookup list, and ids with no
                        // match are dropped. The string's order is kept. For example, "3,9" with
                        // only id 3 known yields one name.
                        val plumberTags = plumberTags!!.split(",")
                        val tags = mutableListOf<String>()
                        if (plumberTags.isNotEmpty()) {
                            plumberTags.forEach { s ->
                                this@PlumberInfoAdapter.plumberTags.firstOrNull { it.id?.toString() == s }?.apply {
                                    tags.add(name ?: "")
                                }
                            }
                        }
                        mRvPlumberTags.clear()
                        mAdapter.notifyData(mRvPlumberTags, tags)
                        mRvPlumberTags.addAdapter(mAdapter)
                        mRvPlumberTags.setAdapter()
                    }
                }

                productsUse?.apply {
                    val list = productsUse?.map {
                        "${it.name}(${it.num}${it.unit ?: "个"})"
                    }
                    mProductsUse.setContent(CommonUtils.listToString(list))
                }

                subsidyMoney?.apply {
                    // Appends the suffix literal to the raw value without number formatting.
                    mSubsidyMoney.setContent("${subsidyMoney}元")
                }
            }
        }
    }

    class PlumberTagsAdapter : BaseAdapter<String>() {
        fun notifyData(rv: RecyclerView, datas: MutableList<String>) {
            // Ceiling of size / 3 to match the three-column grid: 7 tags give 3 rows, 6 give 2 and
            // 0 give 0. The height is rows × dp_40 plus dp_12.
            val rows = if (datas.size % 3 == 0) datas.size / 3 else datas.size / 3 + 1
            val height = rows * BaseUtils.getDimen(R.dimen.dp_40) + BaseUtils.getDimen(R.dimen.dp_12)
            // The cast requires the RecyclerView's layout params to be LinearLayout.LayoutParams.
            // Any other parent type throws ClassCastException.
            val layoutParams = rv.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = height
            rv.layoutParams = layoutParams
            this.clear()
            this.notifyItems(datas)
        }

        private var value: ((String) -> Unit)? = null

        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_plumber_tags
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: String) {
            // Every tag is drawn checked and non-interactive, so the grid is display-only.
            holder.getView<CheckBox>(R.id.mCbTag).apply {
                text = model
                isChecked = true
                isClickable = false
                isFocusable = false
            }
        }

        fun setValue(value: (String) -> Unit) {
            this.value = value
        }

        override fun onItemClickListener(itemView: View?, pos: Int, model: String) {
        }

        override fun onCreateLayoutHelper(): LayoutHelper {
            // Three columns with autoExpand off, so a short last row keeps cells at column width
            // instead of stretching. The horizontal gap is dp_18 and the side margins are dp_20.
            val helper = GridLayoutHelper(3)
            helper.setAutoExpand(false)
            helper.hGap = BaseUtils.getDimen(R.dimen.dp_18)
            helper.setMarginLeft(BaseUtils.getDimen(R.dimen.dp_20))
            helper.setMarginRight(BaseUtils.getDimen(R.dimen.dp_20))
            return helper
        }

    }

}
