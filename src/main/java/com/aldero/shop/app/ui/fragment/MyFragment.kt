/*
 * Builds a user profile panel: header, counters, wallet figures, order badges and a grid of
 * entries that open other screens. refreshView fills every view from the snapshot returned by
 * Configs.getUserInfo(), or resets the same views to zero and placeholder values when that
 * snapshot is null. It runs from initView, onResume, onUserInfoUpdate and on a LogoutSuccess
 * event, so the panel follows the cached user rather than fetching data itself. Pull-to-refresh
 * goes through onRefreshEvent to loadData, which asks for a user update behind
 * ClickHelper.loginAction. Clicks are registered in initListener and dispatched by view id in
 * onDebouncingClick, and several branches share the single intent field.
 */
package com.aldero.shop.app.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.aldero.shop.app.R
import com.aldero.shop.app.dialog.RequestCustomerInfoPop
import com.aldero.shop.app.dialog.SharePop
import com.aldero.shop.app.ui.activity.my.GrowthTrackActivity
import com.aldero.shop.app.ui.activity.my.MissionActivity
import com.aldero.shop.app.ui.activity.my.MyBalanceActivity
import com.aldero.shop.app.ui.activity.my.MyCollectsActivity
import com.aldero.shop.app.ui.activity.my.MyCouponActivity
import com.aldero.shop.app.ui.activity.my.MyOrderActivity
import com.aldero.shop.app.ui.activity.order.OrderAfterSaleListActivity
import com.aldero.shop.app.weight.ColorTextView
import com.aldero.shop.app.weight.IconVerticalTipsText
import com.hyphenate.chat.EMClient
import com.hyphenate.easeui.utils.RamonSPUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupType
import com.mivemex.base.BaseConfigs
import com.mivemex.base.api.Configs
import com.mivemex.base.api.entity.ShareInfo
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.Events
import com.mivemex.base.extention.toPriceString
import com.mivemex.base.helper.DialogHelper
import com.mivemex.base.mvp.base.BaseMvpFragment
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.share.ShareUtil
import com.mivemex.base.util.WrapUtil
import com.mivemex.common.pay.PayUtil
import com.mivemex.common.util.ClickHelper
import com.mivemex.library_tool.tools.JMMainHandler
import com.umeng.socialize.bean.SHARE_MEDIA
import de.hdodenhof.circleimageview.CircleImageView

class MyFragment : BaseMvpFragment() {

    /**
     * One Intent is shared by the balance, coupon, order, growth, after-sale and collects
     * branches; each calls setClass right before startActivity, so the class set last decides
     * which screen opens.
     */
    private val intent = Intent()

    override fun onBindLayout(): Int {
        return R.layout.fragment_my
    }

