package briverel.common.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.utils.ToastUtils
import briverel.common.R
import briverel.common.helper.router.RouterHelper
import briverel.common.model.ParamModel
import kotlinx.android.synthetic.main.act_search.*

/**
 * The search screen: the user types a keyword (the hint says what can be searched) and the list
 * of this search type opens in search mode with the keyword and the model it was handed (e.g.
 * the tab to open on); this screen then closes.
 */
open class SearchAct : AbsActivity() {

    companion object {
        fun startAct(act: Activity, type: Int, keyword: String?, model: ParamModel?, hint: String?) {
            act.startActivity(
                Intent(act, SearchAct::class.java)
                    .putExtra("type", type)
                    .putExtra("keyword", keyword)
                    .putExtra("model", model)
                    .putExtra("hint", hint)
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.act_search

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("搜索")
        vEtSearch.hint = intent.getStringExtra("hint") ?: "请输入搜索内容"
        vEtSearch.setText(intent.getStringExtra("keyword"))
        vEtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        vTvSearch.setOnClickListener { search() }
    }

    private fun search() {
        val keyword = vEtSearch.text.toString().trim()
        if (keyword.isEmpty()) {
            ToastUtils.showToast("请输入搜索内容")
            return
        }
        RouterHelper.buildSearch(this, intent.getIntExtra("type", 0), keyword, intent.getParcelableExtra("model"))
        finish()
    }
}
