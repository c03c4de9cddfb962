/*
 * Callbacks a bank-card screen implements: user info, branches, the signer URL for authorisation,
 * card info and the bind result, then error and completion.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.BankEntity
import com.briverel.my.entity.BranchEntity
import com.briverel.my.entity.UserEntity

/**
 * 我-银行卡
 */
interface IBankView : IBaseView {

    fun onUserInfoData(result: UserEntity?)

    fun onBranchData(result: List<BranchEntity>?)

    fun onUserAuthData(signerUrl: String)

    fun onBankInfoData(result: BankEntity?)

    fun onBankBindData(result: String?)

    fun onError()

    fun onComplete()
}
