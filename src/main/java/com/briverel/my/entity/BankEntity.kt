/*
 * Holds a bank name and a card number and passes them through a Parcel as two strings.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 银行卡信息
 */
data class BankEntity(
    val bankName: String? = null,
    val bankCardNo: String? = null
) : Parcelable {
    /**
     * The read order must match writeToParcel: bankName first, then bankCardNo.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankName)
        parcel.writeString(bankCardNo)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BankEntity> {
        override fun createFromParcel(parcel: Parcel): BankEntity = BankEntity(parcel)

        override fun newArray(size: Int): Array<BankEntity?> = arrayOfNulls(size)
    }
}
