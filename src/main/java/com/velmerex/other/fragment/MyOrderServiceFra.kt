/*
 * Drives a service booking form that either creates a new booking (type 0) or re-books an existing
 * order (type 3, when hosted by OrderServiceAct). initView wires the widgets, clears them with
 * reset(), and only when logged in calls request(). request() loads the field configuration, and
 * for type 3 also the order detail, and initObserve applies both results. While the user fills the
 * form, the pickers write their picks straight into the shared `model`. submit() validates, checks
 * phone formats, compares the booker phone through checkMobile and then hands over to
 * startPreviewService. That method copies the remaining widget text into `model` and routes to the
 * preview. A service type tag of "3" switches the form between waterproofing fields and pressure
 * test and backfill fields, and RxBus event 9 clears the form.
 */
package com.velmerex.other.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.prisavel.base.base.fragment.BaseFragment
import com.prisavel.base.kotlin.observableZip
import com.prisavel.base.rxbus.RxBusType
import com.prisavel.base.rxjava.RxClick
import com.velmerex.other.R
import com.velmerex.other.activity.OrderServiceAct
import com.velmerex.other.databinding.FraMyOrderServiceBinding
import com.velmerex.other.viewmodel.MyOrderServiceVM
import com.briverel.base.Config
import com.briverel.base.permission.OnPermissionCallback
import com.briverel.base.permission.XXPermissions
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import briverel.common.ext.setIvRightThird
import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.getParcelableExtra
import briverel.common.kotlin.isVisible
import briverel.common.kotlin.visible
import briverel.common.model.AddressModel
import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel
import briverel.common.model.ServiceUserModel
import briverel.common.model.SortModel
import briverel.common.utils.CommonUtils
import briverel.common.utils.DateUtils
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.dialog.HouseTypeNewDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.timerselect.DateSelectCurDayDialog

class MyOrderServiceFra : BaseFragment<FraMyOrderServiceBinding, MyOrderServiceVM>() {

    /**
     * Last configuration received from fieldListLiveData; it stays null until the first emission,
     * so the person type, construction area and water type pickers have no data before request()
     * returns or when not logged in.
     */
    private var mFieldModel: FieldModel? = null

    /**
     * Assigned at the start of initView and replaced by the order detail observer for type 3;
     * listeners read the property at click time, so they write into whichever instance is current.
     */
    lateinit var model: InlineServiceModel

    /**
     * Created on first use; its date callback is set again on every click of the time widget.
     */
    private val mDialogDate by lazy { DateSelectCurDayDialog(mContext) }

    // 3: 重新发起预约, 0: 预约
    private val type by lazy { if (mContext is OrderServiceAct) 3 else 0 }

    /**
     * Shared by the pressure tester, construction person and service person pickers. Each click
     * replaces the item listener before showing, so a pick goes to the field last clicked. Its
     * list is whatever getServiceUserList last delivered for the entered card.
     */
    private val mDialogServiceUser by lazy { BottomItemDialog<ServiceUserModel>() }

