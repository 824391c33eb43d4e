/*
 * Hosts one routed fragment at a time, stacking each newly requested one over the previous one. An
 * intent, either at creation or through onNewIntent, names an ARouter path under
 * "FragmentNameKey". loadFragment resolves that path to a BaseFragment and skips it if the topmost
 * BaseFragment has the same class name. Otherwise it hides mCurrentFragment and adds the new
 * fragment with its own back-stack entry. Back presses go to BackHandlerHelper first; popPage then
 * either unwinds one entry or finishes the activity, and both paths keep mCurrentFragment pointing
 * at the visible fragment.
 */
package com.mivemex.base.mvp

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.gyf.barlibrary.ImmersionBar
import com.mivemex.base.R
import com.mivemex.base.helper.BackHandlerHelper
import com.mivemex.base.mvp.base.BaseFragment
import com.mivemex.base.mvp.base.BaseMvpActivity

@Route(path = RouterPage.ActivityPage.Base_Container)
class FragmentContainerActivity : BaseMvpActivity() {


    override fun doBusiness() {
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun enableWrapLayout(): Boolean {
        return false
    }

    override fun injectPresenter() {}

    override fun initListener() {}

    override fun onBindLayout(): Int {
        return R.layout.base_activity_fragment_container
    }

    override fun initView(savedInstanceState: Bundle?) {
        loadFragment(intent)
    }

    /**
     * A new intent that reaches this running instance pushes another fragment onto the existing
     * stack rather than replacing it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadFragment(intent)
    }

    override fun initImmersionBar(v: View?) {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    private var mCurrentFragment: BaseFragment? = null

    override fun fragmentContainerId(): Int {
        return R.id.fl_container
    }

    /**
     * Each failure (no intent, a blank path, or no fragment from the route) is logged and leaves
     * the stack unchanged. The route must produce a BaseFragment, because the result of
     * navigation() is cast to that type.
     */
    fun loadFragment(intent: Intent?) {
        if (intent == null) {
            LogUtils.dTag("FragmentContainerActivity==========loadFragment>>>failed>>>intent=null")
            return
        }
        val loadFragmentName = intent.getStringExtra("FragmentNameKey")
        if (loadFragmentName.isNullOrEmpty()) {
            LogUtils.eTag("FragmentContainerActivity==========loadFragment>>>failed>>>loadFragmentName=$loadFragmentName")
            return
        }
        // The whole extras bundle, including the "FragmentNameKey" entry itself, later becomes the
        // fragment's arguments.
        val extrasBundle = intent.extras
        val loadFragment = ARouter.getInstance().build(loadFragmentName).navigation() as BaseFragment?
        if (loadFragment == null) {
            LogUtils.eTag("FragmentContainerActivity==========loadFragment>>>failed>>>loadFragment=$loadFragment")
            return
        }
        loadFragment(extrasBundle, loadFragment)
    }

    private fun loadFragment(extrasBundle: Bundle?, loadFragment: BaseFragment) {
        //1、栈顶已是同名Fragment则不再加载
        val tempFragmentName = loadFragment::class.java.simpleName
        // Only the topmost fragment is compared, so a class that sits deeper in the stack is added
        // again. For example, with A and then B shown, loading B is skipped but loading A pushes a
        // second A.
        if (checkIfFragmentIsExist(tempFragmentName)) {
            return
        }
        //2、加入参数
        if (extrasBundle != null) {
            loadFragment.arguments = extrasBundle
        }
        //3、添加Fragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The previous fragment is hidden rather than removed, so popping the new entry shows it
        // again.
        mCurrentFragment?.apply {
            fragmentTransaction.hide(this)
        }
        // The tag and the back-stack name are both the simple class name. commit() is
        // asynchronous, so the new fragment is not yet in supportFragmentManager.fragments when
        // mCurrentFragment is assigned.
        fragmentTransaction.add(fragmentContainerId(), loadFragment, loadFragment::class.java.simpleName)
                .addToBackStack(loadFragment::class.java.simpleName).commit()
        //4、跟新引用
        mCurrentFragment = loadFragment
    }

    override fun onBackPressed() {
        // BackHandlerHelper gets the press first; popPage runs only when it returns false.
        if (!BackHandlerHelper.handleBackPress(this)) {
            popPage()
        }
    }

    /**
     * Walks the fragment list from the end, stops at the first BaseFragment and compares its
     * simple class name. An empty list, or one with no BaseFragment, gives false.
     */
    private fun checkIfFragmentIsExist(className: String): Boolean {
        var hasFragment = false
        if (supportFragmentManager.fragments.size >= 1) {
            var baseFragment: Fragment? = null
            var temIsContain = false
            for (i in supportFragmentManager.fragments.size - 1 downTo 0) {
                if (supportFragmentManager.fragments[i] is BaseFragment) {
                    baseFragment = supportFragmentManager.fragments[i]
                    temIsContain = true
                    break
                }
            }
            if (temIsContain && baseFragment!!::class.java.simpleName == className) {
                hasFragment = true
            }
        }
        return hasFragment
    }

    override fun popPage() {
        LogUtils.d("===============FragmentContainerActvity=====popPage--backCount=${supportFragmentManager.backStackEntryCount}")
        // The first entry is never popped, since popping it would undo the first add and leave the
        // container empty. For example, a count of 3 pops to 2, while a count of 1 finishes the
        // activity.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            // The immediate pop runs synchronously, so the fragment list read on the next line
            // already shows the revealed fragment.
            supportFragmentManager.popBackStackImmediate()
            mCurrentFragment = supportFragmentManager.fragments.filterIsInstance<BaseFragment>().lastOrNull()
        }
    }

    override fun onStop() {
        LogUtils.d("===============FragmentContainerActvity=====onStop")
        super.onStop()
    }

    override fun onDestroy() {
        LogUtils.d("===============FragmentContainerActvity=====onDestroy")
        super.onDestroy()
    }
}
