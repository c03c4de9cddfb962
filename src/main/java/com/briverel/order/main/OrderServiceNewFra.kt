/*
 * Runs a service booking form laid over an AMap map. The address comes from reverse-geocoding the
 * map centre, a search pick or a loaded order, and the user fills in time, spec type, booker type,
 * customer details and pipe backfill. With type 3 it refills the form from an existing order;
 * otherwise it requests the field lists. curAddress holds the latest geocode result, and isSearch
 * makes the next camera-finish event skip its own geocode after a programmatic move. A submit goes
 * through the login gate and then validation, then asks the presenter for user info, and getMobile
 * copies the form into the model and opens the preview.
 */
package com.briverel.order.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.RegeocodeResult
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.permission.OnPermissionCallback
import com.briverel.base.permission.XXPermissions
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.order.R
import com.briverel.order.main.presenter.IOrderService
import com.briverel.order.main.presenter.OrderServicePresenter
import com.briverel.order.ui.msgorder.MsgOrderAct
import com.briverel.order.ui.search.SearchGaoAct
import com.briverel.order.ui.service.PreviewServiceAct
import com.briverel.order.utils.SearchGaoUtil
import com.briverel.order.widget.PhonePopWindow
import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.router.RouterHelper
import briverel.common.model.FieldModel
import briverel.common.model.GaoAddressModel
import briverel.common.model.InlineServiceModel
import briverel.common.model.SortModel
import briverel.common.ui.application.CommonApp
import briverel.common.utils.CommonUtils
import briverel.common.utils.DateUtils
import briverel.common.utils.LeadUtil
import briverel.common.utils.PhoneUtils
import briverel.common.widget.common.ItemSelectSecLayout
import briverel.common.widget.common.TitleInputSecLayout
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.scrollview.ScrollLayout
import briverel.common.widget.timerselect.DateSelectCurDayDialog

/**
 * 预约服务
 * type 3 重新下单(订单值带入)
 */
class OrderServiceNewFra : BaseFragment<OrderServicePresenter>(), IOrderService {
    /**
     * Bottom list of hotline numbers, filled and shown by getReserveMobile; lazy, so it is built
     * with mContext on first use.
     */
    private val mDialogPhones by lazy { BottomDialog(mContext) }
    /**
     * Read from the fragment arguments on first access; requireArguments throws if none were set.
     * The value 3 switches title, button text, prefill and the default service time; getMobile
     * separately checks for 0.
     */
    private val type by lazy { requireArguments().getInt("type") }//定制参数

    /**
     * Set true by initMap; the first camera-finish geocode while mIvRelocation is visible caches
     * that point through post2Mypost and clears it, so only the first fix after each initMap is
     * cached.
     */
    var isLoaction = false
    /**
     * Date picker for the service time, opened from the mOrderServiceTime row in initOrder.
     */
    private val mDialogData by lazy { DateSelectCurDayDialog(mContext) }
    /**
     * Picker for the service type list from getField; a choice also clears the booker type.
     */
    private val mDialogServiceType by lazy { BottomItemDialog<SortModel>(mContext, "请选择规格类型") }
    /**
     * Picker for the booker type, whose list depends on the chosen service type tag.
     */
    private val mDialogOrderPersonType by lazy { BottomItemDialog<SortModel>(mContext, "请选择预约人类型") }
    /**
     * Popup under mIvPhone offering hotline numbers or a message order; see getReserveMobile.
     */
    private val mPopPhone by lazy { PhonePopWindow(mContext) }
    /**
     * Null until initView reads it from the MapView; every use goes through safe calls.
     */
    var mAMap: AMap? = null
    /**
     * Latest reverse-geocode result, written by the camera listener, by setData's search and by
     * RxBus event 1. Submission is refused while it is null, and copyValue reads its address parts
     * and query point.
     */
    var curAddress: RegeocodeResult? = null
    /**
     * Assigned in initView from the activity intent or a fresh instance, and replaced by
     * getOrderInfoData; reading it before initView throws.
     */
    private lateinit var model: InlineServiceModel
    /**
     * Set true just before a programmatic moveCamera so onCameraChangeFinish skips one geocode and
     * curAddress keeps the search result instead of being re-derived from the map centre.
     */
    var isSearch = false
    /**
     * Last lists given to getField; reset uses its first service type.
     */
    private var fieldModel: FieldModel? = null


