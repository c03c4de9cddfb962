package com.briverel.my.activity

import briverel.common.utils.StringUtils

/** 个性签名: the signature (extra "sign") edited. */
class SignActivity : ProfileTextAct("个性签名", "请输入个性签名") {
    // SetupActivity hands "null" when the user has no signature
    override fun handed(): String? = intent.getStringExtra("sign")?.takeIf { StringUtils.isValue(it) }

    override fun save(text: String) = mPresenter.getUserInfoUpdateData(signature = text)
}