    /**
     * Runs in a fixed order: read model, set titles per type, wire listeners, set up
     * waterproofing, reset(), then load data only if logged in.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // With no "model" extra an empty model is used, so model.id is empty for a fresh booking.
        model = getParcelableExtra("model") ?: InlineServiceModel()

        binding?.run {

            //服务信息
            if (type == 3) {
                // Type 3 shows a submit button and a re-book title; type 0 shows a book button,
                // the booking title and a phone icon.
                vTvOrderService.text = "提交"
                vAppBarWidget?.setIvTitle("重新发起预约")
            } else {
                vTvOrderService.text = "预约服务"
                vAppBarWidget?.setTitle("预约")
                vAppBarWidget?.setIvRightThird(R.drawable.ic_service_mobile) {
                    // Looks up the hotline for the region currently in vWidgetSSQ;
                    // PhoneHotlineListener receives the result string.
                    mViewModel?.getServicePhone(vWidgetSSQ.addr, PhoneHotlineListener(this@MyOrderServiceFra))
                }
            }

            //地址
            vWidgetCommunity.setTextChange(mContext as Activity) { }
            // Prefills the region from the cached "address" entity; with no cached entry the
            // region widget is left as it is.
            val tempAddress: AddressModel? = CacheHelper.getVal().getEntity("address", AddressModel::class.java)
            if (tempAddress != null)
                vWidgetSSQ.addr = tempAddress
            vWidgetSSQ.setOnAddr { }

            vTvOrderService.click {
                RouterHelper.buildLogin { submit() }  //提交
            }

            vWidgetOrderServiceTime.setOnClick {
                //服务时间
                mDialogDate.setOnDate { year, month, day ->
                    vWidgetOrderServiceTime.content = "$year-$month-$day"
                }
                mDialogDate.show()
            }

            //申请相机权限，结果不做处理
            vTvSelected.click {
                XXPermissions.with(mContext)
                    .permission("android.permission.CAMERA")
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        }
                    })
            }

            // Any edit to the card number clears the tester and waterproofing persons, because
            // those users come from the previous card's user list.
            RxClick.afterTextChanged(vServiceCard) {
                resetByServiceCode()
            }

            vPressureTester.setOnClick {
                // The card number is trimmed before the empty check, so a card of only spaces
                // counts as missing and no lookup is made.
                val serviceCode = vServiceCard.text.toString().trim()
                if (serviceCode.isEmpty()) {
                    ToastUtils.showToast("请输入服务卡号")
                    return@setOnClick
                }

                show()

                // The callback reloads the shared dialog with this card's users; picking one
                // stores its id and name in model for the preview.
                mViewModel?.getServiceUserList(serviceCode) { list ->
                    mDialogServiceUser.setDatas(list)
                    mDialogServiceUser.setonItemClickListener { _, _, user ->
                        vPressureTester.content = user.name
                        model.serviceUserId = user.id
                        model.serviceUserName = user.name
                    }
                    mDialogServiceUser.show(childFragmentManager, "mDialogServiceUser")
                }
            }

            vNo.click {
                // The two icons act as a radio pair: isBackFill 2 means no backfill and 1 means
                // backfill done, and validation rejects both null and 1.
                vIvNo.isSelected = true
                vIvHas.isSelected = false
                model.isBackFill = 2
            }
            vHas.click {
                vIvNo.isSelected = false
                vIvHas.isSelected = true
                model.isBackFill = 1
            }

            initWaterproof()

            reset()

            // Without login no configuration is loaded, so the service type and person type
            // widgets open login instead of a picker.
            if (Config.isLogin) {

                setUiLoadLayout()

                request()

            } else {
                vWidgetOrderServiceType.setOnClick {  //服务类型
                    RouterHelper.buildLogin()
                }
                vWidgetOrderPersonType.setOnClick {  //预约人类型
                    RouterHelper.buildLogin()
                }
            }
        }
    }

    override fun request() {
        // For type 3, the order detail and the field list are requested together through
        // observableZip; otherwise only the field list is fetched. Both results arrive through the
        // LiveData observed in initObserve.
        if (type == 3) {
            //订单详情及配置
            mViewModel?.run {
                observableZip(getOrderDetail(model.id), getFieldsList())
            }
        } else {
            //配置
            mViewModel?.run {
                getFieldsList().submit()
            }
        }
    }

    /**
     * 非空判断
     */
    private fun isRequredEmpty(): Boolean {
        // Checks run in the order the form shows them and toast only the first failure. The method
        // returns true on that failure and false when every check passes, which includes the case
        // where binding is null.
        binding?.run {
            if (vWidgetSSQ.isEmpty()) {
                ToastUtils.showToast("请选择省市区")
                return true
            }
            if (vWidgetCommunity.isEmpty()) {
                ToastUtils.showToast("请输入小区名称")
                return true
            }
            if (vWidgetAddressDetail.isEmpty()) {
                ToastUtils.showToast("请输入详细地址")
                return true
            }
            // The card number is required only while its row is visible.
            if (vWidgetServiceCard.isVisible) {
                val content = vServiceCard.text
                if (content.isEmpty()) {
                    ToastUtils.showToast("服务卡号不能为空")
                    return true
                }
            }
            if (vWidgetOrderServiceTime.isEmpty()) {
                ToastUtils.showToast("服务时间不能为空")
                return true
            }
            if (vWidgetOrderPerson.isEmpty()) {
                ToastUtils.showToast("预约人姓名不能为空")
                return true
            }
            if (vWidgetOrderPersonPhone.isEmpty()) {
                ToastUtils.showToast("预约人电话不能为空")
                return true
            }
            if (vWidgetOrderPersonType.isEmpty()) {
                ToastUtils.showToast("预约人类型不能为空")
                return true
            }

            // Waterproofing (tag "3") requires a construction area, which only the sgArea dialog
            // sets. Every other type requires a backfill choice and refuses "has backfill",
            // because a pressure test cannot be booked after backfill.
            if (vWidgetOrderServiceType.tag.toString() == "3") {
                //防水
                if (null == model.washingroomType1) {
                    ToastUtils.showToast("请选择施工区域")
                    return true
                }
            } else {
                if (model.isBackFill == null) {
                    ToastUtils.showToast("请选择管道回填")
                    return true
                } else if (vIvHas.isSelected) {
                    ToastUtils.showToast("管道回填后，无法预约试压！")
                    return true
                }
            }

        }
        return false
    }

