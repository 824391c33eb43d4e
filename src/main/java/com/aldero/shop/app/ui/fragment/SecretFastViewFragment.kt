/*
 * Shows secrets as a horizontal card stack that the user swipes one card at a time, with write,
 * dislike and like buttons acting on the top card. loadData asks the presenter for a page, and
 * responseCallback routes each reply by its request code: 0 for the list, 1 for like, 2 for not
 * interested, 10 for vote and 20 for details. onCardAppeared records the top card in currentItem
 * and currentItemPosition, which every action reads. Like and vote replies trigger a details
 * request, whose reply refreshes that card and the like button. initView must run before
 * loadData(true), because that call uses the lateinit layoutManager and cardAdapter.
 */
package com.aldero.shop.app.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.secret.SecretSwipeAdapter
import com.aldero.shop.app.dialog.SecretCommentInputPop
import com.mivemex.base.api.Configs
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.SecretDetailsEntity
import com.mivemex.base.entity.SecretItemEntity
import com.mivemex.base.entity.SecretVoteEntity
import com.mivemex.base.helper.DialogHelper
import com.mivemex.base.mvp.base.BaseMvpFragment
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.route.RouterHelper
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting

/**
 * description：秘密-卡片展示界面
 */
class SecretFastViewFragment: BaseMvpFragment() {

    /**
     * Paging state for the list request: replaced with a fresh Pager on a first load, then
     * advanced or restored by each code 0 reply.
     */
    var pager: Pager = Pager()

    lateinit var cardAdapter: SecretSwipeAdapter
    lateinit var layoutManager: CardStackLayoutManager

    var commentPop: SecretCommentInputPop? = null
    /**
     * The card id the cached commentPop was built for; showCommentInputDialog compares it with the
     * current card to decide whether to rebuild.
     */
    private var commentPopItemId: Any? = null

    /**
     * Set only by onCardAppeared, so it stays null until the first card shows; like, dislike,
     * vote, comment and details requests do nothing while it is null.
     */
    var currentItem: SecretItemEntity? = null
    var currentItemPosition: Int = 0

    override fun injectPresenter() {
        addPresenter(MomentMvp.Presenter())
    }

    override fun initListener() {
        // Reads the buttons through view!!, so this needs the fragment's view to exist already.
        applyDebouncingClickListener(
            view!!.findViewById<ImageView>(R.id.ivWriteSecret),
            view!!.findViewById<ImageView>(R.id.ivDislike),
            view!!.findViewById<ImageView>(R.id.ivLike)
        )
    }

    override fun needRefreshView(): View {
        // The llContent container is the pull-to-refresh target; a refresh reloads from the first
        // page through onRefreshEvent.
        return mViewContent!!.findViewById(R.id.llContent)
    }

