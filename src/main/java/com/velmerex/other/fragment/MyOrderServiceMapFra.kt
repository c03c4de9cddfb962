package com.velmerex.other.fragment

import androidx.core.view.isVisible
import com.velmerex.other.databinding.FraMyOrderServiceMapBinding
import com.velmerex.other.viewmodel.MyOrderServiceVM
import com.briverel.base.utils.ToastUtils
import kotlin.properties.Delegates
import briverel.common.kotlin.getIntExtra
import briverel.common.model.InlineServiceModel

class MyOrderServiceMapFra : AMapBaseFra<FraMyOrderServiceMapBinding, MyOrderServiceVM>() {

    companion object {
        /**
         * Request code given to SelectPersonActivity when the service person is picked outside the
         * maintenance purpose.
         */
        private const val REQ_SELECT_SERVICE_PERSON_WATERPROOF_MANAGEMENT = 0x123
    }


    /**
     * 服务类型
     */
    private var mServiceType: Int by Delegates.notNull()

    /**
     * 服务目的
     */
    private val mServicePurpose by lazy {
        getIntExtra("servicePurpose")
    }


    internal lateinit var model: InlineServiceModel

    /**
     * One dialog is shared by the construction and service person pickers. Each caller resets its
     * data and listener before showing it.
     */
    internal val mDialogServiceUser by fastLazy(
        MyOrderServiceMapFraServiceUserDialogFactory
    )


    override fun onEndInflaterLayout() {
        mContext.vTvTitle.text = "生成订单"
        initView()
    }


    private fun initView() {
        onCommonMapInit()
        // mServiceType is a notNull delegate, so reading it before this assignment throws.
        mServiceType = getIntExtra("serviceType")
        // model must exist before any listener below runs, because they all write into it.
        model = InlineServiceModel()
        model.serviceType = mServiceType
        // The exhaust and TV rows start hidden for every service type.
        mBinding.vLlExhaust.isVisible = false
        mBinding.vLlTv.isVisible = false
        when (mServiceType) {
            ServiceFragment.WATERPROOF -> onInitWaterproof()
            ServiceFragment.HEXHAUST -> onInitExhaust()
            ServiceFragment.PRESSURE_TEST -> onInitPressureTest()
            ServiceFragment.SMART -> onInitSmart()
        }
    }

    /**
     * 防水
     */
    private fun onInitWaterproof() {
        mBinding.constructPerson.isVisible = true
        mBinding.constructPerson.setOnClickListener {
            val value = mBinding.vServiceCard.text.toString().trim()
            if (value.isEmpty()) {
                ToastUtils.showToast("请输入服务卡号")
                return@setOnClickListener
            }
            show()
            mViewModel?.getContactUserList(value,MyOrderServiceMapFraInitWaterproofContactUsers(mBinding, this))
        }

        mBinding.servicePerson.setOnClickListener {
            // For the maintenance purpose the service person comes from the card's management
            // users. Otherwise SelectPersonActivity opens with type 2 and the request code above.
            when (mServicePurpose) {
                FilterServiceFraWaterproof.WATERPROOF_MAINTENANCE -> {
                    val value = mBinding.vServiceCard.text.toString().trim()
                    if (value.isEmpty()) {
                        ToastUtils.showToast("请输入服务卡号")
                        return@setOnClickListener
                    }
                    show()
                    mViewModel?.getManagementServiceUserList(value,MyOrderServiceMapFraInitWaterproofManagementUsers(mBinding, this))
                }
                else -> {
                    SelectPersonActivity.open(
                        mContext,
                        2,
                        REQ_SELECT_SERVICE_PERSON_WATERPROOF_MANAGEMENT
                    )
                }
            }

        }
        // Keeps the order card label and model.serviceCardNum in step with every edit.
        mBinding.vServiceCard.afterTextChanged {
            mBinding.vTvOrderCard.text = it
            model.serviceCardNum = it
        }
        // Area selection also needs a card number. The dialog writes the room types and area name
        // back into model.
        mBinding.sgArea.setOnClickListener {
            val value = mBinding.vServiceCard.text.toString().trim()
            if (value.isEmpty()) {
                ToastUtils.showToast("请填写服务卡号")
                return@setOnClickListener
            }
            SelectAreaDialog(mContext)
                .setAreaChangeListener(MyOrderServiceMapFraInitWaterproofAreaSelect(this,
                    mBinding))
                .show()
        }
        mBinding.leaveAmount.afterTextChanged {
            model.needPayDepositAmount = it
        }
        mBinding.provinceCode.afterTextChanged {
            model.servicePhone = it
        }
        mBinding.vWidgetHouseArea.afterTextChanged {
            model.houseArea = it
        }
        mBinding.vWidgetHouseArea.afterTextChanged {
            model.houseArea = it
        }
        mBinding.vWidgetCommunityName.afterTextChanged {
            model.communityName = it
        }
        // Shown as "name(mobile)". A null or empty user name falls back to 点检人员.
        mBinding.vWidgetName.setContent(
            "${
                LoginHelp.getUserName().let {
                    if (it.isNullOrEmpty()) {
                        "点检人员"
                    } else {
                        it
                    }
                }
            }(${LoginHelp.getMobile()})"
        )
        // The logged-in user is recorded as the upkeep person.
        model.upKeepPersonId = LoginHelp.getUserId()


    }



    /**
     * 排气
     */
    private fun onInitExhaust() {

    }

    /**
     * 打压
     */
    private fun onInitPressureTest() {

    }

    /**
     * 智能
     */
    private fun onInitSmart() {

    }


    override fun initObserve() {
        // On a successful save: alarm, then toast, then close the host.
        liveDataObserve(mViewModel?.saveOrderLiveData) {
            Alarm.alarm(mContext)
            ToastUtils.showToast("操作成功")
            mContext.finish()
        }
    }


}
