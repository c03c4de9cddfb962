package com.briverel.my.activity

import briverel.common.helper.db.DBConfig

/** 我的跟班 (/me/mate): the users the signed-in manager leads, with its remark on each. */
class MateActivity : MeListAct("我的跟班", "app/user/getMateList", DBConfig.TYPE_SEARCH_MATE)