    /**
     * 提交
     */
    private fun submit() {
        binding?.run {
            if (isRequredEmpty())
                return
            // The booker phone is already known to be non-empty. The customer phone is
            // format-checked only when it is filled and the owner section is shown, matching what
            // startPreviewService sends.
            if (!vWidgetOrderPersonPhone.isEmpty() && !CommonUtils.checkMobileNumber(vWidgetOrderPersonPhone.content)) {
                ToastUtils.showToast("手机号格式不对")
                return
            }
            if (!vWidgetCustomerPhone.isEmpty() && vOwner.visibility == View.VISIBLE && !CommonUtils.checkMobileNumber(vWidgetCustomerPhone.content)) {
                ToastUtils.showToast("手机号格式不对")
                return
            }

            show()

            // For a new booking, a mismatch between the checkMobile result and the booker phone
            // opens a prompt. Confirming continues to the preview and cancelling stops. Re-booking
            // skips the prompt.
            mViewModel?.checkMobile {
                if (type == 0 && it != vWidgetOrderPersonPhone.content) {
                    PromptDialog(mContext)
                        .setContent("您输入的预约人电话与登录号码不一致，提交后请使用预约人或业主电话登录查看该订单信息")
                        .setRight("确定")
                        .setLeft("取消")
                        .setRightListener { startPreviewService() }
                        .show()
                    return@checkMobile
                }
                startPreviewService()
            }
        }

    }

    /**
     * 预览发起预约对象
     */
    private fun startPreviewService() {
        binding?.run {
            //组装对象
            vWidgetSSQ.addr?.run {
                model.customerProvince = province
                model.customerCity = city
                model.customerArea = area
            }
            model.customerHouse = vWidgetCommunity.content
            // Removes every space, so the untouched reset template becomes the unit labels run
            // together with nothing between them.
            model.customerQuarter = vWidgetAddressDetail.content.replace(" ", "").trim()
            // Falls back to service type 1 when the tag is null or not a number.
            model.orderServiceType = vWidgetOrderServiceType.tag?.toString()?.toIntOrNull() ?: 1
            model.orderServiceTime = vWidgetOrderServiceTime.text
            model.orderPerson = vWidgetOrderPerson.content
            model.orderPersonPhone = vWidgetOrderPersonPhone.content
            // Falls back to person type 1 only when the tag is null.
            model.orderPersonType = vWidgetOrderPersonType.tag?.run {
                Integer.parseInt(toString())
            } ?: 1
            // Owner fields are sent only while the owner section is visible; otherwise they are
            // nulled so earlier values are not carried over.
            if (vOwner.visibility == View.VISIBLE) {
                model.customerName = vWidgetCustomerName.content
                model.customerPhone = vWidgetCustomerPhone.content
            } else {
                model.customerName = null
                model.customerPhone = null
            }
            model.remark = vWidgetRemark.text
            model.serviceCardNo = vServiceCard.text.toString()

        }
        RouterHelper.buildPreviewService(mContext as Activity, model, type) //提交
    }

