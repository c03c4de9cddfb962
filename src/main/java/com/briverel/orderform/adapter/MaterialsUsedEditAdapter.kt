/*
 * Binds one editing form for the materials-used part of an order: project manager, manager phone,
 * project consumption, a material choice and a nested list of pipe entries. setFieldModel must run
 * before setModel, because setModel picks the material options from that field model. The options
 * come from qualityHeating when the service type is 2, and from quality otherwise. Edits write
 * straight into the qualityInfo object taken from the edit model, and each edit sets changeModel's
 * change flag. The pipe rows come from PipAdapter, and every row shows the same pipingConsumption
 * list through one shared PipConsumptionAdapter.
 */
package com.briverel.orderform.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.orderform.R
import com.briverel.orderform.model.InfoEntryEditModel
import com.briverel.orderform.model.MaterialsUsedModel
import com.briverel.orderform.model.PipModel
import briverel.common.model.FieldModel
import briverel.common.model.PipConsumptionModel
import briverel.common.model.SortModel
import briverel.common.widget.common.ItemInputLayout
import briverel.common.widget.common.ItemSelectLayout
import briverel.common.widget.dialog.BottomMutiDialog

class MaterialsUsedEditAdapter(val act: AbsActivity) : BaseEditAdapter() {

    /**
     * Holds the same qualityInfo object as the InfoEntryEditModel passed to setModel, so field
     * edits land in that model directly.
     */
    private var param: MaterialsUsedModel? = null

    //管材规格
    val pipingSpecification by lazy {
        // A chosen specification is stored as its index plus one, as text, so "1" means the first
        // entry here.
        arrayOf(
            "25*4.2",
            "32*5.4",
            "40*6.7",
            "50*8.3",
            "63*10.5",
            "75*12.5",
            "90*15",
            "110*18.3",
            "125*20.8",
            "160*26.6",
            "200*33.2",
            "315*46.2",
            "400*58.8"
        )
    }
    private var fieldModel: FieldModel? = null
    /**
     * The material options, chosen in setModel from the service type; ids are compared as strings
     * against PipModel.quality and selectQuality.
     */
    private var quality: List<SortModel>? = null

    private var selectQuality: String? = null //选中的材质 id (逗号隔开)

    /**
     * Defaults to 1 until setModel reads it from the edit model, and also when the model is null.
     */
    var orderServiceType = 1

    fun setFieldModel(model: FieldModel) {
        this.fieldModel = model
    }

    fun setModel(param: InfoEntryEditModel?) {
        // Creates an empty qualityInfo when the model has none, so the form always has a target to
        // write into.
        if (param?.qualityInfo == null) param?.qualityInfo = MaterialsUsedModel()
        this.param = param?.qualityInfo
        orderServiceType = param?.orderServiceType ?: 1
        //区分采暖订单服务类型  (orderServiceType=2 代表采暖) 使用采暖订单需要用的材质
        quality = if (orderServiceType == 2) fieldModel?.qualityHeating else fieldModel?.quality
        this.param?.let {
            //编辑初始化选中的材质
            it.productCategory?.let { l ->
                if (l.isNotEmpty()) {
                    // Rebuilds selectQuality from the saved categories; qualities "3" and "5" give
                    // "3,5," and then "3,5" once the last comma is dropped.
                    StringBuffer().apply {
                        l.forEach { item ->
                            append(item.quality)
                            append(",")
                        }
                        if (this.isNotEmpty()) selectQuality = toString().substringBeforeLast(",")
                    }
                }
            }
        }
        // Guarantees a non-null category list so the material handler can add to it.
        if (this.param?.productCategory == null) this.param?.productCategory = ArrayList()
    }

    override fun inflaterItemLayout(viewType: Int) = R.layout.adapter_materials_used_edit

    /**
     * Kept as a field so the material selection handler can clear this input after a new choice.
     */
    protected var mConsumption: ItemInputLayout? = null //项目管耗

