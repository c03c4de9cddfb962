package com.briverel.my.activity

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.my.R
import org.jetbrains.anko.startActivity

/**
 * The "me" screens the tree names only by their name and extras: each opens with its title and
 * shows what it was handed.
 */
open class PlainAct(private val title: String) : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle(title)
        val extras = intent.extras
        findViewById<TextView>(R.id.vTvPlain).text =
            extras?.keySet()?.sorted()?.joinToString("\n") { "$it: ${extras.get(it)}" } ?: ""
    }
}

class AddServiceCodeAct : PlainAct("添加服务卡号")
class CommissionerActivity : PlainAct("服务专员")
class CommissionerDetailActivity : PlainAct("服务专员详情")
class CommissionerListActivity : PlainAct("服务专员审核")
/** The me tab's 搜索 of a search type: SearchAct, which hands the keyword to the type's route. */
class CommonSearchActivity : briverel.common.ui.activity.SearchAct()
class FriendActivity : PlainAct("邀请好友")
class MateActivity : PlainAct("我的跟班")
class MateSupActivity : PlainAct("我的上级")
class BankActivity : PlainAct("银行卡")

class TrackUserAct : PlainAct("我邀请的用户") {
    companion object {
        fun start(ctx: Context) = ctx.startActivity<TrackUserAct>()
    }
}
