/*
 * Holds one service order as mostly nullable string fields, plus a nested attachment entity and
 * two attachment lists, and lets Android pass it between components through a Parcel.
 * writeToParcel writes every field in a fixed order, and Creator.createFromParcel reads them back
 * in exactly that order, so any field change must be made in both places and in the constructor
 * call. Each nullable nested value is preceded by an int flag: 0 means null, 1 means present.
 * CREATOR in the companion exposes the Creator as the static field the Parcelable mechanism looks
 * up.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable
import briverel.common.model.AttachModel

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the var
 * ones such as orderServiceTypeName, isLeak and vrAttachs, so changing those after construction
 * changes equality and hash.
 */
data class OrderEntity(
    val id: String,
    val waitAssign: String?=null,
    val servicing: String?=null,
    val comment: String?=null,
    val leak: String?=null,
    val orderNum: String?=null,
    val orderType: String?=null,
    val orderServiceType: String?=null,
    var orderServiceTypeName: String?=null,
    val customerAddr: String?=null,
    val customerName: String?=null,
    val customerPhone: String?=null,
    val orderServiceTime: String?=null,
    val visitServiceTime: String?=null,
    val listTime: String?=null,
    val servicePerson: String?=null,
    val servicePersonPhone: String?=null,
    val orderStatus: String?=null,
    val customerDetailAddr: String?=null,
    val orderServiceCode: String?=null,
    val orderPerson: String?=null,
    val orderPersonPhone: String?=null,
    val orderPersonType: String?=null,
    val remark: String?=null,
    val isAttachs: String?=null,
    val orderCancelReson: String?=null,
    val finishTime: String?=null,
    val statusIcon: String?=null,
    val servicePersonName: String?=null,
    val attachs: DiagramEntity?=null,
    val leakStatus: String?=null,
    val isComment: String?=null,
    val finishSituation: String?=null,
    val finishRemark: String?=null,
    val receiptTime: String?=null,
    var isLeak:String?=null,
    var commentStatus:String?=null,
    var serviceAddr:String?=null,
    var addrStatus:String?=null,
    var isBackFill:String?=null,
    val leakAttach: List<AttachModel>?=null,
    var vrUrl:String?=null,
    var vrAttachs:List<AttachModel>?=null
) : Parcelable {
    // Returning 0 declares that the parcelled contents carry no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The sequence of writes here is the wire format; p1 is the flags value, passed on unchanged
    // to the nested writes.
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        // id is non-null in the constructor, so a real string is always written here, which the
        // reader's !! relies on.
        parcel.writeString(id)
        parcel.writeString(waitAssign)
        parcel.writeString(servicing)
        parcel.writeString(comment)
        parcel.writeString(leak)
        parcel.writeString(orderNum)
        parcel.writeString(orderType)
        parcel.writeString(orderServiceType)
        parcel.writeString(orderServiceTypeName)
        parcel.writeString(customerAddr)
        parcel.writeString(customerName)
        parcel.writeString(customerPhone)
        parcel.writeString(orderServiceTime)
        parcel.writeString(visitServiceTime)
        parcel.writeString(listTime)
        parcel.writeString(servicePerson)
        parcel.writeString(servicePersonPhone)
        parcel.writeString(orderStatus)
        parcel.writeString(customerDetailAddr)
        parcel.writeString(orderServiceCode)
        parcel.writeString(orderPerson)
        parcel.writeString(orderPersonPhone)
        parcel.writeString(orderPersonType)
        parcel.writeString(remark)
        parcel.writeString(isAttachs)
        parcel.writeString(orderCancelReson)
        parcel.writeString(finishTime)
        parcel.writeString(statusIcon)
        parcel.writeString(servicePersonName)
        // attachs is written with its own writeToParcel rather than writeParcelable, so no class
        // name is recorded and the reader must call DiagramEntity.CREATOR directly after the flag.
        if (attachs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            attachs.writeToParcel(parcel, p1)
        }
        parcel.writeString(leakStatus)
        parcel.writeString(isComment)
        parcel.writeString(finishSituation)
        parcel.writeString(finishRemark)
        parcel.writeString(receiptTime)
        parcel.writeString(isLeak)
        parcel.writeString(commentStatus)
        parcel.writeString(serviceAddr)
        parcel.writeString(addrStatus)
        parcel.writeString(isBackFill)
        // List layout is flag, count, then each element via writeParcelable; a two-item list
        // writes 1, 2, item, item, while an empty list writes 1, 0 and stays distinct from null,
        // which writes only 0.
        if (leakAttach == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(leakAttach.size)
            for (e in leakAttach) {
                parcel.writeParcelable(e, p1)
            }
        }
        parcel.writeString(vrUrl)
        if (vrAttachs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // vrAttachs is a var property, so Kotlin cannot smart-cast it after the null check and
            // !! is used to reach it as non-null.
            parcel.writeInt(vrAttachs!!.size)
            for (e in vrAttachs!!) {
                parcel.writeParcelable(e, p1)
            }
        }
    }
    // Rebuilds an OrderEntity by reading values in the same order writeToParcel wrote them; a
    // mismatch in order shifts every later read onto the wrong field.
    class Creator : Parcelable.Creator<OrderEntity> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): OrderEntity {
            // readString returns null when null was written, and !! would then throw, so this read
            // depends on the writer always having a non-null id.
            val id = parcel.readString()!!
            val waitAssign = parcel.readString()
            val servicing = parcel.readString()
            val comment = parcel.readString()
            val leak = parcel.readString()
            val orderNum = parcel.readString()
            val orderType = parcel.readString()
            val orderServiceType = parcel.readString()
            val orderServiceTypeName = parcel.readString()
            val customerAddr = parcel.readString()
            val customerName = parcel.readString()
            val customerPhone = parcel.readString()
            val orderServiceTime = parcel.readString()
            val visitServiceTime = parcel.readString()
            val listTime = parcel.readString()
            val servicePerson = parcel.readString()
            val servicePersonPhone = parcel.readString()
            val orderStatus = parcel.readString()
            val customerDetailAddr = parcel.readString()
            val orderServiceCode = parcel.readString()
            val orderPerson = parcel.readString()
            val orderPersonPhone = parcel.readString()
            val orderPersonType = parcel.readString()
            val remark = parcel.readString()
            val isAttachs = parcel.readString()
            val orderCancelReson = parcel.readString()
            val finishTime = parcel.readString()
            val statusIcon = parcel.readString()
            val servicePersonName = parcel.readString()
            // Reads the presence flag, then hands the same parcel position to DiagramEntity's
            // creator, mirroring the inline write of attachs.
            val attachs =  if (parcel.readInt() == 0) null else DiagramEntity.CREATOR.createFromParcel(parcel)
            val leakStatus = parcel.readString()
            val isComment = parcel.readString()
            val finishSituation = parcel.readString()
            val finishRemark = parcel.readString()
            val receiptTime = parcel.readString()
            val isLeak = parcel.readString()
            val commentStatus = parcel.readString()
            val serviceAddr = parcel.readString()
            val addrStatus = parcel.readString()
            val isBackFill = parcel.readString()
            // After a flag of 1, the next int is the element count and repeat reads that many
            // parcelables, using this class's class loader to resolve the class names
            // writeParcelable stored.
            val leakAttach = if (parcel.readInt() == 0) null else {
                // Elements are collected as AttachModel? because readParcelable returns a nullable
                // value; the list is cast to List<AttachModel>? at construction, the unchecked
                // cast that the @Suppress above covers.
                arrayListOf<AttachModel?>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable(OrderEntity::class.java.classLoader))
                    }
                }
            }
            // vrUrl sits between leakAttach and vrAttachs in the stream, matching the write side.
            val vrUrl = parcel.readString()
            val vrAttachs = if (parcel.readInt() == 0) null else {
                arrayListOf<AttachModel?>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable(OrderEntity::class.java.classLoader))
                    }
                }
            }
            // Arguments are positional, so their order must match the constructor's parameter
            // order exactly.
            return OrderEntity(id,waitAssign, servicing, comment, leak, orderNum, orderType, orderServiceType,
                orderServiceTypeName, customerAddr, customerName, customerPhone, orderServiceTime, visitServiceTime,
                 listTime, servicePerson, servicePersonPhone, orderStatus, customerDetailAddr, orderServiceCode,
                 orderPerson, orderPersonPhone, orderPersonType, remark, isAttachs, orderCancelReson, finishTime,
                 statusIcon, servicePersonName, attachs, leakStatus, isComment, finishSituation, finishRemark, receiptTime,
                 isLeak, commentStatus, serviceAddr, addrStatus, isBackFill, leakAttach as List<AttachModel>?, vrUrl,
                 vrAttachs as List<AttachModel>?
            )
        }

        /**
         * Supplies an array of the requested size filled with nulls, for the framework to fill
         * when unparcelling arrays.
         */
        override fun newArray(size: Int): Array<OrderEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderEntity> = Creator()
    }
}
