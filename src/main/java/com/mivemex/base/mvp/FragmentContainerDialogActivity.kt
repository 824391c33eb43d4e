/*
 * Shows routed fragments stacked inside base_activity_dialog_fragment_container. It extends
 * BaseActivity rather than BaseMvpActivity, so it injects no presenters and sets no immersion bar.
 * Intents, at launch or through onNewIntent, carry an ARouter path under "FragmentNameKey".
 * loadFragment resolves that path to a BaseFragment, drops it when the topmost BaseFragment
 * already has that class name, and otherwise hides mCurrentFragment and adds the new one to the
 * back stack. popPage runs only when BackHandlerHelper declines a back press; it then either pops
 * one entry and re-points mCurrentFragment or finishes the activity.
 */
package com.mivemex.base.mvp

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.mivemex.base.R
import com.mivemex.base.helper.BackHandlerHelper
import com.mivemex.base.mvp.base.BaseActivity
import com.mivemex.base.mvp.base.BaseFragment

@Route(path = RouterPage.ActivityPage.Base_DialogContainer)
class FragmentContainerDialogActivity : BaseActivity() {


    override fun onBindLayout(): Int {
        return R.layout.base_activity_dialog_fragment_container
    }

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

    override fun initListener() {}

    override fun initView(savedInstanceState: Bundle?) {
        loadFragment(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadFragment(intent)
    }

    private var mCurrentFragment: BaseFragment? = null

    /**
     * Every fragment is added into this container, so the bound layout must contain fl_container.
     */
    override fun fragmentContainerId(): Int {
        return R.id.fl_container
    }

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
        val extrasBundle = intent.extras
        // A null result is logged below and stops the load; a non-null result is cast to
        // BaseFragment, so the path must point to one.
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
        if (checkIfFragmentIsExist(tempFragmentName)) {
            return
        }
        //2、加入参数
        if (extrasBundle != null) {
            loadFragment.arguments = extrasBundle
        }
        //3、添加Fragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // mCurrentFragment is null on the first load, so nothing is hidden then.
        mCurrentFragment?.apply {
            fragmentTransaction.hide(this)
        }
        // Each successful load adds exactly one back-stack entry, named after the class, and
        // popPage counts these entries.
        fragmentTransaction.add(fragmentContainerId(), loadFragment, loadFragment::class.java.simpleName)
                .addToBackStack(loadFragment::class.java.simpleName).commit()
        //4、跟新引用
        mCurrentFragment = loadFragment
    }

    override fun onBackPressed() {
        if (!BackHandlerHelper.handleBackPress(this)) {
            popPage()
        }
    }

    private fun checkIfFragmentIsExist(className: String): Boolean {
        var hasFragment = false
        if (supportFragmentManager.fragments.size >= 1) {
            var baseFragment: Fragment? = null
            var temIsContain = false
            // Scans from newest to oldest so that later entries which are not BaseFragments are
            // passed over; only the last BaseFragment decides the result.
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
        LogUtils.d("===============FragmentContainerActvity=====popPage")
        // The first loaded fragment's entry is never popped. For example, two entries pop to one,
        // and a press with one entry left finishes the activity.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            supportFragmentManager.popBackStackImmediate()
            // After the pop, the last BaseFragment still in the list is taken as the visible one;
            // this is null if none remains.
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
