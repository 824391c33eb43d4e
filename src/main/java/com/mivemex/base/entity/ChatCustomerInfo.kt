/*
 * Copies a customer-service chat record through an Android Parcel and rebuilds it from one.
 * writeToParcel and Creator.createFromParcel read and write the fields by position, so both must
 * keep the same order, or every later read shifts. The nullable Int fields state and type are
 * written behind a presence flag, while the Long fields are written directly.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable

import com.mivemex.base.api.entity.AbsJsonParcelable

data class ChatCustomerInfo(
    var id: String? = null,
    var name: String? = "",//客服名称
    var state: Int? = 0,  // 状态，0 等待分配，1已上架， 2已下架
    var  chat:String? = "",  //  开始对话的时间
    var  userId:Long=0L,
    var acceptUserId:Long=0L,  //客服会被分配一个id
    var type:Int?=0,      //1:表示没有客服在线，2：表示有客服，其他值表示无效字段
    var  createTime:String?="", //创建时间
    var hxUserName: String=""//服务的环信用户
) : AbsJsonParcelable() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatCustomerInfo> = Creator()
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // The flag tells the reader whether a value follows: state = 2 writes 1 then 2, and a null
        // state writes only 0.
        if (state==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(state!!)
        }
        dest.writeString(chat)
        dest.writeLong(userId)
        dest.writeLong(acceptUserId)


        if (type==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(type!!)
        }
        dest.writeString(createTime)
        dest.writeString(hxUserName)

    }
    class Creator : Parcelable.Creator<ChatCustomerInfo> {
        override fun createFromParcel(parcel: Parcel): ChatCustomerInfo {
           // Kotlin evaluates constructor arguments left to right, so the order of the arguments
           // here is the read order and must match writeToParcel.
           return ChatCustomerInfo(
                parcel.readString(),parcel.readString(),
               if (parcel.readInt()==0){
                   null
               }else{
                   parcel.readInt()
               },
               parcel.readString(),
               parcel.readLong(),parcel.readLong(),
               if (parcel.readInt()==0){
                   null
               }else{
                   parcel.readInt()
               },
               parcel.readString(),
               parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<ChatCustomerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
