/*
 * Holds a web page's parameters as a Parcelable so they can travel between Android components; the
 * Parcel constructor and CREATOR rebuild an instance from what writeToParcel wrote.
 */
package briverel.common.widget.webview

import android.os.Parcel
import android.os.Parcelable

class WebParam() : Parcelable {
    var url: String? = null
    var title: String? = ""
    var type: Int = 0
    var content : String? = null
    var isCanBack : Boolean = true

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side
     * misaligns every later field.
     */
    constructor(parcel: Parcel) : this() {
        url = parcel.readString()
        title = parcel.readString()
        type = parcel.readInt()
        content = parcel.readString()
        isCanBack = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeString(content)
        // The Boolean is stored as one byte, 1 or 0; reading treats any nonzero byte as true.
        parcel.writeByte(if (isCanBack) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebParam> {
        override fun createFromParcel(parcel: Parcel): WebParam {
            return WebParam(parcel)
        }

        override fun newArray(size: Int): Array<WebParam?> {
            return arrayOfNulls(size)
        }
    }

}