    /**
     * The AMap privacy calls run here so they come before initView creates the MapView and before
     * any geocode search starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //高德隐私合规
        ServiceSettings.updatePrivacyShow(mContext, true, true)
        ServiceSettings.updatePrivacyAgree(mContext, true)
    }

    /**
     * Called with a comma-separated list of hotline numbers. The popup's first option lists them,
     * and any other option opens MsgOrderAct for the current district and point.
     */
    override fun getReserveMobile(phone: String?) {
        mPopPhone.setOrderListener { i ->
            if (i == 0) {
                if (!phone.isNullOrEmpty()) {
                    // Each comma-separated piece becomes one row, so "111,222" gives two rows;
                    // tapping a row opens a prompt whose right button dials that text.
                    mDialogPhones.setDatas(phone.split(","))
                    mDialogPhones.setonItemClickListener { itemView, position, model ->
                        PromptDialog(mContext)
                            .setTitle("拨打预约热线")
                            .setContent(model.toString())
                            .setContentSize(R.dimen.sp_20)
                            .setContentColor(R.color.cl_067C5F)
                            .setLeft("取消")
                            .setRight("拨打")
                            .setRightListener {
                                PhoneUtils.call(mContext, model.toString())
                            }.show()
                    }
                    mDialogPhones.show(childFragmentManager, "mDialogPhones")
                } else {
                    // A null or empty number list ends at this toast, and no dialog opens.
                    ToastUtils.showToast("该地区暂无预约热线电话")
                }
            } else {
                // When curAddress is null the district falls back to "" while both coordinates
                // stay null.
                MsgOrderAct.startAct(mContext, (curAddress?.regeocodeAddress?.district)?:"",curAddress?.regeocodeQuery?.point?.longitude?.toString(),
                    curAddress?.regeocodeQuery?.point?.latitude?.toString())
            }
        }
        // The listener is set again on every call before showing, so it always uses the latest
        // phone string.
        mPopPhone.showAsDropDown(requireView().findViewById<ImageView>(R.id.mIvPhone),0,0)
    }

    override fun getPresenter(): OrderServicePresenter {
        // The presenter is created per fragment and attached to this view, which receives its
        // IOrderService callbacks.
        return OrderServicePresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_order_service_new
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }



