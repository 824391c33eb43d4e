/*
 * Keeps one record of content, grade, image list, author details and spec names, and carries it
 * across Android Parcels: writeToParcel writes fourteen fields in a fixed order and Creator reads
 * them back in that same order. Helper methods turn the image JSON string, sex code, createTime
 * and anonymous flag into display values.
 */
package com.mivemex.base.entity

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.Utils
import com.mivemex.base.R
import com.mivemex.base.api.entity.AbsJsonParcelable
import com.mivemex.base.util.DateUtil
import com.mivemex.library_tool.tools.JsonUtils

class EvaluateInfo(
    var id:Long=0,
    var goodsId:Long=0,
    var anonymous:Int=0, // 0 不匿名 1 匿名
    var content:String="",
    var image:String="",  // json数组 string 格式保存
    var grade:Int=0, //评分
    var createTime:Long=0,
    var userName:String="",
    var userHead:String="",
    var userLevel:String="",
    var sex:Int=0,
    var goodsSpecsId:String="",
    var goodsSpecsName:String?=null,
    var shopComments:String?=null
):AbsJsonParcelable(){

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<EvaluateInfo> = Creator()
    }

    class Creator:Parcelable.Creator<EvaluateInfo>{
        override fun createFromParcel(source: Parcel?): EvaluateInfo {
            // Reads in exactly writeToParcel's order; strings other than goodsSpecsName and
            // shopComments are unwrapped with !!, so a null string there throws
            // NullPointerException.
            return EvaluateInfo(source!!.readLong(),source!!.readLong(),source!!.readInt(),source!!.readString()!!,source!!.readString()!!,source!!.readInt(),source!!.readLong(),
                source!!.readString()!!,source!!.readString()!!,source!!.readString()!!,
                source!!.readInt(),
                source!!.readString()!!,source!!.readString(),source!!.readString())
        }

        override fun newArray(size: Int): Array<EvaluateInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Decodes image, a JSON array of strings, into a new list; an empty image or a null parse
     * result gives an empty list, while ["a.jpg","b.jpg"] gives two entries.
     */
    fun getListImages():List<String>{
        val list=ArrayList<String>()
        if (image.isNotEmpty()){
            JsonUtils.parseJson(image,Array<String>::class.java)?.let {
                it.forEach {
                    list.add(it)
                }
            }
        }
        return list;
    }

    fun getSexDrawableBySex(context: Context):Drawable?{
        // Code 2 picks the female icon; any other value, including the default 0, picks the male
        // icon.
        return if (2==sex) Utils.getApp().getDrawable(R.mipmap.ic_female) else Utils.getApp().getDrawable(R.mipmap.ic_male)
    }

    fun getHourAgo():String{
        return DateUtil.formatTimeToRead(Utils.getApp(),createTime)
    }

    fun isAnonymous():Boolean{
        // Any non-zero value counts as anonymous: 1 gives true, 0 gives false.
        return if (anonymous==0) false else true
    }




    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding or moving a field requires the same change at the same position in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeLong(id)
        dest!!.writeLong(goodsId)
        dest!!.writeInt(anonymous)
        dest!!.writeString(content)
        dest!!.writeString(image)
        dest!!.writeInt(grade)
        dest!!.writeLong(createTime)
        dest!!.writeString(userName)
        dest!!.writeString(userHead)
        dest!!.writeString(userLevel)
        dest!!.writeInt(sex)
        dest!!.writeString(goodsSpecsId)
        dest!!.writeString(goodsSpecsName)
        dest!!.writeString(shopComments)
    }
}
