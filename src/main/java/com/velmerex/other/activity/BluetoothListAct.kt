/*
 * Scans for pressure devices over Bluetooth through PressureSDK, lists them and connects to the
 * one the user picks. initView enables the adapter, wires the list and a search toggle, and
 * registers this activity as the SDK's connect callback; onResume starts a scan whenever Bluetooth
 * is on. The scan callbacks fill the list and flip the search button's selected state, which the
 * click handler reads to choose between scanning and stopping. A successful connection closes this
 * screen and opens SmartPressureAct, while onDestroy unregisters the callback and stops scanning.
 */
package com.velmerex.other.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.toast.ToastUtils
import com.smart.pressure.PressureSDK
import com.smart.pressure.callback.ConnectCallback
import com.smart.pressure.callback.ScanCallback
import com.smart.pressure.callback.SerialCallback
import com.velmerex.other.adapter.BluetoothListAdapter
import com.velmerex.other.databinding.ActBluetoothListBinding
import com.velmerex.other.model.BleDeviceX
import com.velmerex.other.utils.PressureSDKUtils
import com.velmerex.other.viewmodel.SmartPressureVM
import com.briverel.base.permission.XXPermissions
import org.jetbrains.anko.startActivity
import briverel.common.kotlin.click
import briverel.common.utils.XXPermissionUtils

/**
 * @describe 蓝牙列表
 */
class BluetoothListAct : BaseActivity<ActBluetoothListBinding, SmartPressureVM>(),
    ConnectCallback {

    companion object {

        fun start(act: Activity) {
            act.startActivity<BluetoothListAct>()
        }
    }

    /**
     * A null device from the adapter's click means disconnect: it posts event 49 with 1 on RxBus,
     * clears the shared PressureSDKUtils test state, disconnects and rescans. A non-null device
     * stops the scan, calls show(), and disconnects any current device before connecting, so only
     * one connection is active; the three connect callbacks each call dismissDialog().
     */
    private val mBluetoothListAdapter: BluetoothListAdapter by lazy {
        BluetoothListAdapter(this) { device ->
            if (device == null) {
                RxBus.post(49, 1)
                //清除数据
                PressureSDKUtils.pressureData = null
                PressureSDKUtils.resultData = null
                PressureSDKUtils.isTest = false
                PressureSDK.getInstance().disconnectDevice()
                cancelDiscovery()
                scanBluetooth()
            } else {
                cancelDiscovery()
                show()
                PressureSDK.getInstance().disconnectDevice()
                PressureSDK.getInstance().connectDevice(device)
            }
        }
    }
    /**
     * Null when the device has no Bluetooth, in which case initView returns before wiring
     * anything.
     */
    private val mBluetoothAdapter: BluetoothAdapter? by lazy {
        BluetoothAdapter.getDefaultAdapter()
    }

    override fun initObserve() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("智能试压仪蓝牙设置")
        if (mBluetoothAdapter == null) {
            ToastUtils.show("本机不支持蓝牙")
            return
        }
        // enable() returns before the radio is on, so the onResume that follows may see isEnabled
        // false and not scan.
        if (mBluetoothAdapter?.isEnabled == false) mBluetoothAdapter?.enable()
        binding?.run {
            vRvContent.apply {
                addAdapter(mBluetoothListAdapter)
                setAdapter()
            }
            // Selected means idle, so a click starts a scan; onStart clears the selection, so a
            // click during a scan stops it.
            vTvSearch.isSelected = true
            vTvSearch.click {
                if (vTvSearch.isSelected) {
                    scanBluetooth()
                } else {
                    cancelDiscovery()
                    PressureSDK.getInstance().stopScan()
                }
            }
        }
        // Registered here and removed in onDestroy; if initView returned early because Bluetooth
        // is missing, no registration happens.
        PressureSDK.getInstance().registerConnectCallback(this)
    }

    override fun onResume() {
        super.onResume()
        if (mBluetoothAdapter?.isEnabled == true)
            scanBluetooth()
    }

    /**
     * 扫描蓝牙
     */
    fun scanBluetooth() {
        PressureSDK.getInstance().startScan(object : ScanCallback {
            @SuppressLint("MissingPermission")
            override fun onScan(device: BleDevice?) {
                // Unnamed devices and ones already in the list are skipped; contains relies on
                // BleDevice equality.
                if (device?.bleName.isNullOrEmpty()) {
                    return
                }
                if (mBluetoothListAdapter.data.contains(device)) {
                    return
                }
                mBluetoothListAdapter.notifyItem(device)
            }

            override fun onStart() {
                // Each scan starts from an empty list. If the SDK is already connected, the device
                // id is fetched and added as a BleDeviceX entry with a fixed name; an error or an
                // empty id adds nothing.
                mBluetoothListAdapter.clear()
                mBluetoothListAdapter.notifyChanged()
                if (PressureSDK.getInstance().isConnected) {
                    PressureSDK.getInstance().getDeviceId(object : SerialCallback {
                        override fun onDeviceId(deviceId: String?) {
                            if (!deviceId.isNullOrEmpty()) {
                                val bleDeviceX = BleDeviceX(deviceId, "示例智能试压仪")
                                mBluetoothListAdapter.notifyItem(bleDeviceX)
                            }
                        }

                        override fun onError(errorMessage: String?) {}
                    })
                }
                binding?.run {
                    vTvSearch.isSelected = false
                    vTvSearch.text = "正在搜索设备…"
                }
            }

            // When a scan ends with an empty list, a permission prompt is shown that offers to
            // open settings for the coarse location permission.
            override fun onStop() {
                binding?.run {
                    vTvSearch.isSelected = true
                    vTvSearch.text = "重新搜索"
                    if (mBluetoothListAdapter.isEmpty()) {
                        XXPermissionUtils.showPermissionPrompt(
                            activity,
                            "NEARBY_DEVICES",
                        ) {
                            XXPermissions.startSetting(
                                activity,
                                listOf("android.permission.ACCESS_COARSE_LOCATION")
                            )
                        }
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        PressureSDK.getInstance().unregisterConnectCallback(this)
        cancelDiscovery()
    }

    /**
     *  取消搜索
     */
    fun cancelDiscovery() {
        binding?.run {
            // Re-enables the button but leaves isSelected unchanged; the scan callback's onStop is
            // what sets it back to selected.
            vTvSearch.isEnabled = true
            vTvSearch.text = "重新搜索"
        }
        PressureSDK.getInstance().stopScan()
    }

    /**
     * finish() runs before SmartPressureAct starts, so this screen leaves the back stack once
     * connected; a disconnect or failure only dismisses the dialog and shows a toast, keeping the
     * list open.
     */
    override fun onConnected(device: BleDevice?) {
        dismissDialog()
        ToastUtils.show("连接成功:${device?.bleName}")
        finish()
        SmartPressureAct.start(this)
    }

    override fun onDisconnected(device: BleDevice?) {
        dismissDialog()
        ToastUtils.show("连接丢失:${device?.bleName}")
    }

    override fun onFailed(device: BleDevice?) {
        dismissDialog()
        ToastUtils.show("连接失败:${device?.bleName}")
    }

}
