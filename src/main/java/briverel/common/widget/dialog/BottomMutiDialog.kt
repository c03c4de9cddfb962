/*
 * A bottom dialog fragment that lists rows with a check mark and lets the user toggle several of
 * them. The data comes either as plain strings through setDatas or as SortModel items through
 * setListDatas. Those setters save the data in fields, so initView, which creates the adapter, can
 * apply it again once the view exists. Tapping a row flips its flag and cancel clears every flag.
 * OK passes the picked names and their index+1 strings to the setValue callback, then dismisses
 * the dialog.
 */
package briverel.common.widget.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.base.widget.BaseDialogFra
import com.briverel.base.utils.BaseUtils

import java.util.Arrays

import briverel.common.R
import briverel.common.model.SortModel

class BottomMutiDialog : BaseDialogFra() {

    override fun getLayoutId() = R.layout.dialog_bus_channel

    private var mRvContent: RecyclerView? = null

    private var mAdapter: BottomAdapter? = null

    /**
     * The raw string list is kept here so initView can build the rows when data was set before the
     * view existed.
     */
    internal var datas: List<String>? = null
    private var OtherDatas: List<SortModel>? = null
    internal var select: String? = null
    var listener: BaseAdapter.OnItemClickListener<String>? = null
    /**
     * Gets the picked names and their 1-based positions as strings when OK is tapped.
     */
    private var value: ((content: List<String>?, pos: List<String>?) -> Unit)? = null

    fun setValue(value: (content: List<String>?, pos: List<String>?) -> Unit) {
        this.value = value
    }

    override fun initView() {
        mRvContent = findVId(R.id.rv_content)
        mRvContent?.layoutManager = LinearLayoutManager(context)
        mAdapter = BottomAdapter()
        mRvContent?.adapter = mAdapter
        // SortModel data wins. The string list is used only when no non-empty SortModel list is
        // stored.
        if (OtherDatas != null && OtherDatas!!.isNotEmpty()) {
            this.setListDatas(OtherDatas, select)
        } else {
            this.setDatas(datas, select)
        }

        findVId<TextView>(R.id.tv_title).text = titleText
        // Cancel only clears every selection through reset, and the dialog stays open.
        findVId<TextView>(R.id.tv_cancel).setOnClickListener { reset() }
        findVId<TextView>(R.id.tv_ok).setOnClickListener {
            value?.apply {
                val selectVal = mAdapter?.getDatas()?.filter { it.selected==1 }
                val content = selectVal?.map { it.name }
                // Each position is index+1 as a string, so the first row of a string list gives
                // "1". Rows from setListDatas carry the item id as their index, so for them this
                // reports id+1.
                val pos = selectVal?.map { (it.index+1).toString() }
                invoke(content, pos)
            }
            // Dismisses even when no callback has been set.
            dismiss()
        }
    }

    private var titleText: String? = null

    /** The title between reset and OK. */
    fun setTitleText(title: String?) {
        titleText = title
        // Updates the title at once if the view exists. Otherwise initView applies titleText
        // later.
        view?.findViewById<TextView>(R.id.tv_title)?.text = title
    }

    /** Lists the names; OK reports each picked row's index (0-based) to pick. */
    fun setOnDatas(names: Array<String>, pick: (Int) -> Unit) {
        setDatas(names, null)
        // Turns the 1-based position strings back into 0-based indices, so "3" becomes pick(2).
        setValue { _, pos -> pos?.forEach { pick(it.toInt() - 1) } }
    }

    fun setDatas(datas: Array<String>?, select: String?) {
        if (datas != null && datas.isNotEmpty()) {
            // Builds the list over a copy, so later writes to the caller's array do not reach the
            // list.
            val datasList = Arrays.asList(*Arrays.copyOf(datas, datas.size))
            this.datas = datasList
            this.select = select
            this.setDatas(datasList, select)
        }
    }