    override fun bindData(holder: BaseViewHolder, position: Int, model: Int) {

        super.bindData(holder, position, model)
        val mProjectManager = holder.getView<ItemInputLayout>(R.id.mProjectManager)//项目经理 输入
        mConsumption = holder.getView<ItemInputLayout>(R.id.mConsumption)//项目管耗 输入
        val mProjectManagerPhone = holder.getView<ItemInputLayout>(R.id.mProjectManagerPhone)//项目经理电话 输入
        val mQuality = holder.getView<ItemSelectLayout>(R.id.mQuality)//材质 选择
        val mRvTwo = holder.getView<RecyclerView>(R.id.mRvpip)//管材列表
        mRvTwo.layoutManager = LinearLayoutManager(act)
        mRvTwo.adapter = mAdapter


        //项目经理
        mProjectManager.setaddTextChanged {
            param?.projectManager = it
            changeModel?.change = true
        }


        // Under type 1 the consumption field gets setNoInput and setNotNull(true) and no text
        // listener. Under any other type it is optional, and its text is written back to
        // param.consumption.
        if (orderServiceType == 1) {
            mConsumption?.setNoInput()
            mConsumption?.setNotNull(true)
        } else {
            mConsumption?.setNotNull(false)
            //项目管耗
            mConsumption?.setaddTextChanged {
                param?.consumption = it
                changeModel?.change = true
            }
        }

        //电话
        mProjectManagerPhone.setMaxLength(11)
        mProjectManagerPhone.setaddTextChanged {
            param?.projectManagerPhone = it
            changeModel?.change = true
        }

        //材质
        mQuality.setItemClick(false)
        // Selecting a material keeps only that one id and empties both the categories and the pipe
        // consumptions. It also clears the project consumption and adds a single new PipModel.
        mQuality.setOnDatas(act, quality) { _, _, item ->
            selectQuality = item.id.toString()
            param?.productCategory?.clear()
            param?.pipingConsumption?.clear()
            mAdapter.notifyChanged()

            //选择材质重置项目管耗
            param?.consumption = null
            mConsumption?.setContentEmpty()

            // Outside type 2, the new entry keeps the specification of the last row that already
            // had this material.
            val newProductCategory = mAdapter.datas.lastOrNull { it.quality == selectQuality }

            val model = if (orderServiceType == 2) PipModel(
                selectQuality
            ) else PipModel(selectQuality, newProductCategory?.pipingSpecification)

            param?.productCategory?.add(model)
            // Under type 2 the new entry is stored but the pipe list is not refreshed with it.
            if (orderServiceType != 2) mAdapter.notifyData(param?.productCategory)
            changeModel?.change = true
        }

        param?.let {
            it.projectManager?.let { str -> mProjectManager.setContent(str) } //项目经理
            it.consumption?.let { str -> mConsumption?.setContent(str) } //项目管耗
            it.projectManagerPhone?.let { str -> mProjectManagerPhone.setContent(str) } //项目经理电话

            // Shows the names of every option whose id is in selectQuality, in the options' own
            // order; ids "5,3" against options 3 then 5 display as name of 3, then name of 5.
            selectQuality?.let { ps ->
                if (ps.isNotEmpty()) {
                    val list = ps.split(",")
                    StringBuffer().apply {
                        quality?.forEach { item ->
                            if (list.contains(item.id.toString()))
                                append(item.name ?: "").append(",")
                        }
                        mQuality.setContent(toString().substringBeforeLast(",")) //选择材质
                    }
                } else mQuality.setContentEmpty()
            } ?: mQuality.setContentEmpty()
            // The pipe rows are only refreshed for types other than 2.
            if (orderServiceType != 2) mAdapter.notifyData(param?.productCategory)
        }
    }

    private val mAdapter by lazy { PipAdapter() }

    /**
     * A single dialog is reused; its title is replaced with the single-choice title before each
     * use.
     */
    private val mDialogPip by lazy {
        BottomMutiDialog().apply {
            setTitleText("选择管材规格 (可多选)")
        }
    }

    /**
     * One instance serves every pipe row, so all rows display the same consumption list.
     */
    private val mPipConsumptionAdapter by lazy { PipConsumptionAdapter() }

