/*
 * Lists the comments the current user has written. Each row shows the commenter's head image,
 * name, time and comment text, plus the title and content of the secret the comment was left on.
 * Each fetch asks for up to 1000 comments, every response is appended regardless of its tag, and
 * tapping a row opens the detail page of the commented secret.
 */
package com.aldero.shop.app.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.aldero.shop.app.utils.DateUtilR
import com.mivemex.base.api.util.Pager
import com.mivemex.base.bean.CommentBean
import com.mivemex.base.mvp.IMvp
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.common.fragment.CommonListFragment

/**
 * Description:我的评论
 */
class MyCommentFragment : CommonListFragment<CommentBean>() {

    companion object {
        fun newInstance(): MyCommentFragment {
            return MyCommentFragment()
        }
    }

    override fun onBindItemLayout(): Int {
        return R.layout.fragment_secret_details_comment_item2
    }

    override fun injectPresenter() {
        addPresenter(MomentMvp.Presenter() as IMvp.IPresenter)
    }

    override fun bindItemView(holder: BaseViewHolder, item: CommentBean) {
        val ivHead = holder.getView<ImageView>(R.id.iv_head)
        val userName = holder.getView<TextView>(R.id.tvName)
        val publishDate = holder.getView<TextView>(R.id.tvTime)
        val comContent = holder.getView<TextView>(R.id.tv_com_content)
        val secretTitle = holder.getView<TextView>(R.id.tv_mimi_title)
        val secretContent = holder.getView<TextView>(R.id.tv_mimi_content)

        // The head image is loaded with Glide into the row's image view, using the hosting
        // activity.
        Glide.with(activity).load(item.head).into(ivHead)
        userName.text = item.name
        //发布时间
        publishDate.text = DateUtilR.time2DateORCount(item.createTimeLong)
        comContent.text = item.content
        //秘密标题
        secretTitle.text = item.title
        //秘密内容
        secretContent.text = item.publishContent
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun rvHorizontalMargin(): Int {
        return 0
    }

    override fun onItemClickListener(
            adapter: BaseQuickAdapter<CommentBean, BaseViewHolder>,
            view: View,
            position: Int
    ) {
        // The row's publishId, not its own id, is what the detail page receives under PageArgKey.
        val publishId = adapter.getItem(position).publishId

        val map = mapOf("PageArgKey" to publishId)
        RouterHelper.goContainerPage(this, "/module_main/fragment/SecretDetail", map)
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

    override fun pullDatas(pager: Pager) {
        // The limit is set on the pager passed in before the request, so each fetch asks for up to
        // 1000 comments.
        pager.limit = 1000
        getPresenter(MomentMvp.Presenter::class.java).getMyCom(pager, from = 0)
    }


    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        // The base responseCallback is not called here; stopRefresh ends the refresh directly, and
        // the data is appended whatever its from tag.
        stopRefresh()

        addData(data as List<CommentBean>)
    }
}
