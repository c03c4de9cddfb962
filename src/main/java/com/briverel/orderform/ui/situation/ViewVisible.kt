package com.briverel.orderform.ui.situation

import android.view.View
import com.briverel.base.utils.BaseUtils

/** Shows (1) or hides (-1) a section of the order's detail. */
internal fun View.setVisible(flag: Int) = BaseUtils.setVisible(this, flag)
