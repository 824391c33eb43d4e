/*
 * Shows a shopping cart as a list of groups, each row holding its own nested list of goods driven
 * by a new ShopCartGoodsAdapter built on every bind. Clicks from both levels come back here: the
 * group's right-hand menu, each good's delete button and each good's row land in the two click
 * handlers, which turn them into calls on the single OnShopCartManagerListener along with the
 * group index. Quantity and selection changes from a goods adapter go to that same listener. The
 * bulk helpers walk every group to select all, test full selection, remove a good and collect the
 * selected goods, ids and count.
 */
package com.aldero.shop.app.ui.activity.shop

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.entity.ShopCartClassify
import com.mivemex.base.entity.ShopCartGood
import com.yanzhenjie.recyclerview.SwipeMenuLayout

class ShopCartClassifyAdapter : BaseQuickAdapter<ShopCartClassify, BaseViewHolder>, OnItemClickListener,
    OnItemChildClickListener {
    private var isAllCheck = false
    private var onShopCartManagerListener: OnShopCartManagerListener? = null
    /**
     * Reassigned on every bind, so it only refers to the goods adapter of the group row bound most
     * recently.
     */
    private var goodsAdapter: ShopCartGoodsAdapter? = null

    /**
     * Registers the group's right-hand menu as a clickable child, so its taps reach
     * onItemChildClick through this adapter.
     */
    constructor(data: MutableList<ShopCartClassify>?) : super(R.layout.item_shop_cart_classify_layout, data) {
        addChildClickViewIds(R.id.tv_item_shop_cart_classify_right_menu)
        setOnItemChildClickListener(this)
    }

    fun setOnShopCartManagerListener(onShopCartManagerListener: OnShopCartManagerListener?) {
        this.onShopCartManagerListener = onShopCartManagerListener
    }

    override fun convert(helper: BaseViewHolder, item: ShopCartClassify) {
        val invalid = item.isInvalid
        val index = helper.layoutPosition
        // The layout position is stored as the view's tag because onItemChildClick reads the group
        // index back from the tag, not from its position argument.
        helper.getView<View>(R.id.tv_item_shop_cart_classify_right_menu).tag = index
        val label = item.label
        val title = item.title
        //设置数据
        //当前是无效商品
        if (invalid) {
            // For an invalid group the title goes on the right-hand menu and the label on the
            // message line; a valid group shows the title as the message and the label in the name
            // view.
            helper.setText(R.id.tv_item_shop_cart_classify_right_menu, title)
            helper.setText(R.id.tv_item_shop_cart_classify_msg, label)
            helper.setGone(R.id.tv_item_shop_cart_classify_name, true)
        } else {
            helper.setText(R.id.tv_item_shop_cart_classify_msg, title)
            helper.setText(R.id.tv_item_shop_cart_classify_name, label)
            helper.setGone(R.id.tv_item_shop_cart_classify_name, false)
        }


        // This check runs last, so the name view's visibility depends only on whether the label is
        // empty: an invalid group with label "x" is hidden above and then shown again here.
        if (TextUtils.isEmpty(label)) {
            helper.setGone(R.id.tv_item_shop_cart_classify_name, true)
        } else {
            helper.setGone(R.id.tv_item_shop_cart_classify_name, false)
        }

        val rcvItemShopCartGoods = helper.getView<RecyclerView>(R.id.rcv_item_shop_cart_classify_goods)
        rcvItemShopCartGoods.layoutManager = LinearLayoutManager(context)
        val mData = item.goods
        // The group's index handed in here is what the goods adapter later reports back as
        // parentIndex in its callbacks.
        goodsAdapter = ShopCartGoodsAdapter(index, mData, invalid)
        goodsAdapter?.setOnItemClickListener(this)
        //设置适配器
        rcvItemShopCartGoods.adapter = goodsAdapter
        rcvItemShopCartGoods.isNestedScrollingEnabled = false
        // Delete-button taps from the goods list go to the same onItemChildClick as this adapter's
        // own child clicks, so that handler tells them apart by view id.
        goodsAdapter?.addChildClickViewIds(R.id.tv_item_shop_cart_del)
        //条目子控件点击
        goodsAdapter?.setOnItemChildClickListener(this)
        // Quantity and selection changes inside a group are passed straight to the manager
        // listener; nothing is changed or redrawn here.
        goodsAdapter?.setOnShopCartNumberChange(object : ShopCartGoodsAdapter.OnShopCartNumberChange {
            override fun changeGoodNumber(parentIndex: Int, position: Int, id: String, number: Int) {
                onShopCartManagerListener?.let {
                    onShopCartManagerListener?.changeShopCartNumber(parentIndex, position, id, number)
                }
            }

            override fun changeSelectGoods(parentIndex: Int, position: Int, isSelect: Boolean) {
                onShopCartManagerListener?.let {
                    onShopCartManagerListener?.changeSelectShopCart(parentIndex, position, isSelect)
                }
            }
        })
    }

    /**
     * Serves both this adapter and every goods adapter, so adapter and position belong to
     * whichever list was tapped. The tag cast needs each registered view to carry an Int tag
     * holding the group index.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        LogUtils.d("onItemChildClick: $view")
        val index = view.tag as Int
        when (view.id) {
            R.id.tv_item_shop_cart_del -> {
                // The delete button's parent must be the SwipeMenuLayout; the menu is closed
                // before the listener is told to delete, passing the group index, the good's
                // position within the group and its scId as a string.
                val swipeMenuLayout = view.parent as SwipeMenuLayout
                val item = adapter.data[position] as ShopCartGood
                swipeMenuLayout.smoothCloseMenu()
                onShopCartManagerListener?.let {
                    onShopCartManagerListener?.deleteShopCart(index, position, "${item.scId}")
                }
            }
            // Here position indexes this adapter's groups; only a group marked invalid leads to
            // clearInEffectiveGoods, and a valid group's menu tap does nothing.
            R.id.tv_item_shop_cart_classify_right_menu -> {
                val item = adapter.data[position] as ShopCartClassify
                onShopCartManagerListener?.let {
                    if (item.isInvalid) {
                        onShopCartManagerListener?.clearInEffectiveGoods(index, item)
                    }
                }
            }
        }
    }

    /**
     * Writes the same isCheck value onto every good of every group and redraws all rows, which
     * rebuilds each group's goods adapter with the new flags.
     */
    fun setAllCheck(isAllCheck: Boolean) {
        this.isAllCheck = isAllCheck
        data?.forEach {
            it.goods?.forEach {
                it.isCheck = isAllCheck
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns false at the first group whose own checkSelectAll fails; with no groups it returns
     * true.
     */
    fun checkSelectAll(): Boolean {
        data?.forEach {
            if (!it.checkSelectAll()) {
                return false
            }
        }
        return true
    }

    /**
     * 删除
     */
    fun removeGoods(parentPosition: Int, position: Int) {
        // An out-of-range group index leaves the data untouched and skips the redraw.
        if (parentPosition < (data?.size ?: 0)) {
            val classify = data?.get(parentPosition)
            // A single good is removed only when its group has more than one good and position is
            // in range; otherwise the whole group goes. For example, removeGoods(0, 0) on a group
            // of one good drops group 0, while on a group of three it removes just the first good.
            if ((classify?.goods?.size ?: 0) > 1 && position < (classify?.goods?.size ?: 0)) {
                (classify?.goods as MutableList<ShopCartGood>?)?.removeAt(position)
            } else {
                data?.removeAt(parentPosition)
            }
            this.notifyDataSetChanged()
        }
    }

    /**
     * 获取所选择的商品id
     */
    val selectGoodsIds: MutableList<String>
        get() {
            // Builds a new list on each read, joining each group's selected ids in group order.
            val ids = ArrayList<String>()
            data?.forEach {
                ids.addAll(it.getSelectGoodsIds())

            }

            return ids
        }
    /**
     * 获取所选择的商品
     */
    val selectGoods: MutableList<ShopCartGood>
        get() {
            // Same walk as selectGoodsIds but collecting the goods themselves, again into a new
            // list on each read.
            val ids = ArrayList<ShopCartGood>()
            data?.forEach {
                ids.addAll(it.getSelectGoods())

            }

            return ids
        }

    /**
     * 获取所选的商品总数
     */
    fun getSelectGoodsCount(): Int {
        // Sums each group's own selected count; with no groups the result is 0.
        var count = 0
        data?.forEach {
            count += it.getSelectGoodsCount()
        }

        return count
    }

    /**
     * Only the goods adapters register this listener, so the type check keeps group rows out; a
     * tapped good reports its tmmgId and scene.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val any = adapter.data[position]
        if (any is ShopCartGood) {
            val item = adapter.data[position] as ShopCartGood
            val tmmgId = item.tmmgId

            val scenece = item.scene
            onShopCartManagerListener?.let {
                //商品点
                onShopCartManagerListener?.onClickGoodsListener(tmmgId, scenece)
            }
        }


    }

    /**
     * Callbacks to the screen that owns the cart; parentIndex is the group's position in this
     * adapter and position is the good's index inside that group.
     */
    interface OnShopCartManagerListener {
        //点击商品信息
        fun onClickGoodsListener(tmmgId: Long, scence: Int)

        fun deleteShopCart(parentIndex: Int, position: Int, id: String)
        fun changeShopCartNumber(parentIndex: Int, position: Int, id: String, number: Int)
        fun clearInEffectiveGoods(parentIndex: Int, shopCartClassify: ShopCartClassify)
        fun changeSelectShopCart(parentIndex: Int, position: Int, isSelect: Boolean)
    }
}
