/*
 * Shows one secret post as the header of a comment list and handles actions on the post and its
 * comments. initView reads the post id, builds the comment adapter and inflates the header whose
 * views fill the lateinit fields. doBusiness and pull-to-refresh then ask the presenter for the
 * details and the first comment page. Every request carries a "from" code, and responseCallback
 * routes each answer by that code: details redraw the header, comment pages fill the list, and
 * votes, follows, collects and likes reload the details or comments so the screen shows server
 * state. Comments are kept twice, all of them and just the author's, and a header toggle chooses
 * which list the adapter shows.
 */
package com.aldero.shop.app.ui.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.secret.SecretCommentAdapter
import com.aldero.shop.app.adapters.secret.SecretDetailTopicAdapter
import com.aldero.shop.app.adapters.secret.SecretVoteAdapter
import com.aldero.shop.app.dialog.SecretCommentInputPop
import com.aldero.shop.app.ui.activity.secret.ReCommentActivity
import com.aldero.shop.app.utils.DateUtilR
import com.mivemex.base.api.Configs
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.SecretCommentEntity
import com.mivemex.base.entity.SecretDetailsEntity
import com.mivemex.base.entity.SecretReportParamEntity
import com.mivemex.base.entity.SecretVoteEntity
import com.mivemex.base.entity.UserInfo
import com.mivemex.base.extention.dp2Px
import com.mivemex.base.extention.gone
import com.mivemex.base.extention.visible
import com.mivemex.base.helper.DialogHelper
import com.mivemex.base.mvp.base.BaseMvpFragment
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.mvp.model.SecretMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.util.WrapUtil
import com.mivemex.base.view.CircleImageView
import com.mivemex.base.view.DrawableTextView
import com.mivemex.base.view.EmptyGoneTextView
import com.mivemex.base.view.PageLoading.RecycleViewEmptyDataView
import com.mivemex.common.adapter.GridPictureAdapter
import com.mivemex.common.util.ClickHelper
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import kotlinx.android.synthetic.main.fragment_secret_detail.*

@Route(path = RouterPage.FragmentPage.Main_SecretDetail)
class SecretDetailsFragment : BaseMvpFragment() {

    // Post id read from the host activity's intent under "PageArgKey"; it is 0 when the extra is
    // absent, and it is sent unchanged with every details, comment and post-like request.
    var sId: Long = 0
    lateinit var headerView: View
    lateinit var commentAdapter: SecretCommentAdapter

    /** --- common ViewBind ---  */
    lateinit var ivHot: ImageView
    lateinit var tvSecretTitle: TextView
    lateinit var tvViewCount: TextView
    lateinit var tvName: TextView

    lateinit var civHeader: CircleImageView
    lateinit var ivGender: ImageView
    lateinit var tvTime: TextView
    lateinit var btnFocus: Button
    lateinit var etvSecretContent: EmptyGoneTextView
    lateinit var tv_isall: TextView
    lateinit var cv_one: CardView
    lateinit var iv_one: ImageView
    lateinit var rvSecretPicture: RecyclerView
    lateinit var rvSecretVote: RecyclerView
    lateinit var rvSecretTopic: RecyclerView

    lateinit var ctvCollect: CheckedTextView
    lateinit var ctvLikeCount: CheckedTextView
    lateinit var dtvReport: DrawableTextView

    lateinit var tvCommentCount: TextView

    // The first page of comments as returned; data2 holds the ones whose userId equals the post
    // author's, rebuilt from data whenever the first page or the details arrive.
    var data: List<SecretCommentEntity>? = null
    var data2: List<SecretCommentEntity>? = null

    // Page state for comment loading: reset on every first-page load, and its limit decides when
    // load-more is switched off.
    var pager: Pager = Pager()
    var secretDetailsEntity: SecretDetailsEntity? = null

    lateinit var voteAdapter: SecretVoteAdapter
    lateinit var typeAdapter: SecretDetailTopicAdapter
    lateinit var picAdapter: GridPictureAdapter

    // True shows every comment, false only the author's; flipped by the tv_isall header view.
    var isall = true

    // Built lazily on first use and then reused, so it stays bound to the post id it was created
    // with.
    var commentPop: SecretCommentInputPop? = null
    override fun injectPresenter() {
        addPresenter(SecretMvp.Presenter())
    }

