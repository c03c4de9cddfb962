/*
 * Collects a service booking or phone-order form, checks that it is complete, and hands the filled
 * InlineServiceModel to PreviewServiceAct. On start, the presenter supplies the picker lists
 * through getField; for type 3 it also supplies the stored order through getOrderInfoData, and
 * setData copies model values into the widgets. Each edit calls isCanSubmit, which sets the
 * header's right-button state. Tapping that button validates phone numbers, asks the presenter for
 * the login mobile and, in getMobile, copies the widgets back into model through copyValue. model
 * is the state shared by all these steps, and the bottom dialogs are reused across fields by
 * resetting their data and click listener before each show.
 */
package com.briverel.order.ui.service

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.amap.api.services.core.LatLonPoint
import com.briverel.base.Config
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.permission.OnPermissionCallback
import com.briverel.base.permission.XXPermissions
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.order.R
import com.briverel.order.model.NeedOrgsModel
import com.briverel.order.ui.service.presenter.AddServicePresenter
import com.briverel.order.ui.service.presenter.IAddService
import kotlinx.android.synthetic.main.act_add_service.*
import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.AddressModel
import briverel.common.model.FieldModel
import briverel.common.model.GaoAddressModel
import briverel.common.model.InlineServiceModel
import briverel.common.model.ServiceUserModel
import briverel.common.model.SortModel
import briverel.common.utils.AndroidBug5497Workaround
import briverel.common.utils.CommonUtils
import briverel.common.utils.SearchGaoUtil
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.dialog.HouseTypeNewDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.timerselect.DateSelectFormCurDayDialog

/**
 * Implements IAddService so the presenter can call back getField, getOrderInfoData, getNeedOrgs
 * and getMobile.
 */
class AddServiceAct : BaseActivity<AddServicePresenter>(), IAddService {

    companion object {
        /**
         * model is put in the intent only when non-null, otherwise the activity falls back to an
         * empty InlineServiceModel; type defaults to 0.
         */
        fun startAct(act: AbsActivity, model: InlineServiceModel?, type: Int = 0) {
            val intent = Intent(act, AddServiceAct::class.java)
            model?.let {
                intent.putExtra("model", it)
            }
            intent.putExtra("type", type)
            act.startActivity(intent)
        }
    }

    /**
     * Set only by the tester picker and cleared by resetByServiceCode; copyValue writes its id and
     * name into the model.
     */
    var curServiceUserModel: ServiceUserModel? = null
    /**
     * Kept from getField so the house type and water type pickers can read their option lists
     * later; it stays null until the presenter answers.
     */
    private var fieldModel: FieldModel? = null
    /**
     * Assigned at the start of initView and replaced wholesale by getOrderInfoData, so nothing may
     * read it before initView runs.
     */
    lateinit var model: InlineServiceModel
    /**
     * Read lazily from the launching intent: 3 loads an existing order by model.id, 0 and 3 get
     * the booking title, other values show the organisation row, and 1 also requires it in
     * isCanSubmit.
     */
    private val type: Int by lazy { intent.getIntExtra("type", 0) }
    private val mDialogData: DateSelectFormCurDayDialog by lazy { DateSelectFormCurDayDialog(this) }

    //试压员选择
    internal val mDialogServiceUser: BottomItemDialog<ServiceUserModel> by lazy { BottomItemDialog<ServiceUserModel>() }

    //归属经销商弹窗
    private val mDialogOrg: BottomItemDialog<NeedOrgsModel> by lazy { BottomItemDialog<NeedOrgsModel>() }

    //服务类型弹窗
    internal val mDialogServiceType: BottomItemDialog<SortModel> by lazy { BottomItemDialog<SortModel>() }

    //预约人类型弹窗
    private val mDialogOrderPersonType: BottomItemDialog<SortModel> by lazy { BottomItemDialog<SortModel>() }

    /**
     * Created on first access; initView touches it first so it binds to mRoot, and onDestroy
     * releases it with destory.
     */
    private val mAndroidBug5497Workaround: AndroidBug5497Workaround by lazy { AndroidBug5497Workaround(mRoot) }

