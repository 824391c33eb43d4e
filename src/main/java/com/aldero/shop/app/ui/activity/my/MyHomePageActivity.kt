/*
 * Shows one user's profile page: the header fields, three tabs backed by a pager, and follow, chat
 * and follower-list actions. Loading goes through the presenter with a request tag;
 * responseCallback matches on that tag and then stores the entity, redraws the views or reloads.
 * On the first successful load the pager fragments are built. Later loads only push the new entity
 * into the info fragment. isOtherPage is computed in initView from the autowired userId and
 * decides which title bar and bottom controls are shown. It also decides whether onUserInfoUpdate
 * reloads the page.
 */
package com.aldero.shop.app.ui.activity.my

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.aldero.shop.app.R
import com.aldero.shop.app.ui.activity.im.ChatActivity
import com.aldero.shop.app.ui.fragment.MyCommentFragment
import com.aldero.shop.app.ui.fragment.MySecretListFragment
import com.aldero.shop.app.ui.fragment.UserInfoFragment
import com.hyphenate.easeui.utils.RamonSPUtils
import com.mivemex.base.api.Configs
import com.mivemex.base.entity.SecretUserInfoEntity
import com.mivemex.base.extention.gone
import com.mivemex.base.extention.visible
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.util.WrapUtil
import com.mivemex.common.util.ClickHelper

import de.hdodenhof.circleimageview.CircleImageView

@Route(path = RouterPage.ActivityPage.Main_MyProfile)
class MyHomePageActivity : BaseMvpActivity() {
    /**
     * Both fragment fields stay null until the first user info response arrives, and are then
     * created once in initFragment.
     */
    private var myComFragment: MyCommentFragment? = null
    private var mySecretListFragment: MySecretListFragment? = null
    var tabLayout: TabLayout? = null


    override fun injectPresenter() {
        addPresenter(UserMvp.Presenter())
    }

    // Filled from the "PageArgKey" intent extra by the ARouter syringe
    @JvmField
    var userId = 0L
    private var userInfo: SecretUserInfoEntity? = null
    private var userInfoFragment: UserInfoFragment? = null
    /**
     * Stays true until initView compares ids, so an info-update event that arrives before that is
     * ignored.
     */
    private var isOtherPage = true//判断是否是他人的页面
    override fun onBindLayout(): Int = R.layout.activity_myhome_page


    override fun initListener() {
        applyDebouncingClickListener(findViewById<TextView>(R.id.tvHomeFocus),
                findViewById<TextView>(R.id.tvHomeChat),findViewById<LinearLayout>(R.id.bt_guanzhu),
                findViewById<LinearLayout>(R.id.bt_fensi))

    }

    override fun onRefreshEvent() {
        super.onRefreshEvent()
        loadUserInfo()
    }

    override fun onUserInfoUpdate() {
        // Only the logged-in user's own page reloads when user info changes elsewhere.
        if(!isOtherPage) loadUserInfo()
    }

    override fun onTitleRightViewClick(view: View) {
        RouterHelper.goPage(this, "/module_main/Activity/UserProfileEdit")
    }

    override fun backClick() {
        super.backClick()
    }


    override fun doBusiness() {
        loadUserInfo()
    }


