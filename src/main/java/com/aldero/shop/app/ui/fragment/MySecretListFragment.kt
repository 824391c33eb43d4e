/*
 * Reuses SecretListFragment with its own layout and a row header showing only name and avatar. It
 * loads the list for the user in userInfo with tag 500. userInfo is filled from the PageArgKey
 * argument by the ARouter injector, and newInstance writes that argument. If userInfo is null,
 * pullDatas sends no request.
 */
package com.aldero.shop.app.ui.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.os.Bundle
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.SecretItemEntity
import com.mivemex.base.entity.SecretUserInfoEntity
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.util.WrapUtil

@Route(path = RouterPage.FragmentPage.Main_MySecret)
class MySecretListFragment : SecretListFragment() {
    override fun onBindLayout(): Int = R.layout.fragment_my_secret_list

    override fun setUserinfo(holder: BaseViewHolder, item: SecretItemEntity) {
        holder.setText(R.id.tvName, item.userName.orEmpty())
        WrapUtil.Image.loadHeaderImage(contextObj, item.header.orEmpty(), holder.getView(R.id.iv_head))
    }

    override fun rvHorizontalMargin(): Int = 0

    /**
     * Resets the pager to its first page and pulls again, reloading from the start.
     */
    fun reloadData() {
        mPager.restorePageNum()
        pullDatas(mPager)
    }

    override fun pullDatas(pager: Pager) {
        // Nothing is requested while userInfo is null.
        userInfo?.let{
            // The call passes list type 2 and the pager; tag 500 is the value checked in
            // responseCallback.
            getPresenter(MomentMvp.Presenter::class.java)
                    .getSecretAllList(2, pager, it.userId, 500)
        }
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        if (from == 500) {
            // A null reply becomes an empty list, so addData still runs for an empty result.
            val list = data as List<SecretItemEntity>?
            addData(list ?: emptyList())
        }
    }

    @JvmField
    var userInfo: SecretUserInfoEntity? = null

    companion object {
        /**
         * Stores userInfo as a Parcelable under PageArgKey, the key the injector reads back.
         */
        fun newInstance(userInfo: SecretUserInfoEntity) = MySecretListFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable("PageArgKey", userInfo)
            arguments = bundle
        }
    }

}
