/*
 * Gathers the app's page navigation in one object: each method maps its arguments to a route path
 * and named extras on a Router builder, then ends the chain with navigation on the given Activity
 * or Context. No state is kept between calls. The only branching picks a path (by add-service
 * type, payment-password type or search type) or fills defaults for null or omitted values.
 * buildLogin is the exception: it opens no page, reports login status through its callback and,
 * when logged out, posts an event on RxBus.
 */
package briverel.common.helper.router

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.briverel.base.Config
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.router.Router
import com.briverel.base.rxbus.RxBus

import briverel.common.R
import briverel.common.helper.db.DBConfig
import briverel.common.model.InlineServiceModel
import briverel.common.model.ParamModel
import briverel.common.widget.webview.WebParam

/**
 * 跳转
 */
object RouterHelper {

    /**
     * Checks Config.isLogin. When logged in, the callback gets true and nothing is posted.
     * Otherwise the callback gets false first, then RxBus receives post(2, 1). With a null
     * callback only the post can happen.
     */
    fun buildLogin(onSucess: ((Boolean) -> Unit)? = null) {
        if (Config.isLogin) {
            onSucess?.invoke(true)
            return
        }
        // The callback runs before the event is posted, so a caller sees false before any listener
        // reacts to the post.
        onSucess?.invoke(false)
        // 未登录时发送登录事件
        RxBus.instance().post(2, 1)
    }

    /**
     * Only type 3 changes the page: 3 opens "/other/orderservice", any other value, including the
     * default 0, opens "/service/addservice". The type is sent as "type" either way.
     */
    fun buildAddService(act: AbsActivity, type: Int = 0, model: InlineServiceModel? = null) {
        val path = if (type == 3) "/other/orderservice" else "/service/addservice"
        val build = Router.instance().build(path).withInt("type", type)
        // "model" is attached only when non-null, so the target page may find the key absent.
        if (model != null)
            build.withParcelable("model", model)
        build.navigation(act)
    }

    /**
     * enterType defaults to 0 and id may be null; both are sent unchanged.
     */
    fun buildUserInfo(act: Activity, id: String?, enterType: Int = 0) {
        Router.instance().build("/info/userinfo").withString("id", id).withInt("enterType", enterType)
            .navigation(act)
    }

    /**
     * 履约订单详情
     */
    fun buildWorkOrderDet(act: AbsActivity, id: String) {
        Router.instance().build("/work/workdetail").withString("id", id).navigation(act)
    }

    /**
     * 搜个梗 标签选择
     */
    fun buildSearchGao(act: Activity, type: Int) {
        Router.instance().build("/searchgao/searchgao").withInt("type", type).navigation(act)
    }

    /**
     * 订单详情
     */
    fun buildOrderDet(act: AbsActivity, id: String?, type: Int = 1, entryType: Int = 1) {
        // Both type and entryType default to 1, so buildOrderDet(act, id) sends type=1 and
        // entryType=1.
        Router.instance().build("/orderedt/orderdet").withString("id", id).withInt("type", type).withInt("entryType", entryType)
            .navigation(act)
    }
    /**
     * The argument order differs from the keys: orderid goes under "id" and subsidyId under
     * "subsidyId", so swapping the two String arguments compiles but sends the wrong ids.
     */
    fun buildApplySubsidyDet(act: AbsActivity, subsidyId: String, orderid: String) {
        Router.instance().build("/form/subsidyDet").withString("id", orderid).withString("subsidyId", subsidyId)
            .navigation(act)
    }

    /**
     * 申请补贴
     */
    fun buildApplySubsidyAdd(act: AbsActivity, id: String) {
        // "type" is fixed at 1 here. buildApplySubsidyList below takes it from the caller.
        Router.instance().build("/me/subsidy/add").withString("id", id).withInt("type", 1).navigation(act)
    }

    /**
     * 补贴列表
     */
    fun buildApplySubsidyList(act: AbsActivity, id: String, type: Int) {
        Router.instance().build("/me/subsidy").withString("id", id).withInt("type", type).navigation(act)
    }

    /**
     * 跳转资金明细
     */
    fun buildFortune(act: AbsActivity, type: Int) {
        Router.instance().build("/fortune/fortune").withInt("type", type).navigation(act)
    }

    /**
     * 跳转我的订单
     */
    fun buildMyOrder(act: AbsActivity, type: Int) {
        Router.instance().build("/order/MyOrderForm").withInt("type", type).navigation(act)
    }

