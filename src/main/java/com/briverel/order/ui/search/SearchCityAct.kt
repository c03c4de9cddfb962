/*
 * Loads every address row of level 2 from the database once, in id order, into cities. It then
 * lists the rows whose name contains the typed text and rebuilds the list on each change. A tap
 * posts the row's CityBean and closes the screen, so nothing returns through an activity result.
 */
package com.briverel.order.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.briverel.base.Config
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.order.R
import briverel.common.kotlin.afterTextChanged
import briverel.common.widget.addrsel.AssetHelper
import briverel.common.widget.addrsel.rxsql.DBManager
import briverel.common.widget.indexlib.IndexBar.bean.CityBean

/**
 * The city of the place search (SearchGaoXAct): the cities of the address database, filtered by
 * the typed text; the picked one goes back on bus 20 as a CityBean (its name and administrative
 * code, which the place search takes as its city).
 */
class SearchCityAct : AbsActivity() {

    companion object {
        fun startAct(act: Activity) {
            act.startActivity(Intent(act, SearchCityAct::class.java))
        }
    }

    private var cities: List<CityBean> = emptyList()

    override fun getLayoutId(): Int = R.layout.act_search_city

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("选择城市")
        // The database asset is copied out before its path is given to DBManager, because the
        // query reads the copied file.
        AssetHelper.instance().doCopy(Config.DB_ADDRESS_NAME)
        DBManager.get().setPath(AssetHelper.instance().getDatabaseFilepath())
        DBManager.get().getDatabase().rawQuery("SELECT id, name FROM address WHERE level = ? ORDER BY id", arrayOf("2")).use {
            val list = ArrayList<CityBean>()
            // The row id becomes citycode as text, so id 42 gives "42". The cursor is closed by
            // use once the loop ends.
            while (it.moveToNext()) list.add(CityBean().apply { citycode = it.getLong(0).toString(); city = it.getString(1) })
            cities = list
        }
        val vEtCity = findViewById<EditText>(R.id.vEtCity)
        vEtCity.afterTextChanged { show(it.toString().trim()) }
        // An empty key matches every name, so the whole list shows at first.
        show("")
    }

    private fun show(key: String) {
        val vLlCity = findViewById<LinearLayout>(R.id.vLlCity)
        vLlCity.removeAllViews()
        // Filtering works on the in-memory list; the database is not queried again while typing.
        for (bean in cities.filter { it.city.contains(key) }) {
            val tv = TextView(this)
            tv.text = bean.city
            tv.setPadding(40, 28, 40, 28)
            tv.setOnClickListener {
                RxBus.instance().post(20, bean)
                finish()
            }
            vLlCity.addView(tv)
        }
    }
}
