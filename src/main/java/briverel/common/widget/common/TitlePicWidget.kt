/*
 * A FrameLayout that holds one picked image under a title, with a required marker that can be
 * switched on. XML attributes choose the layout, title, placeholder icon and required flag when
 * the view is inflated. Tapping the icon takes a picture when the stored model has no id, and
 * opens a full-screen preview when it has one. The delete button clears the model again. The
 * callback given to setOnModify gets 1 after a pick and 2 after a delete, while setData,
 * getFileModel and isEmpty all read and write the same model field.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.GlideUtils
import com.briverel.base.Config

import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.FileModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.CustomerUtils
import briverel.common.utils.GlideHelper

class TitlePicWidget(val ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs) {
    /**
     * The current file. A non-null id makes the icon open a preview instead of the picker, and it
     * shows the delete button.
     */
    private var model: FileModel? = null
    private val vIvIcon by lazy { findViewById<ImageView>(R.id.vIvIcon) }
    private val vIvDel by lazy { findViewById<ImageView>(R.id.vIvDel) }
    private val vTvTitle by lazy { findViewById<TextView>(R.id.vTvTitle) }
    private val vTvRequiredFlag by lazy { findViewById<TextView>(R.id.vTvRequiredFlag) }
    private var notNull: Boolean = false
    private var activity: AbsActivity<*>? = null
    private var onclick: ((Int) -> Unit)? = null
    /**
     * The placeholder drawable, which is put back whenever the model is cleared. The zt_src
     * attribute can override it.
     */
    private var src: Int = R.drawable.ic_flag_jmz
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.customer)
        val layoutId = ta.getResourceId(R.styleable.customer_zt_layoutId, R.layout.widget_title_pic)
        // Inflates with attachToRoot set to true, so the lazy view lookups above find their views
        // inside this widget. They must not run before this line.
        LayoutInflater.from(context).inflate(layoutId, this, true)
        ta.getInt(R.styleable.customer_zt_type, 1)
        val title = ta.getString(R.styleable.customer_zt_title)
        src = ta.getResourceId(R.styleable.customer_zt_src, R.drawable.ic_flag_jmz)
        notNull = ta.getBoolean(R.styleable.customer_zt_notNull, false)
        ta.recycle()
        vIvIcon.setImageResource(src)
        vTvTitle.text = title
        setNotNull(notNull)

        vIvIcon.click {
            if (model?.id == null) {
                // Uses the activity passed to setOnModify when there is one. Otherwise it casts
                // the constructor context, and that cast throws a ClassCastException if the
                // context is not an AbsActivity.
                CustomerUtils.takePic(activity ?: ctx as AbsActivity<*>, true, true, Config.offlineFlag) {
                    if (!it.isNullOrEmpty()) {
                        vIvDel.visible()
                        // Only the first returned file is kept, and any other results are dropped.
                        model = it[0]
                        // Loads a URL resized through changeUrl to dp_104, with dp_6 rounded
                        // corners.
                        GlideUtils.loadCorners(vIvIcon, GlideHelper.instance().changeUrl(model?.url, BaseUtils.getDimen(R.dimen.dp_104)), BaseUtils.getDimen(R.dimen.dp_6))
                        onclick?.invoke(1)
                    }
                }
            } else {
                // Previews just the current URL, starting at index 0.
                ImageActivity.startImageActivity(ctx, vIvIcon, arrayListOf(model?.url), null, 0)
            }

        }

        vIvDel.click {
            vIvDel.gone()
            model = null
            vIvIcon.setImageResource(src)
            onclick?.invoke(2)
        }
    }


    fun setTitle(title: String?) {
        vTvTitle.text = title
    }

    /**
     * When activity is left null, the icon click falls back to the widget's own context.
     */
    fun setOnModify(activity: AbsActivity<*>? = null, onclick: ((Int) -> Unit)) {
        this.activity = activity
        this.onclick = onclick
    }

    /**
     * Fills the widget from saved data without firing the onclick callback, unlike the pick and
     * delete paths.
     */
    fun setData(model: FileModel?) {
        this.model = model
        if (model?.id == null) {
            vIvDel.gone()
            vIvIcon.setImageResource(src)
        } else {
            GlideUtils.loadCorners(vIvIcon, GlideHelper.instance().changeUrl(model?.url, BaseUtils.getDimen(R.dimen.dp_104)), BaseUtils.getDimen(R.dimen.dp_6))
            vIvDel.visible()
        }

    }

    fun getFileModel(): FileModel? {
        return model
    }

    fun isEmpty(): Boolean {
        // True when the model is null or its id is null or empty.
        return model?.id.isNullOrEmpty()
    }

    /**
     * Passes 1 to BaseUtils.setVisible for the required marker when the flag is set, and -1 when
     * it is not.
     */
    fun setNotNull(notNull: Boolean) {
        this.notNull = notNull
        if (notNull) {
            BaseUtils.setVisible(vTvRequiredFlag, 1)
        } else {
            BaseUtils.setVisible(vTvRequiredFlag, -1)
        }

    }
}