    /**
     * 跳转履约订单
     */
    fun buildWorkOrder(act: AbsActivity, type: Int) {
        Router.instance().build("/order/workorder").withInt("type", type).navigation(act)
    }

    /**
     * 跳转行业动态
     */
    fun buildpostDet(act: Activity, tid: String?, pid: String? = null) {
        // A null tid or pid is replaced by "", so both keys are always sent with a non-null
        // string. With the pid default, only tid matters.
        Router.instance().build("/post/postdetail").withString("tid", if (tid == null) "" else tid).
            withString("pid", if (pid == null) "" else pid).navigation(act)
    }

    /**
     * 跳转认证银行卡
     */
    fun buildAuthCard(act: AbsActivity) {
        Router.instance().build("/me/bank/auth").navigation(act)
    }
    /**
     * 跳转银行卡列表
     */
    fun buildBankCard(act: AbsActivity) {
        Router.instance().build("/me/bank/card").navigation(act)
    }

    /**
     * 跳转积分明细
     */
    fun buildIntegralDet(act: AbsActivity) {
        Router.instance().build("/integral/integraldet").navigation(act)
    }

    /**
     * 跳转积分详情
     */
    fun buildIntegralSingle(act: AbsActivity, id: String) {
        Router.instance().build("/integral/integralsigle").withString("id", id).navigation(act)
    }

    /**
     * 跳转奖励明细
     */
    fun buildGiftDet(act: AbsActivity, type: Int) {
        Router.instance().build("/gift/giftdet").withInt("type", type).navigation(act)
    }

    /**
     * 跳转VR制作
     */
    fun buildVRMake(act: AbsActivity, orderId: String?, orderNum: String?) {
        // Either id may be null and is passed as it stands.
        Router.instance().build("/other/vr/make").withString("orderId",orderId).withString("orderNum",orderNum).navigation(act)
    }

    /**
     * 设置
     */
    fun buildSetting(act: AppCompatActivity) {
        Router.instance().build("/me/setting").navigation(act)
    }

    /**
     * 跳转订单页
     */
    fun buildOrder(act: AbsActivity, type: Int) {
        Router.instance().build("/me/order").withInt("type", type).navigation(act)
    }


    /**
     * 账户返款
     */
    fun buildProcess(act: Activity, id: String) {
        // This overload is chosen by a String second argument. It always sends type=1 to
        // "/me/process".
        Router.instance().build("/me/process").withString("id", id).withInt("type", 1).navigation(act)
    }

    /**
     * 设置/修改支付密码
     */
    fun buildProcess(act: AbsActivity, type: Int) {
        // This overload is chosen by an Int second argument. Example: 0 opens "/me/pwd/pay/setup",
        // while 1 or any other value opens "/me/pwd/pay/update".
        val path = if (type == 0) "/me/pwd/pay/setup" else "/me/pwd/pay/update"
        // Only the path depends on the argument. The "type" extra is the constant 0 on both paths.
        Router.instance().build(path)
            .withInt("type", 0)
            .navigation(act)
    }

    /**
     * 安防公司搜索
     */
    fun buildCommonSearchAct(act: Context, type: Int) {
        // Takes any Context, not only an Activity, like the methods below it.
        Router.instance().build("/me/common/search").withInt("type", type).navigation(act)
    }

    fun buildCommonQuestionAct(act: Context) {
        Router.instance().build("/me/common/question").navigation(act)
    }

    fun buildFriendAct(act: Context) {
        Router.instance().build("/me/invite/friend").navigation(act)
    }

    /**
     * 地址
     */
    fun buildSubsidyExchangeAddressAct(act: Context) {
        Router.instance().build("/other/address").navigation(act)
    }

    /**
     * 兑换
     */
    fun buildExchange(act: Context, type: Int = 1) {
        // type defaults to 1 when omitted.
        Router.instance().build("/other/PATH_exchange").withInt("type", type).navigation(act)
    }

    fun buildJfDetailAct(act: Context) {
        Router.instance().build("/other/jf/detail").navigation(act)
    }

    fun buildJfCountAct(act: Context, type: Int? = 1) {
        // type is nullable with default 1, and an explicit null also becomes 1, so the page always
        // receives a real Int.
        Router.instance().build("/other/jf/count").withInt("type", type ?: 1).navigation(act)
    }

    /**
     * @param roleType 用户等级
     **/
    fun buildVipJfDetail(act: Context, roleType: Int) {
        // roleType is passed through as it stands; no default or range is applied here.
        Router.instance().build("/other/vipjf/detail").withInt("roleType", roleType).navigation(act)
    }

