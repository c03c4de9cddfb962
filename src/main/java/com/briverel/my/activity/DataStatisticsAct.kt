/*
 * Shows the statistics from app/user/dataStatistics in a list that uses InfoTotalAdapter. The
 * adapter is installed first, then one request fills it through update.
 */
package com.briverel.my.activity

import android.os.Bundle
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.R
import com.briverel.my.adapter.InfoTotalAdapter
import com.briverel.my.entity.InfoTotalModel
import briverel.common.widget.recyclerview.SuperRecyclerView

/** 数据统计: the six figures of app/user/dataStatistics in a grid (InfoTotalAdapter). */
class DataStatisticsAct : AbsActivity() {

    private val mAdapter = InfoTotalAdapter()

    override fun getLayoutId(): Int = R.layout.act_list

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("数据统计")
        // run lets the adapter be added and installed on the list without repeating the lookup.
        findViewById<SuperRecyclerView>(R.id.vRecyclerView).run {
            addAdapter(mAdapter)
            setAdapter()
        }
        postP("app/user/dataStatistics", Params(), object : ReqCallBack<InfoTotalModel>() {
            override fun OnSuccess(model: InfoTotalModel?) {
                // The model is passed as it comes, which may be null.
                mAdapter.update(model)
            }
        })
    }
}
