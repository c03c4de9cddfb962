/*
 * Loads the user's own 服务专员 application once and writes six values into the right-hand text of
 * their rows, through a map from row id to value.
 */
package com.briverel.my.activity

import android.os.Bundle
import briverel.common.widget.item.CommonSelectedLayout
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.R
import com.briverel.my.entity.CommissionerEntity

/** 服务专员详情: the user's application (app/commissioner/detail) and its state, under review or passed. */
class CommissionerDetailActivity : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.activity_commissioner_detail

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("服务专员")
        postP("app/commissioner/detail", Params(), object : ReqCallBack<CommissionerEntity>() {
            override fun OnSuccess(c: CommissionerEntity?) {
                // A null answer leaves every value null except the examine time. A missing
                // examineTime shows "-" instead of null, while the other missing fields are passed
                // on as null.
                mapOf(R.id.vState to c?.statusName, R.id.vName to c?.realname, R.id.vPhone to c?.mobile,
                    R.id.vArea to c?.serviceArea, R.id.vApplyTime to c?.applyTime, R.id.vExamineTime to (c?.examineTime ?: "-"))
                    .forEach { (id, value) -> findViewById<CommonSelectedLayout>(id).setRightTextContent(value) }
            }
        })
    }
}