    fun buildVipJfConfirm(act: Context) {
        Router.instance().build("/other/vipjf/confirm").navigation(act)
    }
    /**
     * 跳转智能压力检测
     */
    fun buildSmartPressure(act: Context) {
        Router.instance().build("/other/smartPressure").navigation(act)
    }


    /**
     * 跳转蓝牙连接列表
     */
    fun buildBluetoothList(act: Context) {
        Router.instance().build("/other/bluetoothList").navigation(act)
    }

    /**
     * 跳转压力检测录入页
     */
    fun buildPressureEnter(act: Context) {
        Router.instance().build("/other/pressureEnter").navigation(act)
    }

    /**
     * 跳转压力检测首页
     */
    fun buildPressureMain(act: Context, orderId: String?) {
        Router.instance().build("/other/pressureMain").withString("orderId", orderId).navigation(act)
    }

    /**
     * 搜索
     */
    fun buildSearch(activity: Activity, type: Int, keyword: String, model: ParamModel? = null, index: Int? = null) {
        // Maps the search type to a page. Several pages are the same ones other methods open
        // directly: "/me/order" (buildOrder), "/order/MyOrderForm" (buildMyOrder),
        // "/order/workorder" (buildWorkOrder), "/theme/theme" (buildTheme), "/other/vipjf/confirm"
        // (buildVipJfConfirm). Reached this way, those pages get "keyword" and "index" rather than
        // the extras those methods send.
        val path2 = when (type) {
            DBConfig.TYPE_SEARCH_CUSTOMER -> {
                "/me/customer"
            }
            DBConfig.TYPE_SEARCH_CODE_SECURITY -> {
                "/me/code/security"
            }
            DBConfig.TYPE_SEARCH_DIAGRAM -> {
                "/me/diagram"
            }
            DBConfig.TYPE_SEARCH_FRIEND -> {
                "/me/friend"
            }
            DBConfig.TYPE_SEARCH_TRACT_USER -> {
                "/me/trackUser"
            }
            DBConfig.TYPE_SEARCH_ORDER -> {
                "/me/order"
            }
            DBConfig.TYPE_SEARCH_SUBSIDY-> {
                "/me/subsidy/search"
            }
            DBConfig.TYPE_SEARCH_SUBSIDY_EXAMINE-> {
                "/me/subsidy/examine/search"
            }
            DBConfig.TYPE_SEARCH_INTEGRAL -> {
                "/me/integral"
            }
            DBConfig.TYPE_SEARCH_THEME -> {
                "/theme/theme"
            }
            DBConfig.TYPE_SEARCH_ALL -> {
                "/search/searchall"
            }
            DBConfig.TYPE_SEARCH_ALL -> {
                "/search/searchall"
            }
            DBConfig.TYPE_MYORDERFORM->{
                "/order/MyOrderForm"
            }
            DBConfig.TYPE_WORK_ORDER->{
                "/order/workorder"
            }
            DBConfig.TYPE_SEARCH_MATE -> {
                "/me/mate"
            }
            DBConfig.TYPE_SEARCH_JF_CONFIRM -> {
                "/other/vipjf/confirm"
            }
            else -> {
                // Any type not listed gives a null path2, and that null is what build receives on
                // the next line.
                null
            }
        }
        // "keyword" is always sent, and a null index becomes 0. Example: buildSearch(act,
        // DBConfig.TYPE_SEARCH_FRIEND, "abc") opens "/me/friend" with keyword "abc" and index 0,
        // with no "model".
        Router.instance().build(path2).withString("keyword", keyword).withInt("index", index ?: 0)
            ?.apply{
                // The inner apply only runs when model is non-null. The builder from the outer
                // apply then carries "model".
                model?.apply {
                    withParcelable("model", model)
                }
            }?.navigation(activity)
    }

    /**
     * 预览服务
     */
    fun buildPreviewService(activity: Activity, model: InlineServiceModel?, type: Int) {
        // model may be null and is passed to withParcelable without a check.
        Router.instance().build("/service/previewService").withParcelable("model", model)
            .withInt("type", type).navigation(activity)
    }

    /**
     * 订单详情
     */
    fun buildWaterproofDet(act: Context, orderId: String?, type: Int) {
        Router.instance().build("/hwaterproof/detail").withString("orderId", orderId).withInt("type", type).navigation(act)
    }