    fun setDatas(datas: List<String>?, select: String?) {
        if (datas == null || datas.isEmpty()) return
        // With more than seven rows, the list height is fixed at seven dp_60 rows so the rest
        // scroll. Shorter lists keep their layout height.
        if (datas.size > 7) {
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtils.getDimen(R.dimen.dp_60) * 7)
            mRvContent?.layoutParams = params
        }
        this.datas = datas
        this.select = select
        // Before initView the adapter is null, so only the fields are stored, and initView applies
        // them later.
        if (mAdapter != null) {
            val mDatas = ArrayList<SelectedModel>()
            for ((index, item) in datas.withIndex()) {
                // A row counts as selected when its text appears anywhere inside the select
                // string. For example, select "North,South" marks both "North" and "South".
                if (select!=null && select.contains(item)) {
                    mDatas.add(SelectedModel(item, 1,index))
                } else {
                    mDatas.add(SelectedModel(item, 0,index))
                }
            }
            mAdapter?.clear()
            mAdapter?.notifyItems(mDatas)
        }
    }

    fun setListDatas(datas: List<SortModel>?, select: String?) {
        if (datas == null || datas.isEmpty()) return
        if (datas.size > 7) {
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtils.getDimen(R.dimen.dp_60) * 7)
            mRvContent?.layoutParams = params
        }
        this.OtherDatas = datas
        this.select = select
        // Here select is split on commas and each piece is compared whole, so a name must equal
        // one piece exactly.
        val selectArr = select?.split(",")
        if (mAdapter != null) {
            val mDatas = ArrayList<SelectedModel>()
            for (item in datas) {
                // Spaces are removed from each name before it is shown and matched, and a null
                // name becomes an empty row name.
                val name = item.name?.replace(" ", "") ?: ""
                // The index field holds the item id, or 0 when the id is null, rather than the
                // row's position, and OK reports that value plus 1.
                mDatas.add(
                    SelectedModel(
                        name,
                        if (selectArr != null && selectArr.contains(
                                name
                            )
                        ) 1 else 0, item.id ?: 0
                    )
                )
            }
            mAdapter?.clear()
            mAdapter?.notifyItems(mDatas)
        }
    }

    fun reset() {
        if (mAdapter != null) {
            // Clears the flags in place on the adapter's own models, then redraws every row.
            val datas = mAdapter!!.getDatas()
            for (item in datas) {
                item.selected = 0
            }
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Sets each row by exact name membership. A null or empty list, or an adapter that does not
     * exist yet, leaves the rows unchanged.
     */
    fun setSelect(select: List<String>?) {
        if (select != null && select.isNotEmpty() && mAdapter != null) {
            val models = mAdapter!!.getDatas()
            for (item in models) {
                if (select.contains(item.name)) {
                    item.selected = 1
                } else {
                    item.selected = 0
                }
            }
            mAdapter!!.notifyDataSetChanged()
        }
    }

    fun setonItemClickListener(listener: BaseAdapter.OnItemClickListener<String>) {
        this.listener = listener
    }

    /**
     * selected is 1 when the row is picked and 0 when it is not. index is the number that OK
     * reports after adding 1.
     */
    data class SelectedModel(val name: String, var selected: Int = 0, var index: Int)

    inner class BottomAdapter : BaseAdapter<SelectedModel>() {
        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_bus_channel
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: SelectedModel) {
            var tvContent: TextView = holder.getView(R.id.tv_content)
            var viewLine: View = holder.getView(R.id.view_line)
            var ivSelected: ImageView = holder.getView(R.id.iv_selected)

            tvContent.text = model.name
            if (model.selected==1){
                BaseUtils.setVisible(ivSelected, 1)
                BaseUtils.setTvColor(tvContent, R.color.cl_067C5F)
            }else{
                BaseUtils.setVisible(ivSelected, -1)
                BaseUtils.setTvColor(tvContent, R.color.cl_111928)
            }

            // Only the last row hides its divider line.
            if (position == itemCount - 1) {
                BaseUtils.setVisible(viewLine, -1)
            } else {
                BaseUtils.setVisible(viewLine, 1)
            }
        }

        /**
         * Switches the tapped row between 0 and 1 and redraws the whole list. Nothing is reported
         * until OK is tapped.
         */
        override fun onItemClickListener(itemView: View, pos: Int, model: SelectedModel) {
            model.apply {
                selected = if (selected==0) 1 else 0
                notifyDataSetChanged()
            }
        }
    }
}
