/*
 * Opens a chat for one conversation id. The Launcher object builds the intent, and initView reads
 * the id, publishes it in MyApplication.talkId, asks the IM presenter for the peer's profile and
 * attaches the chat fragment. responseCallback with code 0 applies that profile to the title, the
 * cached nick and head, and the fragment's target id. Any order or goods card parked in Launcher
 * is sent once by the fragment's callback and then cleared. A broadcast receiver, registered in
 * onCreate and removed in onDestroy, opens a goods detail page for the tmmgId it receives.
 */
package com.aldero.shop.app.ui.activity.im

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.aldero.shop.app.R
import com.aldero.shop.app.application.MyApplication
import com.aldero.shop.app.mvp.IMInfoMVP
import com.aldero.shop.app.ui.activity.shop.GoodsDetailsActivity
import com.mivemex.library_tool.tools.DensityUtil
import com.aldero.shop.app.utils.UIUtils
import com.hjq.bar.OnTitleBarListener
import com.hyphenate.easeui.modules.chat.EaseChatFragment
import com.hyphenate.easeui.utils.RamonSPUtils
import com.hyphenate.easeui.widget.EaseTitleBar
import com.mivemex.base.bean.IMObject
import com.mivemex.base.entity.GoodsDetail
import com.mivemex.base.entity.OrderGoodsInfo
import com.mivemex.base.entity.OrderInfo
import com.mivemex.base.entity.SecretReportParamEntity
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.route.RouterHelper

import org.json.JSONArray
import org.json.JSONObject

class ChatActivity : BaseMvpActivity() {

    var userName: String = ""
    private var uid: String = ""
    var cid: String = ""
    var target: IMObject?=null
    private var chatFragment: EaseChatFragment? = null
    private var titleBar: EaseTitleBar? = null
    private var right_image:ImageView ?= null
    var head = ""


    /**
     * order and good live in a process-wide object, so a parked card survives until the fragment
     * callback sends it and sets it back to null; parking another one before that replaces the
     * first.
     */
    object Launcher {
        var order: OrderInfo? = null

        var good: GoodsDetail? = null
        fun goStaffByOrder(context: Context, conversionId: String, o: OrderInfo?){
            Launcher.order = o
            goChat(context, conversionId)
        }
        fun goStaffByGoods(context: Context, conversionId: String, o: GoodsDetail?){
            Launcher.good = o
            goChat(context, conversionId)
        }
        fun goChat(context: Context, conversionId: String) {
            // The two-argument form always launches with chatType 1.
            goChat(context, conversionId, 1)
        }

        fun goChat(context: Context, conversionId: String, type: Int) {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("conversationId", conversionId)
            intent.putExtra("chatType", type)
            context.startActivity(intent)
        }
    }

    override fun injectPresenter() {
        addPresenter(IMInfoMVP.Presenter<ChatActivity>())
    }

    override fun onBindLayout() = R.layout.activity_chat

    override fun initView(savedInstanceState: Bundle?) {
        // The !! makes a launch without a conversationId extra throw here; every Launcher path
        // puts that extra.
        cid = intent.getStringExtra("conversationId")!!
        // talkId holds the open conversation until onDestroy resets it to an empty string.
        MyApplication.talkId= cid

        // The cached nickname titles the screen before the presenter answers; responseCallback
        // overwrites it with the fresh one.
        userName = RamonSPUtils.getInstance().getNickByCId(cid)

        // Request code 0 is the case responseCallback matches to handle this profile.
        getPresenter(IMInfoMVP.Presenter::class.java).getIMInfo(cid, 0)
        initView()

    }

