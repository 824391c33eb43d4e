/*
 * A settings screen that lists account and app options and handles each tap by view id.
 * initListener registers the option views for debounced clicks, and onDebouncingClick sends each
 * one to a web page, another screen, the cache dialog, the update check or the logout
 * confirmation. Logout goes through the LoginMvp presenter under request code 0. responseCallback
 * handles that reply by signing out of the chat client and restarting NavActivity in a fresh task.
 * mUserInfo is read once, when the activity is built, and decides both the password label and
 * which password screen opens.
 */
package com.aldero.shop.app.ui.activity.my

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.aldero.shop.app.R
import com.aldero.shop.app.controller.login.LoginMode
import com.aldero.shop.app.activity.NavActivity
import com.aldero.shop.app.utils.DataCleanManager
import com.aldero.shop.app.weight.UserItemView
import com.hyphenate.chat.EMClient
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.mivemex.base.BaseConfigs
import com.mivemex.base.api.Configs
import com.mivemex.base.entity.UserInfo
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.LoginMvp
import com.mivemex.base.route.RouterHelper
import com.tencent.bugly.beta.Beta
import kotlinx.android.synthetic.main.activity_my_setting.*

@Route(path = RouterPage.ActivityPage.Main_Setting)
class MySettingActivity : BaseMvpActivity() {

    // The !! throws while the activity is being built if no user info is stored, so this screen
    // can only open with a user present.
    private var mUserInfo: UserInfo = Configs.getUserInfo()!!
    // Holds whichever confirm dialog was shown most recently.
    private var xPopup: BasePopupView? = null
    private var loginMode: LoginMode? = null

    override fun getToolbarTitle(): String {
        return getString(R.string.res_settings)
    }

    override fun injectPresenter() {
        addPresenter(LoginMvp.Presenter())
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_my_setting
    }

    override fun initListener() {
        // Only the views listed here reach onDebouncingClick, and each one has a matching branch
        // there.
        applyDebouncingClickListener(
            this.itemPrivacyProtocol,
            this.itemUserProtocol,
            this.item_notice,
            this.itemSetPassword,
            this.itemAccountSecurity,
            this.itemClearCache,
            this.itemCheckUpdate,
            this.itemFeedback,
            this.itemBacklist,
            this.itemLogoutAccount,
            this.btnSubmit
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        val versionName = AppUtils.getAppVersionName()
        itemCheckUpdate.setContent(versionName)
        // The cache size is computed when the screen opens and recomputed only after the clear
        // dialog is dismissed.
        itemClearCache.setContent(DataCleanManager.getTotalCacheSize(this))
        // The label comes from the cipher flag read at construction, so it does not change while
        // the screen stays open.
        itemSetPassword.setContent(if (mUserInfo.cipher) "已设置" else "未设置")
    }

    override fun doBusiness() {
    }

    // Each branch returns after acting, so one tap runs exactly one action.
    override fun onDebouncingClick(view: View) {
        if (view.id == R.id.itemPrivacyProtocol) {
            RouterHelper.goWebPage(BaseConfigs.thirdSdkConfig.privacyPolicy, getString(R.string.res_privacy_protocol))
            return
        }
        if (view.id == R.id.itemUserProtocol) {
            RouterHelper.goWebPage(BaseConfigs.thirdSdkConfig.userAgreement, getString(R.string.res_user_agreement))
            return
        }
        //开启app通知
        if (view.id == R.id.item_notice) {
            openNotificationSetting()
            return
        }
        //设置交易密码
        if (view.id == R.id.itemSetPassword) {
            // If a password is already set, the tap goes to the reset screen with finished = true;
            // otherwise SetPasswordActivity opens in first-set mode.
            if (mUserInfo.cipher) {
                RouterHelper.goPage(this, "/module_main/Activity/resetPayPassword", finished = true)
            } else {
                SetPasswordActivity.startActivity(
                    contextObj,
                    SetPasswordActivity.CHANGE_PWD_FIRST_SET
                )
            }
            return
        }
        if (view.id == R.id.itemAccountSecurity) {
            RouterHelper.goPage(this, "/module_main/Activity/AccountAndSafe", finished = true)
            return
        }
        //清除缓存
        if (view.id == R.id.itemClearCache) {
            // onDismiss runs whether the user confirms or cancels, so the size label is refreshed
            // either way after the dialog closes.
            xPopup = XPopup.Builder(contextObj)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)
                        itemClearCache.setContent(DataCleanManager.getTotalCacheSize(this@MySettingActivity))
                    }
                })
                .asConfirm("提示", "确认清除缓存？") {
                    DataCleanManager.clearAllCache(contextObj)
                }
                .show()
            return
        }

        if (view.id == R.id.itemCheckUpdate) {
            Log.e("devuser" , "检测更新")
            // Asks the Bugly Beta SDK to check for an app upgrade.
            Beta.checkAppUpgrade();
            return
        }

        if (view.id == R.id.itemFeedback) {
            InputModifyInfoActivity.startActivity(
                this,
                InputModifyInfoActivity.MODIFY_TYPE_FEEDBACK
            )
            return
        }

        if (view.id == R.id.itemBacklist) {
            startActivity(Intent(this, BlackListActivity::class.java))
            return
        }

        if (view.id == R.id.itemLogoutAccount) {
            startActivity(Intent(this, CloseAccountActivity::class.java))
            return
        }
        // This is the last branch, so it needs no return.
        if (view.id == R.id.btnSubmit) {
            //退出登录
            xPopup = XPopup.Builder(contextObj)
                .asConfirm("提示", "确认退出登录") {
                    logout()
                }
                .show()
        }
    }

    private fun logout() {
        // Request code 0 matches the branch in responseCallback that completes the logout.
        getPresenter(LoginMvp.Presenter::class.java).logout(0)
    }

    // This tries the app's notification settings page first. If starting it throws, the
    // app-details settings page opens instead, and if that also throws the tap does nothing.
    fun openNotificationSetting() {
        try {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            // API 26 and up read the android.provider extras; API 21 to 25 read "app_package" and
            // "app_uid"; below 21 the intent is sent with no extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0及以上
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                intent.putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid)
            } else if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP until Build.VERSION_CODES.O) {
                //5.0-7.1
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
            }
            startActivity(intent)
        } catch (exception: Exception) {
            try {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri: Uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
            } catch (localException: Exception) {
            }
        }
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when (from) {
            0 -> {
                // The chat client is signed out only if it reports a login, with true passed to
                // logout.
                if (EMClient.getInstance().isLoggedIn) {
                    EMClient.getInstance().logout(true)
                }
                val mainIntent = Intent(this@MySettingActivity, NavActivity::class.java)
                // CLEAR_TASK only takes effect together with NEW_TASK; the pair empties the back
                // stack, so Back cannot return to screens from before the logout.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(mainIntent)
                popPage()
            }
        }
    }

    override fun canRefresh(): Boolean {
        return false
    }


}
