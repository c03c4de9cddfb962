/*
 * Edits an order's basic information across six tabbed pages, and saves it either on demand or as
 * a draft every six seconds. initView builds a horizontal tab row and a ViewPager holding six
 * fragments, which are matched to the titles by position. request loads the dictionaries, then
 * fetches the detail by orderId and type. When the detail arrives, the single params object goes
 * to every fragment and the periodic save starts. The manual save uses mode 1 and the timer uses
 * mode 2, and both send the same params reference.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.http.compose.SubscribeOnTransformer
import com.rxjava.rxlife.lifeOnMain
import com.velmerex.waterproof.databinding.ActBaseInfoOtherAddBinding
import com.velmerex.waterproof.fragment.HouseInfoFra
import com.velmerex.waterproof.fragment.MaterialsUsedFra
import com.velmerex.waterproof.fragment.OtherInstructionFra
import com.velmerex.waterproof.fragment.OwnerInfoFra
import com.velmerex.waterproof.fragment.PrdBuyInfoFra
import com.velmerex.waterproof.fragment.ProjectUserInfoFra
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.model.PrincipalModel
import com.velmerex.waterproof.viewmodel.BaseInfoAddVM
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import io.reactivex.rxjava3.core.Observable
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.addOnPageChange
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.model.DictModel
import briverel.common.model.FieldModel
import briverel.common.ui.adapter.OptionItemAdapter
import briverel.common.utils.DictUtils
import briverel.common.widget.viewpager.ViewPagerAdapter

class BaseInfoOtherAddAct : BaseActivity<ActBaseInfoOtherAddBinding, BaseInfoAddVM>(){

    companion object{
        /**
         * Both values travel as intent extras, which the lazy delegates below read back; a null
         * orderId is passed on unchanged.
         */
        fun start(act:Activity, orderId: String?, type: Int){
            act.startActivity<BaseInfoOtherAddAct>("orderId" to orderId, "type" to type)
        }
    }

    /**
     * This is null until the detail arrives, so a save tapped before then sends null to the view
     * model.
     */
    var params:BaseInfoOtherModel? = null

    private val mOptionItemAdapter by lazy {
        OptionItemAdapter(this, 3, 2)
    }

    private var fieldModel: FieldModel? = null

    private val orderId:String? by lazy { getStringExtra("orderId") }
    /**
     * This falls back to 0 when the extra is absent.
     */
    private val type by lazy { getIntExtra("type",0) }

    private val titles:List<String> by lazy {
        // The order here must match the fragment order below, because each tab's code is its index
        // and that index selects the page.
        listOf("业主信息", "项目负责人信息", "产品购买信息", "使用材料", "房屋信息", "其他说明")
    }

    private val mOwnerInfoFra = OwnerInfoFra()

    private val mProjectUserInfoFra = ProjectUserInfoFra()

    private val mPrdBuyInfoFra = PrdBuyInfoFra()

    private val mMaterialsUsedFra = MaterialsUsedFra()

    private val mHouseInfoFra = HouseInfoFra()

    private val mOtherInstructionFra = OtherInstructionFra()

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.ivTitle  = "基础信息"
        // The save result arrives through saveLiveData, which is observed in initObserve.
        vAppBarWidget?.setTvRightBtn("保存"){
                show()
                mViewModel?.save(params,1)
        }
        binding?.apply {
            vRvTab.layoutManager = LinearLayoutManager(this@BaseInfoOtherAddAct,LinearLayoutManager.HORIZONTAL,false)
            val fragments:MutableList<Fragment> = mutableListOf()
            titles.forEachIndexed { index, s ->
                mOptionItemAdapter.add(DictModel().apply {
                    name = s
                    // For example, "房屋信息" has index 4 and gets code "4", which the item click
                    // turns back into page 4 through codeInt.
                    code = "$index"
                }) }

            fragments.add(mOwnerInfoFra)
            fragments.add(mProjectUserInfoFra)
            fragments.add(mPrdBuyInfoFra)
            fragments.add(mMaterialsUsedFra)
            fragments.add(mHouseInfoFra)
            fragments.add(mOtherInstructionFra)

            vRvTab.adapter = mOptionItemAdapter
            val adapter = ViewPagerAdapter(supportFragmentManager,fragments,titles)
            vVpDetail.adapter = adapter
            // A limit equal to the page count keeps all six fragments alive while the user
            // switches pages.
            vVpDetail.offscreenPageLimit = fragments.size

            // keep the tab row in step with the visible page
            vVpDetail.addOnPageChange {
                mOptionItemAdapter.setSelected(it)
                vRvTab.scrollToPosition(it)
            }

            mOptionItemAdapter.setItemClick {
                // A null item falls back to the first page.
                vVpDetail.currentItem = it?.codeInt ?: 0
            }
        }

        setUiLoadLayout()
        request()
    }

    override fun request() {
       // The detail is requested only inside the dictionary callback, so the dictionaries are
       // loaded first.
       DictUtils.getDictList(this,false){
            mViewModel?.getDetailInfo(orderId,type)
        }
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.saveLiveData) {
            if (it == 1){
                ToastUtils.showToast("保存成功")
                RxBus.instance().post(14,1)
                RxBus.instance().post(16,1)
            }
        }
        liveDataObserve(mViewModel?.fieldLiveData) {
            fieldModel = it
        }
        liveDataObserve(mViewModel?.detailInfoLiveData) {
            params = it
            // This makes sure principalInfo is not null before the fragments receive params.
            if (it?.principalInfo == null){
                params?.principalInfo = PrincipalModel()
            }
            mOwnerInfoFra.setData(params)
            mProjectUserInfoFra.setData(params)
            mPrdBuyInfoFra.setData(params)
            mMaterialsUsedFra.setData(params)
            mHouseInfoFra.setData(params)
            mOtherInstructionFra.setData(params)
            // The tab highlight is reset to the first tab after new data is loaded.
            mOptionItemAdapter.setSelected(0)

            // auto-save a draft every 6 seconds while the screen is alive
            loadOnce {
                // The first tick comes after six seconds and then repeats every six seconds;
                // lifeOnMain ties the subscription to this activity's lifecycle.
                Observable.interval(6,TimeUnit.SECONDS)
                    .compose(SubscribeOnTransformer())
                    .lifeOnMain(this@BaseInfoOtherAddAct)
                    .subscribe {
                        // This sends whatever params holds at tick time, including edits made
                        // since the last save.
                        mViewModel?.save(params,2)
                    }
            }
        }
    }
}
