/*
 * Builds one list of two titled edit sections, owner and materials, and asks the presenter for the
 * entry on start. When the answer arrives, both adapters are filled from the same model. The
 * header's right button sends that held model and its pressure-test ids to the presenter's save.
 * The type and id come from the Intent extras that startAct sets.
 */
package com.briverel.orderform.ui.infoentry

import android.content.Intent
import android.os.Bundle
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.orderform.R
import com.briverel.orderform.adapter.BaseEditAdapter
import com.briverel.orderform.adapter.MaterialsUsedEditAdapter
import com.briverel.orderform.adapter.OwnerInfoEditAdapter
import com.briverel.orderform.adapter.TitleAdapter
import com.briverel.orderform.model.InfoEntryModel
import com.briverel.orderform.ui.infoentry.presenter.IInfoEntryEdit
import com.briverel.orderform.ui.infoentry.presenter.InfoEntryEditPresenter
import kotlinx.android.synthetic.main.act_info_entry_edit.*
import briverel.common.model.FieldModel
import briverel.common.model.ServiceCodeModel

/**
 * The info entry editor of an order (type 0 the installer's, 1 a work order): the owner and the
 * materials used, saved with the header's 保存.
 */
class InfoEntryEditAct : BaseActivity<InfoEntryEditPresenter>(), IInfoEntryEdit {

    companion object {
        fun startAct(act: AbsActivity, type: Int, id: String) {
            act.startActivity(Intent(act, InfoEntryEditAct::class.java).putExtra("type", type).putExtra("id", id))
        }
    }

    private val type by lazy { intent.getIntExtra("type", 0) }
    private val id by lazy { intent.getStringExtra("id") ?: "" }
    /**
     * Both edit adapters share this one instance, so an edit in either one sets the same flag.
     * getInfo resets the flag to false after filling the adapters, so loading does not count as an
     * edit.
     */
    private val changeModel = BaseEditAdapter.ChangeModel()
    private val mOwnerAdapter by lazy { OwnerInfoEditAdapter(this).also { it.changeModel = changeModel } }
    private val mMaterialsAdapter by lazy { MaterialsUsedEditAdapter(this).also { it.changeModel = changeModel } }
    private var param: InfoEntryModel? = null

    override fun getPresenter(): InfoEntryEditPresenter = InfoEntryEditPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.act_info_entry_edit

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitleTv("信息录入", "保存")
        mRvInfoEdit.addAdapter(TitleAdapter("业主信息"))
        mRvInfoEdit.addAdapter(mOwnerAdapter)
        mRvInfoEdit.addAdapter(TitleAdapter("材料使用及施工信息"))
        mRvInfoEdit.addAdapter(mMaterialsAdapter)
        mRvInfoEdit.setAdapter()
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mPresenter.request(type, id)
    }

    override fun getField(model: FieldModel?) {
        model ?: return
        mOwnerAdapter.setFieldModel(model)
        mMaterialsAdapter.setFieldModel(model)
    }

    override fun getInfo(model: InfoEntryModel?) {
        val m = model ?: InfoEntryModel()
        // An empty answer still gets this order's id from the Intent, so the model later passed to
        // save carries it.
        if (m.id == null) m.id = id
        param = m
        mOwnerAdapter.setModel(m)
        mMaterialsAdapter.setModel(m)
        // Each edit adapter shows one placeholder row (1), which binds against the model set just
        // above, so setModel must come first.
        mOwnerAdapter.notifyWithClear(listOf(1))
        mMaterialsAdapter.notifyWithClear(listOf(1))
        changeModel.change = false
    }

    override fun getServiceCodeInfo(model: ServiceCodeModel?) {
    }

    override fun onTvRightClick() {
        // Nothing is sent before getInfo has set param.
        val m = param ?: return
        show()
        // Pressure tests without an id are dropped, so ids a, null, b become "a,b". A null or
        // empty list gives an empty string.
        mPresenter.save(m, m.pressureTests?.mapNotNull { it.id }?.joinToString(",") ?: "", type)
    }
}
