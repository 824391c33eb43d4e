/*
 * Shows the user's receiving addresses as a swipeable list and lets them add, edit, delete or pick
 * one. The base list fragment calls pullDatas, which asks the UserMvp presenter for the list under
 * request code 0. responseCallback sends code 0 into addData and code 1, the delete reply, into
 * removing a row. A swipe-menu tap stores its row in selectMenuPosition before the delete request
 * goes out, so the reply knows which row to drop. When the injector sets isFromSelectAddress,
 * tapping a row hands that address back to the calling activity, and an UpdateReceiveAddress event
 * reloads the list.
 */
package com.aldero.shop.app.ui.activity.my

import android.content.Intent
import android.graphics.Color
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.aldero.shop.app.weight.ColorTextView
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.ReceiveAddress
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.Events
import com.mivemex.base.extention.dp2Px
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.route.RouterPage
import com.mivemex.base.view.PageLoading.RecycleViewEmptyDataView
import com.mivemex.common.fragment.CommonSwipeListFragment
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

@Route(path = RouterPage.FragmentPage.Main_ReceiveAddress)
class MyReceiverAddressFragment : CommonSwipeListFragment<ReceiveAddress>() {

    // Filled from the "PageArgKey" argument by the ARouter syringe
    @JvmField
    var isFromSelectAddress: Boolean = false

    override fun getToolbarTitle(): String {
        return getString(R.string.res_receive_address)
    }

    /**
     * Every row gets the same single red item, 60 dp wide and as tall as the row; position is not
     * read, so the menu never differs between rows.
     */
    override fun createSwipeMenu(leftMenu: SwipeMenu, rightMenu: SwipeMenu, position: Int) {
        rightMenu.addMenuItem(
            SwipeMenuItem(contextObj)
                .setBackground(R.color.color_e83a10)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(60.dp2Px())
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun onItemMenuClick(menuBridge: SwipeMenuBridge, position: Int) {
        // The menu is closed before the delete request, so the row slides back whatever the server
        // answers.
        menuBridge.closeMenu()
        val direction = menuBridge.direction
        val menuPosition = menuBridge.position
        // This is stored before the request so that deleteReceiveAddress, which runs when the
        // code-1 reply arrives, removes this row; a later swipe before that reply replaces the
        // stored value.
        selectMenuPosition = position
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            val item = adapter.getItem(position)
            // The only right-side menu item is "delete"
            if (menuPosition == 0) {
                // The second argument is the request code that comes back as `from` in
                // responseCallback, where 1 triggers the row removal.
                getPresenter(UserMvp.Presenter::class.java).delReceivingAddress(item.id, 1)
            }
        }
    }


    // Row whose swipe menu was used last; removed once the delete succeeds
    private var selectMenuPosition: Int = -1


    override fun onBindItemLayout(): Int {
        return R.layout.item_receiver_address_layout
    }

    override fun bindItemView(baseViewHolder: BaseViewHolder, item: ReceiveAddress) {
        baseViewHolder.setText(R.id.tv_receiver_address_name, item.name)
        // The city part and the street are joined with no separator between them.
        val fullName = item.getFullCityAddress() + item.street
        baseViewHolder.setText(R.id.tv_receiver_address_info, fullName)
        val phone = item.phone
        baseViewHolder.setText(R.id.tv_receiver_address_phone, phone)
        val flag: ColorTextView = baseViewHolder.getView(R.id.tv_receiver_address_default)
        // Only the address flagged as default shows the tag; every other row hides it with GONE,
        // so it takes no space.
        if (!item.isDefault) {
            flag.visibility = View.GONE
        } else {
            flag.visibility = View.VISIBLE
        }
    }

    override fun onItemClickListener(adapter: BaseQuickAdapter<ReceiveAddress, BaseViewHolder>, view: View, position: Int) {
        // Outside select mode a row tap does nothing, and only the edit icon acts.
        if (isFromSelectAddress) {
            val item = adapter.getItem(position)
            val data = Intent()
            data.putExtra("SELECT_ADDRESS", item as Parcelable)
            // activity!! throws if the fragment is detached. The caller receives the address as
            // the Parcelable extra "SELECT_ADDRESS" under result code 153, and the result is set
            // before popPage runs.
            activity!!.setResult(153, data)
            popPage()
        }
    }

    override fun onItemChildClickListener(adapter: BaseQuickAdapter<ReceiveAddress, BaseViewHolder>, view: View, position: Int) {
        // This fires only because customAdapter registers this id with addChildClickViewIds;
        // without that call the icon's taps never reach here.
        if (view.id == R.id.iv_receiver_address_edit) {
            val item = adapter.getItem(position)
            // The edit screen receives the whole address under "PageArgKey".
            RouterHelper.goPage(this, "/module_main/Activity/AddEditReceiveAddress", mapOf("PageArgKey" to item))
        }
    }


    override fun pullDatas(pager: Pager) {
        // The pager is not passed on: the full list is requested under code 0 and appended through
        // addData.
        getPresenter(UserMvp.Presenter::class.java).getReceivingAddress(0)
    }

    override fun injectPresenter() {
        addPresenter(UserMvp.Presenter())
    }

    override fun customEmptyView(emptyView: RecycleViewEmptyDataView) {
        super.customEmptyView(emptyView)
        emptyView.setText(emptyView.getDescriptionViewId(), "暂无收货地址")
        emptyView.hideRetryButton()
    }

    override fun customAdapter(adapter: BaseQuickAdapter<ReceiveAddress, BaseViewHolder>) {
        super.customAdapter(adapter)
        // With this flag the add-address header stays visible when the list is empty, so a user
        // with no addresses can still add one.
        adapter.headerWithEmptyEnable = true
        // The view is inflated without a parent because the adapter attaches it as its header at
        // index 0.
        val addView = layoutInflater.inflate(R.layout.item_add_addresss_layout, null, false)
        addView.findViewById<View>(R.id.tvAddAddress).setOnClickListener {
            // The add screen opens with no address extra, unlike the edit path, so it starts
            // blank.
            startActivity(Intent(contextObj, AddEditReceiveAddressActivity::class.java))
        }
        adapter.setHeaderView(addView, 0)
        adapter.addChildClickViewIds(R.id.iv_receiver_address_edit)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when (from) {
            0 -> {
                // A null reply becomes an empty list, so addData still runs and the empty view can
                // appear.
                addData(data as List<ReceiveAddress>? ?: emptyList())
            }
            1 -> {
                deleteReceiveAddress()
            }
        }
    }


    private fun deleteReceiveAddress() {
        // -1 means no swipe menu has been used yet, so a delete reply with nothing selected
        // removes no row.
        if (selectMenuPosition != -1) {
            adapter.removeAt(selectMenuPosition)
        }
    }


    override fun onEventCommon(event: BaseEvent) {
        super.onEventCommon(event)
        // UpdateReceiveAddress reloads the list through the same request-0 path.
        if (event.event == Events.Code.UpdateReceiveAddress) {
            // This reuses the code-0 load, so the refreshed rows arrive through responseCallback
            // like the first load.
            pullDatas(mPager)
        }
    }
}