    /**
     * 预约人类型 数据
     */
    private fun getOrderPersonTypeData(): List<SortModel>? {
        // Service type "2" uses the heating person type list; every other type uses the general
        // list.
        return if (binding?.vWidgetOrderServiceType?.tag?.toString() == "2")
            mFieldModel?.orderPersonTypeHeating
        else mFieldModel?.orderPersonType
    }

    override fun initObserve() {
        // Stores the configuration, then selects the service type. For type 3 it selects the entry
        // matching model.orderServiceType; otherwise it selects the first entry.
        liveDataObserve(mViewModel?.fieldListLiveData) { fieldModel ->

            mFieldModel = fieldModel

            binding?.run {

                //服务类型
                fieldModel?.orderServiceType?.run {
                    val item =
                        if (type == 3) {
                            firstOrNull {
                                it.id == model.orderServiceType   //回显
                            }
                        } else get(0)
                    item?.run {
                        vWidgetOrderServiceType.content = name
                        vWidgetOrderServiceType.tag = id.toString()
                    }
                }
                // The picker lists every service type except id 4. Choosing one clears the person
                // type, because the person type list depends on the service type, and then
                // refreshes the owner section and the type-specific fields.
                vWidgetOrderServiceType.setItemClick(
                    childFragmentManager,
                    fieldModel?.orderServiceType?.filter {
                        it.id != 4
                    }
                ) { _, item ->
                    vWidgetOrderServiceType.content = item.name
                    vWidgetOrderServiceType.tag = item.id.toString()
                    vWidgetOrderPersonType.setContentEmpty()
                    vWidgetOrderPersonType.tag = ""
                    hideOwner()
                    showByServiceType()
                }

                //预约人类型
                vWidgetOrderPersonType.setOnClick {
                    // A new dialog is built on each click, so it always lists
                    // getOrderPersonTypeData() for the current service type.
                    BottomItemDialog<SortModel>().run {
                        setDatas(getOrderPersonTypeData())
                        setonItemClickListener { _, _, item ->
                            vWidgetOrderPersonType.content = item.name
                            vWidgetOrderPersonType.tag = item.id.toString()
                            hideOwner()
                        }
                        show(this@MyOrderServiceFra.childFragmentManager, "mDialogPersonType")
                    }
                }

                if (type == 3) {

                    // Re-booking restores the stored person type; if it is absent from the current
                    // list, the widget stays empty.
                    getOrderPersonTypeData()?.firstOrNull {
                        it.id == model.orderPersonType  //回显
                    }?.run {
                        vWidgetOrderPersonType.content = name
                        vWidgetOrderPersonType.tag = id.toString()
                    }

                }

                hideOwner()

                showByServiceType()

                // Customer name and phone are restored only for a chosen person type other than
                // "1", which is the case where the owner section is shown.
                if (!vWidgetOrderPersonType.isEmpty()) {
                    if (vWidgetOrderPersonType.tag.toString() != "1") {
                        vWidgetCustomerName.setContent(model.customerName)
                        vWidgetCustomerPhone.setContent(model.customerPhone)
                    }
                }

            }
        }

        // 详情
        liveDataObserve(mViewModel?.orderDetailLiveData) {
            it?.run {
                // The returned detail replaces model wholesale. Its province, city and area are
                // then overwritten with their text forms before setValue fills the widgets from
                // them.
                model = this
                model.customerProvince = model.customerProvinceText
                model.customerCity = model.customerCityText
                model.customerArea = model.customerAreaText
                setValue()
            }
        }
    }