    /**
     * Builds the screen in a fixed order: mode-specific labels, model, map, the one-time
     * permission request, the location-failed hint, map setup, starting camera, RxBus hooks, guide
     * overlay, click routing, sheet height, and finally initOrder, which starts loading data.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.hideline()
        // Type 3 shows a cancel button that finishes the activity and hides the hotline icon;
        // other types do the reverse.
        if (type == 3) {
            requireView().findViewById<TextView>(R.id.mTvOrder).text = "提交"
            mHeaderLayout?.setTitle("重新发起预约")
            BaseUtils.setVisible(requireView().findViewById<ImageView>(R.id.mIvPhone),-1)
            BaseUtils.setVisible(requireView().findViewById<TextView>(R.id.mTvCancel),1)
            requireView().findViewById<TextView>(R.id.mTvCancel).RxClick {
                mContext.finish()
            }

        } else {
            requireView().findViewById<TextView>(R.id.mTvOrder).text = "预约服务"
            mHeaderLayout?.setTitle("预约")
            BaseUtils.setVisible(requireView().findViewById<ImageView>(R.id.mIvPhone),1)
            BaseUtils.setVisible(requireView().findViewById<TextView>(R.id.mTvCancel),-1)
        }
        // The model comes from the host activity's intent, not the fragment arguments; without an
        // extra an empty InlineServiceModel is used.
        model = mContext.intent.getParcelableExtra("model") ?: InlineServiceModel()
        // The MapView must get onCreate with the saved state before its map is read; the later
        // lifecycle methods forward the rest.
        requireView().findViewById<MapView>(R.id.mMapView).onCreate(savedInstanceState)
        mAMap = requireView().findViewById<MapView>(R.id.mMapView).map
        mAMap?.showIndoorMap(true)

        // Only the first launch requests location automatically. The flag becomes 1 whatever the
        // user answers, and later requests come from mIvRelocation.
        if (CacheHelper.getVal().getInt("isPermission", 0) == 0) {
            reqPermission()
            CacheHelper.getVal().putInt("isPermission", 1)
        }
        // The failed hint is set first. If permission is already granted, reqPermission above has
        // run setStatus(true), so initMap may run twice here.
        setStatus(false)
        initMap()
        mAMap?.uiSettings?.setZoomControlsEnabled(false)
        // Zoom buttons are hidden, the logo margin is shifted, and the camera starts at a fixed
        // point until a location fix or search moves it.
        mAMap?.uiSettings?.setLogoBottomMargin(-50)
        val latLng = LatLng(30.209475270947930,120.21362471562527)
        mAMap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        setRxBus()

        // A guide overlay is picked by role type; a null user or any other role shows none.
        when (CommonApp.user?.roleType) {
            1, 5 -> {
                LeadUtil.go(mContext, mRootView, "service")
            }
            2 -> {
                //专员
                LeadUtil.go(mContext, mRootView, "service_zy")
            }
            3, 4 -> {
                LeadUtil.go(mContext, mRootView, "service_nq")
            }
        }

        // RxClick hands the view id to onClick. mAddrs uses setOnClick, so its id is passed
        // explicitly.
        requireView().findViewById<TextView>(R.id.mTvOrder).RxClick {
            onClick(it)
        }
        requireView().findViewById<ImageView>(R.id.mIvPhone).RxClick {
            onClick(it)
        }
        requireView().findViewById<ImageView>(R.id.mIvRelocation).RxClick {
            onClick(it)
        }
        requireView().findViewById<ItemSelectSecLayout>(R.id.mAddrs).setOnClick {
            onClick(R.id.mAddrs)
        }
        val params = requireView().findViewById<ScrollLayout>(R.id.mScrollLayout)
        // Open sheet height is the screen height minus dp_285; for example, 2400 px minus 855 px
        // (285 dp at density 3) gives a max offset of 1545 px.
        val bodyHeight = ScreenUtils.getScreenHeight() - BaseUtils.getDimen(R.dimen.dp_285)
        params.setMaxOffset(bodyHeight)
        params.setToOpen()
        initOrder()

    }

    /**
     * Binds the pipe backfill toggle and the date row, then starts loading. mllyNo stores backFill
     * 2 and mllyHas stores 1, and the two images mirror the choice.
     */
    private fun initOrder() {
        //管道回填
        requireView().findViewById<LinearLayout>(R.id.mllyNo).RxClick {
            requireView().findViewById<ImageView>(R.id.mIvNo).isSelected = true
            requireView().findViewById<ImageView>(R.id.mIvHas).isSelected = false
            model.setBackFill(2)
        }
        requireView().findViewById<LinearLayout>(R.id.mllyHas).RxClick {
            requireView().findViewById<ImageView>(R.id.mIvNo).isSelected = false
            requireView().findViewById<ImageView>(R.id.mIvHas).isSelected = true
            model.setBackFill(1)

        }
        requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceTime).setOnClick {
            // The picked parts are joined with hyphens exactly as the dialog passes them, with no
            // extra padding added here.
            mDialogData.setOnDate { year, month, day ->
                requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceTime).setContent("$year-$month-$day")
            }
            mDialogData.show()
        }
        // The load layout is shown before the request so the form waits for the presenter's data.
        setUiLoadLayout()
        request()
    }

    /**
     * Type 3 loads the original order by the model's id, or "" when it is null; every other type
     * loads the selectable field lists.
     */
    override fun request() {
        if (type == 3) {
            mPresenter.request(model.getId() ?: "")
        } else {
            mPresenter.getFieldsList()
        }
    }

    /**
     * type 3 重新下单时按原订单回显规格类型、预约人类型
     */
    override fun getField(fieldModel: FieldModel?) {
        // Kept so reset can restore the first service type later.
        this.fieldModel = fieldModel
        // A null orderServiceType list also passes this test, because isEmpty() then yields null,
        // not true; the inner null check stops that case.
        if (fieldModel != null && fieldModel.orderServiceType?.isEmpty() != true) {
            if (fieldModel.orderServiceType != null) {
                var orderServiceType: SortModel? = null
                // Type 3 selects the entry whose id matches the order's; if none matches, the row
                // keeps its current content. Other types take the first entry.
                if(type==3){
                    orderServiceType = fieldModel.orderServiceType?.find {
                        it.id == model.getOrderServiceType()
                    }
                }else orderServiceType = fieldModel.orderServiceType?.get(0)
                if (orderServiceType != null) {
                    requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceType).setContent(orderServiceType?.name)
                    requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceType).tag = orderServiceType?.id.toString()
                }
            }
            if (type == 3) {
                // The service type tag picks the list: "1" uses orderPersonType, and any other
                // value, including a missing tag that prints as "null", uses
                // orderPersonTypeHeating.
                val listGet =
                    if (requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceType).tag.toString() == "1") fieldModel.orderPersonType
                    else fieldModel.orderPersonTypeHeating
                val orderPersonType = listGet?.find {
                    it.id == model.getOrderPersonType()
                }
                if (orderPersonType != null) {
                    requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).setContent(orderPersonType.name)
                    requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).tag = orderPersonType.id.toString()
                }
            }

            // Choosing a service type clears the booker type content and tag because the booker
            // list depends on it; hide then collapses the customer block.
            requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceType).setOnClick {
                mDialogServiceType.setDatas(fieldModel.orderServiceType)
                mDialogServiceType.setonItemClickListener(object :
                    BaseAdapter.OnItemClickListener<SortModel> {
                    override fun onItemClick(itemView: View?, position: Int, model: SortModel) {
                        requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceType).setContent(model.name)
                        requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceType).tag = model.id.toString()
                        requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).setContentEmpty()
                        requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).tag = ""
                        hide()
                    }
                })
                mDialogServiceType.show(childFragmentManager, "mDialogServiceType")
            }
            requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).setOnClick {
                // The list is chosen when the row is tapped, so it follows the service type
                // selected at that moment.
                val list =
                    if (requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceType).tag.toString() == "1") fieldModel.orderPersonType
                    else fieldModel.orderPersonTypeHeating
                mDialogOrderPersonType.setDatas(list)
                mDialogOrderPersonType.setonItemClickListener(object :
                    BaseAdapter.OnItemClickListener<SortModel> {
                    override fun onItemClick(itemView: View?, position: Int, model: SortModel?) {
                        requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).setContent(model?.name)
                        // A null item would store the tag "null", which hide treats as a non-"1"
                        // type.
                        requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).tag = model?.id.toString()
                        hide()
                    }
                })
                mDialogOrderPersonType.show(childFragmentManager, "mDialogOrderPersonType")
            }
        }
        // Visibility is updated first; the customer fields are refilled only when a booker type
        // other than "1" is set, which mirrors the check in setData.
        hide()
        if (!requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).isEmpty() && requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).tag.toString() != "1") {
            if (model.customerName != null) requireView().findViewById<EditText>(R.id.mCustomerName).setText(model.customerName)
            if (model.customerPhone != null) requireView().findViewById<EditText>(R.id.mCustomerPhone).setText(model.customerPhone)
        }
    }

    /**
     * 预约人类型为空或为"1"时隐藏客户信息，否则展示
     */
    fun hide() {
        // pickers, getField and reset all call this after changing the booker type tag, so the
        // customer block follows the tag.
        if (
            requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).isEmpty() || requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).tag.toString() == "1"
        ) {
            BaseUtils.setVisible(requireView().findViewById<LinearLayout>(R.id.mllyOrderPerson), -1)
            BaseUtils.setVisible(requireView().findViewById<View>(R.id.lineOrderPerson), -1)
        } else {
            BaseUtils.setVisible(requireView().findViewById<LinearLayout>(R.id.mllyOrderPerson), 1)
            BaseUtils.setVisible(requireView().findViewById<View>(R.id.lineOrderPerson), 1)
        }
    }

    /**
     * Writes the form back into model before the preview. When curAddress is set it also writes
     * the address parts, house text and coordinates; every other field comes from the views.
     */
    private fun copyValue() {

        if (curAddress != null) {
                        val addressInfo = curAddress?.regeocodeAddress
                        model.setCustomerProvince(addressInfo?.province)
                        // With no city, the district moves up to city and the township to area:
                        // city "" with district "D" and township "T" gives city D and area T. With
                        // city "C" the area is the district, or C when the district is empty.
                        if (addressInfo?.city.isNullOrEmpty()) {
                            val city = if (addressInfo?.district?.isNotEmpty() == true) {
                                addressInfo?.district
                            } else {
                                addressInfo?.city
                            }
                            model.setCustomerCity(city)
                            val area = if (addressInfo?.township?.isNotEmpty() == true) {
                                addressInfo?.township
                            } else {
                                addressInfo?.district
                            }
                            model.setCustomerArea(area)
                        } else {
                            model.setCustomerCity(addressInfo?.city)
                            val area = if (addressInfo?.district?.isNotEmpty() == true) {
                                addressInfo?.district
                            } else {
                                addressInfo?.city
                            }
                            model.setCustomerArea(area)
                        }
                        model.setCustomerHouse(requireView().findViewById<ItemSelectSecLayout>(R.id.mAddrs).text)
                        // The coordinates come from the geocode query point, the point that was
                        // searched, not from a field of the returned address.
                        val latLonPoint = curAddress!!.regeocodeQuery.point
                        model.setLatitude(latLonPoint.latitude.toString())
                        model.setLongitude(latLonPoint.longitude.toString())
        }
        // All spaces are removed, so the spaced template set by reset collapses to its bare
        // characters.
        model.setCustomerQuarter(requireView().findViewById<EditText>(R.id.vEtAddrDet).text.toString().replace(" ", "").trim())

        // A missing or non-numeric tag falls back to 1.
        model.setOrderServiceType(requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceType).tag?.toString()?.toIntOrNull() ?: 1)
        model.setOrderServiceTime(requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceTime).text)
        model.setOrderPerson(requireView().findViewById<EditText>(R.id.mOrderPerson).text.toString())
        model.setOrderPersonPhone(requireView().findViewById<EditText>(R.id.mOrderPersonPhone).text.toString())
        // Expects a numeric tag as set by the pickers or getField; ishasEmpty checks earlier that
        // this row is not empty.
        model.setOrderPersonType(requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).tag.toString().toInt())
        // Customer name and phone are saved only while their block is visible. Otherwise they
        // are set to null, so values from an earlier person type are not submitted.
        if(requireView().findViewById<LinearLayout>(R.id.mllyOrderPerson).visibility == View.VISIBLE ) {
            model.setCustomerName(requireView().findViewById<EditText>(R.id.mCustomerName).text.toString())
            model.setCustomerPhone(requireView().findViewById<EditText>(R.id.mCustomerPhone).text.toString())
        }else{
            model.setCustomerName(null)
            model.setCustomerPhone(null)
        }
        // Remark is copied last, after the customer block decision above.
        model.setRemark(requireView().findViewById<TitleInputSecLayout>(R.id.mRemark).text)
    }

    /**
     * A loaded order replaces the model, its province, city and area are overwritten with their
     * text forms, and setData refills the views; null data changes nothing.
     */
    override fun getOrderInfoData(data: InlineServiceModel?) {
        if (data != null) {
            model = data
            model?.setCustomerProvince(data.customerProvinceText)
            model?.setCustomerCity(data.customerCityText)
            model?.setCustomerArea(data.customerAreaText)
            setData()
        }

    }
