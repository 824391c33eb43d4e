/*
 * Shows a paged list of users fetched with list type 1, with a follow button on each row, driven
 * by a MomentMvp presenter. Replies return to responseCallback by from tag: tag 0 appends the
 * loaded list and tag 1 marks a finished follow request. A button tap stores the row index in
 * focusPosition before calling focusUser. When the tag-1 reply arrives, the focus flag of that row
 * is inverted and only that row is redrawn. A plain row tap opens the profile page of that user.
 */
package com.aldero.shop.app.ui.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage

import android.view.View
import android.widget.ImageView
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.SecretUserEntity
import com.mivemex.base.entity.UserInfo
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.util.WrapUtil
import com.mivemex.common.fragment.CommonListFragment

/**
 * Registered with ARouter under Main_FocusUser so it can be opened by route path.
 */
@Route(path = RouterPage.FragmentPage.Main_FocusUser)
class MyFocusUserListFragment : CommonListFragment<SecretUserEntity>() {
    override fun getToolbarTitle(): String = getString(R.string.res_my_focus)

    override fun injectPresenter() {
        addPresenter(MomentMvp.Presenter())
    }

    /**
     * Uses the same row layout as the tag-2 list, so the same view ids must exist.
     */
    override fun onBindItemLayout(): Int = R.layout.fragment_focus_or_fans_list_item2

    override fun customAdapter(adapter: BaseQuickAdapter<SecretUserEntity, BaseViewHolder>) {
        super.customAdapter(adapter)
        // Without this registration, taps on btnFocus would not reach onItemChildClickListener.
        adapter.addChildClickViewIds(R.id.btnFocus)
    }

    override fun bindItemView(holder: BaseViewHolder, item: SecretUserEntity) {
        WrapUtil.Image.loadHeaderImage(contextObj, item.header.orEmpty(), holder.getView(R.id.iv_head))
        holder.setText(R.id.tvName, item.name.orEmpty())

        val ivGender = holder.getView<ImageView>(R.id.ivGender)
        ivGender.setImageDrawable(UserInfo.sexDrawable(item.sex))

        val btnFocus = holder.getView<SuperButton>(R.id.btnFocus)
        // The focus flag picks the label and colours. setUseShape is called last in each branch so
        // the new solid colour is applied to the button shape.
        if (item.focus) {
            btnFocus.text = getString(R.string.res_had_focus)
            btnFocus.setShapeSolidColor(getCompatColor(R.color.res_lightGrayDark))
            btnFocus.setTextColor(getCompatColor(R.color.res_textDark28))
            btnFocus.setUseShape()
        } else {
            btnFocus.text = getString(R.string.res_focus)
            btnFocus.setShapeSolidColor(getCompatColor(R.color.res_pink))
            btnFocus.setTextColor(getCompatColor(R.color.res_textWhite))
            btnFocus.setUseShape()
        }
    }

    override fun pullDatas(pager: Pager) {
        // List type 1 with tag 0, so the result is handled by the list branch of responseCallback.
        getPresenter(MomentMvp.Presenter::class.java).focusOrFansList(1, from = 0)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        // The base class handles the reply before the tag-specific branches run.
        super.responseCallback(from, data, extro)
        // 0: list loaded, 1: focus request finished
        if (from == 0) {
            // Tag-0 data must be a List; other types fail at this cast.
            addData(data as List<SecretUserEntity>)
        } else if (from == 1) {
            updateButton()
        }
    }

    /**
     * Row index saved at tap time and consumed by updateButton; it stays at 0 until the first tap.
     */
    var focusPosition = 0
    private fun updateButton() {
        // Reads and inverts focus on the stored row, then notifies only that position so
        // bindItemView redraws one button.
        val focus = dataAdapter.getItem(focusPosition).focus
        dataAdapter.getItem(focusPosition).focus = !focus
        dataAdapter.notifyItemChanged(focusPosition)
    }

    private fun focusUser(item: SecretUserEntity) {
        // Tag 1 ties the reply to updateButton.
        getPresenter(MomentMvp.Presenter::class.java).focusUser(item.userId, from = 1)
    }

    override fun onItemChildClickListener(
        adapter: BaseQuickAdapter<SecretUserEntity, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.btnFocus -> {
                // Saved before the request so the reply handler knows which row to change.
                focusPosition = position

                focusUser(adapter.getItem(position))

            }
        }
    }

    override fun onItemClickListener(adapter: BaseQuickAdapter<SecretUserEntity, BaseViewHolder>, view: View, position: Int) {
        val item = adapter.getItem(position)
        // The profile route receives userId under PageArgKey.
        RouterHelper.goPage(this, "/module_main/Activity/UserProfile",
            mapOf(Pair("PageArgKey", item.userId)))
    }

    override fun enableSupportScroll(): Boolean = false

}