    /**
     * 业主处理
     */
    private fun hideOwner() {
        binding?.run {
            // The owner section and its divider are shown only when a person type is chosen and
            // its tag is not "1"; an empty or "1" type hides both.
            if (!vWidgetOrderPersonType.isEmpty() && vWidgetOrderPersonType.tag?.toString() != "1") {
                BaseUtils.setVisible(vOwner, 1)
                BaseUtils.setVisible(vLine, 1)
            } else {
                BaseUtils.setVisible(vOwner, -1)
                BaseUtils.setVisible(vLine, -1)
            }
        }
    }

    /**
     * 回显
     */
    private fun setValue() {
        // Fills the form from model. Service time is the exception: re-booking always defaults it
        // to the next day instead of the stored time.
        binding?.run {
            vWidgetSSQ.setContent(model.getSSq()) //省市区
            vWidgetCommunity.setContent(model.customerHouse)
            vWidgetAddressDetail.setContent(model.customerQuarter)//详细地址

            if (type == 3)//重新预约 回显默认服务时间次日
                vWidgetOrderServiceTime.content = DateUtils.getCurDateAddOne()
            else model.orderServiceTime?.run {
                vWidgetOrderServiceTime.content = this
            }

            model.orderPerson?.run {
                vWidgetOrderPerson.content = this
            }

            model.orderPersonPhone?.run {
                vWidgetOrderPersonPhone.content = this  //预约人
            }


            //预约人类型
            if (!vWidgetOrderPersonType.isEmpty() && vWidgetOrderPersonType.tag?.toString() != "1") {
                model.customerName?.run { vWidgetCustomerName.content = this }
                model.customerPhone?.run { vWidgetCustomerPhone.content = this }
            }

            // Any value other than 1, null included, selects "No"; model.isBackFill itself is not
            // changed here.
            if (model.isBackFill == null || model.isBackFill != 1) {
                //无
                vIvNo.isSelected = true
                vIvHas.isSelected = false
            } else {
                vIvNo.isSelected = false
                vIvHas.isSelected = true
            }

            model.remark?.run {
                vWidgetRemark.content = this
            }
        }
    }


    /**
     * 防水部分
     */
    private fun initWaterproof() {
        binding?.run {

            constructPerson.setOnClick {
                // Uses the shared user dialog, so the choices are the users loaded for the current
                // card number; the phone is stored along with the id and name.
                mDialogServiceUser.setonItemClickListener { _, _, user ->
                    constructPerson.content = user.name
                    model.constructPerson = user.id
                    model.constructPersonName = user.name
                    model.constructPersonPhone = user.phone
                }
                mDialogServiceUser.show(childFragmentManager, "mDialogServiceUser")
            }
            servicePerson.setOnClick {
                mDialogServiceUser.setonItemClickListener { _, _, user ->
                    servicePerson.content = user.name
                    model.servicePerson = user.id
                    model.servicePersonName = user.name
                    model.servicePersonPhone = user.phone
                }
                mDialogServiceUser.show(childFragmentManager, "mDialogServiceUser")
            }

            //施工区域
            sgArea.setOnClick {
                // A new dialog is built per click and given mutable copies of the washroom,
                // kitchen and balcony lists. Its result sets the three area types plus the display
                // name, and washingroomType1 is what validation checks.
                HouseTypeNewDialog(mContext as Activity).run {

                    mFieldModel?.run {
                        setDatas(
                            washingroomType?.toMutableList(),
                            kitchenType?.toMutableList(),
                            balconyType?.toMutableList()
                        )
                    }

                    setValue { washingroomType, kitchenType, balconyType, sgAreaName ->
                        model.balconyType1 = balconyType
                        model.kitchenType1 = kitchenType
                        model.washingroomType1 = washingroomType
                        model.sgAreaName = sgAreaName

                        sgArea.setContent(sgAreaName)
                    }
                    show()
                }
            }


            waterType.setOnClick {

                BottomItemDialog<SortModel>().run {

                    // When no configuration is loaded, the list passed in is null.
                    setDatas(mFieldModel?.waterType)

                    setonItemClickListener { _, _, sort ->
                        waterType.content = sort.name
                        model.waterType1 = sort.id
                        model.waterType1Name = sort.name
                    }
                    show(this@MyOrderServiceFra.childFragmentManager, "mDialogServiceType")
                }

            }
        }
    }


