/*
 * Fills itself at construction with one of two fixed entry lists, chosen by section. It binds each
 * entry's title and optional icon. A tap runs a login check first, and only a positive result
 * routes the user to a screen picked by the entry's title text.
 */
package com.velmerex.other.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.other.databinding.AdapterJxsMineBinding
import com.briverel.base.router.Router
import briverel.common.helper.db.DBConfig
import briverel.common.helper.router.Paths
import briverel.common.helper.router.RouterHelper
import briverel.common.model.ItemModel
import briverel.common.model.UserModel
import briverel.common.ui.activity.SearchActivity

/**
 * A section of entries of the dealer's "我的" page: section 1 the tools (管路图下载, 防伪查询,
 * 常见问题), section 2 邀请好友. Each entry needs a signed-in user.
 */
class JxsMineAdapter(val ctx: Activity, val section: Int) : BindingAdapter<AdapterJxsMineBinding, ItemModel>() {

    private var user: UserModel? = null

    init {
        // Section 1 gets the first list; any other value, including 0 or 3, gets the second.
        addAll(if (section == 1) JxsMineAdapterData1() else JxsMineAdapterData2())
    }

    fun setUser(user: UserModel?) {
        this.user = user
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterJxsMineBinding =
        inflateBinding(AdapterJxsMineBinding::inflate, parent)

    override fun bindData(holder: BindingVH<AdapterJxsMineBinding>, position: Int, model: ItemModel) {
        holder.binding.apply {
            vTvTitle.text = model.title
            // When resource is null, no image is set on the icon view.
            model.resource?.let { vIvIcon.setImageResource(it) }
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: ItemModel?) {
        RouterHelper.buildLogin {
            // A false login result ends the tap with no navigation.
            if (!it) return@buildLogin
            // Matching is on the exact title string, so a null model or any title not listed here
            // does nothing.
            when (model?.title) {
                "管路图下载" -> Router.instance().build(Paths.PATH_ME_DIAGRAM).navigation(ctx)
                "防伪查询" -> SearchActivity.startSearchActivity(ctx, DBConfig.TYPE_SEARCH_CODE_SECURITY, null, "请输入防伪码")
                "常见问题" -> RouterHelper.buildCommonQuestionAct(ctx)
                "邀请好友" -> RouterHelper.buildFriendAct(ctx)
            }
        }
    }
}
