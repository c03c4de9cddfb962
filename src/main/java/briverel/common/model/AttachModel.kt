/*
 * Holds an attachment's identifiers, locations, kind flags and compression state, and lets it
 * travel between Android components as a Parcelable. writeToParcel puts nine values into the
 * parcel, and the Parcel constructor, reached through CREATOR, reads them back in the same order
 * to rebuild the object.
 */
package briverel.common.model

import android.os.Parcel
import android.os.Parcelable

data class AttachModel(
        var id: String? = null,
        var url: String? = null,
        var name: String? = null,
        var type: String? = null,
        var remark: String? = null,
        var imagetype: String? = null,
        var loacalurl: String? = null,

        //自定义类型标志
        //0是全家福1是安保，2是人脸识别，3是产品签名，4派单追加，5完工补充图，6完工相册照片7合同,
        //0 - 公式内加载没有的图片，
        //1 - 公式内已加载的图片，
        //2 - 新暖通,
        var flag: Int = 0,

        //如果是第0表示未压缩的图片，如果是1标示已经压缩的图片
        var isCompress: Int = 0,
        //其它辅助文件的名称: 如:原始文件名
        var otherFileName: String? = null
) : Parcelable {
    /**
     * Reads in exactly the write order: seven strings, then flag, then isCompress. Reordering
     * either side shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(), null) {
    }

    /**
     * Any change to the written fields or their order must be mirrored in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(remark)
        parcel.writeString(imagetype)
        parcel.writeString(loacalurl)
        parcel.writeInt(flag)
        parcel.writeInt(isCompress)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR when unparceling. newArray returns an array of
     * nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<AttachModel> {
        override fun createFromParcel(parcel: Parcel): AttachModel {
            return AttachModel(parcel)
        }

        override fun newArray(size: Int): Array<AttachModel?> {
            return arrayOfNulls(size)
        }
    }
}
