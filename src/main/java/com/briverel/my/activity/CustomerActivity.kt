package com.briverel.my.activity

import briverel.common.helper.db.DBConfig

/** 客户查询 (/me/customer): the customers of the stored orders whose name or phone holds the keyword, with their address. */
class CustomerActivity : MeListAct("客户查询", "app/user/getCustomerList", DBConfig.TYPE_SEARCH_CUSTOMER)
