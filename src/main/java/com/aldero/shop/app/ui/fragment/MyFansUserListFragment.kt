/*
 * Shows a paged list of users fetched with list type 2, with a follow button on each row, driven
 * by a MomentMvp presenter. Requests carry a from tag that comes back to responseCallback: tag 0
 * delivers the list and tag 1 marks a finished follow request. A button tap first stores the row
 * index in focusPosition and then sends focusUser. When the tag-1 reply arrives, updateButton
 * flips focusEach on that stored row and rebinds it. A tap elsewhere on the row opens the user
 * profile page for that user.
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
 * Registered with ARouter under Main_FansUser so the page can be opened by route path instead of
 * by class.
 */
@Route(path = RouterPage.FragmentPage.Main_FansUser)
class MyFansUserListFragment : CommonListFragment<SecretUserEntity>() {
    override fun getToolbarTitle(): String = getString(R.string.res_my_fans)

    override fun injectPresenter() {
        addPresenter(MomentMvp.Presenter())
    }

    /**
     * The layout must contain iv_head, tvName, ivGender and btnFocus, because bindItemView and
     * customAdapter look these ids up.
     */
    override fun onBindItemLayout(): Int = R.layout.fragment_focus_or_fans_list_item2

    override fun customAdapter(adapter: BaseQuickAdapter<SecretUserEntity, BaseViewHolder>) {
        super.customAdapter(adapter)
        // Registering btnFocus as a child click view sends taps on the button to
        // onItemChildClickListener rather than onItemClickListener.
        adapter.addChildClickViewIds(R.id.btnFocus)
    }

    override fun bindItemView(holder: BaseViewHolder, item: SecretUserEntity) {
        // A null header becomes an empty string so the image loader always gets a non-null source.
        WrapUtil.Image.loadHeaderImage(contextObj, item.header.orEmpty(), holder.getView(R.id.iv_head))

        holder.setText(R.id.tvName, item.name.orEmpty())

        val ivGender = holder.getView<ImageView>(R.id.ivGender)
        ivGender.setImageDrawable(UserInfo.sexDrawable(item.sex))

        val btnFocus = holder.getView<SuperButton>(R.id.btnFocus)
        // Both branches set the label, colour and background, so a recycled holder never keeps the
        // previous row's button look.
        if (item.focusEach) {
            btnFocus.text = getString(R.string.res_focus_each)
            btnFocus.setTextColor(getCompatColor(R.color.res_textDark28))
            btnFocus.setBackgroundResource(R.drawable.tv_bord2_bg)
        } else {
            btnFocus.text = getString(R.string.res_focus)
            btnFocus.setTextColor(getCompatColor(R.color.res_text_gray))
            btnFocus.setBackgroundResource(R.drawable.tv_bord2_bg)

        }
    }

    override fun pullDatas(pager: Pager) {
        // Tag 0 makes the reply land in the list branch of responseCallback.
        getPresenter(MomentMvp.Presenter::class.java).focusOrFansList(2, from = 0)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        // 0: list loaded, 1: focus request finished
        if (from == 0) {
            // Data for tag 0 must be a List; addData appends its items to the adapter.
            addData(data as List<SecretUserEntity>)
        } else if (from == 1) {
            updateButton()
        }
    }

    /**
     * Index of the last tapped follow button, which updateButton reads when the tag-1 reply
     * arrives; a second tap before that reply overwrites it.
     */
    var focusPosition = 0
    private fun updateButton() {
        // Inverts the stored flag, for example false to true, and notifyItemChanged reruns
        // bindItemView for that row only.
        val focusEach = dataAdapter.getItem(focusPosition).focusEach
        dataAdapter.getItem(focusPosition).focusEach = !focusEach
        dataAdapter.notifyItemChanged(focusPosition)
    }

    private fun focusUser(item: SecretUserEntity) {
        getPresenter(MomentMvp.Presenter::class.java).focusUser(item.userId, from = 1)
    }

    override fun onItemChildClickListener(
        adapter: BaseQuickAdapter<SecretUserEntity, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.btnFocus -> {
                // The index is stored before the request because updateButton takes the row from
                // this field, not from the reply.
                focusPosition = position

                focusUser(adapter.getItem(position))
            }
        }
    }


    /**
     * Passes the row's userId under PageArgKey to the profile page route.
     */
    override fun onItemClickListener(adapter: BaseQuickAdapter<SecretUserEntity, BaseViewHolder>, view: View, position: Int) {
        val item = adapter.getItem(position)
        RouterHelper.goPage(this, "/module_main/Activity/UserProfile",
            mapOf(Pair("PageArgKey", item.userId)))
    }

    override fun enableSupportScroll(): Boolean = false

}
