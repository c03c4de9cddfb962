package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

import com.briverel.base.base.adapter.BaseAdapter

import briverel.common.R
import briverel.common.model.AddressModel
import briverel.common.model.SortModel
import briverel.common.widget.dialog.BottomDialog

/**
 * A form row picked from a list, a province / city / area or whatever its owner opens; the end
 * icon is the "enter" arrow unless the owner gives it another.
 */
class ItemSelectLayout(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {

    private val vTvContent: TextView
    private val vIvArrow: ImageView
    private var addr: AddressModel? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_form_text, this, true)
        vTvContent = findViewById(R.id.vTvContent)
        vIvArrow = findViewById(R.id.vIvArrow)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.item_form)
        setTitle(ta.getString(R.styleable.item_form_form_title))
        vTvContent.hint = ta.getString(R.styleable.item_form_form_hint)
        if (ta.getBoolean(R.styleable.item_form_form_notNull, false)) {
            findViewById<View>(R.id.vTvNotNull)?.visibility = VISIBLE
        }
        ta.recycle()
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.vTvTitle)?.text = title
    }

    fun setContent(content: String?) {
        vTvContent.text = content
    }

    fun setContentEmpty() {
        vTvContent.text = ""
    }

    fun isEmpty() = vTvContent.text.isNullOrEmpty()

    fun hideEnter() {
        vIvArrow.visibility = GONE
    }

    /** Whether the "enter" arrow shows. */
    fun setItemClick(isItemClick: Boolean) {
        vIvArrow.visibility = if (isItemClick) VISIBLE else GONE
    }

    fun setOnClick(onClick: () -> Unit) {
        setOnClickListener { onClick() }
    }

    /** A tap lists the options' names; the picked one becomes the content and goes to listener. */
    fun setOnDatas(act: Context, datas: List<SortModel>?, listener: BaseAdapter.OnItemClickListener<SortModel>) {
        setOnClickListener {
            BottomDialog().setDatas(datas?.map { it.name ?: "" })
                .setonItemClickListener(object : BaseAdapter.OnItemClickListener<String> {
                    override fun onItemClick(view: View?, position: Int, name: String?) {
                        val item = datas!![position]
                        setContent(item.name)
                        listener.onItemClick(view, position, item)
                    }
                })
                .show((act as FragmentActivity).supportFragmentManager, "itemSelect")
        }
    }

    fun getAddr(): AddressModel? = addr

    /** A tap opens the province / city / area picker; the pick is kept (getAddr) and shown. */
    fun setOnAddr(onAddr: (AddressModel) -> Unit) {
        setOnClickListener {
            AddressPicker.pick(context) {
                addr = it
                setContent(it.addr)
                onAddr(it)
            }
        }
    }

    fun setLastIconDrawable(res: Int) {
        vIvArrow.setImageResource(res)
        vIvArrow.visibility = VISIBLE
    }

    fun setLastIconClick(onClick: () -> Unit) {
        vIvArrow.setOnClickListener { onClick() }
    }
}