    /**
     * Binds the presenter to this view so its callbacks land on the IAddService overrides below.
     */
    override fun getPresenter(): AddServicePresenter {
        return AddServicePresenter().attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.act_add_service
    override fun isHideSoft(): Boolean = false

    // The header is kept: its title and 提交 (onTvRightClick) are this form's submit.

    override fun isUseStatus(): Boolean = false

    /**
     * Options for the back-fill selector; the model stores a choice as its position plus one.
     */
    private fun getBackFillType(): Array<String> {
        return BaseUtils.getStringArray(R.array.array_back_fill)
    }
    override fun initView(savedInstanceState: Bundle?) {
        // Reading the lazy property forces the workaround to be created now.
        mAndroidBug5497Workaround
        // Must run before any listener or setData reads model.
        model = intent.getParcelableExtra("model") ?: InlineServiceModel()
        if (type == 0 || type == 3) {
            mHeaderLayout?.setIvTitleTv("预约服务", "提交")
        } else {
            mHeaderLayout?.setIvTitleTv("电话订单录入", "提交")
            // mOrg is shown only for types other than 0 and 3.
            BaseUtils.setVisible(mOrg, 1)
            // The organisation list depends on the chosen area, so the address widget that matches
            // Config.isMap must be filled first.
            mOrg.setOnClick {
                if (Config.isMap) {
                    if (vWidgetAddress.isEmpty()) {
                        ToastUtils.showToast("请选择小区地址")
                        return@setOnClick
                    }
                } else {
                    if (vWidgetSSQ.isEmpty()) {
                        ToastUtils.showToast("请选择省市区")
                        return@setOnClick
                    }
                }
                show()
                // Passes customerArea, or an empty string when it is null.
                mPresenter.getNeedOrgs("", model.customerArea?:"")
            }
            // A phone already on the passed model locks the field against editing.
            if (!model.orderPersonPhone.isNullOrEmpty()) {
                mOrderPersonPhone.setNoInput()
            }
        }
        mIvQuestion.RxClick {
            PromptDialog(this)
                .setContent("请联系当地经销商或卖家索取服务码")
                .setRight("知道了")
                .isSingle()
                .show()
        }
        // Config.isMap picks between a map-searched address and the region plus community inputs;
        // isCanSubmit and copyValue branch on the same flag.
        if (Config.isMap) {
            gone(vWidgetSSQ)
            gone(vWidgetCommunity)
            visible(vWidgetAddress)
            vWidgetAddress.setOnClick {
                RouterHelper.buildSearchGao(this, 0)
            }
        } else {
            visible(vWidgetSSQ)
            visible(vWidgetCommunity)
            gone(vWidgetAddress)
            // Restores the last cached region so customerArea is set before the user picks; each
            // new pick is cached again.
            CacheHelper.getVal().getEntity("address", AddressModel::class.java)?.let {
                vWidgetSSQ.setAddr(it)
                model.customerArea = it.area
            }
            vWidgetSSQ.setOnAddr {
                CacheHelper.getVal().putEntity("address", it)
                model.customerArea = it.area
                isCanSubmit()
            }
            vWidgetCommunity.setaddTextChanged {
                isCanSubmit()
            }
        }
        mOrderServiceCode.setaddTextChanged {
            isCanSubmit()
        }
        mServiceCardNo.setaddTextChanged {
            isCanSubmit()
        }
        // The service code takes at most 8 characters, limited to ASCII letters and digits.
        mOrderServiceCode.setMaxLength(8)
        mOrderServiceCode.setDigits("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")
        mOrderPerson.setaddTextChanged { isCanSubmit() }
        mOrderPersonPhone.setaddTextChanged { isCanSubmit() }
        mOrderServiceTime.setOnClick {
            mDialogData.setOnDate { year, month, day ->
                val s = "$year-$month-$day"
                mOrderServiceTime.setContent(s)
                isCanSubmit()
            }
            mDialogData.show()
        }

        vBackFill.setData(getBackFillType())
        vBackFill.setOnSelect {
            isCanSubmit()
        }

        mCustomerName.setaddTextChanged { isCanSubmit() }
        mCustomerPhone.setaddTextChanged { isCanSubmit() }

        mServiceCardNo.rightClick {
            XXPermissions.with(this)
                .permission("android.permission.CAMERA")
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {

                    }
                })
        }
        // A change to the card number clears the tester, construction and service persons, because
        // those lists are fetched per card number.
        mServiceCardNo.setaddTextChanged {
            resetByServiceCode()
        }
        // Requires a card number before loading testers for it; an empty or null result shows a
        // toast and opens no dialog.
        mPressureTester.setOnClick {
            val s = mServiceCardNo.text
            if (s.isEmpty()){
                ToastUtils.showToast("请输入服务卡号")
                return@setOnClick
            }
            show()
            mPresenter?.getServiceUserList(s) {
                if (it.isNullOrEmpty()) {
                    ToastUtils.showToast("该服务卡号没有对应的试压员")
                    return@getServiceUserList
                }
                // The shared dialog gets this list and its listener on each tap, because the
                // construction and service person pickers reuse the same instance with other
                // handlers.
                mDialogServiceUser.datas = it
                mDialogServiceUser.setonItemClickListener { view, position, t ->
                    t?.run {
                        curServiceUserModel = t
                        mPressureTester.setContent(t.name)
                    }
                }
                mDialogServiceUser.show(supportFragmentManager, "mDialogServiceUser")
            }
        }
        setRxBus()
        setUiLoadLayout()
        request()
        // Runs with whatever service type tag exists now; with no tag it is not "3", so back-fill
        // shows until a type is set.
        showByServiceType()

