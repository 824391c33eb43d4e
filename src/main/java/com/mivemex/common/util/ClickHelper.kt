/*
 * Shared click handlers that act on the top activity: gating an action behind login and privacy
 * consent, routing banner taps, and opening a photo viewer. loginAction checks login before
 * privacy consent, so a logged-out user only ever sees the login prompt. Banner routing and
 * picture preview turn the tapped data into RouterHelper or PhotoBrowse calls.
 */
package com.mivemex.common.util

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.kevin.photo_browse.PhotoBrowse
import com.kevin.photo_browse.ShowType
import com.kevin.photo_browse.callabck.ClickCallback
import com.lxj.xpopup.XPopup
import com.mivemex.base.R
import com.mivemex.base.api.Configs
import com.mivemex.base.entity.MyBanner
import com.mivemex.base.route.RouterHelper
import com.mivemex.common.dialog.PrivacyDialog

object ClickHelper {

    /**
     * 需要登录的公共操作
     */
    fun loginAction(task: Runnable){
        // With no user info a confirm dialog offers the login page and the task is dropped,
        // neither run nor kept for later.
        if (Configs.userInfo == null) {
            ActivityUtils.getTopActivity().let {
                XPopup.Builder(it)
                    .asConfirm(
                        it.getString(R.string.res_tips),
                        it.getString(R.string.res_not_login_tip)
                    ) {
                        RouterHelper.goPage(it, "/module_sign/Activity/login")
                    }
                    .show()
            }
        } else if (Configs.readPrivacyAgree()) {
            task.run()
        } else {
            //展示隐私协议
            PrivacyDialog.show(ActivityUtils.getTopActivity(), onCallback = object : PrivacyDialog.OnPrivacyCallback {
                override fun onAgress() {
                    task.run()
                }

                override fun onDisagress() {

                }
            })
        }

    }


    /**
     * 点击Banner
     *
     * @param banner
     */
    fun clickBanner(banner: MyBanner) {
        // Types other than 1 and 2 are ignored; type 1 needs both url and title to be non-null.
        when (banner.type) {
            1 -> {
                //网页链接,跳转
                RouterHelper.goWebPage(banner.url!!, banner.title!!)
            }
            2 -> {
                //功能链接，跳转商品详情
                if (!banner.url.isNullOrEmpty()) {
                    val activity = ActivityUtils.getTopActivity()
                    // For type 2 the url is parsed as a goods id, so "123" opens goods 123, while
                    // a non-numeric url makes toLong throw and is only printed.
                    try {
                        RouterHelper.goPage(
                            activity, "/module_main/Activity/GoodsDetails",
                            mapOf("PageArgKey" to banner.url!!.toLong())
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun previewPicture(image: String) {
        // One image becomes a one-element list opened at index 0.
        previewPicture(arrayListOf(image), 0)
    }

    /**
     * Images are shown as URLs with an empty title from position; both click callbacks are empty,
     * so taps do nothing extra.
     */
    fun previewPicture(images: List<String>, position: Int = 0) {
        PhotoBrowse.with(ActivityUtils.getTopActivity())
            .showType(ShowType.MULTIPLE_URL)
            .url(images)
            .title("")
            .position(position)
            .callback(object : ClickCallback() {
                override fun onClick(activity: Activity, url: String, position: Int) {

                }

                override fun onLongClick(activity: Activity, url: String, position: Int) {

                }

            }).show()

    }

}
