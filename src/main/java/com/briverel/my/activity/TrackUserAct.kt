package com.briverel.my.activity

import android.content.Context
import briverel.common.helper.db.DBConfig
import org.jetbrains.anko.startActivity

/** 我邀请的用户 (/me/trackUser): the users who registered with the signed-in user's invitation code. */
class TrackUserAct : MeListAct("我邀请的用户", "app/user/getInviteList", DBConfig.TYPE_SEARCH_TRACT_USER) {
    companion object {
        fun start(ctx: Context) = ctx.startActivity<TrackUserAct>()
    }
}
