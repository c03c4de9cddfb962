package com.briverel.my.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import briverel.common.widget.item.CommonEditHLayout
import com.briverel.my.R

/**
 * The dealer / distributor rows of the subsidy form: an input row whose value the service-card
 * lookup fills in and which can be made read-only.
 */
class SubsidyDealerLayout(ctx: Context, attrs: AttributeSet?) : CommonEditHLayout(ctx, attrs) {

    fun setContent(content: String?) = setEditTextContent(content)

    fun setCanEdit(canEdit: Boolean) {
        findViewById<EditText>(R.id.vEtContent).isEnabled = canEdit
    }
}