    /**
     * 收到事件 9 时重置
     */
    @RxBusType(9)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        // The code is checked again before reset(), so only event 9 clears the form.
        if (code == 9) {
            reset()
        }
    }

    /**
     * 初始化
     */
    private fun reset() {
        // Clears every widget and the matching model fields, but not model.id. Once configuration
        // is loaded, the first service type is reselected. hideOwner and showByServiceType then
        // make visibility match the cleared values.
        binding?.run {
            vWidgetSSQ.setContent("") //省市区
            vWidgetCommunity.setContent("")

            mFieldModel?.run {
                orderServiceType?.apply {
                    if (!isEmpty()) {
                        vWidgetOrderServiceType.content = get(0).name
                        vWidgetOrderServiceType.tag = get(0).id.toString()
                    }
                }
            }

            // Prefills the building, unit and room template; startPreviewService strips its spaces
            // on submit.
            vWidgetAddressDetail.setContent("        幢        单元         室")
            vWidgetOrderServiceTime.setContentEmpty()
            vWidgetOrderPerson.setContent("")
            vWidgetOrderPersonPhone.setContent("")
            vWidgetOrderPersonType.setContentEmpty()
            vWidgetOrderPersonType.tag = ""

            vWidgetCustomerName.setContent("")
            vWidgetCustomerPhone.setContent("")

            vIvNo.isSelected = false  // 管道回填
            vIvHas.isSelected = false
            // Null forces the user to choose a backfill option again before validation passes.
            model.isBackFill = null

            vWidgetRemark.setContentEmpty()

            vServiceCard.setText("")
            vPressureTester.setContentEmpty()
            model.serviceUserId = null
            model.serviceUserName = null
            model.serviceCardNo = null

            //业主类型显示隐藏处理
            hideOwner()

            //服务类型及对应需要显示弹框处理
            showByServiceType()

            //防水区域
            constructPerson.setContentEmpty()
            model.constructPerson = null
            model.constructPersonName = null
            model.constructPersonPhone = null

            servicePerson.setContentEmpty()
            model.servicePerson = null
            model.servicePersonName = null
            model.servicePersonPhone = null

            model.balconyType1 = null
            model.kitchenType1 = null
            model.washingroomType1 = null
            model.sgAreaName = null
            sgArea.setContentEmpty()

            waterType.setContentEmpty()
            model.waterType1 = null
            model.waterType1Name = null
        }
    }

    /**
     * 当服务卡号变化的时候由此下面数据清空
     */
    private fun resetByServiceCode() {
        // Clears only the picks that depend on the card's user list: the tester and both
        // waterproofing persons. The construction area and water type are kept.
        binding?.run {

            model.serviceUserId = null
            model.serviceUserName = null

            vPressureTester.setContentEmpty()

            //防水区域
            constructPerson.setContentEmpty()
            model.constructPerson = null
            model.constructPersonName = null
            model.constructPersonPhone = null

            servicePerson.setContentEmpty()
            model.servicePerson = null
            model.servicePersonName = null
            model.servicePersonPhone = null

        }
    }

    /**
     * 服务类型及对应需要显示弹框处理
     */
    private fun showByServiceType() {
        binding?.run {
            // Tag "3" shows the four waterproofing fields and hides the pressure tester and
            // backfill. Any other tag, including null, does the reverse.
            if (vWidgetOrderServiceType.tag?.toString() == "3") {
                //防水
                visible(constructPerson)
                visible(servicePerson)
                visible(sgArea)
                visible(waterType)
                gone(vPressureTester)
                gone(vWidgetFill)   //管道回填
            } else {
                gone(constructPerson)
                gone(servicePerson)
                gone(sgArea)
                gone(waterType)

                visible(vPressureTester)
                visible(vWidgetFill)

            }
        }
    }

    override fun isUseHeader() = true

    override fun isUseStatus() = true

}
