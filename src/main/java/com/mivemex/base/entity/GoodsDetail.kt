/*
 * Holds one goods item's detail, which Gson fills from JSON and which Android components pass to
 * each other as a Parcelable. writeToParcel and Creator.createFromParcel are a matched pair.
 * Scalars are written in constructor order, each list as its size followed by its elements, and
 * specsCompose as its size followed by key/value pairs. The reader consumes them in exactly that
 * sequence. Two derived properties give views for display: one filters specs down to those with
 * options, the other parses image into a list of image strings.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.StringUtils
import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable
import com.mivemex.library_tool.tools.JsonUtils

class GoodsDetail(
        var brand: String = "", var factory: String = "",
        var name: String = "", var introduction: String = "",
        var cover: String = "", var image: String = "", var description: String = "",
        var sales: Int = 0, var score: Float = 0f, var status: Int = 0,
        var createTime: Long = 0, var tmmgId: Long = 0, var goodsId: Long = 0,
        var categoryId: Int = 0, var moduleId: Int = 0, var type: Int = 0,
        var couponFlag: Int = 0, var currency: Double = 0.0, var price: Double = 0.0,
        var originalPrice: Double = 0.0, var collect: Boolean = false,
        var featureLabels:List<@JvmSuppressWildcards SpecialActTitle> = listOf(),
        var goodsLabels:List<@JvmSuppressWildcards SpecialActTitle> = listOf(),
        var services: List<@JvmSuppressWildcards GoodsProvideService> = listOf(),
        var coupons: List<@JvmSuppressWildcards Coupon> = listOf(),
        var minPrice: Double = 0.0, var maxPrice: Double = 0.0,
        var minOriginalPrice: Double = 0.0, var maxOriginalPrice: Double = 0.0,
        @SerializedName("specs")
        var specs: List<@JvmSuppressWildcards GoodsSpecs> = listOf(),
        var specsCompose: MutableMap<String, GoodsSkus> = mutableMapOf()
) : AbsJsonParcelable() {
    /**
     * Only a couponFlag of exactly 1 counts, so 0, 2 or any other value gives false; isUserCoupon
     * makes the same check.
     */
    fun canUseCoupon(): Boolean {
        return couponFlag == 1
    }

    /**
     * Recomputed into a new list on every access and never cached.
     */
    val goodsSpecs: List<GoodsSpecs>
        get() {
            val arrayList: MutableList<GoodsSpecs> = ArrayList()
            for (s in specs) {
                // Keeps a spec only when its own goodsSpecs list is non-null and non-empty. For
                // example, specs [A with 2 options, B with none] gives [A].
                if (!s.goodsSpecs.isNullOrEmpty()) arrayList.add(s)
            }
            return arrayList
        }

    // image holds a JSON string array
    val listImagesByImage: ArrayList<String>
        get() {
            val slides = ArrayList<String>()
            // An empty image, or a parse that returns null, yields an empty list rather than null.
            // For example, image holding ["a.jpg","b.jpg"] yields those two strings in that order.
            if (!StringUtils.isEmpty(image)) {
                val list = JsonUtils.parseJson(image, Array<String>::class.java)
                if (null != list) for (item in list) {
                    slides.add(item)
                }
            }
            return slides
        }

    val isUserCoupon: Boolean
        get() = couponFlag == 1

    /**
     * A Parcel carries no field names, so this write order is the contract that createFromParcel
     * must read back step for step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(brand)
            writeString(factory)
            writeString(name)
            writeString(introduction)
            writeString(cover)
            writeString(image)
            writeString(description)
            writeInt(sales)
            writeFloat(score)
            writeInt(status)
            writeLong(createTime)
            writeLong(tmmgId)
            writeLong(goodsId)
            writeInt(categoryId)
            writeInt(moduleId)
            writeInt(type)
            writeInt(couponFlag)
            writeDouble(currency)
            writeDouble(price)
            writeDouble(originalPrice)
            // The Boolean travels as an int, 1 or 0, and is read back as readInt() != 0.
            writeInt(if (collect) 1 else 0)
            // The size goes first so the reader knows how many elements to consume before moving
            // on to the next field. An empty list writes just 0.
            writeInt(featureLabels.size)
            featureLabels.forEach {
                it.writeToParcel(out, flags)
            }
            writeInt(goodsLabels.size)
            goodsLabels.forEach {
                it.writeToParcel(out, flags)
            }
            writeInt(services.size)
            services.forEach {
                it.writeToParcel(out, flags)
            }
            writeInt(coupons.size)
            coupons.forEach {
                it.writeToParcel(out, flags)
            }
            writeDouble(minPrice)
            writeDouble(maxPrice)
            writeDouble(minOriginalPrice)
            writeDouble(maxOriginalPrice)
            writeInt(specs.size)
            specs.forEach {
                it.writeToParcel(out, flags)
            }
            // Each entry is its key string followed by the value's own parcel data. The reader
            // rebuilds the entries in a LinkedHashMap, keeping this iteration order.
            writeInt(specsCompose.size)
            specsCompose.forEach {
                writeString(it.key)
                it.value.writeToParcel(out, flags)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GoodsDetail> {
        override fun createFromParcel(parcel: Parcel): GoodsDetail {
            // Arguments are read positionally in constructor order. Each readString()!! expects a
            // non-null string because the writer only writes the non-null String fields.
            return GoodsDetail(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readInt(), parcel.readFloat(),
                    parcel.readInt(), parcel.readLong(), parcel.readLong(),
                    parcel.readLong(), parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readDouble(),
                    parcel.readDouble(), parcel.readDouble(), parcel.readInt() != 0,
                    parcel.readInt().let { count ->
                        ArrayList<SpecialActTitle>(count).apply {
                            // repeat consumes exactly count elements, which leaves the parcel
                            // positioned at the next list's size.
                            repeat(count) {
                                add(SpecialActTitle.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readInt().let { count ->
                        ArrayList<SpecialActTitle>(count).apply {
                            repeat(count) {
                                add(SpecialActTitle.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readInt().let { count ->
                        ArrayList<GoodsProvideService>(count).apply {
                            repeat(count) {
                                add(GoodsProvideService.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readInt().let { count ->
                        ArrayList<Coupon>(count).apply {
                            repeat(count) {
                                add(Coupon.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }, parcel.readDouble(), parcel.readDouble(),
                    parcel.readDouble(), parcel.readDouble(),
                    parcel.readInt().let { count ->
                        ArrayList<GoodsSpecs>(count).apply {
                            repeat(count) {
                                add(GoodsSpecs.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }, parcel.readInt().let { count ->
                LinkedHashMap<String, GoodsSkus>(count).apply {
                    repeat(count) {
                        // The key is read before its value to mirror writeToParcel, which writes
                        // the key first.
                        put(parcel.readString()!!, GoodsSkus.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            )
        }

        override fun newArray(size: Int): Array<GoodsDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsDetail> = Creator()
    }
}
