/*
 * Walks the caller through three bottom dialogs, each listing the address rows whose parent is the
 * previous choice, and fills one AddressModel along the way. Each dialog's click callback opens
 * the next step, so control nests: province, then city, then area, and onAddr runs only from the
 * third. Rows are read synchronously on the calling thread from DBManager's database before each
 * dialog is shown.
 */
package briverel.common.widget.common

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.briverel.base.base.adapter.BaseAdapter

import briverel.common.model.AddressModel
import briverel.common.widget.addrsel.rxsql.DBManager
import briverel.common.widget.dialog.BottomDialog

/**
 * The province / city / area picker of the address rows (setOnAddr, setItemClickAddress): three
 * lists in turn from the address database (table address: id, name, parent_id); the picked
 * AddressModel goes to onAddr once the area is chosen.
 */
internal object AddressPicker {

    @JvmStatic
    fun pick(ctx: Context, onAddr: (AddressModel) -> Unit) {
        // ctx must be a FragmentActivity; any other Context fails this cast.
        val fm = (ctx as FragmentActivity).supportFragmentManager
        val addr = AddressModel()
        // "0" is the parent id of the provinces; picking, say, id 11 makes the next step list the
        // rows whose parent_id is 11.
        step(fm, "0", "请选择省份") { id, name ->
            addr.provinceId = id
            addr.province = name
            step(fm, id, "请选择城市") { cityId, city ->
                addr.cityId = cityId
                addr.city = city
                step(fm, cityId, "请选择区县") { areaId, area ->
                    addr.areaId = areaId
                    addr.area = area
                    onAddr(addr)
                }
            }
        }
    }

    private fun step(fm: FragmentManager, parentId: String, tips: String, picked: (String, String) -> Unit) {
        val rows = children(parentId)
        BottomDialog().setDatas(rows.map { it.second }).setTips(tips)
            .setonItemClickListener(object : BaseAdapter.OnItemClickListener<String> {
                override fun onItemClick(view: View?, position: Int, model: String?) {
                    picked(rows[position].first, rows[position].second)
                }
            })
            .show(fm, "address")
    }

    /**
     * Gives (id, name) pairs in id order. Ids are read as numbers and turned into text to match
     * the String parent ids that step passes. No matching rows gives an empty list.
     */
    private fun children(parentId: String): List<Pair<String, String>> {
        DBManager.get().getDatabase()
            .rawQuery("SELECT id, name FROM address WHERE parent_id = ? ORDER BY id", arrayOf(parentId)).use { cur ->
                val rows = ArrayList<Pair<String, String>>()
                while (cur.moveToNext()) rows.add(cur.getLong(0).toString() to cur.getString(1))
                return rows
            }
    }
}
