/*
 * Holds one user's profile as returned by the server, mostly as nullable strings, and lets it
 * travel between Android components as a Parcelable. writeToParcel flattens every field into the
 * Parcel in declaration order, and the Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back positionally in that same order. Nullable nested
 * entities, the member list and the two nullable Ints are each preceded by a 0/1 presence int, so
 * the reader knows whether a value follows. The two sides share nothing but the Parcel stream, so
 * any change to one must be mirrored in the other at the same position.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

/**
 *  用户信息
 */
data class UserEntity(
    val id: String,        //用户主键ID
    val nickname: String? = null,        //用户昵称
    val realname: String? = null,        //用户真实姓名
    val mobile: String? = null,        //用户手机号,服务端已处理过的格式
    val serviceAreaStr: String? = null,        //服务区域编码, 前2位表示省份id, 后4位表示城市id
    val roleType: String? = null,        //角色: 1全部角色, 2型号跟踪员, 3跟单员, 4区域管理员
    val avatarUrl: String? = null,        //用户头像图片的OSS地址
    val diamondLast: String? = null,        //勋章(类似于攻略经验值): 保留1位小数
    val level: String? = null,        //用户等级: 0 无等级，1至10
    val code: String? = null,        //用户编号
    val creditLast: String? = null,        //信用分: 保留1位小数
    val isApply: String? = null,            //跟踪员申请型号审核状态: -1审核不通过, 0待审核, 1审核通过 ，2.无需加好友
    val isSignin: String? = null,        //当日是否签到: 0未签到, 1已签到
    val bankCardAuthUrl: String? = null,        //无用空字段

    val isSubsidyReviewAuth: String? = null,        //是否有提现补贴审核权限: 0没有权限, 1有权限


    val roleStatus: String? = null,        //管理员(角色)审核状态: -1审核不通过, 0待审核, 1审核通过
    val postTag: String? = null,        //跟单员标签
    val orderTag: String? = null,
    val signature: String? = null,        //personal signature（个性签名）
    val status: String? = null,
    val money: String? = null,
    val deviceId: String? = null,
    val token: String? = null,
    val inviteUrl: String? = null,        //邀请链接
    val antifakePhone: String? = null,
    val aboutUsUrl: String? = null,        //关于我们的URL
    val isMoneyPassWord: String? = null,        //是否有支付密码: -1无账户, 0不设置, 1设置
    val manager: String? = null,        //上级管理员名称
    val managerMobile: String? = null,        //上级管理员手机号
    val isManager: String? = null,        //是否有权限发布公告, 是区域管理员则有权限: 0无权限, 1有权限

    val isRealnameVerify: String? = null,            //是否已实名认证: 0否, 1是
    val idNum: String? = null,        //用户身份证号
    val serviceStatus: String? = null,        //身份认证(技师)审核状态: -1审核不通过, 0待审核, 1审核通过
    val isHasFellow: String? = null,        //是否有跟班, 是区域管理员或采购员有跟班, 则是: 0否, 1是

    val authMobile: String? = null,
    val authTime: String? = null,

    val appointment: AppointmentEntity? = null,        //预约排单信息
    val order: OrderEntity? = null,        //当前用户接单状况(数量)
    val bankCard: BankEntity? = null,        //銀行卡信息, 不是银行卡则为null
    val member: List<MemberEntity>? = null,

    val serviceAreaStrArr: List<String>? = null,
    val url: String? = null,            //用户个人信息页面分享的URL
    val trackerRemark: String? = null,            //区域管理员那边备注的: 追单员姓名
    var isWaterProof:Int? = null,  //升级到等级1之前七天内注册升级
    val trackUserNum: Int? = null,        //我邀请的用户数量
    val nowPoints:String?=null,   //跟进员当前积分
): Parcelable {
    // Rebuilds the entity by reading the stream in exactly the order writeToParcel wrote it.
    // Arguments are positional, so the first 36 readString calls fill id through authTime. id uses
    // !! because its type is non-null, so a null string in that slot throws here.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else AppointmentEntity.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderEntity.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BankEntity.CREATOR.createFromParcel(parcel),
        // presence flag first, then the element count
        parcel.readInt().let {
            // A 0 flag yields null, and the writer emits only the flag in that case, so no count
            // is read.
            if (it == 0) {
                null
            } else {
                // Example: a list of two members was written as 1, 2, then both members' fields,
                // so repeat runs twice. An empty list was written as 1, 0 and comes back as an
                // empty list, not null.
                mutableListOf<MemberEntity>().apply {
                    repeat(parcel.readInt()){
                        add(MemberEntity.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        },
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()

    ) {
    }

    // Writes the fields in the order the Parcel constructor reads them. Nothing here records names
    // or types, so reordering, inserting or removing a line without the matching change there
    // shifts every later value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nickname)
        parcel.writeString(realname)
        parcel.writeString(mobile)
        parcel.writeString(serviceAreaStr)
        parcel.writeString(roleType)
        parcel.writeString(avatarUrl)
        parcel.writeString(diamondLast)
        parcel.writeString(level)
        parcel.writeString(code)
        parcel.writeString(creditLast)
        parcel.writeString(isApply)
        parcel.writeString(isSignin)
        parcel.writeString(bankCardAuthUrl)
        parcel.writeString(isSubsidyReviewAuth)
        parcel.writeString(roleStatus)
        parcel.writeString(postTag)
        parcel.writeString(orderTag)
        parcel.writeString(signature)
        parcel.writeString(status)
        parcel.writeString(money)
        parcel.writeString(deviceId)
        parcel.writeString(token)
        parcel.writeString(inviteUrl)
        parcel.writeString(antifakePhone)
        parcel.writeString(aboutUsUrl)
        parcel.writeString(isMoneyPassWord)
        parcel.writeString(manager)
        parcel.writeString(managerMobile)
        parcel.writeString(isManager)
        parcel.writeString(isRealnameVerify)
        parcel.writeString(idNum)
        parcel.writeString(serviceStatus)
        parcel.writeString(isHasFellow)
        parcel.writeString(authMobile)
        parcel.writeString(authTime)
        // The nested entity is written with its own writeToParcel rather than as a Parcelable with
        // a class name. That is why the reader calls the matching CREATOR directly after checking
        // this flag.
        if (appointment == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            appointment.writeToParcel(parcel, flags)
        }
        if (order == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            order.writeToParcel(parcel, flags)
        }
        if (bankCard == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            bankCard.writeToParcel(parcel, flags)
        }
        // Elements are non-null by the list's type, so each member is written inline after the
        // count with no per-element flag.
        if (member == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(member.size)
            member.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        // writeStringList paired with createStringArrayList keeps a null list null and an empty
        // list empty without an extra flag.
        parcel.writeStringList(serviceAreaStrArr)
        parcel.writeString(url)
        parcel.writeString(trackerRemark)
        // Same flag scheme as the nested objects: null writes just 0, while a value of 3 writes 1
        // then 3, matching the reader's two readInt calls.
        if (isWaterProof == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(isWaterProof!!)
        }

        if (trackUserNum == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(trackUserNum!!)
        }
        // Last value in the stream; a new field must be written after it and read after the
        // constructor's final readString to keep both sides aligned.
        parcel.writeString(nowPoints)

    }

    // Returns 0, declaring no special objects such as file descriptors in the flattened contents.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so Kotlin exposes it as the static CREATOR field that Android looks up when
    // unparcelling this type.
    companion object CREATOR : Parcelable.Creator<UserEntity> {
        override fun createFromParcel(parcel: Parcel): UserEntity {
            return UserEntity(parcel)
        }

        /**
         * Supplies a typed array of nulls for the framework to fill when unparcelling arrays of
         * this type.
         */
        override fun newArray(size: Int): Array<UserEntity?> {
            return arrayOfNulls(size)
        }
    }

}
