package briverel.common.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What a list screen hands its search screen: the tab (type) or a title (id).
 */
class ParamModel(
        var type: Int = 0,
        var id: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ParamModel> {
        override fun createFromParcel(parcel: Parcel): ParamModel = ParamModel(parcel)
        override fun newArray(size: Int): Array<ParamModel?> = arrayOfNulls(size)
    }
}
