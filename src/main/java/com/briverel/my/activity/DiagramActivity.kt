package com.briverel.my.activity

import android.os.Bundle
import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.adapter.DiagramInfoAdapter
import com.briverel.my.entity.DiagramEntity
import com.briverel.my.presenter.DiagramPresenter
import com.briverel.my.view.IDiagramView
import briverel.common.model.AttachModel
import briverel.common.ui.adapter.CustomerTitleAdapter
import briverel.common.widget.recyclerview.SuperRecyclerView

/**
 * 下载图纸 (/me/diagram): the photos of the orders found for the "keyword", each order's under its
 * id and captioned by their group; a tap opens the order's photos in the image viewer.
 */
class DiagramActivity : BaseActivity<DiagramPresenter>(), IDiagramView {

    private val vRecyclerView by lazy { findViewById<SuperRecyclerView>(R.id.vRecyclerView) }

    override fun getPresenter(): DiagramPresenter = DiagramPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.act_list

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("下载图纸")
        mPresenter?.getDiagramData(intent.getStringExtra("keyword") ?: "")
    }

    override fun ontDiagramData(result: List<DiagramEntity>?) {
        for (diagram in result.orEmpty()) {
            vRecyclerView.addAdapter(CustomerTitleAdapter("订单 ${diagram.id}").apply { showItem() })
            vRecyclerView.addAdapter(DiagramInfoAdapter(this) {}.apply { setDatas(photos(diagram)) })
        }
        vRecyclerView.setAdapter()
        // nothing found: the list's no-data row
        if (result.isNullOrEmpty()) vRecyclerView.setAdapter(CustomerTitleAdapter(""), null)
    }

    /** The groups' photos, named by group as DiagramInfoFragment names them for the service type. */
    private fun photos(diagram: DiagramEntity): List<AttachModel> = with(diagram) {
        val groups = if (orderServiceType == "1") listOf("进门照" to entrance, "试压照" to pressure, "卫生间" to toilet,
            "厨房照" to kitchen, "阳台" to balcony, "其他附件" to other)
        else listOf("进门照" to entrance, "压力表及分水器" to separator, "管路图" to piping, "施工凭证" to voucher, "其他" to other)
        groups.flatMap { (name, list) -> list.orEmpty().onEach { it.name = name } }
    }

    override fun onError() {}

    override fun onComplete() {}
}
