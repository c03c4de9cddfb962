package com.velmerex.other.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.utils.GlideUtils
import com.velmerex.other.databinding.AdapterJxsMineTopBinding
import briverel.common.helper.router.Paths
import briverel.common.kotlin.click
import briverel.common.model.UserModel
import com.briverel.base.router.Router

/**
 * The head of the dealer's "我的" page: avatar, name and mobile of the user. The setup icon opens
 * /me/setting and marks isEnterSetup, so the page reloads the user on its return; a tap on the
 * head runs the item click.
 */
class JxsMineTopAdapter(val ctx: Activity) : BindingAdapter<AdapterJxsMineTopBinding, UserModel>() {

    var isEnterSetup = false

    private var onItemClick: (() -> Unit)? = null

    fun setItemClick(onItemClick: () -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterJxsMineTopBinding =
        inflateBinding(AdapterJxsMineTopBinding::inflate, parent)

    override fun bindData(holder: BindingVH<AdapterJxsMineTopBinding>, position: Int, model: UserModel) {
        holder.binding.apply {
            vTvName.text = model.nickname
            vTvMobile.text = model.mobile
            if (!model.avatarUrl.isNullOrEmpty()) GlideUtils.load(vIvHead, model.avatarUrl)
            vIvSetup.click {
                isEnterSetup = true
                Router.instance().build(Paths.PATH_SETTING).navigation(ctx)
            }
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: UserModel?) {
        onItemClick?.invoke()
    }
}