    /**
     * Draws the panel once at creation, so placeholders or cached data show before the first
     * onResume, which then draws it again.
     */
    override fun initView(savedInstanceState: Bundle?) {
        refreshView()
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

    /**
     * Reads mViewContent with !!, so it must already be set when the base class asks for the
     * scrollable view that drives pull-to-refresh.
     */
    override fun needRefreshView(): View? {
        return mViewContent!!.findViewById(R.id.nsvContent)
    }

    override fun initListener() {
        // Each view listed here needs a matching id branch in onDebouncingClick; a click on a view
        // with no branch falls through the when and does nothing.
        val clickListeners: Array<View> = arrayOf(
            requireView().findViewById<ImageView>(R.id.ivMySet),//设置
            requireView().findViewById<ImageView>(R.id.ivMyMessage),//消息
            requireView().findViewById<FrameLayout>(R.id.clMyUserHeadLayout),//我的点击事件
            requireView().findViewById<ColorTextView>(R.id.tvMyAuthName),//未实名认证
            requireView().findViewById<CircleImageView>(R.id.ivMyHeadIc),//我的头像
            requireView().findViewById<ColorTextView>(R.id.tvMyFollowNumber),//我的关注点击事件
            requireView().findViewById<ColorTextView>(R.id.tvMyFansNumber),//我的粉丝点击事件
            requireView().findViewById<ColorTextView>(R.id.tvMyLikesNumber),//我的点赞点击事件
            requireView().findViewById<LinearLayoutCompat>(R.id.range_op1),//点击进入gold余额
            requireView().findViewById<LinearLayoutCompat>(R.id.range_op2),//点击进入keodou
            requireView().findViewById<LinearLayoutCompat>(R.id.range_op3),//我的优惠券
            requireView().findViewById<TextView>(R.id.tvMyOrderMore),//我的所有订单
            requireView().findViewById<ColorTextView>(R.id.tvMyLevelRange),//等级范围
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyOrderWaitPayment),//我的待付款
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyOrderWaitSend),//我的待发货
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyOrderWaitReceive),//我的待收货
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyOrderWaitEvaluate),//我的待评价
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyOrderSaleAfter),//售后退款
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyCollects),//我的收藏
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyAddress),//地址管理
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyWxMini),//微信小程序
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyWxCommon),//公众号
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyShareApp),//分享
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyAboutUs),//关于
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyKefu),//客服
            requireView().findViewById<ImageView>(R.id.iv_kedou_rukou),//蝌蚪入口
            requireView().findViewById<TextView>(R.id.tv_version)//版本信息
        )
        // The spread operator passes the array as the varargs list the base method expects.
        applyDebouncingClickListener(*clickListeners)
    }

    override fun onRefreshEvent() {
        // The stop is posted before loadData, so the spinner ends after 2000 ms even when loadData
        // never reaches the request; onUserInfoUpdate can end it sooner.
        JMMainHandler.getInstance().postDelayed({ this.stopRefresh() }, 2000L)
        this.loadData()
    }

    /**
     * The update request is only placed inside the loginAction block, so whether it runs depends
     * on that helper.
     */
    private fun loadData() {
        ClickHelper.loginAction {
            requestUpdateUserInfo()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Redraws from the cache on every return to the screen, so edits made in other screens
        // show without a pull-to-refresh.
        refreshView()
        // Produces a label of the form "version:<version name>|channel:<channel>" from the app
        // version name and the build channel.
        requireView().findViewById<TextView>(R.id.tv_version)
            .setText("version:"+AppUtils.getAppVersionName()+"|channel:"+ BaseConfigs.getChannel())
    }

    @SuppressLint("StringFormatInvalid")
    private fun refreshView() {
        // Reads the cached user once, so both branches below work from the same snapshot. Both
        // branches set the same seventeen views, so logging out clears every field a logged-in
        // draw filled.
        val userInfo = Configs.getUserInfo()

        if (userInfo == null) {
            requireView().findViewById<CircleImageView>(R.id.ivMyHeadIc).setImageResource(R.drawable.res_header_placeholder)
            requireView().findViewById<ImageView>(R.id.ivMySex).setImageResource(R.mipmap.ic_female)
            requireView().findViewById<TextView>(R.id.tvMyName).text="未登录"
            requireView().findViewById<TextView>(R.id.tv_userid).text="ID:"
            // The format gives "0", a line break and the label, the same layout the trimIndent
            // strings produce in the logged-in branch.
            requireView().findViewById<ColorTextView>(R.id.tvMyFollowNumber).text = String.format("%s\n关注", 0)
            requireView().findViewById<ColorTextView>(R.id.tvMyFansNumber).text = String.format("%s\n粉丝", 0)
            requireView().findViewById<ColorTextView>(R.id.tvMyLikesNumber).text = String.format("%s\n获赞", 0)
            requireView().findViewById<TextView>(R.id.myAccountBalance).text=0.0.toPriceString()
            requireView().findViewById<TextView>(R.id.myAccountKedou).text=String.format("%s","0")
            requireView().findViewById<TextView>(R.id.myAccountCoupon).text=String.format("%s","0")
            requireView().findViewById<ColorTextView>(R.id.tvMyAuthName).text="未实名"
            requireView().findViewById<ColorTextView>(R.id.tvMyLevelRange).text=String.format("%s", "0.0cm")
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyOrderWaitPayment).setAlertNumber(0)
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyOrderWaitReceive).setAlertNumber(0)
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyOrderSaleAfter).setAlertNumber(0)
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyOrderWaitEvaluate).setAlertNumber(0)
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyOrderWaitSend).setAlertNumber(0)
        } else {
            // An empty or null head shows the placeholder image, the same one used in the null-user
            // branch.
            if (!userInfo.head.isNullOrEmpty()) {
                WrapUtil.Image.loadHeaderImage(this, userInfo.head.toString(), requireView().findViewById<CircleImageView>(R.id.ivMyHeadIc))
            } else {
                requireView().findViewById<CircleImageView>(R.id.ivMyHeadIc).setImageResource(R.drawable.res_header_placeholder)
            }
            // Stores the head under the chat client's current user id only when that id is
            // non-empty; the value is written even when head itself is null or empty.
            if (!TextUtils.isEmpty(EMClient.getInstance().currentUser)){
                RamonSPUtils.getInstance().saveHeadByCId(EMClient.getInstance().currentUser,userInfo.head)
                Log.e("alex","保存头像")
            }
            requireView().findViewById<ImageView>(R.id.ivMySex).setImageDrawable(userInfo.sexDrawableBySex())
            requireView().findViewById<TextView>(R.id.tvMyName).text=userInfo.name
            // trimIndent strips the shared indentation and the blank first and last lines, leaving
            // "%s\n关注"; with focus = 12 the text becomes "12" over "关注".
            requireView().findViewById<ColorTextView>(R.id.tvMyFollowNumber).text = String.format(
                """
            %s
            关注
            """.trimIndent(), userInfo.focus
            )
            requireView().findViewById<ColorTextView>(R.id.tvMyFansNumber).text = String.format(
                """
            %s
            粉丝
            """.trimIndent(), userInfo.fans
            )
            requireView().findViewById<ColorTextView>(R.id.tvMyLikesNumber).text = String.format(
                """
            %s
            获赞
            """.trimIndent(), userInfo.likes
            )

            requireView().findViewById<TextView>(R.id.tv_userid).text="ID:"+userInfo.id
            requireView().findViewById<TextView>(R.id.myAccountBalance).text=userInfo.getFormatMoney()
            requireView().findViewById<TextView>(R.id.myAccountKedou).text=userInfo.getFormatCurrency()
            // couponSum is turned into a string first, so %s just copies it; a count of 3 shows
            // "3".
            requireView().findViewById<TextView>(R.id.myAccountCoupon).text=String.format("%s", userInfo.couponSum.toString())
            requireView().findViewById<ColorTextView>(R.id.tvMyAuthName).text=if(userInfo.isReal) "已实名" else "未实名"
            requireView().findViewById<ColorTextView>(R.id.tvMyLevelRange).text=userInfo.level
            // Each order badge takes its own counter, in the same five-badge order as the
            // null-user branch.
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyOrderWaitPayment).setAlertNumber(userInfo.noPaymentOrder)
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyOrderWaitReceive).setAlertNumber(userInfo.unreceivedOrder)
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyOrderSaleAfter).setAlertNumber(userInfo.afterSaleOrder)
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyOrderWaitEvaluate).setAlertNumber(userInfo.notEvaluatedOrder)
            requireView().findViewById<IconVerticalTipsText>(R.id.tvMyOrderWaitSend).setAlertNumber(userInfo.notShippedOrder)
        }
    }

    /**
     * Dispatches on the clicked view's id. Most branches run their action as a block passed to
     * ClickHelper.loginAction; range_op2, tvMyWxMini, tvMyWxCommon and tvMyAboutUs run directly.
     */
    override fun onDebouncingClick(view: View) {
        when (view.id) {
            R.id.ivMySet -> ClickHelper.loginAction { RouterHelper.goPage(this, "/module_main/Activity/Setting", null, null, true) }
            R.id.ivMyMessage -> ClickHelper.loginAction {  }
            R.id.clMyUserHeadLayout -> ClickHelper.loginAction { RouterHelper.goPage(this, "/module_main/Activity/MyProfile", mapOf("PageArgKey" to Configs.getUserId())) }//修改信息
            R.id.tvMyAuthName, R.id.ivMyHeadIc -> ClickHelper.loginAction { Configs.getUserInfo()!!.isReal }
            R.id.tvMyFollowNumber -> ClickHelper.loginAction { RouterHelper.goContainerPage(this, "/module_main/fragment/FocusUser") }//关注
            R.id.tvMyFansNumber -> ClickHelper.loginAction { RouterHelper.goContainerPage(this, "/module_main/fragment/FansUser") }//粉丝
            // Reads name and likes from Configs.getUserInfo() with !!, so a cached user must exist
            // when this block runs.
            R.id.tvMyLikesNumber -> ClickHelper.loginAction { showLikes(Configs.getUserInfo()!!.name, Configs.getUserInfo()!!.likes) }//点赞
            R.id.range_op1 -> ClickHelper.loginAction { intent.setClass(contextObj, MyBalanceActivity::class.java); startActivity(intent) }//跳转到我的余额
            R.id.iv_kedou_rukou -> ClickHelper.loginAction {
                startActivity(Intent(activity,MissionActivity::class.java))
            }//跳转到任务中心
            // Opens the detail page without the loginAction wrapper, unlike the balance and coupon
            // entries beside it.
            R.id.range_op2 -> {
                RouterHelper.goContainerPage(this, "/module_main/fragment/KedouDetail")
            } //跳转到蝌蚪明细
            R.id.range_op3 -> ClickHelper.loginAction { intent.setClass(contextObj, MyCouponActivity::class.java); startActivity(intent) }//我的优惠券
            R.id.tvMyOrderMore -> ClickHelper.loginAction { intent.setClass(contextObj, MyOrderActivity::class.java); startActivity(intent) }//我的所有订单
            R.id.tvMyLevelRange -> ClickHelper.loginAction { intent.setClass(contextObj, GrowthTrackActivity::class.java);startActivity(intent) }//尺寸范围
            // The four waiting-order badges open the same order screen with indexes 1 to 4:
            // payment 1, send 2, receive 3, evaluate 4. After-sale opens its own activity instead.
            R.id.tvMyOrderWaitPayment -> ClickHelper.loginAction { MyOrderActivity.startActivity(contextObj, 1) }
            R.id.tvMyOrderWaitSend -> ClickHelper.loginAction { MyOrderActivity.startActivity(contextObj, 2) }
            R.id.tvMyOrderWaitReceive -> ClickHelper.loginAction { MyOrderActivity.startActivity(contextObj, 3) }
            R.id.tvMyOrderWaitEvaluate -> ClickHelper.loginAction { MyOrderActivity.startActivity(contextObj, 4) }
            R.id.tvMyOrderSaleAfter -> ClickHelper.loginAction { intent.setClass(contextObj, OrderAfterSaleListActivity::class.java);startActivity(intent ) }
            R.id.tvMyCollects -> ClickHelper.loginAction { intent.setClass(contextObj, MyCollectsActivity::class.java); startActivity(intent) }
            // Passes false under PageArgKey to the address page, where the profile route passes
            // the user id under the same key.
            R.id.tvMyAddress -> ClickHelper.loginAction { RouterHelper.goContainerPage(this, "/module_main/fragment/ReceiveAddress", mapOf("PageArgKey" to false)) }
            R.id.tvMyWxMini -> PayUtil.jumpWechatMini()
            // This entry opens the same AboutUs route as tvMyAboutUs below.
            R.id.tvMyWxCommon -> RouterHelper.goPage(this, "/module_main/Activity/AboutUs")
            R.id.tvMyShareApp -> ClickHelper.loginAction { shareApp() }
            R.id.tvMyAboutUs -> RouterHelper.goPage(this, "/module_main/Activity/AboutUs")
            R.id.tvMyKefu -> ClickHelper.loginAction {
                // The popup is built with this fragment, and a new one is created on each click.
                val pop = RequestCustomerInfoPop(this)
                DialogHelper.showCustomPopup(pop, false, false, PopupType.Center)
            }
        }
    }

    /**
     * Shows a channel picker. The link is built only inside the callback, after the user picks a
     * channel, and the chosen channel is passed on as the share platform.
     */
    private fun shareApp() {
        val pop = SharePop(contextObj, object : SharePop.ShareCallback {
            override fun onShare(channel: SHARE_MEDIA) {
                // The link is the fixed store page URL with the app's package name added as the
                // apkName query value.
                val link = "https://sj.qq.com/myapp/detail.htm?apkName=" + AppUtils.getAppPackageName()
                // Title and summary are both set to the app name.
                val shareInfo = ShareInfo(
                    shareUrl = link,
                    title = AppUtils.getAppName(),
                    summary = AppUtils.getAppName(),
                    platform = channel
                )

                ShareUtil.shareLink(activity, shareInfo)
            }
        })
        DialogHelper.showCustomPopup(pop)
    }

    /**
     * Zero likes shows a toast and returns without a popup. Any other count, negative included,
     * opens the popup.
     */
    private fun showLikes(name: String, likes: Int) {
        if (likes == 0) {
            ToastUtils.showShort("暂时没有获取到点赞")
            return
        }
        // isDestroyOnDismiss(true) drops the popup when it closes, so each click builds a fresh
        // one. In asConfirm, the cancel text is empty and the confirm text is the count, so 37
        // likes shows a "37" button. The confirm block is empty and the cancel listener is null,
        // so pressing either button only dismisses the popup. The content is drawn with the custom
        // layout my_likes_pop_msg.
        val popup = XPopup.Builder(contextObj)
            .isDestroyOnDismiss(true)
            .asConfirm(
                "提示",
                String.format("%s，获取赞数", name),
                "",
                likes.toString(),
                {
                }, null, false, R.layout.my_likes_pop_msg
            )

        popup.show()
    }

    /**
     * Empty, so no presenter is attached to this fragment.
     */
    override fun injectPresenter() {}

    /**
     * Stops the spinner at once, ahead of the 2-second fallback in onRefreshEvent, and then
     * redraws from Configs.getUserInfo().
     */
    override fun onUserInfoUpdate() {
        stopRefresh()
        refreshView()
    }

    override fun onEventCommon(event: BaseEvent) {
        // The base handler runs before the redraw.
        super.onEventCommon(event)
        // Only LogoutSuccess triggers a redraw. Other events go to the base class alone.
        if (event.event == Events.Code.LogoutSuccess) {
            refreshView()
        }
    }

    override fun doBusiness() {}

    companion object {
        /**
         * Key under which newInstance stores the name in the arguments Bundle.
         */
        private const val params_title = "param_title"

        @JvmStatic
        fun newInstance(name: String?): MyFragment {
            val f = MyFragment()
            val b = Bundle()
            b.putString(params_title, name)
            f.arguments = b
            return f
        }
    }
}