    /**
     * 注册广播接收器
     *
     */
    var mBroadcastReceiver: BroadcastReceiver? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) // 设置软件盘显示方式
        super.onCreate(savedInstanceState)

        mBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing tmmgId extra falls back to 0, which is still passed on to
                // GoodsDetailsActivity.
                val tmmgId=intent.getLongExtra("tmmgId",0)
                GoodsDetailsActivity.startActivity(this@ChatActivity,tmmgId)
            }

        }
        val sendIntent = IntentFilter()
        //设置广播接收器的接收的标识，即只有当其他页面发送"com.mivemex.action.good"广播后，本页面才会收到。
        sendIntent.addAction("com.mivemex.action.good")
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        registerReceiver(
            mBroadcastReceiver,
            sendIntent,
            Context.RECEIVER_NOT_EXPORTED
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        MyApplication.talkId=""
        // Unregistering pairs with the registration in onCreate, using the same receiver instance.
        unregisterReceiver(mBroadcastReceiver)

    }
    override fun initListener() {
    }
    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        when (from) {
            0 -> {
                // data must be an IMObject, and the !! on chatFragment relies on initView having
                // created the fragment, which initView(Bundle) does right after issuing the
                // request.
                target = data as IMObject
                userName = target!!.nickname
                head = target!!.head
                uid = target!!.uid.toString()
                chatFragment!!.setTargetId(uid)
                // Nick and head are cached by conversation id, so a later visit can title the
                // screen before the profile arrives.
                RamonSPUtils.getInstance().saveNickByCId(cid, userName)
                RamonSPUtils.getInstance().saveHeadByCId(cid, head)
                setToolbarTitle(userName)
            }
        }
    }

    override fun doBusiness() {

    }

    fun initView() {
        offRefresh()
        setToolbarTitle(userName)

        findViewById<FrameLayout>(R.id.container).run {
            // The height is the app height minus 72dp in pixels; at density 3, 72dp is 216px, so
            // an app height of 2000px gives 1784px.
            this.layoutParams.height =
                UIUtils.getAppHight(this@ChatActivity) - DensityUtil.dip2px(this@ChatActivity, 72f)
        }

        chatFragment = EaseChatFragment()
        //传入参数
        chatFragment!!.arguments = intent.extras
        // 进入会话后发送待发送的订单或商品卡片
        chatFragment!!.setCl {
            val order = Launcher.order
            if (order != null) {
                val orderJson = JSONObject()
                orderJson.put("relationId", order.relationId)
                // Only the first entry of order.orders goes into the card, and an empty list
                // throws here.
                val info: OrderGoodsInfo = Launcher.order!!.orders[0]
                orderJson.put("count", info.count)
                orderJson.put("cost", order.cost.toString())
                orderJson.put("createTime", order.createTime)
                val array = JSONArray()
                val goodsJson = JSONObject()
                goodsJson.put("name", info.name)
                goodsJson.put("image", info.image)
                array.put(goodsJson)
                Log.e("chat", "orderjson: $goodsJson")
                orderJson.put("orders", array)
                // The card is sent as a JSON string with custom type "order", and the parked order
                // is then cleared so it goes out only once.
                chatFragment!!.chatLayout.sendCustomMessage(orderJson.toString(), "order")
                Launcher.order = null
            }
            val good = Launcher.good
            if (good != null) {
                val goodJson = JSONObject()
                goodJson.put("tmmgId", good.tmmgId)
                goodJson.put("name", good.name)
                // Only the first image of listImagesByImage is put into the card.
                goodJson.put("image", good.listImagesByImage[0])
                goodJson.put("price", good.price)
                goodJson.put("sales", good.sales)
                goodJson.put("tmmgId", good.tmmgId)
                // The goods card uses custom type "goods" and is cleared after sending, like the
                // order card.
                chatFragment!!.chatLayout.sendCustomMessage(goodJson.toString(), "goods")
                Launcher.good = null
            }
        }
        supportFragmentManager.beginTransaction().add(R.id.container, chatFragment as Fragment)
            .commit()

        mTitleBar?.setRightIcon(R.mipmap.ic_report)

        mTitleBar?.setOnTitleBarListener(object : OnTitleBarListener {

            //左按钮
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onRightClick(view: View?) {
                // The report page receives entityType 3 and the peer's username as text, wrapped
                // under the key PageArgKey.
                RouterHelper.goContainerPage(this, "/module_main/fragment/Report"
                    , mapOf(
                        "PageArgKey" to SecretReportParamEntity().apply {
                            entityType=3
                            userId="${target?.username}"
                        }
                    ))
                // The chat screen closes once the report page has been opened.
                finish()
            }
            //标题
            override fun onTitleClick(view: View?) {}
        })
    }
}
