/*
 * Binds rows of String models, each with three widgets. The widgets open the exchange, detail and
 * count screens only after the login flow reports success. The String model and the position are
 * never read, so every row behaves the same. Tapping the row itself does nothing.
 */
package com.velmerex.other.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.other.databinding.AdapterJxsMineJxsBinding

import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click

class JxsMineJxsAdapter(val mContext: Activity) : BindingAdapter<AdapterJxsMineJxsBinding, String>() {

    init {
        showItem()
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterJxsMineJxsBinding {
        return inflateBinding(AdapterJxsMineJxsBinding::inflate, parent)
    }

    /**
     * The same three listeners are attached again each time a row is bound.
     */
    override fun bindData(holder: BindingVH<AdapterJxsMineJxsBinding>, position: Int, model: String) {
        holder.binding?.apply {
            // Each entry requires a login before navigating
            vWidgetJfExchange.click {
                // The callback flag is true only when login succeeds, and only then does
                // navigation happen.
                RouterHelper.buildLogin {
                    if (it) RouterHelper.buildExchange(mContext)
                }
            }
            vWidgetJfDetail.click {
                RouterHelper.buildLogin {
                    if (it) RouterHelper.buildJfDetailAct(mContext)
                }
            }
            vWidgetJfCount.click {
                RouterHelper.buildLogin {
                    if (it) RouterHelper.buildJfCountAct(mContext)
                }
            }
        }
    }

    /**
     * This is left empty, so taps only do something on the three widgets.
     */
    override fun onItemClickListener(itemView: View, position: Int, model: String) {
    }

}
