package com.briverel.order.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.help.Tip
import com.briverel.base.base.activity.AbsActivity
import com.briverel.order.R
import com.briverel.order.utils.SearchGaoUtil
import briverel.common.helper.cache.CacheHelper
import com.google.gson.Gson

/**
 * The place search's list over the map (SearchGaoXAct's vWidgetSearch): the input tips of the
 * typed text in the chosen city (setSearchKey), or the places picked before (refreshHistory).
 * A picked place is kept in the history and goes to the callback with type 1; clearing the
 * history calls it with type 0 and no tip.
 */
class SearchGaoTipsLayout(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {

    private class Picked(val id: String?, val name: String?, val district: String?, val adcode: String?,
                         val address: String?, val lat: Double, val lng: Double)

    private var callback: ((Int, Tip?) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setCallback(callback: (Int, Tip?) -> Unit) {
        this.callback = callback
    }

    /** Shows the places picked before, newest first. */
    fun refreshHistory() {
        val tips = history().map { Tip(it.id, it.name, it.district, it.adcode, it.address, LatLonPoint(it.lat, it.lng)) }
        show(tips, tips.isNotEmpty())
    }

    /** Shows the tips of key in the city of cityCode; an empty key hides the list. */
    fun setSearchKey(key: String, cityCode: String) {
        if (key.trim().isEmpty()) {
            visibility = View.GONE
            return
        }
        SearchGaoUtil.searchPois(context as AbsActivity, key, cityCode) { show(it, false) }
    }

    private fun show(tips: List<Tip>, withClear: Boolean) {
        removeAllViews()
        for (tip in tips) {
            row("${tip.name}\n${tip.district ?: ""}${tip.address ?: ""}") {
                if (tip.point != null) remember(tip)
                visibility = View.GONE
                callback?.invoke(1, tip)
            }
        }
        if (withClear) {
            row("清空历史记录") {
                CacheHelper.getVar().put(KEY, null)
                visibility = View.GONE
                callback?.invoke(0, null)
            }
        }
        if (tips.isEmpty()) row(context.getString(R.string.order_search_none)) {}
        visibility = View.VISIBLE
    }

    private fun row(text: String, onClick: () -> Unit) {
        val tv = TextView(context)
        tv.text = text
        tv.setPadding(30, 24, 30, 24)
        tv.setOnClickListener { onClick() }
        addView(tv)
    }

    private fun history(): List<Picked> =
        Gson().fromJson(CacheHelper.getVar().getString(KEY).ifEmpty { "[]" }, Array<Picked>::class.java).toList()

    private fun remember(tip: Tip) {
        val p = Picked(tip.poiID, tip.name, tip.district, tip.adcode, tip.address, tip.point.latitude, tip.point.longitude)
        val list = listOf(p) + history().filter { it.id != p.id }
        CacheHelper.getVar().put(KEY, Gson().toJson(list.take(10)))
    }

    private companion object {
        const val KEY = "searchGaoHistory"
    }
}
