/*
 * Builds request parameters for user-detail, branch-bank lookup, identity binding, card lookup and
 * card-binding calls. Each call is sent through the inherited postP or postJ helper, and the
 * parsed result goes to the attached IBankView. Every callback reaches the view through a safe
 * call, so a response that arrives with no view attached is dropped. Only the branch lookup is
 * paged, and only it reports errors and completion to the view; the other calls report success
 * only.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.BankEntity
import com.briverel.my.entity.BranchEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.view.IBankView
import org.json.JSONObject

class BankPresenter : BasePresenter<IBankView>() {

    fun getUserInfoData(id: String) {
        val params = Params()
        params.put("id", id)
        postP("app/user/detail", params, object : ReqCallBack<UserEntity>() {
            override fun OnSuccess(model: UserEntity?) {
                view?.onUserInfoData(model)
            }
        })
    }

    /**
     * Requests one page of 20 branches for the card. The page number is sent under the current
     * key, and branchName defaults to null so callers can ask for an unfiltered listing.
     */
    fun getBranchData(cardNum: String?, branchName: String? = null, page: Int) {
        val params = Params()
        params.put("cardNum", cardNum)
        params.put("branchName", branchName)
        params.put("current", page)
        params.put("size", 20)
        postP("app/bankcard/getBranchBankList", params, object : ReqCallBack<List<BranchEntity>>() {
            override fun onCompleted() {
                super.onCompleted()
                view?.onComplete()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                view?.onError()
            }

            override fun OnSuccess(model: List<BranchEntity>?) {
                view?.onBranchData(model)
            }
        }.setIspaging())
    }

    fun getUserAuthData(realname: String, idNum: String) {
        val params = Params()
        params.put("realname", realname)
        params.put("idNum", idNum)
        postP("app/user/bindIDcard", params, object : ReqCallBack<JSONObject>() {
            // The view gets the signerUrl text only when the response parsed to a JSONObject. For
            // a missing key, optString yields empty text rather than null, so the view must be
            // ready for an empty value.
            override fun OnSuccess(json: JSONObject?) {
                json?.optString("signerUrl")
                        ?.let { view?.onUserAuthData(it) }
            }
        })
    }

    fun getBankCardInfo(cardNum: String) {
        val params = Params()
        params.put("cardNum", cardNum)
        postP("app/bankcard/getBankCardInfo", params, object : ReqCallBack<BankEntity>() {
            override fun OnSuccess(model: BankEntity?) {
                view?.onBankInfoData(model)
            }
        })
    }

    fun getBankBindData(realname: String, idNum: String, cardNum: String, cardMobile: String,
                        bankName: String, branchName: String, branchCode: String) {
        val params = Params()
        params.put("realname", realname)
        params.put("idNum", idNum)
        params.put("cardNum", cardNum)
        params.put("cardMobile", cardMobile)
        params.put("bankName", bankName)
        params.put("branchName", branchName)
        params.put("branchCode", branchCode)
        postP("app/user/bindBankcard", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.onBankBindData(model)
            }
        })
    }

    /**
     * Sends only the account and bank name, through postJ, and reports success through the same
     * onBankBindData as getBankBindData. The view therefore cannot tell which of the two bindings
     * finished.
     */
    fun bindBack(bankAccount: String?, bankName: String?) {
        val params = Params()
        params.put("bankAccount", bankAccount)
        params.put("bankName", bankName)
        postJ("v1/app/user/editUserBankcard", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.onBankBindData(model)
            }
        })
    }

}
