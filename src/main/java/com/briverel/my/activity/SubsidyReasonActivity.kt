/*
 * Fills the reason editor from the intent. On confirm, it posts the trimmed text on RxBus under
 * Codes.CODE_SUBSIDY_EXAMINE_REASON and then closes, so whichever screen listens for that code
 * receives it.
 */
package com.briverel.my.activity

import briverel.common.helper.rxbus.Codes
import android.os.Bundle
import android.widget.EditText
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R

/**
 * 不通过原因: edits the "reason" it was handed and sends it back on bus 8197.
 */
class SubsidyReasonActivity : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.activity_subsidy_reason

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("不通过原因")
        val vReason = findViewById<EditText>(R.id.vReason)
        vReason.setText(intent.getStringExtra("reason"))
        findViewById<android.view.View>(R.id.vConfirm).setOnClickListener {
            // Posted even when the text is empty after trimming.
            RxBus.instance().post(Codes.CODE_SUBSIDY_EXAMINE_REASON, vReason.text.toString().trim())
            finish()
        }
    }
}
