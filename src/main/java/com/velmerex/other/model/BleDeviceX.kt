package com.velmerex.other.model

import cn.com.heaton.blelibrary.ble.model.BleDevice

/**
 * The gauge already connected, listed by its device id: tapping it disconnects.
 */
class BleDeviceX(id: String?, name: String?) : BleDevice(id, name)
