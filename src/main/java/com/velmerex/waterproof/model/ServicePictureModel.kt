/*
 * Holds one room's picture record within a service order and makes it Parcelable so Android can
 * pass it between components. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them, and CREATOR is what the platform calls to rebuild instances.
 */
package com.velmerex.waterproof.model

import android.os.Parcel
import android.os.Parcelable

data class ServicePictureModel(
    var id: String? = null,
    var orderId: String? = null,
    var percentage: Int? = null,
    var roomName: String? = null,
    var roomType: Int? = null,
    var servicingType: String? = null,
    var sid: Int? = null,
    var roomPics: String? = null
):Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly, or every later field is shifted.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(orderId)
        parcel.writeValue(percentage)
        parcel.writeString(roomName)
        parcel.writeValue(roomType)
        parcel.writeString(servicingType)
        parcel.writeValue(sid)
        parcel.writeString(roomPics)
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServicePictureModel> {
        override fun createFromParcel(parcel: Parcel): ServicePictureModel {
            return ServicePictureModel(parcel)
        }

        override fun newArray(size: Int): Array<ServicePictureModel?> {
            return arrayOfNulls(size)
        }
    }
}