    override fun initView(savedInstanceState: Bundle?) {
        mTitleBar?.setLeftIcon(R.mipmap.res_ic_navbar_return_white)
        mTitleBar?.setRightTint(R.color.res_white)
        mTitleBar?.setRightIcon(R.mipmap.ic_edit)

        // The id read from the intent is compared with the logged-in id. If the extra was absent,
        // userId keeps its default of 0 and the page counts as another user's unless getUserId
        // also returns 0.
        isOtherPage = userId != Configs.getUserId()
        if (isOtherPage) {//对方主页
            //顶部栏右边的按钮
            mTitleBar?.rightView?.gone()

        } else {//自己主页
            //顶部栏右边的按钮
            mTitleBar?.rightView?.visible()

            // On the own page the bottom layout is hidden. On another user's page it keeps its
            // state from the layout file.
            findViewById<ConstraintLayout>(R.id.clHomeBottomLayout).visibility= View.GONE
        }
        initPageTab()
    }
    private fun initPageTab() {
        tabLayout = findViewById(R.id.my_home_tabLayout)
        tabLayout?.let {
            val tab1 = it.newTab()
            tab1.text = "我的秘密"
            val tab2 = it.newTab()
            tab2.text = "我的评论"
            val tab3 = it.newTab()
            tab3.text = "我的资料"
            it.addTab(tab1)
            it.addTab(tab2)
            it.addTab(tab3)
            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Tab positions 0, 1 and 2 map directly to pager pages in the order
                    // initFragment adds them: the secret list, the comments, then the user info.
                    findViewById<ViewPager>(R.id.vpHomePage).setCurrentItem(tab!!.position)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

            })
        }

    }

    private fun initFragment(userInfo: SecretUserInfoEntity){
        // A null userInfoFragment marks that the pager has not been built yet. Later calls only
        // refresh the info fragment, so the secret list fragment keeps the entity it received
        // first.
        if (userInfoFragment == null) {
            val fragmentList: MutableList<Fragment> = mutableListOf()
            mySecretListFragment = MySecretListFragment.newInstance(userInfo)
            myComFragment = MyCommentFragment.newInstance()
            userInfoFragment = UserInfoFragment.newInstance(userInfo)
            fragmentList.add(mySecretListFragment!!)
            fragmentList.add(myComFragment!!)
            fragmentList.add(userInfoFragment!!)
            val adapter = ViewPagerAdapter(supportFragmentManager, fragmentList)
            // A limit of 3 exceeds the two other pages, so all three fragments stay loaded while
            // the user swipes.
            findViewById<ViewPager>(R.id.vpHomePage).offscreenPageLimit = 3
            findViewById<ViewPager>(R.id.vpHomePage).adapter = adapter
            findViewById<ViewPager>(R.id.vpHomePage).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Keeps the tab strip in step with swipes. Selecting a tab that is already
                    // selected fires onTabReselected, not onTabSelected, so the two listeners do
                    // not call each other again.
                    tabLayout?.getTabAt(position)?.select()
                }

            })

        } else {
            userInfoFragment?.updateUserInfo(userInfo)
        }

    }

    /**
     * Serves a fixed list by index, so getCount and the tab count both come to 3.
     */
    private class ViewPagerAdapter(fragmentManager: FragmentManager, private val list: List<Fragment>) : FragmentPagerAdapter(fragmentManager) {
        override fun getItem(position: Int) = list[position]

        override fun getCount() = list.size

    }

    /**
     * 更新我的信息
     */
    private fun updateInfoView() {
        // Nothing is drawn until a response has stored userInfo.
        val info = this.userInfo ?: return
        initFragment(info)
        if (!TextUtils.isEmpty(info.head))
            WrapUtil.Image.loadHeaderImage(contextObj, info.head, findViewById<CircleImageView>(R.id.civHomeHead))
        findViewById<ImageView>(R.id.ivMySex).setImageDrawable(info.sexDrawable())
        setToolbarTitle(info.userName)
        // Each count is shown above its label, for example a focusCount of 12 gives "12", a line
        // break, then the label.
        findViewById<TextView>(R.id.tvHomeFollows).text = "${info.focusCount}\n关注"
        findViewById<TextView>(R.id.tvHomeFans).text = "${info.fansCount}\n粉丝"
        findViewById<TextView>(R.id.tvHomeLikes).text = "${info.praise}\n获赞"
        findViewById<TextView>(R.id.tvHomeConstellation).text = info.constellationFix()
        findViewById<TextView>(R.id.tvHomeAddress).text = info.address

        updateBottomButtons()

    }

    private fun updateBottomButtons() {
        val info = this.userInfo
        if (info != null) {
            //更新关注按钮状态
            findViewById<TextView>(R.id.tvHomeFocus).text =
                    getString(if (info.focusStatus) R.string.res_cancel_focus else R.string.res_focus)
        }
    }


    private fun loadUserInfo() {
        // Tag 0 routes the result to the branch in responseCallback that stores the entity and
        // redraws.
        getPresenter(MomentMvp.Presenter::class.java).getUserInfo(userId, from = 0)
    }

    /*关注用户*/
    private fun focusUser() {
        // Tag 1 makes responseCallback reload the profile afterwards, so the button text and
        // counts reflect the new follow state.
        getPresenter(MomentMvp.Presenter::class.java).focusUser(userId, from = 1)
    }

    private fun goImChat() {
        val info = this.userInfo
        // Ignored until the profile has loaded, because the chat target comes from the entity.
        if (info != null) {
            // The nickname is saved under the chat id before ChatActivity opens, so the chat
            // screen can look it up.
            RamonSPUtils.getInstance().saveNickByCId(info.hxusername, info.userName);
            ChatActivity.Launcher.goChat(this, info.hxusername)
        }
    }


    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when (from) {
            0 -> {
                // The response for tag 0 is cast straight to the entity. The cached copy is then
                // used by the button, chat and redraw code.
                userInfo = data as SecretUserInfoEntity

                updateInfoView()
                stopRefresh()
            }

            1 -> {
                loadUserInfo()
            }
        }
    }

    override fun canRefresh(): Boolean {
        return false
    }



    override fun onDebouncingClick(view: View) {
        when (view.id) {
            R.id.tvHomeFocus -> focusUser()
            R.id.tvHomeChat -> goImChat()
            // Both list pages open only through ClickHelper.loginAction.
            R.id.bt_guanzhu -> ClickHelper.loginAction{
                RouterHelper.goContainerPage(this@MyHomePageActivity,
                        "/module_main/fragment/FocusUser")
            }

            R.id.bt_fensi ->  ClickHelper.loginAction{
                RouterHelper.goContainerPage(this@MyHomePageActivity,
                        "/module_main/fragment/FansUser")
            }
        }
    }

    override fun enableSupportScroll() = false
    override fun enableToolbar() = false
}