    // Apart from rllComment and tvEmoji, which come from the fragment layout, these views are
    // lateinit fields set in initHeader, so this must run after initView or the access throws.
    override fun initListener() {
        applyDebouncingClickListener(
            civHeader,
            tvName,
            btnFocus,
            ctvCollect,
            ctvLikeCount,
            dtvReport,
            tv_isall,
            rllComment,
            tvEmoji
        )
    }

    // Load-more is re-enabled here because refreshCommentView turns it off once a short page
    // arrives; loadData then restarts both requests from the first page.
    override fun onRefreshEvent() {
        enableLoadMore(true)
        loadData()
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

    override fun onBindLayout(): Int {
        return R.layout.fragment_secret_detail
    }

    override fun enableToolbar(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must be set before doBusiness, since loadSecretDetail and loadComment send it.
        sId = activity.intent.getLongExtra("PageArgKey", 0)


        commentAdapter = SecretCommentAdapter()
        // Lets the header stay visible while the empty view is shown, so the post still appears
        // when it has no comments.
        commentAdapter.headerWithEmptyEnable = true
        val pageEmptyDataView = RecycleViewEmptyDataView(contextObj)
        pageEmptyDataView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240.dp2Px())
        pageEmptyDataView.hideRetryButton()
        commentAdapter.setEmptyView(pageEmptyDataView)
        rvSecretDetail.layoutManager = LinearLayoutManager(contextObj)
        rvSecretDetail.adapter = commentAdapter
        // Child clicks on a comment row: its like view toggles that comment's like, and its avatar
        // opens the commenter's profile.
        commentAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ctvLikeCount -> likeComment(position)
                R.id.iv_head -> {
                    Log.e("alder", "点击头像")
                    RouterHelper.goPage(
                        this@SecretDetailsFragment,
                        "/module_main/Activity/UserProfile",
                        mapOf("PageArgKey" to commentAdapter.getItem(position).userId)
                    )
                }
                else -> {}
            }
        }
        // Tapping a comment row opens the reply screen with the comment id and the post id, both
        // passed as strings.
        commentAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(
                activity,
                ReCommentActivity::class.java
            )

            intent.putExtra("cid", commentAdapter.getItem(position).id.toString())
            intent.putExtra("pid", secretDetailsEntity?.id.toString())

            startActivity(intent)
        }
        // initHeader must come before refreshView, which writes to the header's views; refreshView
        // does nothing here while the details have not loaded yet.
        initHeader()
        refreshView()
    }

    // Opens the report page in a container, handing over the filled parameter under "PageArgKey".
    private fun reportSecretOrComment(reportParam: SecretReportParamEntity) {
        RouterHelper.goContainerPage(
            this,
            "/module_main/fragment/Report",
            mapOf("PageArgKey" to reportParam)
        )
    }

    // The answer comes back as from code 5, which reloads the comments from the first page so the
    // like state and count come from the server.
    private fun likeComment(position: Int) {
        commentPosition = position
        val commentEntity = commentAdapter.getItem(position)
        getPresenter(MomentMvp.Presenter::class.java).likeComment(
            commentEntity.id,
            status = commentEntity.oppositeLikeStatus(),
            from = 5
        )
    }

    var commentPosition = 0
    // Inflates the post header, attaches it to the comment adapter so it scrolls with the
    // comments, and binds every header view plus the picture, vote and topic lists; refreshView
    // fills them later.
    private fun initHeader() {
        headerView = LayoutInflater.from(contextObj)
            .inflate(R.layout.fragment_secret_detail_header, null)
        commentAdapter.setHeaderView(headerView)
        ivHot = headerView.findViewById(R.id.ivHot)
        tvSecretTitle = headerView.findViewById(R.id.tvSecretTitle)
        tvViewCount = headerView.findViewById(R.id.tvViewCount)
        tvName = headerView.findViewById(R.id.tvName)
        civHeader = headerView.findViewById(R.id.iv_head)
        ivGender = headerView.findViewById(R.id.ivGender)
        tvTime = headerView.findViewById(R.id.tvTime)
        btnFocus = headerView.findViewById(R.id.btnFocus)
        etvSecretContent = headerView.findViewById(R.id.etvSecretContent)
        tv_isall = headerView.findViewById(R.id.tv_isall)
        cv_one = headerView.findViewById(R.id.cv_one)
        iv_one = headerView.findViewById(R.id.iv_one)

        rvSecretPicture = headerView.findViewById(R.id.rvSecretPicture)
        rvSecretVote = headerView.findViewById(R.id.rvSecretVote)
        rvSecretTopic = headerView.findViewById(R.id.rvSecretTopic)

        ctvCollect = headerView.findViewById(R.id.ctvCollect)
        ctvLikeCount = headerView.findViewById(R.id.ctvLikeCount)
        dtvReport = headerView.findViewById(R.id.dtvComment)
        tvCommentCount = headerView.findViewById(R.id.tvCommentCount)

        // Three-column grid used only when a post has two or more images; a single image goes to
        // cv_one instead.
        rvSecretPicture.layoutManager = GridLayoutManager(contextObj, 3)
        picAdapter = GridPictureAdapter()
        rvSecretPicture.adapter = picAdapter
        picAdapter.setOnItemClickListener { adapter, view, position ->
            ClickHelper.previewPicture(
                picAdapter.data,
                position
            )
        }

        rvSecretVote.layoutManager = LinearLayoutManager(contextObj)
        RecyclerViewDivider.linear().asSpace()
            .dividerSize(10.dp2Px())
            .build().addTo(rvSecretVote)
        voteAdapter = SecretVoteAdapter()
        rvSecretVote.adapter = voteAdapter
        // Each vote option click sends a vote; the answer (code 10) reloads the details to show
        // the new counts.
        voteAdapter.setOnItemClickListener { adapter, view, position ->
            val voteItem = adapter.getItem(position) as SecretVoteEntity
            secretVote(voteItem)
        }


        rvSecretTopic.layoutManager = GridLayoutManager(contextObj, 3)
        typeAdapter = SecretDetailTopicAdapter()
        rvSecretTopic.adapter = typeAdapter
    }

    override fun doBusiness() {
        loadData()
    }

    private fun loadData() {
        loadSecretDetail()
        loadComment()
    }

    // With loadFirst true the pager goes back to its first page, so refreshCommentView replaces
    // the lists rather than appending to them.
    private fun loadComment(loadFirst: Boolean = true) {
        if (loadFirst) {
            pager.restorePageNum()
        } else {
            pager.pageNumIncrease()
        }
        getPresenter(MomentMvp.Presenter::class.java).getSecretComment(
            sId,
            pager = pager,
            from = 1
        )
    }


    // Handles clicks on the views registered in initListener, matched by identity.
    override fun onDebouncingClick(view: View) {
        when (view) {
            btnFocus -> focusUser()
            // These clicks do nothing for an anonymous post or while the details have not loaded.
            civHeader, tvName -> {
                val entity = secretDetailsEntity
                if (entity != null && !entity.isAnonymous()) {
                    RouterHelper.goPage(
                        this,
                        "/module_main/Activity/UserProfile",
                        mapOf("PageArgKey" to entity.userId)
                    )
                }
            }

            ctvCollect -> collectSecret()
            ctvLikeCount -> likeSecret()
            dtvReport -> {
                // Reporting needs the post id, so nothing happens before the details load.
                if (secretDetailsEntity == null) return
                val reportParam = SecretReportParamEntity()
                reportParam.userId = Configs.userId.toString()
                reportParam.entityId = secretDetailsEntity?.id!!
                // Entity type 1 marks the report as aimed at the post; the reporter is the
                // logged-in user taken from Configs.
                reportParam.entityType = 1
                reportSecretOrComment(reportParam)
            }

            rllComment -> showCommentInputDialog()
            tvEmoji -> showCommentInputDialog()

            // Flips between all comments and the author's only, then swaps the adapter's list
            // without a new request.
            tv_isall -> {
                isall = !isall
                checkComment()

            }

        }
    }

    // Replaces the adapter's list with data or data2 depending on isall; a null list is handed
    // over as is.
    private fun checkComment() {
        if (isall) {
            commentAdapter.setList(data)
        } else {
            commentAdapter.setList(data2)
        }
    }

    // Writes every header view from secretDetailsEntity; it runs after each details answer, so
    // like, collect and follow states follow the last fetched details.
    private fun refreshView() {
        if (secretDetailsEntity != null) {
            ivHot.visibility = if (secretDetailsEntity!!.isFire()) View.VISIBLE else View.GONE
            tvSecretTitle.text = secretDetailsEntity!!.title
            // For an anonymous post the real name and avatar are not shown, and both following and
            // filtering by author are hidden.
            if (secretDetailsEntity!!.isAnonymous()) {
                tvName.text = getString(R.string.res_anonymity_user)
                civHeader.setImageResource(R.drawable.res_header_anonymous)
                btnFocus.gone()
                tv_isall.gone()
            } else {
                tvName.text = secretDetailsEntity!!.userName ?: ""
                WrapUtil.Image.loadHeaderImage(
                    contextObj,
                    secretDetailsEntity!!.header ?: "",
                    civHeader
                )
                // The follow button is hidden on the logged-in user's own post.
                if (secretDetailsEntity!!.userId == Configs.userId) btnFocus.gone() else btnFocus.visible()
                // The adapter is given the author id; anonymous posts skip this call.
                commentAdapter.setUserId(secretDetailsEntity!!.userId)
            }
            ctvCollect.isChecked = secretDetailsEntity!!.collect
            ctvLikeCount.isChecked = secretDetailsEntity!!.isLike
            ctvLikeCount.text = secretDetailsEntity!!.likeCount.toString()
            // The button text comes from the focus flag, so after a follow request it changes only
            // once the details reload.
            btnFocus.text =
                getString(if (secretDetailsEntity!!.focus) R.string.res_had_focus else R.string.res_focus)
            tvViewCount.text = getString(
                R.string.res_secret_view_count_format,
                secretDetailsEntity!!.viewCount
            )
            tvViewCount.visibility = View.GONE
            ivGender.setImageDrawable(UserInfo.sexDrawable(secretDetailsEntity!!.gender))
            tvTime.text = DateUtilR.time2DateORCount(secretDetailsEntity!!.createTime)
            etvSecretContent.text = secretDetailsEntity!!.text ?: ""
            refreshPictureView()
            refreshVoteView()
            refreshTopicView()
        }
    }

    // Image layout by count: none hides the grid, one shows the single-image card loaded with
    // Glide, and two or more show the grid; for example, four images fill one row of three and one
    // more.
    private fun refreshPictureView() {
        if (secretDetailsEntity != null) {
            if (secretDetailsEntity!!.image.isNullOrEmpty()) {
                rvSecretPicture.gone()
            } else {
                if (secretDetailsEntity!!.image.size == 1) {
                    rvSecretPicture.gone()
                    cv_one.visibility = View.VISIBLE
                    Glide.with(activity).load(secretDetailsEntity!!.image[0]).into(iv_one)
                    // Captured into a val so the click listener previews the image of the post
                    // shown when it was set, not whatever the nullable field holds later.
                    val currentEntity = secretDetailsEntity!!
                    cv_one.setOnClickListener {
                        ClickHelper.previewPicture(
                            currentEntity.image[0]
                        )
                    }
                } else {
                    cv_one.visibility = View.GONE
                    rvSecretPicture.visible()
                    picAdapter.setList(secretDetailsEntity!!.image)
                }


            }
        }
    }

    // Vote options are shown only when the post has any; otherwise the list is hidden.
    private fun refreshVoteView() {
        if (secretDetailsEntity != null) {
            if (secretDetailsEntity!!.votes.isNullOrEmpty()) {
                rvSecretVote.gone()
            } else {
                rvSecretVote.visible()
                voteAdapter.setList(secretDetailsEntity!!.votes)
            }
        }
    }

    private fun refreshTopicView() {
        if (secretDetailsEntity != null) {
            if (secretDetailsEntity!!.topic == null) {
                rvSecretTopic.gone()
            } else {
                rvSecretTopic.visible()
                // The single topic is wrapped in a one-item list for the grid adapter.
                typeAdapter.setList(listOf(secretDetailsEntity!!.topic!!))
            }

        }
    }

    // Handles a comment page: it updates the header count and the cached entity's commentCount
    // from response.count, then fills the lists.
    private fun refreshCommentView(response: ApiResponse<List<SecretCommentEntity>>) {

        tvCommentCount.text = getString(
            R.string.res_secret_comment_count_format,
            response.count
        )
        if (secretDetailsEntity != null) {
            secretDetailsEntity!!.commentCount = response.count
        }
        // On the first page data is replaced and data2 is rebuilt by matching each comment's
        // userId against the author; if the details have not arrived yet, the details callback
        // rebuilds data2 again.
        if (pager.isFirstPage()) {

            data = response.data
            data2 = ArrayList<SecretCommentEntity>()
            for (item in data.orEmpty())
                if (secretDetailsEntity?.userId == item.userId) {
                    (data2 as ArrayList<SecretCommentEntity>).add(item)
                }
            if (isall) {
                commentAdapter.setList(data)
            } else {
                commentAdapter.setList(data2)
            }


        } else {
            for (item in data!!)
                if (secretDetailsEntity?.userId == item.userId) {
                    (data2 as ArrayList<SecretCommentEntity>).add(item)
                }
            if (isall) {
                commentAdapter.addData(data!!)
            } else {
                commentAdapter.addData(data2!!)
            }

        }
        // A page shorter than the pager limit is treated as the last one; for instance, with a
        // limit of 20 and 7 comments returned, load-more is turned off until the next refresh.
        if (response.data == null || response.data.isNullOrEmpty() || response.data!!.size < pager.limit) {
            enableLoadMore(false)
        }

    }

    /**
     * 获取详情数据
     */
    private fun loadSecretDetail() {
        // The loading indicator is cleared in responseCallback when any answer arrives.
        showLoading()
        getPresenter(MomentMvp.Presenter::class.java).getSecretDetails(
            sId,
            from = 0
        )
    }

    /**
     * 投票
     */
    private fun secretVote(voteItem: SecretVoteEntity) {
        getPresenter(MomentMvp.Presenter::class.java).secretVote(
            voteItem.id,
            from = 10
        )
    }

    /***
     * 关注用户
     */
    private fun focusUser() {
        // Follows the post's author; the answer (code 2) reloads the details so the follow button
        // text updates.
        if (secretDetailsEntity!= null ) {
            getPresenter(MomentMvp.Presenter::class.java).focusUser(
                secretDetailsEntity!!.userId,
                from = 2
            )
        }
    }

    /***
     * 收藏
     */
    private fun collectSecret() {
        if (secretDetailsEntity != null) {
            getPresenter(MomentMvp.Presenter::class.java).collectSecret(
                secretDetailsEntity!!.id,
                from = 3
            )
        }
    }

    // Sends the post id from the intent with the status from oppositeLikeStatus; the answer (code
    // 4) reloads the details to refresh the checked state and count.
    private fun likeSecret() {
        if (secretDetailsEntity != null) {
            getPresenter(MomentMvp.Presenter::class.java).likeSecret(
                sId,
                status = secretDetailsEntity!!.oppositeLikeStatus(),
                from = 4
            )
        }
    }

    // Routes presenter answers by the from code passed with each request: 0 is the details, 1 a
    // comment page, 2, 3, 4 and 10 reload the details, and 5 reloads the comments.
    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        dissLoading()
        when (from) {
            // 详情
            0 -> {
                // The comments may have answered first: pick the author's from them again, and
                // redraw the shown list once the author is known (later reloads leave it).
                val commentsFirst = secretDetailsEntity == null && this.data != null
                secretDetailsEntity = data as SecretDetailsEntity
                // Rebuilds the author's comments from whatever comment page is already held; it
                // stays null when no comments have arrived.
                data2 = this.data?.filterTo(ArrayList()) { it.userId == secretDetailsEntity!!.userId }
                stopRefresh()
                refreshView()
                if (commentsFirst) checkComment()
            }
            10 -> {
                // 刷新投票数量
                loadSecretDetail()
            }
            // 关注、收藏、点赞
            2, 3, 4 -> {
                loadSecretDetail()
            }
            // 评论点赞
            5 -> {
                loadComment()
            }
            // 评论列表
            1 -> {
                refreshCommentView(data as ApiResponse<List<SecretCommentEntity>>)
            }

        }
    }

    // The popup can only be built once the details have loaded, since it needs the post id; before
    // that the tap does nothing.
    private fun showCommentInputDialog() {
        if (commentPop == null) {
            commentPop = secretDetailsEntity?.let {
                SecretCommentInputPop(
                    this,
                    it.id,
                    object : SecretCommentInputPop.CallBack {
                        // After a comment is posted, the list is reloaded from the first page so
                        // the new comment and count appear.
                        override fun onSuccess() {
                            loadComment()
                        }
                    })
            }
        }
        DialogHelper.showCustomPopup(commentPop ?: return)
    }

}
