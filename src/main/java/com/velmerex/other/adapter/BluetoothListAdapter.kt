package com.velmerex.other.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.other.databinding.AdapterBluetoothListBinding
import com.velmerex.other.model.BleDeviceX

/**
 * The gauges found by a scan. A tap hands the device to onSelect, or null for the connected one
 * (a BleDeviceX), which means "disconnect".
 */
class BluetoothListAdapter(val act: Activity, val onSelect: (BleDevice?) -> Unit) :
    BindingAdapter<AdapterBluetoothListBinding, BleDevice>() {

    override fun onCreateViewBinding(parent: ViewGroup): AdapterBluetoothListBinding =
        inflateBinding(AdapterBluetoothListBinding::inflate, parent)

    override fun bindData(holder: BindingVH<AdapterBluetoothListBinding>, position: Int, model: BleDevice) {
        holder.binding.apply {
            vTvName.text = model.bleName
            vTvState.text = if (model is BleDeviceX) "已连接，点击断开" else "未连接"
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: BleDevice?) {
        onSelect(if (model is BleDeviceX) null else model)
    }
}