    override fun onRefreshEvent() {
        loadData(true)
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun onBindLayout(): Int {
        return R.layout.fragment_secret_fast_view
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        cardAdapter = SecretSwipeAdapter()
        // Child clicks: llContent opens the detail page with the card id, the reply area sends
        // logged-out users to login, and the avatar opens the profile only for cards that are not
        // anonymous.
        cardAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.llContent -> RouterHelper.goContainerPage(this, "/module_main/fragment/SecretDetail", mapOf("PageArgKey" to cardAdapter.getItem(position).id))
                R.id.rllSecretReply -> if (!Configs.isLogin()) RouterHelper.goPage(this, "/module_sign/Activity/login")
                else secretComment()
                R.id.iv_head -> {
                    //匿名消息不会跳转
                    if (!cardAdapter.getItem(position).isAnonymous()) { RouterHelper.goPage(this, "/module_main/Activity/UserProfile", mapOf("PageArgKey" to cardAdapter.getItem(position).userId)) }
                }
            }
        }
        cardAdapter.itemClickCallback = (object: SecretSwipeAdapter.ItemClickCallback {
            // Stores the tapped option and its card position before sending the vote request.
            override fun onVote(parentPos: Int, item: SecretVoteEntity) {
                votePosition = parentPos
                voteItem = item
                secretVote(item)
            }
        })
        cardAdapter.setOnItemClickListener { adapter, view, position ->
            with(cardAdapter.getItem(position)) {
                RouterHelper.goContainerPage(this@SecretFastViewFragment, "/module_main/fragment/SecretDetail", mapOf("PageArgKey" to id))
            }
        }
        layoutManager = CardStackLayoutManager(
            contextObj, object : CardStackListener {
                override fun onCardDragging(direction: Direction?, ratio: Float) {
                }

                // topPosition is the index of the card now on top; with 10 cards, swiping card 8
                // leaves topPosition 9 = 10 - 1, so the next page is requested while the last card
                // is showing.
                override fun onCardSwiped(direction: Direction) {
                    setCanSwipe()
                    // 滑到最后一张时加载下一页
                    if (layoutManager.topPosition >= cardAdapter.itemCount - 1) {
                        Log.e("SecretFastView", "秘密加载更多")
                        loadData(false)
                    }

                }

                override fun onCardRewound() {
                }

                override fun onCardCanceled() {
                }

                // Each newly shown top card becomes the target of the bottom buttons, and the like
                // button is synced to it.
                override fun onCardAppeared(view: View?, position: Int) {
                    LogUtils.dTag("CardStackView", "==========onCardAppeared: ($position)")
                    currentItemPosition = position
                    currentItem = cardAdapter.getItem(position)
                    updateCurrentBottomView()
                    LogUtils.dTag("CardStackView", "==========onCardAppeared: item=($currentItem)")
                }

                override fun onCardDisappeared(view: View?, position: Int) {
                }
            })
        // Three cards are visible, each card behind is shifted by 15 and scaled by 0.9, drags tilt
        // up to 30 degrees, and only left or right swipes are allowed.
        layoutManager.setStackFrom(StackFrom.Top)
        layoutManager.setVisibleCount(3)
        layoutManager.setTranslationInterval(15.0f)
        layoutManager.setScaleInterval(0.9f)
        layoutManager.setMaxDegree(30.0f)
        layoutManager.setDirections(Direction.HORIZONTAL)
        view!!.findViewById<CardStackView>(R.id.cardStackView).layoutManager = layoutManager
        view!!.findViewById<CardStackView>(R.id.cardStackView).adapter = cardAdapter
    }

    /**
     * 秘密评论
     */
    private fun secretComment() {
        if (currentItem != null) {
            showCommentInputDialog()
        }
    }

    var voteItem: SecretVoteEntity? = null
    var votePosition: Int = 0
    /**
     * 秘密投票
     */
    private fun secretVote(voteItem: SecretVoteEntity) {
        // Nothing is sent unless the current card has a votes list; the reply comes back with
        // request code 10.
        if (currentItem == null || currentItem?.votes == null) return
        getPresenter(MomentMvp.Presenter::class.java).secretVote(voteItem.id, from = 10)
    }

    /**
     * 显示评论输入弹窗
     */
    private fun showCommentInputDialog() {
        // The popup is built on the first comment and reused while the same card stays current.
        if (commentPop == null || commentPopItemId != currentItem!!.id) {
            // Records the id first, so a second tap on the same card reuses this popup instead of
            // building a new one.
            commentPopItemId = currentItem!!.id
            commentPop = SecretCommentInputPop(this, currentItem!!.id, object: SecretCommentInputPop.CallBack {
                override fun onSuccess() {
                }
            })
        }
        DialogHelper.showCustomPopup(commentPop!!)
    }

    /**
     * 更新当前界面视图
     */
    fun updateCurrentBottomView() {
        if (currentItem != null) {
            // The like button's selected state mirrors isLike of the current card.
            view!!.findViewById<ImageView>(R.id.ivLike).isSelected = currentItem!!.isLike
        }
    }

    private fun updateCurrentView(details: SecretDetailsEntity) {
        // Drops details for any card other than the current one, for example when the user swiped
        // away before the reply arrived.
        if (currentItem == null || currentItem!!.id != details.id) return
        with(currentItem!!) {
            votes = details.votes
            isLike = details.isLike
        }
        // Only the current card is redrawn, using the position saved in onCardAppeared.
        cardAdapter.notifyItemChanged(currentItemPosition)
        updateCurrentBottomView()
    }

    override fun doBusiness() {
        loadData(true)
    }

    /**
     * A first load resets paging, scrolls back to the top card and empties the adapter before
     * asking for page data with request code 0.
     */
    fun loadData(isFirst: Boolean = false) {
        if (isFirst) {
            pager = Pager()
            layoutManager.scrollToPosition(0)
            cardAdapter.data.clear()
            cardAdapter.notifyDataSetChanged()
        }
        getPresenter(MomentMvp.Presenter::class.java).getSecretQuickBrush(pager, from = 0)
    }

    override fun onDebouncingClick(view: View) {
        if (view == this.view!!.findViewById<ImageView>(R.id.ivWriteSecret)) {
            // Writing a secret needs login; logged-out users go to the login page instead.
            if (Configs.isLogin()) writeSecret(); else RouterHelper.goPage(this, "/module_sign/Activity/login")
        } else if (view == this.view!!.findViewById<ImageView>(R.id.ivDislike)) {
            noInterestSecret()
        } else if (view == this.view!!.findViewById<ImageView>(R.id.ivLike)) {
            likeSecret()
        }
    }

    var leftSetting: SwipeAnimationSetting? = null
    var rightSetting: SwipeAnimationSetting? = null

    private fun leftSwipe() {
        // The left-swipe animation setting is built once and reused on later calls.
        if (leftSetting == null) {
            leftSetting = SwipeAnimationSetting.Builder()
                .setDirection(Direction.Left)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(AccelerateInterpolator())
                .build()
        }
        layoutManager.setSwipeAnimationSetting(leftSetting!!)
        // Swipes the top card left from code, which also fires onCardSwiped and its paging check.
        view!!.findViewById<CardStackView>(R.id.cardStackView).swipe()
        // Compares topPosition with the last index right after starting the swipe, and shows a
        // toast that the end of the list was reached.
        if (layoutManager.topPosition == cardAdapter.itemCount - 1) {
            ToastUtils.showLong("亲，我是有底线的呢~")
        }
    }

    private fun writeSecret() {
        RouterHelper.goContainerPage(this, "/module_main/fragment/publishSecret", needLogin = true)
    }

    private fun setCanSwipe() {
    }

    /**
     * like秘密
     */
    private fun likeSecret() {
        if (currentItem == null) return
        // Sends the opposite of the card's current like status, so the same button toggles like on
        // and off; the reply uses request code 1.
        getPresenter(MomentMvp.Presenter::class.java).likeSecret(currentItem!!.id, status = currentItem!!.oppositeLikeStatus(), from = 1)
    }

    /**
     * 不感兴趣
     */
    private fun noInterestSecret() {
        if (currentItem == null) return
        // Its reply, request code 2, triggers leftSwipe, so the card leaves only after the server
        // answers.
        getPresenter(MomentMvp.Presenter::class.java).noInterestSecret(currentItem!!.id, from = 2)
    }


    /**
     * 更新like按钮视图
     */
    private fun updataLikeStatus() {
        if (currentItem == null) return
        updateCurrentBottomView()
    }

    private fun loadSecretDetail() {
        if (currentItem == null) return
        // Request code 20; the reply goes to updateCurrentView.
        getPresenter(MomentMvp.Presenter::class.java).getSecretDetails(currentItem!!.id, from = 20)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when (from) {
            //秘密列表
            0->{
                stopRefresh()
                // A null reply counts as an empty page.
                val list: List<SecretItemEntity> = (data as List<SecretItemEntity>?) ?: emptyList()
                val filteredList = list.filter { it.type == SecretItemEntity.ItemType.Secret.type } // 只保留秘密类型的条目

                // The page number advances whenever the server returned items; an empty page
                // restores it, so the next load asks for the same page again.
                if (list.isNotEmpty())
                pager.pageNumIncrease() else pager.restorePageNum()
                // Paging follows the unfiltered list: a page of 10 entries with 3 non-secret ones
                // adds 7 cards and still advances the pager.
                cardAdapter.addData(filteredList)
            }
            //like秘密
            1->{
                // Reloads the current card's details so its isLike value and the like button match
                // the server.
                loadSecretDetail()
            }
            //不感兴趣，执行滑动动画
            2->{
                // The not-interested request succeeded, so the card is swiped away to the left.
                leftSwipe()
            }
            //投票
            10 ->{
                // After a vote, the details reload brings the updated votes into the current card.
                loadSecretDetail()
            }
            //秘密详情
            20 -> updateCurrentView(data as SecretDetailsEntity)
        }
    }
}