        initWaterproof()
        // Clears any house type selection carried in on the passed model, so sgArea starts empty
        // and isCanSubmit fails for service type tag "3" until the user picks again.
        model.balconyType1 = null
        model.kitchenType1 = null
        model.washingroomType1 = null
        model.sgAreaName = null
        sgArea.setContent(model.sgAreaName)
    }

    /**
     * Clears both the widgets and the model ids, names and phones, so no person chosen under an
     * earlier card number survives.
     */
    private fun resetByServiceCode() {
        curServiceUserModel = null
        mPressureTester.setContentEmpty()
        constructPerson.setContentEmpty()
        model.constructPerson = null
        model.constructPersonName = null
        model.constructPersonPhone = null

        servicePerson.setContentEmpty()
        model.servicePerson = null
        model.servicePersonName = null
        model.servicePersonPhone = null
    }

    /**
     * Presenter callback for the mOrg tap; choosing an entry stores its id and name on the model
     * and rechecks submit.
     */
    override fun getNeedOrgs(list: List<NeedOrgsModel>?) {
        mDialogOrg.datas = list
        mDialogOrg.setonItemClickListener { view, position, t ->
            mOrg.setContent(t.name)
            model.orgId = t.id
            model.orgName = t.name
            isCanSubmit()
        }
        mDialogOrg.show(supportFragmentManager, "mDialogOrg")
    }

    /**
     * Type 3 passes model.id, or an empty string when it is null, to mPresenter.request; other
     * types call getFieldsList.
     */
    override fun request() {
        if (type == 3) {
            mPresenter.request(model.id ?: "")
        } else {
            mPresenter.getFieldsList()
        }
    }

    /**
     * Stores the lists, sets the initial service type and wires the service type and person type
     * pickers. For type 3 the entry matching model.orderServiceType is used; otherwise the first
     * entry is used, so lists [A id 1, B id 2] preselect A with tag "1". An empty orderServiceType
     * list skips the whole block, yet setData still runs for types other than 3.
     */
    override fun getField(fieldModel: FieldModel?) {
        this.fieldModel = fieldModel
        fieldModel?.run {
            // Only an empty list returns early; a null list continues, leaving sort null and the
            // row empty.
            if (orderServiceType?.isEmpty() == true) {
                return@run
            }
            mOrderServiceType.run {
                val sort: SortModel? = if (type == 3) {
                    orderServiceType?.find { it.id == model.orderServiceType }
                } else {
                    orderServiceType?.get(0)
                }
                sort?.run {
                    setContent(name)
                    tag = id.toString()
                }
            }
            if (type == 3) {
                // In edit mode, tag "2" looks the person type up in the heating list and any other
                // tag uses orderPersonType, as the picker below does.
                val sort: SortModel? = if (mOrderServiceType.tag.toString() == "2") {
                    orderPersonTypeHeating
                } else {
                    orderPersonType
                }?.find { it.id == model.orderPersonType }
                sort?.run {
                    mOrderPersonType.setContent(name)
                    mOrderPersonType.tag = sort.id.toString()
                }
            }
            mOrderServiceType.setOnClick {
                // The entry with id 4 is never offered here, although the edit restore above can
                // match it.
                mDialogServiceType.datas = orderServiceType?.filter { it.id != 4 }
                mDialogServiceType.setonItemClickListener { view, position, t ->
                    mOrderServiceType.setContent(t.name)
                    mOrderServiceType.tag = t.id.toString()
                    // The person type is cleared because its option list depends on the service
                    // type tag.
                    mOrderPersonType.setContentEmpty()
                    mOrderPersonType.tag = ""
                    isCanSubmit()
                    showByServiceType()
                }
                mDialogServiceType.show(supportFragmentManager, "mDialogServiceType")
            }
            mOrderPersonType.setOnClick {
                // Heating (2) has its own list, as the restore above and the preview read it.
                if (mOrderServiceType.tag?.toString() != "2") {
                    mDialogOrderPersonType.datas = orderPersonType
                } else {
                    mDialogOrderPersonType.datas = orderPersonTypeHeating
                }
                mDialogOrderPersonType.setonItemClickListener { view, position, t ->
                    mOrderPersonType.setContent(t.name)
                    mOrderPersonType.tag = t.id.toString()
                    // hide() shows the customer name and phone for any person type other than tag
                    // "1".
                    hide()
                    isCanSubmit()
                }
                mDialogOrderPersonType.show(supportFragmentManager, "mDialogOrderPersonType")
            }
        }
        // Type 3 fills the form in getOrderInfoData instead.
        if (type != 3)
            setData()
    }

    /**
     * Replaces model with the loaded order and copies the province, city and area text values into
     * the code fields, so later edits and copyValue work on those names.
     */
    override fun getOrderInfoData(data: InlineServiceModel?) {
        data?.run {
            model = data
            model.customerProvince = data.customerProvinceText
            model.customerCity = data.customerCityText
            model.customerArea = data.customerAreaText
            setData()
        }
    }

    /**
     * Pushes model values into the widgets, skipping nulls so existing content stays, then
     * refreshes visibility and the submit state; customer name and phone are filled only when a
     * person type other than tag "1" is chosen.
     */
    fun setData() {
        if (!Config.isMap) {
            vWidgetCommunity.setContent(model.customerHouse)
            model.customerQuarter?.run {
                mAddrDetail.setContent(this)
            }
        }
        model.orderServiceTime?.run {
            mOrderServiceTime.setContent(this)
        }
        model.orderServiceCode?.run {
            mOrderServiceCode.setContent(this)
        }
        model.orderPerson?.run {
            mOrderPerson.setContent(this)
        }
        model.orderPersonPhone?.run {
            mOrderPersonPhone.setContent(this)
        }
        if (!mOrderPersonType.isEmpty() && mOrderPersonType.tag.toString() != "1") {
            model.customerName?.run {
                mCustomerName.setContent(this)
            }
            model.customerPhone?.run {
                mCustomerPhone.setContent(this)
            }
        }
        mOrg.setContent(model.orgName)
        // isBackFill is 1-based: a value of 2 selects array entry 1, while 0 or anything past the
        // array size leaves the selector as it is.
        model.isBackFill?.run {
            val length = getBackFillType().size
            if (this - 1 in 0 until length) {
                vBackFill.setContent(getBackFillType()[this - 1])
            }
        }
        model.remark?.run {
            mRemark.setContent(this)
        }
        hide()
        showByServiceType()
        isCanSubmit()
    }

    /**
     * The same condition gates filling the customer fields in setData, and copyValue sends them
     * only while mCustomerName is visible.
     */
    private fun hide() {
        if (mOrderPersonType.isEmpty() || mOrderPersonType.tag.toString() == "1") {
            BaseUtils.setVisible(mCustomerName, -1)
            BaseUtils.setVisible(mCustomerPhone, -1)
        } else {
            BaseUtils.setVisible(mCustomerName, 1)
            BaseUtils.setVisible(mCustomerPhone, 1)
        }
    }

    /**
     * Judges completeness from widget contents only, not from the model, and runs after every edit
     * and selection.
     */
    internal fun isCanSubmit() {
        //仅 type 为 1 时校验 mOrg
        val isOrg =
            !(type == 1 && mOrg.isEmpty())


        // Service type tag "3" requires the house type area and any other type requires back-fill,
        // matching what showByServiceType displays.
        val showByServiceType = if (mOrderServiceType.tag?.toString() == "3") {
            !sgArea.isEmpty()
        } else {
            !vBackFill.isEmpty()
        }

        // Map mode needs only the searched address; otherwise both the region and the community
        // are required.
        val b = if (Config.isMap) {
            !vWidgetAddress.isEmpty()
        } else {
            !vWidgetCommunity.isEmpty() && !vWidgetSSQ.isEmpty()
        }

        // Card number, remark, customer fields, tester and the two persons are not part of this
        // check.
        val z =
            b &&
                    !mOrderServiceType.isEmpty() && !mOrderServiceTime.isEmpty() &&
                    !mOrderPerson.isEmpty() && !mOrderPersonPhone.isEmpty() &&
                    !mOrderPersonType.isEmpty() && isOrg && showByServiceType
        // onTvRightClick reads mHeaderLayout.isSelect before doing anything.
        mHeaderLayout?.setTvRightSelected(z)
    }

    override fun onBackPressed() {
        onIvLeftClick()
    }

    override fun onIvLeftClick() {
        finish()
    }

    /**
     * Moves widget values into model just before the preview; getMobile calls it on both of its
     * paths.
     */
    private fun copyValue() {
        if (!Config.isMap) {
            vWidgetSSQ.addr?.let {
                model.customerProvince = it.province
                model.customerCity = it.city
                model.customerArea = it.area
            }
            model.customerHouse = vWidgetCommunity.text
        }
        // Spaces are removed from the detail address, so "Block 3 Room 2" becomes "Block3Room2".
        model.customerQuarter = mAddrDetail.text.replace(" ", "")
        // Tags are strings; an empty or non-numeric tag gives null instead of throwing.
        model.orderServiceType = mOrderServiceType.tag.toString().toIntOrNull()
        model.orderServiceTime = mOrderServiceTime.text
        model.serviceCardNo = mServiceCardNo.text
        model.orderPerson = mOrderPerson.text
        model.orderPersonPhone = mOrderPersonPhone.text

        model.orderPersonType = mOrderPersonType.tag.toString().toIntOrNull()
        model.serviceUserId = curServiceUserModel?.id
        model.serviceUserName = curServiceUserModel?.name

        // Customer fields are sent only while visible and nulled otherwise, so values hidden by an
        // earlier person type are dropped.
        if (mCustomerName.visibility == View.VISIBLE) {
            model.customerName = mCustomerName.text
            model.customerPhone = mCustomerPhone.text
        } else {
            model.customerName = null
            model.customerPhone = null
        }

        // Back-fill is skipped for service type 3 and when nothing is selected, leaving any
        // earlier model value unchanged; index 0 is stored as 1.
        if (model.orderServiceType != 3
            && vBackFill.index != -1
        ) {
            model.isBackFill = vBackFill.index + 1
        }
        model.remark = mRemark.text
    }

    /**
     * Phone formats are checked only for fields with content, and the customer phone only while it
     * is visible; the presenter then returns the login mobile to getMobile.
     */
    override fun onTvRightClick() {
        if (mHeaderLayout.isSelect) {
            //验证手机号码
            if (!mOrderPersonPhone.isEmpty() && !CommonUtils.checkMobileNumber(mOrderPersonPhone.text)) {
                ToastUtils.showToast("手机号格式不对")
                return
            }
            if (!mCustomerPhone.isEmpty() && mCustomerPhone.visibility == View.VISIBLE)
                if (!CommonUtils.checkMobileNumber(mCustomerPhone.text)) {
                    ToastUtils.showToast("手机号格式不对")
                    return
                }

            show()
            mPresenter.getUserInfoData()
        }
    }

    /**
     * Only type 0 compares the login mobile with the booker phone; on a mismatch only the right
     * button of the prompt copies the form and opens the preview.
     */
    override fun getMobile(mobile: String) {
        if (type == 0 && mobile != mOrderPersonPhone.text) {
            PromptDialog(this)
                .setContent("您输入的预约人电话与登录号码不一致，提交后请使用预约人或业主电话登录查看该订单信息")
                .setRight("确定").setLeft("取消").setRightListener {
                    copyValue()
                    PreviewServiceAct.startAct(this, model, type)
                }.show()
        } else {
            copyValue()
            PreviewServiceAct.startAct(this, model, type)
        }
    }

    /**
     * Event 8 closes this screen; events 1 and 26 both deliver a picked address for search to
     * geocode.
     */
    private fun setRxBus() {
        RxBus.instance().registerRxBus(this@AddServiceAct, 8) { _: Int -> finish() }
        //搜索地址
        RxBus.instance().registerRxBus(this@AddServiceAct, 1) { mTip: GaoAddressModel ->
            search(
                mTip
            )
        }
        RxBus.instance().registerRxBus(
            this@AddServiceAct, 26
        ) { mTip: GaoAddressModel ->
            search(
                mTip
            )
        }
    }

    private fun search(mTip: GaoAddressModel) {
        // A missing coordinate becomes 0.0.
        val point = LatLonPoint(mTip.latitude ?: 0.0, mTip.longitude ?: 0.0)
        SearchGaoUtil.searchLatLon(this, point) {
            //用选中地点的名称作为详细地址
            it.regeocodeAddress?.setFormatAddress(mTip.name)
            it.regeocodeAddress.run {
                model.customerProvince = province
                //city 为空时依次用区县、乡镇补位
                if (city.isNullOrEmpty()) {
                    model.customerCity = if (district.length > 0) district else city
                    model.customerArea = if (township.length > 0) township else district
                } else {
                    model.customerCity = city
                    model.customerArea = if (district.length > 0) district else city
                }
            }
            // customerHouse becomes the place name set on the address just above.
            model.customerHouse = it.regeocodeAddress?.formatAddress
            // Coordinates are taken from the query point and stored as strings.
            it.regeocodeQuery.point.let {
                model.latitude = it.latitude.toString()
                model.longitude = it.longitude.toString()
            }
            vWidgetAddress.setContent(model.customerHouse)
            isCanSubmit()
        }
    }

    /**
     * Releases the layout workaround before the base teardown.
     */
    override fun onDestroy() {
        mAndroidBug5497Workaround.destory()
        super.onDestroy()
    }

    private fun initWaterproof() {
        constructPerson.setOnClick {
            val s = mServiceCardNo.text
            if (s.isEmpty()) {
                ToastUtils.showToast("请输入服务卡号")
                return@setOnClick
            }
            show()
            // Unlike the tester picker, an empty list gives no toast and no dialog, and the pick
            // goes straight into the model rather than into curServiceUserModel.
            mPresenter?.getContactUserList(s) { list ->
                if (list.isNullOrEmpty()) {
                    return@getContactUserList
                }
                mDialogServiceUser.datas = list
                mDialogServiceUser.setonItemClickListener { view, position, t ->
                    constructPerson.setContent(t.name)
                    model.constructPerson = t.id
                    model.constructPersonName = t.name
                }
                mDialogServiceUser.show(supportFragmentManager, "mDialogServiceUser")
            }
        }
        servicePerson.setOnClick {
            val s = mServiceCardNo.text
            if (s.isEmpty()) {
                ToastUtils.showToast("请输入服务卡号")
                return@setOnClick
            }
            show()
            mPresenter?.getManagementServiceUserList(s) { list ->
                if (list.isNullOrEmpty()) {
                    return@getManagementServiceUserList
                }
                mDialogServiceUser.datas = list
                mDialogServiceUser.setonItemClickListener { view, position, t ->
                    servicePerson.setContent(t.name)
                    model.servicePerson = t.id
                    model.servicePersonName = t.name
                }
                mDialogServiceUser.show(supportFragmentManager, "mDialogServiceUser")
            }
        }
        sgArea.setOnClick {
            val dialog = HouseTypeNewDialog(this)
            // Without field lists, the dialog opens with no data.
            fieldModel?.let {
                dialog.setDatas(it.washingroomType?.toMutableList(), it.kitchenType?.toMutableList(), it.balconyType?.toMutableList())
            }
            dialog.setValue { washingroom, kitchen, balcony, value ->
                model.balconyType1 = balcony
                model.kitchenType1 = kitchen
                model.washingroomType1 = washingroom
                model.sgAreaName = value
                sgArea.setContent(value)
                isCanSubmit()
            }
            dialog.show()
        }
        // Reuses the service type dialog; the next service type tap reassigns its data and
        // listener.
        waterType.setOnClick {
            mDialogServiceType.datas = fieldModel?.waterType
            mDialogServiceType.setonItemClickListener { view, position, t ->
                waterType.setContent(t.name)
                model.waterType1 = t.id
                model.waterType1Name = t.name
            }
            mDialogServiceType.show(supportFragmentManager, "mDialogServiceType")
        }
    }

    /**
     * Tag "3" swaps back-fill for the house type and water type rows; it is called after setData
     * and after each service type pick.
     */
    internal fun showByServiceType() {
        if (mOrderServiceType.tag?.toString() == "3") {
            visible(sgArea)
            visible(waterType)
            gone(vBackFill)
        } else {
            gone(sgArea)
            gone(waterType)
            visible(vBackFill)
        }
    }

}
