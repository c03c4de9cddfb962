/*
 * Runs a service-booking form over an AMap map: when the camera stops, its centre is
 * reverse-geocoded into the address row, and the form widgets collect the rest of the booking into
 * `model`. The mode is fixed by the host activity. Type 3 also loads the order detail and prefills
 * the form through `setValue`, while type 0 starts from an empty form. `mRegeocodeResult` holds
 * the last geocode result, which submission and the hotline lookup read. `isSearchAddress` makes
 * the camera listener skip one geocode after a code-driven move whose address is already known.
 * Submission runs validation, then phone-format checks, then a login-phone check, and only then
 * opens the preview screen with the filled model.
 */
package com.velmerex.other.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.RegeocodeResult
import com.prisavel.base.base.fragment.BaseFragment
import com.prisavel.base.kotlin.observableZip
import com.prisavel.base.rxbus.RxBusType
import com.prisavel.base.rxjava.RxClick
import com.velmerex.other.databinding.FraMyOrderServiceMapBinding
import com.velmerex.other.viewmodel.MyOrderServiceVM
import com.briverel.base.Config
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.rxbinding.RxClick as RxClickView
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import com.briverel.base.utils.ToastUtils
import com.velmerex.other.R
import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.getParcelableExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.isVisible
import briverel.common.kotlin.visible
import briverel.common.model.FieldModel
import briverel.common.model.GaoAddressModel
import briverel.common.model.InlineServiceModel
import briverel.common.model.ServiceUserModel
import briverel.common.model.SortModel
import briverel.common.utils.CommonUtils
import briverel.common.utils.DateUtils
import briverel.common.utils.SearchGaoUtil
import briverel.common.utils.XXPermissionUtils
import briverel.common.utils.PhoneUtils
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.dialog.HouseTypeNewDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.timerselect.DateSelectCurDayDialog

class MyOrderServiceMapFra : BaseFragment<FraMyOrderServiceMapBinding, MyOrderServiceVM>() {

    // 3：改约（由 OrderServiceAct 打开），0：预约
    private val type by lazy {
        // The mode comes from the host activity's class name, so it is fixed at first access:
        // `OrderServiceAct` gives 3 and any other host, or a null context, gives 0.
        if (mContext?.javaClass?.name == "com.velmerex.other.activity.OrderServiceAct") 3 else 0
    }

    /**
     * Created in `initView` from the "model" extra, or as an empty model when the extra is
     * missing. Pickers write into it as the user chooses, and the order-detail observer replaces
     * it whole. Nothing may touch it before `initView` runs.
     */
    lateinit var model: InlineServiceModel

