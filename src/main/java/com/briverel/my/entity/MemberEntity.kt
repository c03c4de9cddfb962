/*
 * Carries one permission entry through a Parcel. The constructor reads num and then isShow, the
 * same order writeToParcel writes them, and CREATOR rebuilds single entries and arrays from the
 * parcel.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 我-功能权限: num is the 1-based entry of MeFragment's member views, isShow "1" shows it
 */
data class MemberEntity(
    val num: String? = null,
    val isShow: String? = null
) : Parcelable {
    /**
     * The read order must match writeToParcel; reading them the other way round would swap the two
     * fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(num)
        parcel.writeString(isShow)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MemberEntity> {
        override fun createFromParcel(parcel: Parcel): MemberEntity = MemberEntity(parcel)

        override fun newArray(size: Int): Array<MemberEntity?> = arrayOfNulls(size)
    }
}
