/*
 * Shows a three-picker dialog over SortModel lists for rooms, kitchens and washrooms, and on
 * confirm reports the id of each chosen entry plus the joined labels. setDatas stores the lists
 * and fills the pickers, and setValue stores the callback. The confirm listener from init reads
 * those fields at tap time, so the order of setDatas and setValue does not matter as long as both
 * come before confirmation.
 */
package briverel.common.widget.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.briverel.base.base.widget.BaseDialog
import briverel.common.R
import briverel.common.model.SortModel
import briverel.common.widget.timerselect.PickerView

class HouseTypeNewDialog(act: Activity) : BaseDialog(act, R.style.Anim_b_to_top) {

    /**
     * Index-aligned with the pv_year picker's data; null leaves the picker unfilled and the
     * reported id at 0.
     */
    private var roomType: MutableList<SortModel>? = null

    private var kitchenType: MutableList<SortModel>? = null

    private var washingroomType: MutableList<SortModel>? = null

    /**
     * Called with room id, kitchen id, washroom id and the concatenated labels; null makes confirm
     * just close the dialog.
     */
    private var value: ((Int, Int, Int, String) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_house_type_new
    }

    fun setDatas(roomType: MutableList<SortModel>?,
                 kitchenType: MutableList<SortModel>?,
                 washingroomType: MutableList<SortModel>?) {
        this.roomType = roomType
        this.kitchenType = kitchenType
        this.washingroomType = washingroomType



        // Pickers keep their layout ids: pv_year holds rooms, pv_month kitchens and pv_day
        // washrooms, all set not to loop.
        findViewById<PickerView>(R.id.pv_year).setIsLoop(false)
        findViewById<PickerView>(R.id.pv_month).setIsLoop(false)
        findViewById<PickerView>(R.id.pv_day).setIsLoop(false)

        if (roomType != null) {
            // Mapping preserves order, so picker position n always refers to roomType[n] when
            // confirming.
            val list = roomType.map { it.name }
            findViewById<PickerView>(R.id.pv_year).setData(list)
            // Each picker gets a fixed label as its initial choice, passed to setSelected right
            // after its data is set.
            findViewById<PickerView>(R.id.pv_year).setSelected("一卫")
        }


        if (kitchenType != null) {
            val list = kitchenType.map { it.name }
            findViewById<PickerView>(R.id.pv_month).setData(list)
            findViewById<PickerView>(R.id.pv_month).setSelected("无厨")
        }

        if (washingroomType != null) {
            val list = washingroomType.map { it.name }
            findViewById<PickerView>(R.id.pv_day).setData(list)
            findViewById<PickerView>(R.id.pv_day).setSelected("无阳台")



        }



    }

    fun setValue(value: ((Int, Int, Int, String) -> Unit)) {
        this.value = value
    }

    override fun init(context: Context) {
        setAttr(0.5f)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_decide).setOnClickListener {
            var dec = StringBuilder()
            // Concatenates the three shown labels directly, e.g. "A" + "B" + "C" becomes "ABC".
            dec.append(findViewById<PickerView>(R.id.pv_year).getCurrentItem())
                .append(findViewById<PickerView>(R.id.pv_month).getCurrentItem())
                .append(findViewById<PickerView>(R.id.pv_day).getCurrentItem())

            // Reads the selected index back into the list, e.g. index 1 gives roomType[1].id; a
            // null list or null id falls back to 0.
            val year = roomType?.get(findViewById<PickerView>(R.id.pv_year).getCurrentSelected())?.id?:0

            val month = kitchenType?.get(findViewById<PickerView>(R.id.pv_month).getCurrentSelected())?.id?:0

            val day = washingroomType?.get(findViewById<PickerView>(R.id.pv_day).getCurrentSelected())?.id?:0
            // Delivers the values before closing; nothing is sent if setValue was never called.
            value?.invoke(year, month, day, dec.toString())
            dismiss()
        }
    }
}