    /**
     * Taken from the map view in `initView` and null before that, which is why every map call goes
     * through a safe call.
     */
    var mAMap: AMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initView(savedInstanceState: Bundle?) {
        model = getParcelableExtra("model") ?: InlineServiceModel()
        binding?.apply {
            // Rebooking shows a submit label and a cancel button that finishes the host, and hides
            // the hotline icon. A new booking shows the hotline icon, which works only after login
            // succeeds.
            if (type == 3) {
                vTvOrderService.text = "提交"
                BaseUtils.setVisible(vIvPhone, -1)
                BaseUtils.setVisible(vTvCancel, 1)
                vTvCancel.RxClickView {
                    mContext?.finish()
                }
            } else {
                vTvOrderService.text = "预约服务"
                BaseUtils.setVisible(vIvPhone, 1)
                BaseUtils.setVisible(vTvCancel, -1)
                vIvPhone.click {
                    RouterHelper.buildLogin { if (it) reserveHotline() }
                }
            }
            // The panel's maximum offset is the screen height minus `dp_285`, so that much stays
            // visible when the panel is pushed down. For example, a 2000 px screen with `dp_285`
            // resolving to 855 px gives an offset of 1145.
            var y = ScreenUtils.getScreenHeight() - BaseUtils.getDimen(R.dimen.dp_285)
            vScrollLayout.setMaxOffset(y)
            vScrollLayout.setToOpen()

            // The map view gets the saved state before `.map` is read. Its later lifecycle calls
            // are forwarded by the overrides at the end of the class.
            vMapView.onCreate(savedInstanceState)
            mAMap = vMapView.map
            mAMap?.showIndoorMap(true)
            // Shows the location-failed hint up front. The hint stays until a geocoded address is
            // written as content.
            setStatus(false)
            //初始化地图
            initMap()
            mAMap?.uiSettings?.apply {
                isZoomControlsEnabled = false
                setLogoBottomMargin(-50)//隐藏logo
            }

            // 默认定位在杭州
            val cameraUpdate = CameraUpdateFactory
                .newLatLng(LatLng(30.20947527094793, 120.21362471562527))
            // `initMap` has already run, so its camera listener is in place when this default move
            // is made.
            mAMap?.moveCamera(cameraUpdate)
            //重新定位点击事件
            vIvRelocation.click {
                isRequestPermission = true
                requestPermission()
            }


            // The location prompt is asked automatically only while the cached "isPermission" flag
            // is 0. The flag is set to 1 right after, so later visits ask only through the
            // relocation button.
            if (CacheHelper.getVal().getInt("isPermission", 0) == 0) {
                requestPermission()
                CacheHelper.getVal().putInt("isPermission", 1)
            }
            // The flag is cleared before the search screen opens, so a stale skip cannot swallow
            // the next camera-centre geocode.
            vWidgetAddress.setOnClick {
                RouterHelper.buildLogin {
                    if (it) {
                        isSearchAddress = false
                        RouterHelper.buildSearchGao(mContext as Activity, 0)
                    }
                }
            }
            vTvOrderService.click {
                RouterHelper.buildLogin { if (it) submit() }
            }
            vWidgetOrderServiceTime.setOnClick {
                // The date dialog is created once and shared, so its listener is set again on
                // every open before it is shown.
                mDialogDate.setOnDate { year, month, day ->
                    vWidgetOrderServiceTime.setContent("$year-$month-$day")
                }
                mDialogDate.show()
            }
            vTvSelected.click {
                XXPermissionUtils.requestLocation(mContext!!) {
                }
            }
            // Every edit of the card number clears the tester, construction person and service
            // person picks, because those lists were looked up by the old card number.
            RxClick.afterTextChanged(vServiceCard) {
                resetByServiceCode()
            }
            //打压tester
            vPressureTester.setOnClick {
                // The testers of the card number typed in; a blank card sends no request.
                val serviceCard = serviceCard() ?: return@setOnClick
                show()
                mViewModel?.getServiceUserList(serviceCard) { list ->
                    // One dialog instance is shared by several pickers: its data and listener are
                    // replaced before every show so a pick lands in the field that opened it.
                    showServiceUsers(list, "该服务卡号没有对应的试压员") { m ->
                        vPressureTester.setContent(m.name)
                        model.serviceUserId = m.id
                        model.serviceUserName = m.name
                    }
                }
            }
            // 2 marks "no backfill" and 1 marks "backfill". Either switch also clears the
            // card-dependent picks. Validation rejects the "backfill" choice for service types
            // other than "3".
            vNo.click {
                vIvNo.isSelected = true
                vIvHas.isSelected = false
                model.isBackFill = 2
                resetByServiceCode()
            }
            vHas.click {
                vIvHas.isSelected = true
                vIvNo.isSelected = false
                model.isBackFill = 1
                resetByServiceCode()
            }
            // The order matters. The waterproof pickers are wired first, `reset` then empties the
            // widgets and the model fields, and `reset` also sets row visibility from the current
            // service type.
            initWaterproof()
            reset()
            // When logged in, the field lists load, plus the detail for type 3. Their observer
            // installs the real service-type and person-type pickers. Without login, these two
            // rows only open the login flow.
            if (Config.isLogin) {
                setUiLoadLayout()
                request()
            } else {
                vWidgetOrderServiceType.setOnClick {
                    RouterHelper.buildLogin { }
                }
                vWidgetOrderPersonType.setOnClick {
                    RouterHelper.buildLogin { }
                }
            }
        }
    }

    private var isRequestPermission = false

    /**
     * When permission is granted, the map's location style is set up again and RxBus code 25 is
     * posted with 0. When it is denied, only the address hint changes.
     */
    private fun requestPermission() {
        XXPermissionUtils.requestLocation(mContext!!) {
            if (it) {
                setStatus(true)
                RxBus.instance().post(25, 0)
            } else {
                setStatus(false)
            }
        }
    }

