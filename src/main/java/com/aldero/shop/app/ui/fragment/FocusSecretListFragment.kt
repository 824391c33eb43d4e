/*
 * Shows secrets from the people the current user follows: each page is requested with the stored
 * user id and tag 501, and only replies with that tag are appended, a null result becoming an
 * empty page.
 */
package com.aldero.shop.app.ui.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import com.mivemex.base.api.Configs
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.SecretItemEntity
import com.mivemex.base.mvp.model.MomentMvp

/**
 * Description:全部秘密、我关注的人秘密
 */
@Route(path = RouterPage.FragmentPage.Main_SecretFocus)
class FocusSecretListFragment : SecretListFragment() {
    override fun pullDatas(pager: Pager) {
        getPresenter(MomentMvp.Presenter::class.java).getFocusSecretList(
            pager,
            Configs.userId,
            501
        )
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        if (from == 501) {
            addData((data as List<SecretItemEntity>?) ?: emptyList())
        }
    }

    /**
     * Any error is answered by appending an empty page, the same result a null reply gives.
     */
    override fun responseError(throwable: Throwable, extro: Any?): Boolean {
        addData(ArrayList<SecretItemEntity>())
        return true
    }
}
