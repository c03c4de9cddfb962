/*
 * Shows each GameModel as a row holding only its name. Tapping a row opens the game's url in
 * BrowserAct, with the game's name as the page title, launched from the Context given to the
 * constructor.
 */
package com.briverel.fortune.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.fortune.R
import com.briverel.fortune.model.GameModel

import briverel.common.ui.activity.BrowserAct
import briverel.common.ui.adapter.BaselineAdapter
import briverel.common.widget.webview.WebParam

/** The games a row each; a tap opens the game's page. */
class GameAdapter(val ctx: Context) : BaselineAdapter<GameModel>() {

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_game

    override fun bindData(holder: BaseViewHolder, position: Int, model: GameModel) {
        super.bindData(holder, position, model)
        holder.getView<TextView>(R.id.vTvName).text = model.name
    }

    /**
     * A null url or name is set on the WebParam as it is, because this method does no check of its
     * own.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: GameModel) {
        val param = WebParam()
        param.url = model.url
        param.title = model.name
        BrowserAct.start(ctx, param)
    }
}