    /**
     * Row clicks do nothing; input goes through each widget's own listeners.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: Int?) {
    }

    inner class PipAdapter : BaseAdapter<PipModel>() {

        fun notifyData(data: List<PipModel>?) {
            clear()
            // An empty list only triggers a full refresh after clearing, while any other value is
            // passed to notifyItems.
            if (data?.isEmpty() == true) notifyDataSetChanged()
            else notifyItems(data)
        }

        override fun inflaterItemLayout(viewType: Int) = R.layout.adapter_pip

        override fun bindData(holder: BaseViewHolder, position: Int, mPipModel: PipModel) {
            val mPipingSpecification =
                holder.getView<ItemSelectLayout>(R.id.mPipingSpecification)//管材规格
            val vRvPipingConsumption =
                holder.getView<RecyclerView>(R.id.vRvPipingConsumption)//管材管耗
            // Each row rebinds the shared consumption adapter to the current pipingConsumption
            // list.
            mPipConsumptionAdapter.setDatas(param?.pipingConsumption)
            vRvPipingConsumption.adapter = mPipConsumptionAdapter

            //设置材质
            val sortModel = quality?.firstOrNull { it.id.toString() == mPipModel.quality }
            val qualityName = sortModel?.name ?: ""
            mPipingSpecification.setTitle(qualityName)

            //设置管材规格描述
            mPipModel.pipingSpecification?.let { specItems ->
                if (specItems.isNotEmpty()) {
                    // Maps stored codes back to labels: "1,3" shows the first and third labels
                    // joined by a comma.
                    val list = specItems.split(",")
                    StringBuffer().apply {
                        pipingSpecification.forEachIndexed { index, s ->
                            if (list.contains((index + 1).toString())) {
                                append(s).append(",")
                            }
                        }
                        mPipingSpecification.setContent(toString().substringBeforeLast(","))
                    }
                } else mPipingSpecification.setContentEmpty()
            } ?: mPipingSpecification.setContentEmpty()

            //管材规格选择
            mPipingSpecification.setOnClick {
                val specItems = mPipModel.pipingSpecification
                // With no specification the click opens the chooser. Otherwise it puts a delete
                // icon on the row, and tapping that icon clears the specification, so the next
                // click opens the chooser again.
                if (specItems.isNullOrEmpty()) { //选择管材规格
                    mDialogPip.apply {
                        setTitleText("选择管材规格")
                        // Picking index 2 stores "3".
                        setOnDatas(pipingSpecification) { i ->
                            mPipModel.pipingSpecification = (i + 1).toString()
                            // Consumption entries follow the chosen specification: picking one
                            // leaves a single entry, for its metres.
                            param?.pipingConsumption = mutableListOf(PipConsumptionModel(pipingSpecification[i]))
                            notifyDataSetChanged()
                            changeModel?.change = true
                        }
                        // An exception thrown while showing the dialog is caught and dropped, so
                        // the click then has no visible effect.
                        try {
                            show(act.supportFragmentManager, "")
                        } catch (e: Exception) {
                        }
                    }
                } else { //操作管材规格
                    mPipingSpecification.setLastIconDrawable(R.mipmap.sign_delete)
                    mPipingSpecification.setLastIconClick {
                        // Removing the specification also empties the consumption list shown under
                        // every row.
                        param?.pipingConsumption?.clear()
                        mPipModel.pipingSpecification = null
                        notifyDataSetChanged()
                        changeModel?.change = true
                    }
                }
            }
        }

        override fun onItemClickListener(itemView: View?, pos: Int, model: PipModel?) {
        }
    }

    inner class PipConsumptionAdapter : BaseAdapter<PipConsumptionModel>() {
        override fun inflaterItemLayout(viewType: Int) = R.layout.adapter_pip_consumption

        override fun bindData(
            holder: BaseViewHolder,
            position: Int,
            model: PipConsumptionModel
        ) {
            // Each entry shows its name as the title and its value as the content, or empty
            // content when it has no value.
            val mLayout = holder.getView<ItemInputLayout>(R.id.vWidgetInput)//管耗 输入
            mLayout.setTitle(model.name ?: "")
            mLayout.setaddTextChanged(null)
            if (model.value.isNullOrEmpty()) mLayout.setContentEmpty()
            else mLayout.setContent(model.value)
            mLayout.setTextChanged(act) { text ->
                val pipDatas = param?.pipingConsumption
                // The entry is located in the list by indexOf, so the lookup follows
                // PipConsumptionModel's equality.
                val i = pipDatas?.indexOf(model)
                // Empty text clears the value and removes this entry from pipingConsumption. Any other
                // text updates its value, replacing the entry in place if present or appending it if not.
                if (text.isNullOrEmpty()) { //无数值
                    model.value = null
                    if (i != -1) {
                        pipDatas?.remove(model)//1.有； 2.无(不操作)
                    }
                } else {
                    model.value = text
                    // When the list is null, i is null as well, and the set call does nothing.
                    if (i != -1) pipDatas?.set(i ?: 0, model) //1.有； 2.无
                    else pipDatas?.add(model)
                }
                // Each text change refreshes every row of the consumption list and sets the change
                // flag.
                notifyDataSetChanged()
                changeModel?.change = true
            }
        }

        /**
         * Clicks on consumption rows do nothing; values change only through the text listener.
         */
        override fun onItemClickListener(itemView: View?, pos: Int, model: PipConsumptionModel?) {
        }
    }
}
