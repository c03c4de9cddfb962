/*
 * Carries an order's photo groups between screens through a Parcel: two strings, then nine typed
 * lists of AttachModel in a fixed order.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable
import briverel.common.model.AttachModel

/**
 * 订单附件: the photos of each group (service type 1: entrance..other; else separator, piping, voucher)
 */
data class DiagramEntity(
    val id: String? = null,
    val orderServiceType: String? = null,
    val entrance: ArrayList<AttachModel>? = null,
    val pressure: ArrayList<AttachModel>? = null,
    val toilet: ArrayList<AttachModel>? = null,
    val kitchen: ArrayList<AttachModel>? = null,
    val balcony: ArrayList<AttachModel>? = null,
    val other: ArrayList<AttachModel>? = null,
    val separator: ArrayList<AttachModel>? = null,
    val piping: ArrayList<AttachModel>? = null,
    val voucher: ArrayList<AttachModel>? = null
) : Parcelable {
    /**
     * Reads the two strings and then nine lists in the constructor's parameter order.
     * writeToParcel must keep that same order, or the groups land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(),
        parcel.createTypedArrayList(AttachModel.CREATOR), parcel.createTypedArrayList(AttachModel.CREATOR),
        parcel.createTypedArrayList(AttachModel.CREATOR), parcel.createTypedArrayList(AttachModel.CREATOR),
        parcel.createTypedArrayList(AttachModel.CREATOR), parcel.createTypedArrayList(AttachModel.CREATOR),
        parcel.createTypedArrayList(AttachModel.CREATOR), parcel.createTypedArrayList(AttachModel.CREATOR),
        parcel.createTypedArrayList(AttachModel.CREATOR))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(orderServiceType)
        // writeTypedList writes a marker for a null list, and createTypedArrayList reads that
        // marker back as null, so absent groups stay null after the round trip.
        for (list in listOf(entrance, pressure, toilet, kitchen, balcony, other, separator, piping, voucher)) {
            parcel.writeTypedList(list)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Rebuilds the entity through the Parcel constructor above.
     */
    companion object CREATOR : Parcelable.Creator<DiagramEntity> {
        override fun createFromParcel(parcel: Parcel): DiagramEntity = DiagramEntity(parcel)

        override fun newArray(size: Int): Array<DiagramEntity?> = arrayOfNulls(size)
    }
}
