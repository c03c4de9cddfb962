/*
 * Shows the same three-picker layout over dictionary lists for rooms, kitchens and washrooms, but
 * on confirm it reports each chosen entry's string code together with the joined display labels.
 * setDatas stores the lists and fills the pickers, and setValue stores the callback. The confirm
 * listener created in init looks both up only when tapped, so both must be set before the user
 * confirms.
 */
package briverel.common.widget.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.briverel.base.base.widget.BaseDialog
import briverel.common.R
import briverel.common.model.DictModel
import briverel.common.widget.timerselect.PickerView

class RoomTypeDialog(act: Activity) : BaseDialog(act, R.style.Anim_b_to_top) {

    /**
     * Read on confirm to map the pv_year index back to an entry; null leaves the picker unfilled
     * and yields an empty code.
     */
    private var roomType: List<DictModel>? = null

    private var kitchenType: List<DictModel>? = null

    private var washingroomType: List<DictModel>? = null

    /**
     * Takes room code, kitchen code, washroom code and the joined labels, all as strings; null
     * means confirm only dismisses.
     */
    private var value: ((String, String, String, String) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_house_type_new
    }

    fun setDatas(roomType: List<DictModel>?,
                 kitchenType: List<DictModel>?,
                 washingroomType: List<DictModel>?) {
        this.roomType = roomType
        this.kitchenType = kitchenType
        this.washingroomType = washingroomType



        // pv_year carries rooms, pv_month kitchens and pv_day washrooms, each with looping
        // disabled.
        findViewById<PickerView>(R.id.pv_year).setIsLoop(false)
        findViewById<PickerView>(R.id.pv_month).setIsLoop(false)
        findViewById<PickerView>(R.id.pv_day).setIsLoop(false)

        if (roomType != null) {
            // Order-preserving map, so the picker's selected index matches the position in
            // roomType.
            val list = roomType.map { it.name }
            findViewById<PickerView>(R.id.pv_year).setData(list)
            findViewById<PickerView>(R.id.pv_year).setSelected("无阳台")
        }


        if (kitchenType != null) {
            val list = kitchenType.map { it.name }
            findViewById<PickerView>(R.id.pv_month).setData(list)
            findViewById<PickerView>(R.id.pv_month).setSelected("无厨")
        }

        if (washingroomType != null) {
            val list = washingroomType.map { it.name }
            // Unlike the other two pickers, no initial label is passed to setSelected here.
            findViewById<PickerView>(R.id.pv_day).setData(list)



        }



    }

    fun setValue(value: ((String, String, String, String) -> Unit)) {
        this.value = value
    }

    override fun init(context: Context) {
        setAttr(0.5f)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_decide).setOnClickListener {
            var dec = StringBuilder()
            // Appends the three visible labels back to back, e.g. "A", "B", "C" produce "ABC".
            dec.append(findViewById<PickerView>(R.id.pv_year).getCurrentItem())
                .append(findViewById<PickerView>(R.id.pv_month).getCurrentItem())
                .append(findViewById<PickerView>(R.id.pv_day).getCurrentItem())

            // Takes the entry at the selected index, e.g. index 0 gives roomType[0].code; a null
            // list or null code falls back to "".
            val year = roomType?.get(findViewById<PickerView>(R.id.pv_year).getCurrentSelected())?.code?:""

            val month = kitchenType?.get(findViewById<PickerView>(R.id.pv_month).getCurrentSelected())?.code?:""

            val day = washingroomType?.get(findViewById<PickerView>(R.id.pv_day).getCurrentSelected())?.code?:""
            // The callback runs before dismiss and is skipped if setValue was never called.
            value?.invoke(year, month, day, dec.toString())
            dismiss()
        }
    }
}
