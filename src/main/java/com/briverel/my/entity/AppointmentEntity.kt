/*
 * Holds four counts as strings and passes them between components through a Parcel.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 预约排单数量: 待接单, 服务中, 待确认, 已完成
 */
data class AppointmentEntity(
    val waitTake: String? = null,
    val service: String? = null,
    val confirm: String? = null,
    val finish: String? = null
) : Parcelable {
    /**
     * Reads the four strings in the order writeToParcel writes them, so the two must change
     * together.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(waitTake)
        parcel.writeString(service)
        parcel.writeString(confirm)
        parcel.writeString(finish)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion must be named CREATOR so that Parcelable can rebuild the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AppointmentEntity> {
        override fun createFromParcel(parcel: Parcel): AppointmentEntity = AppointmentEntity(parcel)

        override fun newArray(size: Int): Array<AppointmentEntity?> = arrayOfNulls(size)
    }
}
