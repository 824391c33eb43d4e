/*
 * Shows another user's profile screen: loadUserInfo asks a presenter for the entity of userId, and
 * responseCallback stores the result and calls updateInfoView, which fills the header views and
 * sets up a two-page ViewPager kept in sync with a TabLayout. The Focus and Chat buttons go
 * through debounced clicks. A focus response of baseType 1 reloads the whole entity, so the button
 * label follows the server's focusStatus. initView compares userId with Configs.userId, so userId
 * must be set before that call.
 */
package com.aldero.shop.app.ui.activity.my

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.aldero.shop.app.R
import com.aldero.shop.app.ui.activity.im.ChatActivity
import com.aldero.shop.app.ui.fragment.MySecretListFragment
import com.aldero.shop.app.ui.fragment.UserInfoFragment
import com.hyphenate.easeui.utils.RamonSPUtils
import com.mivemex.base.api.Configs
import com.mivemex.base.entity.SecretUserInfoEntity
import com.mivemex.base.extention.gone
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.base.util.WrapUtil

import kotlinx.android.synthetic.main.activity_user_home_page.*

/**
 * 他人用户主页
 * */
@Route(path = RouterPage.ActivityPage.Main_UserProfile)
class UserHomePageActivity : BaseMvpActivity() {

    // @JvmField exposes userId as a plain field so the route injector can assign it directly. It
    // stays 0 when no extra is passed.
    @JvmField
    var userId = 0L
    var tabLayout: TabLayout? = null
    private var userInfoFragment: UserInfoFragment? = null
    private var mySecretListFragment: MySecretListFragment? = null
    // Set in initView. It is false only when userId equals the signed-in Configs.userId.
    private var isOtherPage = true             //判断是不是非自己的主页

    override fun canRefresh(): Boolean {
        return false
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun injectPresenter() {
        addPresenter(UserMvp.Presenter())
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_user_home_page
    }

    override fun initListener() {
        applyDebouncingClickListener(tvHomeFocus, tvHomeChat)
    }

    override fun onRefreshEvent() {
        super.onRefreshEvent()
        loadUserInfo()
    }

    // Only the signed-in user's own page reloads on a user-info update event.
    override fun onUserInfoUpdate() {
        if (!isOtherPage) {
            loadUserInfo()
        }
    }


    override fun doBusiness() {
        loadUserInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mTitleBar?.run {
            setLeftIcon(R.mipmap.res_ic_navbar_return_white)
        }
        mTitleBar?.run {
            setRightTint(R.color.res_white)
        }
        isOtherPage = userId != Configs.userId
        mTitleBar?.rightView?.gone()
        initPageTab()
    }

    private fun initFragment(userInfo: SecretUserInfoEntity) {
        // The first call builds both fragments and the adapter. Later calls, after a refresh or a
        // focus change, only pass the new entity to the existing UserInfoFragment.
        // MySecretListFragment keeps the entity it was created with.
        userInfoFragment.let {
            if (it == null) {
                val list = ArrayList<Fragment>()
                mySecretListFragment = MySecretListFragment.newInstance(userInfo)
                userInfoFragment = UserInfoFragment.newInstance(userInfo)
                // The list order sets the page order, with secrets at 0 and info at 1. It must
                // match the tab order added in initPageTab.
                list.add(mySecretListFragment!!)
                list.add(userInfoFragment!!)
                val adapter = ViewPagerAdapter(supportFragmentManager, list)
                vpHomePage.adapter = adapter
                vpHomePage.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    // Selecting a page selects the tab at the same index. onTabSelected does the
                    // reverse, so swiping and tapping stay in step.
                    override fun onPageSelected(position: Int) {
                        tabLayout?.getTabAt(position)?.select()
                    }

                })
            } else {
                it.updateUserInfo(userInfo)
            }
        }
    }

    private inner class ViewPagerAdapter(fm: FragmentManager, private val list: List<Fragment>) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getCount(): Int {
            return list.size
        }
    }

    // Adds the two tabs in the same order as the pager pages. A tap only sets
    // vpHomePage.currentItem, so it has no effect until initFragment has attached the adapter.
    private fun initPageTab() {
        tabLayout = findViewById(R.id.my_home_tabLayout)
        tabLayout?.let {
            val mysecret = it.newTab()
            mysecret.text = "他的秘密"
            val userinfo = it.newTab()
            userinfo.text = "他的资料"
            it.addTab(mysecret)
            it.addTab(userinfo)
            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    vpHomePage.currentItem = tab.position
                }
            })
        }
    }

    // Holds the last loaded entity and is null until the first baseType 0 response. While it is
    // null, updateInfoView, updateBottomButtons and goImChat do nothing.
    private var userInfo: SecretUserInfoEntity? = null

    private fun updateInfoView() {
        userInfo?.run {
            // Swaps the empty placeholder for the pager and the bottom button bar once data
            // exists.
            rl_empty.visibility = View.GONE
            vpHomePage.visibility = View.VISIBLE
            cl_user_bottom.visibility = View.VISIBLE
            initFragment(this)
            // The avatar is only loaded for a non-empty head URL, so an empty value keeps the
            // layout's default image.
            if (!TextUtils.isEmpty(head)) {
                WrapUtil.Image.loadHeaderImage(contextObj, head, civHomeHead)
            }
            ivMySex.setImageDrawable(sexDrawable())
            setToolbarTitle(userName)
            // Each count sits above its label on two lines, so a focusCount of 12 shows "12", a
            // line break, then "关注".
            tvHomeFollows.text = "$focusCount\n关注"
            tvHomeFans.text = "$fansCount\n粉丝"
            tvHomeLikes.text = "$praise\n获赞"
            tvHomeConstellation.text = constellationFix()
            tvHomeAddress.text = address
            updateBottomButtons()
        }
    }

    private fun updateBottomButtons() {
        userInfo?.run {
            // When focusStatus is true the button shows the cancel-focus text, otherwise the focus
            // text.
            tvHomeFocus.text =
                getString(if (this.focusStatus) R.string.res_cancel_focus else R.string.res_focus)
        }
    }

    private fun loadUserInfo() {
        getPresenter(MomentMvp.Presenter::class.java).getUserInfo(userId, 0, 0)
    }

    private fun focusUser() {
        // The result comes back as baseType 1, which triggers a full reload instead of flipping
        // focusStatus locally.
        getPresenter(MomentMvp.Presenter::class.java).focusUser(this.userId, 0, 1)
    }

    private fun goImChat() {
        userInfo?.let {
            // Stores userName keyed by hxusername, then opens the chat for that same hxusername.
            RamonSPUtils.getInstance().saveNickByCId(it.hxusername, it.userName)
            ChatActivity.Launcher.goChat(this, it.hxusername)
        }
    }

    override fun responseCallback(baseType: Int, data: Any?, extro: Any?) {
        super.responseCallback(baseType, data, extro)
        when (baseType) {
            0 -> {
                // baseType 0 must carry a SecretUserInfoEntity. Each call re-runs updateInfoView,
                // which either creates the fragments or updates them.
                this.userInfo = data as SecretUserInfoEntity
                updateInfoView()
                // Ends any refresh started through onRefreshEvent.
                stopRefresh()
            }
            1 -> {
                loadUserInfo()
            }
        }
    }

    override fun onDebouncingClick(view: View) {
        when (view.id) {
            R.id.tvHomeFocus -> {
                focusUser()
            }
            R.id.tvHomeChat -> {
                goImChat()
            }
        }
    }
}