/**
 * Refills the form from model. With a province present, it searches the house name within the
 * city, reverse-geocodes the first POI and moves the camera there, setting isSearch first so the
 * camera listener keeps this result.
 */
private fun setData() {

    if (model?.getCustomerProvince().isNullOrEmpty().not()) {
        requireView().findViewById<ItemSelectSecLayout>(R.id.mAddrs).setContent(model?.getCustomerHouse())
        SearchGaoUtil.searchDetail(mContext,
            model?.getCustomerHouse() ?: "",
            model?.getCustomerCity() ?: "") { poiResult ->
            if (poiResult.pois.isNotEmpty()) {
                val item = poiResult.pois.get(0)
                SearchGaoUtil.searchLatLon(mContext, item.latLonPoint) { result ->
                    isSearch = true
                    curAddress = result
                    mAMap?.moveCamera(
                        CameraUpdateFactory.newLatLng(
                            LatLng(item.latLonPoint.latitude, item.latLonPoint.longitude)
                        )
                    )
                }
            }
        }
    }
    // Null fields are skipped, so views keep their current text.
    if (model?.getCustomerQuarter() != null) {
        requireView().findViewById<EditText>(R.id.vEtAddrDet).setText(model?.getCustomerQuarter())
    }
    // Type 3 ignores the order's stored time and shows DateUtils.getCurDateAddOne() instead.
    if(type == 3){
        requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceTime).setContent(DateUtils.getCurDateAddOne())
    }else {
        if (model?.getOrderServiceTime() != null) {
            requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceTime)
                .setContent(model?.getOrderServiceTime())
        }
    }
    if (model?.getOrderPerson() != null) {
        requireView().findViewById<EditText>(R.id.mOrderPerson).setText(model?.getOrderPerson())
    }
    if (model?.getOrderPersonPhone() != null) {
        requireView().findViewById<EditText>(R.id.mOrderPersonPhone).setText(model?.getOrderPersonPhone())
    }
    // Customer name and phone are only filled when a booker type other than "1" is already set,
    // the same rule getField applies when it sets the type.
    if (!requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).isEmpty() && requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).tag.toString() != "1") {
        if (model?.getCustomerName() != null) {
            requireView().findViewById<EditText>(R.id.mCustomerName).setText(model?.getCustomerName())
        }
        if (model?.getCustomerPhone() != null) {
            requireView().findViewById<EditText>(R.id.mCustomerPhone).setText(model?.getCustomerPhone())
        }
    }
    // A stored 2 selects "no"; any other non-null value selects "has".
    if (model?.isBackFill()!=null) {
        if (model?.isBackFill() == 2) {
            //管道是否回填
            requireView().findViewById<ImageView>(R.id.mIvNo).isSelected = true
            requireView().findViewById<ImageView>(R.id.mIvHas).isSelected = false
        } else {
            requireView().findViewById<ImageView>(R.id.mIvNo).isSelected = false
            requireView().findViewById<ImageView>(R.id.mIvHas).isSelected = true
        }
    }
    if (model?.getRemark() != null) {
        requireView().findViewById<TitleInputSecLayout>(R.id.mRemark).setContent(model?.getRemark())
    }

}

    /**
     * Returns true at the first failing check, after showing its toast, so only one message
     * appears per tap. Selecting "has" for backfill always blocks submission here.
     */
    private fun ishasEmpty(): Boolean {
        if (requireView().findViewById<EditText>(R.id.vEtAddrDet).text.isEmpty()) {
            ToastUtils.showToast("请输入详细地址")
            return true
        } else if (requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceTime).isEmpty()) {
            ToastUtils.showToast("服务时间不能为空")
            return true
        } else if (requireView().findViewById<EditText>(R.id.mOrderPerson).text.isEmpty()) {
            ToastUtils.showToast("预约人姓名不能为空")
            return true
        } else if (requireView().findViewById<EditText>(R.id.mOrderPersonPhone).text.isEmpty()) {
            ToastUtils.showToast("预约人电话不能为空")
            return true
        } else if (requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).isEmpty()) {
            ToastUtils.showToast("预约人类型不能为空")
            return true
        } else if (model?.isBackFill() == null) {
            ToastUtils.showToast("请选择管道回填")
            return true
        } else if(requireView().findViewById<ImageView>(R.id.mIvHas).isSelected){
            ToastUtils.showToast("管道回填后，无法预约试压！")
            return true
        }
        return false
    }

    /**
     * Routes clicks by view id; the order, hotline and address actions all pass the login gate
     * first.
     */
    private fun onClick(vid: Int) {
        when (vid) {
            R.id.mTvOrder -> {
                RouterHelper.buildLogin { isSucc: Boolean ->
                    if (isSucc) {
                        // No geocoded address means no submission, even if every field is filled.
                        if (curAddress == null) {
                            ToastUtils.showToast("定位失败!")
                            return@buildLogin
                        } else if (ishasEmpty()) {
                            return@buildLogin
                        } else if (requireView().findViewById<EditText>(R.id.mOrderPersonPhone).text.isNotEmpty()
                            && !CommonUtils.checkMobileNumber(requireView().findViewById<EditText>(R.id.mOrderPersonPhone).text.toString())
                        ) {
                            ToastUtils.showToast("手机号格式不对")
                            return@buildLogin
                        } else if (requireView().findViewById<EditText>(R.id.mCustomerPhone).text.isNotEmpty()
                            && requireView().findViewById<LinearLayout>(R.id.mllyOrderPerson).visibility == View.VISIBLE
                            && !CommonUtils.checkMobileNumber(requireView().findViewById<EditText>(R.id.mCustomerPhone).text.toString())
                        ) {
                            ToastUtils.showToast("手机号格式不对")
                            return@buildLogin
                        }
                        // Shows loading and asks the presenter for user info; the form is copied
                        // only later, in getMobile.
                        show()
                        mPresenter.getUserInfoData()
                    }
                }
            }
            R.id.mIvPhone -> {
                RouterHelper.buildLogin { isSucc: Boolean ->
                    if (isSucc) {
                        show()
                        // Coordinates and district are sent as strings and are null when
                        // curAddress is null.
                        mPresenter.getReserveMobile(curAddress?.regeocodeQuery?.point?.longitude?.toString(),curAddress?.regeocodeQuery?.point?.latitude?.toString(),curAddress?.regeocodeAddress?.district)
                    }
                }
            }
            R.id.mIvRelocation -> {
                reqPermission()
            }
            R.id.mAddrs -> {
                // Cleared before the search screen opens, so a leftover flag cannot swallow the
                // next camera event.
                isSearch = false
                RouterHelper.buildLogin { isSucc: Boolean ->
                    if (isSucc) {
                        SearchGaoAct.startAct(mContext)
                    }
                }
            }
        }

    }

    /**
     * For type 0, a mobile that differs from the booker phone raises a confirm dialog; confirming
     * copies the form and opens the preview, and cancelling does nothing. Otherwise it proceeds
     * directly.
     */
    override fun getMobile(mobile: String) {
        if(type == 0 && mobile != requireView().findViewById<EditText>(R.id.mOrderPersonPhone).text.toString()){
            PromptDialog(mContext)
                .setContent("您输入的预约人电话与登录号码不一致，提交后请使用预约人或业主电话登录查看该订单信息")
                .setRight("确定").setLeft("取消").setRightListener {
                    copyValue()
                    PreviewServiceAct.startAct(mContext, model, type)
                }.show()
        }else {
            copyValue()
            PreviewServiceAct.startAct(mContext, model, type)
        }
    }

    /**
     * Sets up the location dot with a 2000 ms interval and a transparent accuracy circle, zooms to
     * 15, and registers the camera listener that turns each finished move into a reverse geocode.
     */
    private fun initMap() {
        isLoaction = true
        var myLocationStyle = MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000)//连续定位间隔，单位毫秒
        mAMap?.isMyLocationEnabled = true
        myLocationStyle.myLocationType(1);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0f);

        myLocationStyle.showMyLocation(true)
        mAMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))
        mAMap?.setMyLocationStyle(myLocationStyle)
        mAMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {

            }

            // One flagged move is skipped and the flag cleared; every other finished move
            // reverse-geocodes the new centre.
            override fun onCameraChangeFinish(p0: CameraPosition) {
                if (isSearch) {
                    isSearch = false
                    return
                }
                SearchGaoUtil.searchLatLon(mContext, p0.target) { result ->
                    curAddress = result
                    // Only the first result after initMap is cached, and only while the relocation
                    // icon is visible.
                    if (requireView().findViewById<ImageView>(R.id.mIvRelocation).visibility == View.VISIBLE && isLoaction) {
                        post2Mypost(result.regeocodeQuery.point)
                        isLoaction = false
                    }
                    val addressInfo = result.regeocodeAddress
                    requireView().findViewById<ItemSelectSecLayout>(R.id.mAddrs).setContent(SearchGaoUtil.getAddr(addressInfo))
                }
            }
        })
    }

    override fun onDestroyView() {
        // Both onDestroyView and onDestroy forward destruction to the MapView; the view lookup is
        // null-safe because the view may already be gone.
        view?.findViewById<MapView>(R.id.mMapView)?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<MapView>(R.id.mMapView)?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Resume, pause and state saving are forwarded so the MapView follows the fragment's
        // lifecycle.
        requireView().findViewById<MapView>(R.id.mMapView)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.mMapView).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requireView().findViewById<MapView>(R.id.mMapView).onSaveInstanceState(outState)
    }

    /**
     * Event 1 carries a picked address: its point is reverse-geocoded, with 0.0 for a missing
     * coordinate, and the camera moves there with isSearch set so the listener keeps that result.
     * Event 9 clears the form.
     */
    private fun setRxBus() {
        RxBus.instance().registerRxBus(this, 1) { model: GaoAddressModel ->
            SearchGaoUtil.searchLatLon(mContext,
                LatLonPoint(model.latitude?:0.00, model.longitude?:0.00)) { result ->
                isSearch = true
                curAddress = result
                requireView().findViewById<ItemSelectSecLayout>(R.id.mAddrs).setContent(SearchGaoUtil.getAddr(result.regeocodeAddress))
                mAMap?.moveCamera(
                    CameraUpdateFactory.newLatLng(
                        LatLng(model.latitude ?: 0.0, model.longitude ?: 0.0)
                    )
                )
            }
        }
        //注册重置下单信息
        RxBus.instance().registerRxBus(this, 9) { type: String ->
            reset()
        }
    }


    /**
     * Success sets up the map again; failure only changes the address hint and leaves the map as
     * it is.
     */
    private fun setStatus(isSuc: Boolean) {
        if (isSuc) {
            initMap()
        } else {
            requireView().findViewById<ItemSelectSecLayout>(R.id.mAddrs).setHint("定位失败，请输入服务地址")
        }
    }

    /**
     * With both location permissions granted it sets up the map and posts 0 on RxBus event 25;
     * otherwise it requests them.
     */
    private fun reqPermission() {
        // 判断是否有定位权限
        if (XXPermissions.isGranted(
                mContext,
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
        ) {
            setStatus(true)
            RxBus.instance().post(25, 0)
            return
        }
        XXPermissions.with(this)
            .permission(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: List<String?>?,
                    allGranted: Boolean
                ) {
                    // A partial grant does nothing here.
                    if (allGranted) {
                        setStatus(true)
                        RxBus.instance().post(25, 0)
                    }
                }

                override fun onDenied(permissions: List<String?>?, doNotAskAgain: Boolean) {
                    // A permanent denial offers the system settings page; every denial ends by
                    // showing the failed hint.
                    if (doNotAskAgain) {
                        PromptDialog(mContext)
                            .setTitle("定位服务未开启")
                            .setContent("请到设置>隐私>定位服务中开启定位服务")
                            .setLeft("暂不开启")
                            .setRight("去设置")
                            .setRightListener {
                                XXPermissions.startSetting(
                                    mContext,
                                    listOf("android.permission.ACCESS_COARSE_LOCATION")
                                )
                            }.show()
                    }
                    setStatus(false)
                }
            })
    }
    /**
     * Clears the form for a new booking: the first service type is restored, the detail address
     * gets a spaced template, backFill becomes null so ishasEmpty asks again, and hide collapses
     * the customer block.
     */
    private fun reset() {
        if (fieldModel != null) {
            if (fieldModel?.orderServiceType .isNullOrEmpty().not()) {
                val sortModel = fieldModel?.orderServiceType?.get(0)
                requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceType).setContent(sortModel?.name)
                requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceType).tag = sortModel?.id.toString()
            }
        }
        // The template's spaces are stripped again by copyValue, so only its characters would be
        // submitted.
        requireView().findViewById<EditText>(R.id.vEtAddrDet).setText("          幢          单元           室")
        requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderServiceTime).setContentEmpty()
        requireView().findViewById<EditText>(R.id.mOrderPerson).setText("")
        requireView().findViewById<EditText>(R.id.mOrderPersonPhone).setText("")
        requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).setContentEmpty()
        requireView().findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).tag = ""
        requireView().findViewById<EditText>(R.id.mCustomerName).setText("")
        requireView().findViewById<EditText>(R.id.mCustomerPhone).setText("")
        //管道回填
        requireView().findViewById<ImageView>(R.id.mIvNo).isSelected = false
        requireView().findViewById<ImageView>(R.id.mIvHas).isSelected = false
        model.setBackFill(null)
        requireView().findViewById<TitleInputSecLayout>(R.id.mRemark).setContentEmpty()
        hide()
    }


    /**
     * Stores the point as strings in CacheHelper.getVar(); a null point stores the text "null" for
     * both keys.
     */
    fun post2Mypost(latlng: LatLonPoint?) {
        CacheHelper.getVar().put("latitude", latlng?.latitude.toString())
        CacheHelper.getVar().put("longitude", latlng?.longitude.toString())
    }
}
