/*
 * Bundles goods query filters and sends them through an Android Parcel. moduleId is always written
 * as a plain int. Each nullable Int is written as a presence flag, 1 followed by the value or a
 * lone 0. The two Strings go through writeString directly. CREATOR reads the same sequence back in
 * argument order.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

data class QueryGoodsParams(var moduleId: Int = Module_Activity,
                            var categoryId: Int? = null,
                            var tagId: Int? = null,
                            var order: Int? = null,
                            var brand: String? = null,
                            var maxMoney: Int? = null,
                            var minMoney: Int? = null,
                            var keyword: String? = null) : AbsJsonParcelable() {

    companion object CREATOR : Parcelable.Creator<QueryGoodsParams> {
        /**
         * Default for moduleId when none is given.
         */
        const val Module_Activity = 0

        override fun createFromParcel(parcel: Parcel): QueryGoodsParams {
            // Kotlin evaluates arguments left to right, so each flag is read before its value. For
            // example, the stream 1, 7 yields categoryId 7, while a lone 0 yields null and reads
            // nothing more.
            val queryGoodsParams = QueryGoodsParams(parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString())
            return queryGoodsParams
        }

        override fun newArray(size: Int): Array<QueryGoodsParams?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(moduleId)
        // run returns Unit, which is non-null, so the elvis branch fires only when categoryId
        // itself is null. For example, 7 writes 1 then 7, and null writes just 0.
        categoryId?.run {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: run {
            parcel.writeInt(0)
        }

        tagId?.run {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: run {
            parcel.writeInt(0)
        }

        order?.run {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: run {
            parcel.writeInt(0)
        }

        // The String is written between order and maxMoney, so the reader must call readString at
        // that same point.
        parcel.writeString(brand)

        maxMoney?.run {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: run {
            parcel.writeInt(0)
        }

        minMoney?.run {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeString(keyword)
    }

    /**
     * 排序方式：
     * 0：默认排序
     * 1：按销量升序排列
     * 2：按销量降序排列
     * 3：按价格升序排列
     * 4：按价格降序排列
     * 5：按上架时间降序排列
     */
    enum class OrderType(val value: Int) {
        /**
         * Each constant's value matches the sort code listed in the comment above.
         */
        Synthesize(0), SellAsc(1), SellDes(2), PriceAsc(3), PriceDes(4), NewGoods(5)
    }
}
