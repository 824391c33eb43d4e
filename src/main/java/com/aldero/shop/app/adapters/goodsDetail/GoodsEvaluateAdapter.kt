/*
 * Binds one review per row, both on the goods detail page and in a full review list, with
 * isGoodsDetails choosing the mode. In detail mode the list is capped at two rows, shop replies
 * are hidden and review text stays on one line; otherwise every review is shown, with its shop
 * reply when it has one. Each bind sets the avatar and name (masked for anonymous users), sex
 * icon, age of the review, star rating, review photos, user level and the product's spec name.
 */
package com.aldero.shop.app.adapters.goodsDetail

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.ImageAdapter
import com.aldero.shop.app.weight.ColorTextView
import com.aldero.shop.app.weight.StarBarView
import com.mivemex.base.entity.EvaluateInfo
import com.mivemex.base.extention.gone
import com.mivemex.base.extention.visible
import com.mivemex.base.util.WrapUtil
import com.mivemex.library_tool.tools.StringUtil
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 商品评价
 */
class GoodsEvaluateAdapter(
    private val isGoodsDetails: Boolean,
    data: MutableList<EvaluateInfo>?
) : BaseQuickAdapter<EvaluateInfo, BaseViewHolder>(R.layout.item_goods_evaluate_info, data) {

    /**
     * In detail mode five reviews give a count of 2 and one review gives 1; the full-list mode
     * keeps the base adapter's count.
     */
    override fun getDefItemCount(): Int {
        return if (isGoodsDetails) {
            //商品详情最多展示2条
            if (data.size > 2) 2 else data.size
        } else {
            super.getDefItemCount()
        }
    }

    override fun convert(baseViewHolder: BaseViewHolder, evaluateInfo: EvaluateInfo) {

        val shopsComments = baseViewHolder.getView<CardView>(R.id.cl_evaluate_item_shops_comments)
        // The shop reply card is visible only outside detail mode and when the reply text is
        // non-empty; its text is set either way.
        shopsComments.visibility =
            if (isGoodsDetails || TextUtils.isEmpty(evaluateInfo.shopComments)) View.GONE else View.VISIBLE
        val shopsCommentsMsg = baseViewHolder.getView<TextView>(R.id.tv_evaluate_item_shops_comments)
        shopsCommentsMsg.text = evaluateInfo.shopComments

        //用户头像
        val head = baseViewHolder.getView<CircleImageView>(R.id.ci_evaluate_item_head)
        //用户姓名
        val name = baseViewHolder.getView<TextView>(R.id.tv_evaluate_item_name)

        val userHead = evaluateInfo.userHead
        var userName = evaluateInfo.userName
        // For anonymous reviews the name passes through StringUtil.replaceStarExcludeLast and the
        // bundled anonymous avatar is shown; the user's own head image loads only for named
        // reviewers.
        if (evaluateInfo.isAnonymous()) {
            userName = StringUtil.replaceStarExcludeLast(userName)
            WrapUtil.Image.loadImage(head, R.drawable.res_header_anonymous, head)
            Glide.with(context).load(R.drawable.res_header_anonymous).into(head)
        } else {
            WrapUtil.Image.loadHeaderImage(head, userHead, head)
        }
        name.text = userName
        //性别
        val mSex = baseViewHolder.getView<ImageView>(R.id.iv_evaluate_item_sex)
        mSex.setImageDrawable(evaluateInfo.getSexDrawableBySex(context))
        //评价时间
        val mEvaluateTime = baseViewHolder.getView<TextView>(R.id.iv_evaluate_item_time_before)
        mEvaluateTime.text = evaluateInfo.getHourAgo()
        //星级
        val mStar = baseViewHolder.getView<StarBarView>(R.id.sbv_evaluate_item_star)
        // The grade becomes a Float for the star bar; a grade of 4 gives 40 / 10.0 = 4.0.
        mStar.setStarRating((evaluateInfo.grade * 10 / 10.toDouble()).toFloat())
        //评论内容
        val mEvaluateContent = baseViewHolder.getView<TextView>(R.id.tv_evaluate_item_msg)
        // Detail mode forces the review text onto a single line, while the full list lets it wrap.
        mEvaluateContent.setSingleLine(isGoodsDetails)
        mEvaluateContent.text = evaluateInfo.content

        val rv = baseViewHolder.getView<RecyclerView>(R.id.rcv_evaluate_item_photos)
        val mEvaluateImages = evaluateInfo.getListImages()
        // Photos appear in a three-column grid only when the list is non-null and non-empty; the
        // grid and its adapter are created anew on every bind, and tapping a photo only shows a
        // short toast.
        if (mEvaluateImages != null && mEvaluateImages.isNotEmpty()) {
            rv.visibility = View.VISIBLE
            rv.layoutManager = GridLayoutManager(context, 3)
            val mImageAdapter = ImageAdapter(R.layout.item_comm_photo_layout, mEvaluateImages)
            mImageAdapter.setOnItemClickListener { _, _, _ -> ToastUtils.showShort("图片预览") }
            rv.adapter = mImageAdapter
        } else {
            rv.visibility = View.GONE
        }
        //用户等级
        val mTitle = baseViewHolder.getView<ColorTextView>(R.id.tv_evaluate_item_title)
        // A null or empty user level hides the title view, and the view is made visible again on a
        // recycled row whose review has one.
        if (evaluateInfo.userLevel.isNullOrEmpty()) {
            mTitle.gone()
        } else {
            mTitle.text = evaluateInfo.userLevel
            mTitle.visible()
        }
        //颜色尺码
        val goodsColor = baseViewHolder.getView<TextView>(R.id.tvEvaluateGoodsColor)
        // The spec name follows a fixed colour label, e.g. a spec name of Red gives 颜色：Red.
        goodsColor.text = "颜色：${evaluateInfo.goodsSpecsName}"
    }
}
