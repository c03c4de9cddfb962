/*
 * Shows a list of games below a header adapter that displays wealth info, inside a pull-to-refresh
 * layout. Almost everything depends on Config.isLogin. When logged out, the list gets a no-data
 * layout, pull-to-refresh is blocked and no request is made. When logged in, lazyLoad starts the
 * guide and calls request. Presenter results come back through the IFinancialDrill callbacks:
 * getWealthInfo updates the header, getGames replaces the game rows and onCompleted ends the
 * refresh spinner. onResume requests again when the header adapter has set isEnter.
 */
package com.briverel.fortune.ui.drill

import android.os.Bundle
import android.view.View
import com.briverel.base.Config
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.utils.ScreenUtils
import com.briverel.fortune.R
import com.briverel.fortune.adapter.FinancialDrillHeaderAdapter
import com.briverel.fortune.adapter.GameAdapter
import com.briverel.fortune.model.DrillModel
import com.briverel.fortune.model.GameModel
import com.briverel.fortune.model.WealthInfoModel
import com.briverel.fortune.ui.drill.presenter.FinancialDrillPresenter
import com.briverel.fortune.ui.drill.presenter.IFinancialDrill
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import briverel.common.utils.LeadUtil
import briverel.common.widget.ptr.PtrHTFrameLayout
import briverel.common.widget.recyclerview.SuperRecyclerView

class FinancialDrillFra: LazyFragment<FinancialDrillPresenter>(), IFinancialDrill {

    /**
     * The adapter is created lazily, so mContext is read the first time the adapter is used, not
     * when the fragment is constructed.
     */
    private val mHeaderAdapter by lazy {
        FinancialDrillHeaderAdapter(mContext)
    }

    private val mAdapter by lazy {
        GameAdapter(mContext)
    }

    override fun getPresenter(): FinancialDrillPresenter {
        return FinancialDrillPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_financial_drill
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    override fun lazyLoad() {
        if(Config.isLogin){
            LeadUtil.go(mContext, requireView().findViewById(R.id.ply_refrsh), "drill")
            request()
        } else {
            // Logged out, the games adapter is bound with a null list, so it receives no data.
            requireView().findViewById<SuperRecyclerView>(R.id.mRvDrills).setAdapter(mAdapter, null)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The header adapter is added before the games adapter. The no-argument setAdapter() below
        // binds them both.
        requireView().findViewById<SuperRecyclerView>(R.id.mRvDrills).addAdapter(mHeaderAdapter)
        requireView().findViewById<SuperRecyclerView>(R.id.mRvDrills).addAdapter(mAdapter)
        if(!Config.isLogin){
            // The no-data layout is replaced only when logged out. Logged in, the list keeps its
            // default layout.
            requireView().findViewById<SuperRecyclerView>(R.id.mRvDrills).layoutId = R.layout.adapter_no_data_new
        }
        // The no-data view is half the screen height; for example, a 1920 px screen gives 960 px.
        requireView().findViewById<SuperRecyclerView>(R.id.mRvDrills).noDataAdapter.height = ScreenUtils.getScreenHeight() / 2
        requireView().findViewById<SuperRecyclerView>(R.id.mRvDrills).setAdapter()
        requireView().findViewById<PtrHTFrameLayout>(R.id.ply_refrsh).setPtrHandler(object : PtrDefaultHandler() {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // A pull starts a refresh only when the default check passes and the user is
                // logged in.
                return super.checkCanDoRefresh(frame, content, header) && Config.isLogin
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                request()
            }
        })
        if(Config.isLogin)
            // The loading layout is shown only for logged-in users, because only they trigger a
            // request.
            setUiLoadLayout()
    }

    override fun onResume() {
        super.onResume()
        // Clearing isEnter after the request means that one set flag causes one extra request.
        if(mHeaderAdapter.isEnter){
            request()
            mHeaderAdapter.isEnter = false
        }
    }

    override fun request() {
        mPresenter.request()
    }

    override fun getWealthInfo(model: WealthInfoModel) {
        mHeaderAdapter.notify(model)
    }

    override fun getDrilllist(list: MutableList<DrillModel>?) {
    }

    override fun getGames(list: MutableList<GameModel>?) {
        // The header state is true only for a non-null empty list. For example, [] gives true,
        // while null or a list with one game gives false.
        mHeaderAdapter.setState(list != null && list.isEmpty())
        // Clearing first means games from an earlier load do not stay next to the new list.
        mAdapter.clear()
        requireView().findViewById<SuperRecyclerView>(R.id.mRvDrills).setAdapter(mAdapter, list)
    }

    override fun onCompleted() {
        // The ?. skips refreshComplete when the view is not found.
        requireView().findViewById<PtrHTFrameLayout>(R.id.ply_refrsh)?.refreshComplete()
    }

    override fun OnFailed(code: Int) {
        super.OnFailed(code)
    }

    override fun onError() {
        super.onError()
    }
}