    private fun setStatus(isSuc: Boolean) {
        if (isSuc) {
            initMap()
        } else {
            binding?.apply {
                vWidgetAddress.setHint("定位失败，请输入服务地址")
            }
        }
    }

    /**
     * Runs at start and again after each granted permission. Every call builds a new style, zooms
     * to 15, and sets the camera listener again rather than adding a second one.
     */
    private fun initMap() {
        val myLocationStyle = MyLocationStyle()
        // The location dot refreshes every 2000 ms.
        myLocationStyle.interval(2000)
        mAMap?.isMyLocationEnabled = true
        myLocationStyle.myLocationType(1)
        // The accuracy circle's stroke and fill both have alpha 0 and the stroke width is 0, so
        // only the location dot is drawn.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.strokeWidth(0f) // 设置圆形的边框粗细
        myLocationStyle.showMyLocation(true) //设置是否显示定位小蓝点
        mAMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))
        mAMap?.setMyLocationStyle(myLocationStyle)
        mAMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {}
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                // This is a one-shot skip. The flag is set before a move to an already-known
                // address, as in `setValue` and RxBus code 1, and is consumed here. The user's
                // next drag is geocoded again.
                if (isSearchAddress) {
                    isSearchAddress = false
                    return
                }
                binding?.let { binding ->
                    SearchGaoUtil.searchLatLon(mContext as Activity, cameraPosition.target, {
                        // The hotline lookup later reads this result's point and district.
                        mRegeocodeResult = it
                        binding.vWidgetAddress.setContent(SearchGaoUtil.getAddr(it.regeocodeAddress))
                    })
                }
            }
        })
    }


    /**
     * The option lists from the fields request, or null until its observer runs. Pickers opened
     * before then get null data.
     */
    private var mFieldModel: FieldModel? = null

    /**
     * While true, the next camera stop does not geocode the centre. The camera listener resets the
     * flag to false.
     */
    var isSearchAddress = false
    /**
     * Rebooking needs the order detail as well as the field lists, so the two requests are
     * combined. Other types fetch only the field lists.
     */
    override fun request() {
        if (type == 3){
            mViewModel?.apply {
                observableZip(getOrderDetail(model.id),getFieldsList())
            }
        }else {
            mViewModel?.getFieldsList()?.submit()
        }
    }


    /**
     * Checks run in order, and the first failure shows its toast and returns true, so at most one
     * message appears. With no binding the result is false. A tag of "3" requires a construction
     * area. Any other tag requires a backfill choice, and blocks the "backfill" choice.
     */
    private fun isRequredEmpty(): Boolean {
        binding?.apply {
            if (mRegeocodeResult == null) {
                ToastUtils.showToast("定位失败!")
                return true
            }
            if (vWidgetAddressDetail.isEmpty()) {
                ToastUtils.showToast("请输入详细地址")
                return true
            }
            // The card number is required only while the card row is visible.
            if (vWidgetServiceCard.isVisible() && vServiceCard.text.isEmpty()) {
                ToastUtils.showToast("服务卡号不能为空")
                return true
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
            // A null tag becomes the string "null" here, so it counts as not "3" and takes the
            // backfill branch.
            val isHeating = vWidgetOrderServiceType.getTag().toString() == "3"

            if (isHeating) {
                if (model.washingroomType1 == null) {
                    ToastUtils.showToast("请选择施工区域")
                    return true
                }
            }else{
                if (model.isBackFill == null) {
                    ToastUtils.showToast("请选择管道回填")
                    return true
                }
                // Even with `isBackFill` set, choosing "backfill" stops the booking here.
                if (vIvHas.isSelected) {
                    ToastUtils.showToast("管道回填后，无法预约试压！")
                    return true
                }
            }
        }
        return false
    }

    /**
     * Phones are format-checked only when filled. The customer phone is checked only while the
     * owner section is visible. `checkMobile` returns the logged-in phone. For a new booking whose
     * booker phone differs from it, the user must confirm before the preview opens. Every other
     * case goes straight to the preview.
     */
    fun submit() {
        binding?.also {
            if (isRequredEmpty()) {
                return
            }

            //预约人手机号
            if (!it.vWidgetOrderPersonPhone.isEmpty()
                && !CommonUtils.checkMobileNumber(it.vWidgetOrderPersonPhone.getContent())) {
                ToastUtils.showToast("手机号格式不对")
                return
            }
            if (!it.vWidgetCustomerPhone.isEmpty() && it.vOwner.visibility == View.VISIBLE && !CommonUtils.checkMobileNumber(
                    it.vWidgetCustomerPhone.getContent())) {
                ToastUtils.showToast("手机号格式不对")
                return
            }
            show()
            mViewModel?.checkMobile { s ->
                if (type == 0 && s != it.vWidgetOrderPersonPhone.getContent()) {//与预约人手机号不一致时提示
                    PromptDialog(mContext)
                        .setContent("您输入的预约人电话与登录号码不一致，提交后请使用预约人或业主电话登录查看该订单信息")
                        .setRight("确定")
                        .setLeft("取消")
                        .setRightListener {
                            startPreviewService()
                        }.show()
                } else {
                    startPreviewService()
                }
            }



        }
    }

    /**
     * Copies the geocoded region, the coordinates and every form field into `model`, then opens
     * the preview with `model` and the mode. The navigation happens even when the binding is gone.
     */
    private fun startPreviewService() {
        binding?.let { binding ->
            mRegeocodeResult?.also {
                val regeocodeAddress = it.regeocodeAddress

                model.customerProvince = regeocodeAddress.province
                // An empty city shifts the levels down by one. For example, city "", district "D"
                // and township "T" store city "D" and area "T". If district is also empty, the
                // city keeps the empty value.
                if (regeocodeAddress.city == null || regeocodeAddress.city.isEmpty()) {
                    model.customerCity =
                            if (regeocodeAddress.district.isNotEmpty()) regeocodeAddress.district else regeocodeAddress.city
                    model.customerArea =
                            if (regeocodeAddress.township.isNotEmpty()) regeocodeAddress.township else regeocodeAddress.district
                } else {
                    model.customerCity = regeocodeAddress.city
                    model.customerArea =
                            if (regeocodeAddress.district.isNotEmpty()) regeocodeAddress.district else regeocodeAddress.city
                }
                model.customerHouse = binding.vWidgetAddress.text
                // The coordinates come from the point that was geocoded, not from the address
                // text.
                val point: LatLonPoint = it.regeocodeQuery.point
                model.latitude = point.latitude.toString()
                model.longitude = point.longitude.toString()
            }

            // All spaces are removed. For example, "3 幢 2 单元 501 室" is stored as "3幢2单元501室".
            model.customerQuarter =
                    binding.vWidgetAddressDetail.getContent().replace(" ", "").trim()

            // A missing or non-numeric tag stores service type 1.
            model.orderServiceType = binding.vWidgetOrderServiceType.getTag()?.toString()?.toIntOrNull() ?: 1
            model.orderServiceTime = binding.vWidgetOrderServiceTime.text
            model.orderPerson = binding.vWidgetOrderPerson.getContent()
            model.orderPersonPhone = binding.vWidgetOrderPersonPhone.getContent()
            model.orderPersonType =
                    if (binding.vWidgetOrderPersonType.getTag() == null) 1 else binding.vWidgetOrderPersonType.getTag().toString()
                        .toInt()
            // Owner name and phone are sent only while the owner section is visible. Otherwise
            // they are nulled, so values typed earlier are dropped.
            if (binding.vOwner.visibility == View.VISIBLE) {
                model.customerName = binding.vWidgetCustomerName.getContent()
                model.customerPhone = binding.vWidgetCustomerPhone.getContent()
            } else {
                model.customerName = null
                model.customerPhone = null
            }
            model.remark = binding.vWidgetRemark.text
            // The card number is stored as typed, without the trimming that `serviceCard()`
            // applies.
            model.serviceCardNo = binding.vServiceCard.text.toString()
        }
        RouterHelper.buildPreviewService(
                mContext as Activity,
                model,
                type
        )
    }

    /**
     * One dialog instance serves the tester, construction person and service person pickers.
     * `showServiceUsers` refills it on every use.
     */
    val mDialogServiceUser: BottomItemDialog<ServiceUserModel> by lazy {
        BottomItemDialog<ServiceUserModel>()
    }

    /**
     * A service-type tag of "2" selects `orderPersonTypeHeating`. Any other tag, or none, selects
     * `orderPersonType`. The result is null until the field lists have loaded.
     */
    fun getOrderPersonTypeData(): List<SortModel>? {
        return if (binding != null && binding!!.vWidgetOrderServiceType != null && binding!!.vWidgetOrderServiceType.getTag() != null &&
            binding!!.vWidgetOrderServiceType.getTag().toString() == "2") {//取暖的施工人员类型
            mFieldModel?.orderPersonTypeHeating
        } else mFieldModel?.orderPersonType

    }


    /**
     * The last reverse-geocode result, from a camera stop, a POI lookup or a picked place. While
     * it is null, submission stops at its first check and the hotline lookup does nothing.
     */
    var mRegeocodeResult: RegeocodeResult? = null
    override fun initObserve() {
        // When the field lists arrive, they are stored and the initial service type is chosen: the
        // model's own type when rebooking, otherwise the first one. The two pickers are then
        // installed, the person type is prefilled for rebooking, visibility is refreshed, and the
        // owner fields are filled if the person type is not "1".
        liveDataObserve(mViewModel?.fieldListLiveData) { fieldModel ->
            mFieldModel = fieldModel
            binding?.apply {
                fieldModel?.orderServiceType?.let { types ->
                    val m = if (type == 3) {
                        types.firstOrNull { it.id == model.orderServiceType }
                    } else {
                        types.firstOrNull()
                    }
                    m?.let {
                        vWidgetOrderServiceType.setContent(it.name)
                        vWidgetOrderServiceType.setTag(it.id.toString())
                    }
                }
                // The service-type picker offers every type except id 4. The initial default above
                // is taken from the unfiltered list.
                val list = fieldModel?.orderServiceType?.filter { it.id != 4 }
                vWidgetOrderServiceType.setItemClick(childFragmentManager, list) { _, item ->
                    // A new service type clears the booker type chosen for the old one.
                    vWidgetOrderServiceType.setTag(item?.id?.toString())
                    vWidgetOrderPersonType.setContentEmpty()
                    vWidgetOrderPersonType.setTag("")
                    hideOwner()
                    showByServiceType()
                }
                vWidgetOrderPersonType.setOnClick {
                    // A new dialog is built on each open, and its data is read at that moment, so
                    // the list follows the service type currently chosen.
                    val dialog = BottomItemDialog<SortModel>()
                    dialog.setDatas(getOrderPersonTypeData())
                    dialog.setonItemClickListener(object : BaseAdapter.OnItemClickListener<SortModel> {
                        override fun onItemClick(view: View, position: Int, m: SortModel) {
                            vWidgetOrderPersonType.setContent(m.name)
                            vWidgetOrderPersonType.setTag(m.id.toString())
                            hideOwner()
                        }
                    })
                    dialog.show(childFragmentManager, "mDialogPersonType")
                }
                if (type == 3) {
                    // Rebooking preselects the person type whose id matches the model, taken from
                    // the list for the current service type.
                    val m = getOrderPersonTypeData()?.firstOrNull { it.id == model.orderPersonType }
                    m?.let {
                        vWidgetOrderPersonType.setContent(it.name)
                        vWidgetOrderPersonType.setTag(it.id.toString())
                    }
                }
                hideOwner()
                showByServiceType()
                if (!vWidgetOrderPersonType.isEmpty() && vWidgetOrderPersonType.getTag().toString() != "1") {
                    vWidgetCustomerName.setContent(model.customerName)
                    vWidgetCustomerPhone.setContent(model.customerPhone)
                }
            }
        }
        // A detail replaces the whole model. The region names are copied from its `*Text` fields
        // into the fields `startPreviewService` fills, and then the form is prefilled.
        liveDataObserve(mViewModel?.orderDetailLiveData){
            if (it != null) {
                model = it
                model.customerProvince = it.customerProvinceText
                model.customerCity = it.customerCityText
                model.customerArea = it.customerAreaText
                setValue()
            }
        }
    }

    /**
     * The owner section and its divider show only when a person type is chosen and its tag is not
     * "1". For example, tag "2" shows them, while tag "1" or an empty row hides them.
     */
    fun hideOwner() {
        binding?.apply {
            if (!vWidgetOrderPersonType.isEmpty() && vWidgetOrderPersonType.getTag()?.toString() != "1") {
                BaseUtils.setVisible(vOwner, 1)
                BaseUtils.setVisible(vLine, 1)
            } else {
                BaseUtils.setVisible(vOwner, -1)
                BaseUtils.setVisible(vLine, -1)
            }
        }
    }
    private val mDialogDate: DateSelectCurDayDialog by lazy { DateSelectCurDayDialog(mContext) }

    /**
     * Prefills the form from `model`. When a province is stored, the saved house text is searched
     * as a POI within the saved city, missing values being passed as "". The first POI is geocoded
     * and becomes `mRegeocodeResult`, and the camera moves there without a second geocode.
     * Rebooking always gets tomorrow as its time, and a new booking uses the stored time.
     */
    private fun setValue() {
        binding?.apply {
            if (model.customerProvince.isNullOrEmpty().not()) {
                vWidgetAddress.setContent(model.customerHouse)
                SearchGaoUtil.searchDetail(mContext as Activity, model.customerHouse ?: "", model.customerCity ?: "", {
                    if (it.pois.isNotEmpty()) {
                        val poi = it.pois[0]
                        SearchGaoUtil.searchLatLon(mContext as Activity, poi.latLonPoint, {
                            // The camera move below must not geocode the centre again.
                            isSearchAddress = true
                            mRegeocodeResult = it
                            val regeocodeAddress = it.regeocodeAddress

                            // The geocoder's formatted address is replaced with the POI's title,
                            // so the place name stays on screen while the camera moves to it.
                            it.regeocodeAddress.formatAddress = poi.title
                            vWidgetAddress.setContent(regeocodeAddress.formatAddress)

                            val cameraUpdate = CameraUpdateFactory.newLatLng(
                                LatLng(
                                    it.regeocodeQuery.point.latitude,
                                    it.regeocodeQuery.point.longitude
                                )
                            )
                            mAMap?.moveCamera(cameraUpdate)
                        })
                    }
                })
            }
            vWidgetAddressDetail.setContent(model.customerQuarter)
            if (type == 3) {
                vWidgetOrderServiceTime.setContent(DateUtils.getCurDateAddOne())//传入明天时间
            } else {
                model.orderServiceTime?.apply {
                    vWidgetOrderServiceTime.setContent(this)
                }
            }
            model.orderPerson?.apply {
                vWidgetOrderPerson.setContent(this)
            }
            model.orderPersonPhone?.apply {
                vWidgetOrderPersonPhone.setContent(this)
            }
            if (!vWidgetOrderPersonType.isEmpty() && vWidgetOrderPersonType.getTag()?.toString() != "1") {
                model.customerName?.apply {
                    vWidgetCustomerName.setContent(this)
                }
                model.customerPhone?.apply {
                    vWidgetCustomerPhone.setContent(this)
                }
            }
            // Any value other than 1, including null, selects "no backfill". Only the widgets
            // change here, not `isBackFill`.
            if (model.isBackFill == null || model.isBackFill != 1) {
                vIvNo.isSelected = true
                vIvHas.isSelected = false
            } else {
                vIvNo.isSelected = false
                vIvHas.isSelected = true
            }
            model.remark?.apply {
                vWidgetRemark.setContent(this)
            }
        }
    }

    /**
     * Wires the rows that `showByServiceType` shows for tag "3". The construction and service
     * people are looked up by card number. The area comes from three house-part lists, and the
     * water type from a list. Each pick writes its ids and names into `model`, and `reset` and
     * `resetByServiceCode` clear those same fields.
     */
    private fun initWaterproof() {
        binding?.apply {
            constructPerson.setOnClick {
                val card = serviceCard() ?: return@setOnClick
                show()
                mViewModel?.getContactUserList(card) { list ->
                    showServiceUsers(list, "该服务卡号没有对应的施工人员") { m ->
                        constructPerson.setContent(m.realname)
                        model.constructPerson = m.id
                        model.constructPersonName = m.realname
                        model.constructPersonPhone = m.mobile
                    }
                }
            }
            servicePerson.setOnClick {
                val card = serviceCard() ?: return@setOnClick
                show()
                mViewModel?.getManagementServiceUserList(card) { list ->
                    showServiceUsers(list, "该服务卡号没有对应的服务专员") { m ->
                        servicePerson.setContent(m.name)
                        model.servicePerson = m.id
                        model.servicePersonName = m.name
                        model.servicePersonPhone = m.mobile
                    }
                }
            }
            sgArea.setOnClick {
                val dialog = HouseTypeNewDialog(mContext as Activity)
                // Before the field lists load, the area dialog opens with no lists set.
                mFieldModel?.apply {
                    dialog.setDatas(
                        washingroomType?.toMutableList(),
                        kitchenType?.toMutableList(),
                        balconyType?.toMutableList()
                    )
                }
                // The callback receives the washroom, kitchen and balcony picks plus a combined
                // name. The washroom pick is the one validation requires.
                dialog.setValue { washingroom, kitchen, balcony, name ->
                    sgArea.setContent(name)
                    model.sgAreaName = name
                    model.washingroomType1 = washingroom
                    model.kitchenType1 = kitchen
                    model.balconyType1 = balcony
                }
                dialog.show()
            }
            waterType.setOnClick {
                val dialog = BottomItemDialog<SortModel>()
                dialog.setDatas(mFieldModel?.waterType)
                dialog.setonItemClickListener(object : BaseAdapter.OnItemClickListener<SortModel> {
                    override fun onItemClick(view: View, position: Int, m: SortModel) {
                        waterType.setContent(m.name)
                        model.waterType1 = m.id
                        model.waterType1Name = m.name
                    }
                })
                dialog.show(childFragmentManager, "mDialogServiceType")
            }
        }
    }

    /** The service card number typed in; a blank one asks for it and gives null. */
    private fun serviceCard(): String? {
        // The text is trimmed, so for example "  A12 " becomes "A12", and a text of only spaces
        // counts as blank.
        val card = binding?.vServiceCard?.text.toString().trim()
        if (card.isEmpty()) {
            ToastUtils.showToast("请输入服务卡号")
            return null
        }
        return card
    }

    /** Opens the shared people dialog on a list; an empty list only says so. */
    private fun showServiceUsers(list: List<ServiceUserModel>?, empty: String, picked: (ServiceUserModel) -> Unit) {
        // A null or empty list shows the given message and opens nothing.
        if (list.isNullOrEmpty()) {
            ToastUtils.showToast(empty)
            return
        }
        mDialogServiceUser.setDatas(list)
        // The listener is replaced on each call, so the shared dialog reports a pick only to the
        // caller that opened it last. A null item is ignored.
        mDialogServiceUser.setonItemClickListener(object : BaseAdapter.OnItemClickListener<ServiceUserModel> {
            override fun onItemClick(view: View?, position: Int, m: ServiceUserModel?) {
                if (m != null) picked(m)
            }
        })
        mDialogServiceUser.show(childFragmentManager, "mDialogServiceUser")
    }

    /**
     * The reserve hotlines of the map position (comma-separated); a number is dialled only after
     * the user confirms it. Without a located address nothing is asked.
     */
    private fun reserveHotline() {
        // Without a geocode result it returns silently, with no toast.
        val result = mRegeocodeResult ?: return
        show()
        // Longitude goes first, then latitude, then district. The reply is one comma-separated
        // string, so "A,B" lists two numbers and "" shows the no-hotline toast.
        mViewModel?.getReserveMobileMap(result.regeocodeQuery?.point?.longitude?.toString(),
            result.regeocodeQuery?.point?.latitude?.toString(), result.regeocodeAddress?.district) { phones ->
            if (phones.isEmpty()) {
                ToastUtils.showToast("该地区暂无预约热线电话")
                return@getReserveMobileMap
            }
            BottomDialog().setDatas(phones.split(","))
                .setonItemClickListener { _, _, item ->
                    PromptDialog(mContext)
                        .setTitle("拨打预约热线")
                        .setContent(item)
                        .setContentSize(R.dimen.sp_20)
                        .setContentColor(R.color.cl_067C5F)
                        .setLeft("取消")
                        .setRight("拨打")
                        .setRightListener { PhoneUtils.call(mContext, item) }
                        .show()
                }
                .show(childFragmentManager, "mDialogPhones")
        }
    }

    /**
     * Handles the RxBus codes in the annotation. Code 1 with a `GaoAddressModel` geocodes the
     * chosen place. The formatted address is replaced by the place name, the result is stored, and
     * the camera moves there with the one-shot skip set. Code 9 clears the form.
     */
    @RxBusType(9, 1)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        when (code) {
            1 -> {
                if (data is GaoAddressModel){
                    // A missing latitude or longitude falls back to 0.0.
                    SearchGaoUtil.searchLatLon(mContext as Activity,LatLonPoint(data.latitude?:0.0,data.longitude?:0.0),{
                        isSearchAddress = true
                        mRegeocodeResult = it
                        mRegeocodeResult?.regeocodeAddress?.formatAddress = data.name
                        val regeocodeAddress = it.regeocodeAddress
                        binding?.apply {
                            vWidgetAddress.setContent(regeocodeAddress.formatAddress)
                        }
                        val cameraUpdate = CameraUpdateFactory.newLatLng(
                            LatLng(
                                it.regeocodeQuery.point.latitude,
                                it.regeocodeQuery.point.longitude
                            )
                        )
                        mAMap?.moveCamera(cameraUpdate)
                    })
                }
            }
            9 -> {
                reset()
            }
        }
    }

    /**
     * Empties the form and the model fields it controls, and selects the first service type once
     * the field lists have loaded. The map address and `mRegeocodeResult` are kept. `isBackFill`
     * becomes null, so a backfill choice must be made again before validation passes.
     */
    private fun reset() {
        binding?.apply {
            mFieldModel?.also {
                val types = it.orderServiceType
                if (types != null && types.isNotEmpty()) {
                    vWidgetOrderServiceType.setContent(types[0].name)
                    vWidgetOrderServiceType.setTag(types[0].id.toString())
                }
            }

            // The address detail gets a blank template to type into. `startPreviewService` later
            // strips its spaces.
            vWidgetAddressDetail.setContent("        幢        单元         室")
            vWidgetOrderServiceTime.setContentEmpty()

            vWidgetOrderPerson.setContent("")
            vWidgetOrderPersonPhone.setContent("")
            vWidgetOrderPersonType.setContentEmpty()
            vWidgetOrderPersonType.setTag("")
            vWidgetCustomerName.setContent("")
            vWidgetCustomerPhone.setContent("")
            vIvNo.isSelected = false
            vIvHas.isSelected = false
            model.isBackFill = null
            vWidgetRemark.setContentEmpty()

            vServiceCard.setText("")
            vPressureTester.setContentEmpty()
            model.serviceUserId = null
            model.serviceUserName = null
            model.serviceCardNo = null

            hideOwner()

            showByServiceType()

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
     * Clears only the picks that depend on the card number: tester, construction person and
     * service person, in both widgets and model. The card text itself is kept.
     */
    private fun resetByServiceCode() {
        binding?.apply {
            model.serviceUserId = null
            model.serviceUserName = null
            vPressureTester.setContentEmpty()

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
     * Tag "3" shows the area and water pickers and hides the tester and backfill rows. In that
     * branch the construct and service person rows are shown as well.
     */
    fun showByServiceType() {
        // A null tag takes the else branch, like any tag other than "3".
        binding?.apply {
            if (vWidgetOrderServiceType.getTag()?.toString() == "3") {
                constructPerson.visible()
                servicePerson.visible()
                sgArea.visible()
                waterType.visible()
                vPressureTester.gone()
                vWidgetFill.gone()
            } else {
                constructPerson.gone()
                servicePerson.gone()
                sgArea.gone()
                waterType.gone()
                vPressureTester.visible()
                vWidgetFill.visible()
            }
        }
    }

    /**
     * The map view follows the fragment: save, destroy, resume and pause are each passed on after
     * the base class call, and a missing binding skips them.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.vMapView?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.vMapView?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        binding?.vMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding?.vMapView?.onPause()
    }
}
