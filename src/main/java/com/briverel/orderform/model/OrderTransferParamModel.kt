/*
 * Packs eight nullable strings into a Parcel and reads them back through the Parcel constructor.
 * The constructor reads them in the same order that writeToParcel writes them. Adding, removing or
 * reordering a field means changing both lists together, or values land in the wrong fields.
 */
package com.briverel.orderform.model

import android.os.Parcel
import android.os.Parcelable

/** What the work order detail hands to the transfer screen. */
class OrderTransferParamModel(
    var customerProvinceText: String? = null,
    var customerCityText: String? = null,
    var customerArea: String? = null,
    var customerAreaText: String? = null,
    var serviceArea: String? = null,
    var customerAddr: String? = null,
    var orderServiceTime: String? = null,
    var orgId: String? = null
) : Parcelable {
    constructor(p: Parcel) : this(p.readString(), p.readString(), p.readString(), p.readString(),
        p.readString(), p.readString(), p.readString(), p.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(customerProvinceText, customerCityText, customerArea, customerAreaText, serviceArea,
            customerAddr, orderServiceTime, orgId).forEach { dest.writeString(it) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OrderTransferParamModel> {
        override fun createFromParcel(p: Parcel) = OrderTransferParamModel(p)
        /**
         * Gives an array of nulls of the requested size, which Parcelable arrays need.
         */
        override fun newArray(size: Int) = arrayOfNulls<OrderTransferParamModel>(size)
    }
}
