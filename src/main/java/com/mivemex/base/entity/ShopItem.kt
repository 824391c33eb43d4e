/*
 * One row of the shop home list. The multi-item adapter of BaseRecyclerViewAdapterHelper reads
 * itemType to pick the row layout.
 */
package com.mivemex.base.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 商城首页的一行；type 决定布局，并只带该布局用到的数据
 */
data class ShopItem(
    var type: Int = 0,
    var title: String? = null,
    var introduction: String? = null,
    var image: String? = null,
    var shopMenus: List<GoodsClassify>? = null,
    var newsActTitles: List<NewsActTitle>? = null,
    var realTimeGoods: List<ShopItemGoods>? = null,
    var combinationActs: List<ActivityGoodsClassify>? = null,
    var specialActTitles: List<SpecialActTitle>? = null,
    var handpickActGoods: List<ShopItemGoods>? = null
) : MultiItemEntity {
    /**
     * Read live from type on each access, so changing type on an existing item changes the layout
     * the next time it is bound.
     */
    override val itemType: Int
        get() = type
}
