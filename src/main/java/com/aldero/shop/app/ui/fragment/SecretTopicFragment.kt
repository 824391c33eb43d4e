/*
 * Lists secret topics so the user can pick one, then hands the pick back to the hosting activity.
 * The list base class calls pullDatas with its pager. The presenter's reply comes back through
 * responseCallback with tag 0 and is appended with addData, and bindItemView fills each row. A row
 * click sends that topic under PageResultKey with RESULT_OK and closes the page.
 */
package com.aldero.shop.app.ui.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.SecretTopicEntity
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.util.WrapUtil
import com.mivemex.common.fragment.CommonListFragment

@Route(path = RouterPage.FragmentPage.Main_SecretTopic)
class SecretTopicFragment : CommonListFragment<SecretTopicEntity>() {

    override fun getToolbarTitle(): String {
        return getString(R.string.res_select_secret_topic)
    }

    override fun injectPresenter() {
        addPresenter(MomentMvp.Presenter())
    }

    override fun onBindItemLayout(): Int {
        return R.layout.fragment_secret_topic_item
    }

    override fun onItemClickListener(
        adapter: BaseQuickAdapter<SecretTopicEntity, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        callback(adapter.getItem(position))
    }

    override fun pullDatas(pager: Pager) {
        // Tag 0 is the one responseCallback appends, and the pager carries the page to fetch.
        getPresenter(MomentMvp.Presenter::class.java).getSecretTopicList(pager, 0)
    }

    override fun bindItemView(holder: BaseViewHolder, item: SecretTopicEntity) {
        // A null image URL is passed as an empty string, so the loader call always gets a non-null
        // value.
        WrapUtil.Image.loadImage(contextObj, item.image ?: "", holder.getView<ImageView>(R.id.ivSecretTopic))
        holder.setText(R.id.tvTitle, item.topicName)
        holder.setText(R.id.tvContent, item.content)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        if (from == 0) {
            addData(data as List<SecretTopicEntity>)
        }
    }

    private fun callback(item: SecretTopicEntity) {
        val intent = Intent()
        intent.putExtra("PageResultKey", item)
        // When the fragment is no longer attached, activity is null and no result is set, but the
        // page is still popped.
        activity?.setResult(Activity.RESULT_OK, intent)
        popPage()
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }
}