    /**
     * 防水订单完结
     */
    fun buildOrderEnd(act: Context, orderId: String?){
        Router.instance().build("/hwaterproof/orderEnd").withString("orderId", orderId).navigation(act)
    }

    fun buildOrderEndOther(act: Context, orderId: String?,serviceType: Int?,code: String? = null){
        // serviceType null becomes 1. code defaults to null and is sent under "code" as given.
        Router.instance().build("/hwaterproof/orderEndOther").withString("orderId", orderId).withString("code",code)
            .withInt("serviceType", serviceType?:1).navigation(act)
    }

    fun buildOrderEndSg(act: Context, orderId: String?){
        Router.instance().build("/hwaterproof/orderEndSg").withString("orderId", orderId).navigation(act)
    }

    /**
     * 消防公司进入页面
     */
    fun buildWaterproofAssignOrder(act: Context, orderId: String?, type: Int) {
        // Like buildWaterproofDet, this sends "orderId" and "type", but to a different route.
        Router.instance().build("/hwaterproof/WaterproofAssignOrder").withString("orderId", orderId).withInt("type",type)
            .navigation(act)
    }

    /**
     * 转单页面
     */
    fun buildOrderTransfer(act: Context, orderId: String?) {
        // The order id goes under "id", not "orderId" as in the hwaterproof routes.
        Router.instance().build("/order/transfer").withString("id", orderId).navigation(act)
    }

    /**
     * 施工准备页面
     */
    fun buildServicePrepare(act: Context, orderId: String?) {
        Router.instance().build("/hwaterproof/servicePrepare").withString("orderId", orderId).navigation(act)
    }

    fun buildSubsidyExamineInfo(act: Context, id: String?,type: Int){
        Router.instance().build("/me/subsidy/examineInfo").withString("id", id).withInt("type",type).navigation(act)
    }

    fun buildPipServicePicture(act: Context, orderId: String?){
        Router.instance().build("/hwaterproof/pipServicePicture").withString("orderId", orderId).navigation(act)
    }

    /**
     * 防水公司的基本信息页(补'平面图'页面,)
     */
    fun buildBaseInfoOther(act: Context, orderId: String?,type: Int){
        Router.instance().build("/hwaterproof/baseInfoOther").withString("orderId", orderId).withInt("type",type).navigation(act)
    }

    /**
     * Same route as buildAddService with type 3, but the extras differ: "serviceNo",
     * "orderServiceType" and "type" (default 0), and no "model".
     */
    fun buildOrderService(act: Context, orderServiceType:Int, serviceNo: String? = null, type: Int = 0) {
        Router.instance().build("/other/orderservice").withString("serviceNo", serviceNo).
            withInt("orderServiceType", orderServiceType).withInt("type",type).navigation(act)
    }

    /**
     * Opens the same route as the TYPE_SEARCH_THEME search, here with "typeName" and "typeId"
     * instead of a keyword.
     */
    fun buildTheme(act: Context,typeName: String?,typeId: String?) {
        Router.instance().build("/theme/theme").withString("typeName", typeName).withString("typeId",typeId).navigation(act)
    }

    fun buildMyPost(act: Context) {
        Router.instance().build("/post/mypost").navigation(act)
    }

    fun buildPost(act: Context,isEdit: Int){
        // Passes R.anim.slide_in_bottom as the first withTransition argument and 0 as the second,
        // before navigating.
        Router.instance().build("/post/post").withInt("isEdit", isEdit).withTransition(R.anim.slide_in_bottom, 0).navigation(act)
    }

    fun buildDkJsBridge(act: Context, model: WebParam){
        // The whole WebParam is passed as one parcelable under "model".
        Router.instance().build("/other/dkJsBridge").withParcelable("model",model).navigation(act)
    }

    /**
     * 客服
     */
    fun buildCustomerService(act: Context) {
        Router.instance().build("/other/customerService").navigation(act)
    }

    /**
     * 选择地址: the picked place comes back on bus 1 (SearchGaoXAct's type 0).
     */
    fun buildSearchAddress(act: Context) {
        // Same route and extra as buildSearchGao(act, 0). Only the parameter type differs: any
        // Context here, an Activity there.
        Router.instance().build("/searchgao/searchgao").withInt("type", 0).navigation(act)
    }

    /**
     * 资金明细
     */
    fun buildWealthDetail(act: Context) {
        // A different route from buildFortune's "/fortune/fortune", and it sends no extras.
        Router.instance().build("/fortune/wealthDetail").navigation(act)
    }

}
