/*
 * Shows the full secret feed: each page is requested through the moment presenter with tag 500,
 * and only replies with that tag are appended to the list, a null result being appended as an
 * empty page.
 */
package com.aldero.shop.app.ui.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.SecretItemEntity
import com.mivemex.base.mvp.model.MomentMvp

/**
 * Description:全部秘密、我关注的人秘密
 */
@Route(path = RouterPage.FragmentPage.Main_SecretAll)
class AllSecretListFragment : SecretListFragment() {
    override fun pullDatas(pager: Pager) {
        getPresenter(MomentMvp.Presenter::class.java).getSecretAllList(
            1,
            pager,
            from = 500
        )
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        if (from == 500) {
            addData((data as List<SecretItemEntity>?) ?: emptyList())
        }
    }
}
