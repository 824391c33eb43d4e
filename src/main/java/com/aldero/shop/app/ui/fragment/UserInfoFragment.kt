/*
 * Shows one user's profile fields and lets the user copy the ID to the clipboard. newInstance
 * stores the entity in the arguments, and initView reads it back and renders it. The host later
 * pushes fresh data through updateUserInfo, which re-renders the fields and ends the refresh. A
 * pull-to-refresh is passed up to the hosting activity rather than loaded here.
 */
package com.aldero.shop.app.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.aldero.shop.app.R
import com.mivemex.base.entity.SecretUserInfoEntity
import com.mivemex.base.mvp.base.BaseRefreshActivity
import com.mivemex.base.mvp.base.BaseRefreshFragment
import kotlinx.android.synthetic.main.fragment_user_info.*

class UserInfoFragment : BaseRefreshFragment() {

    companion object {
        fun newInstance(userInfo: SecretUserInfoEntity): UserInfoFragment {
            val fragment = UserInfoFragment()
            val bundle = Bundle()
            bundle.putParcelable("PageArgKey", userInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Autowired(name = "PageArgKey")
    @JvmField
    var userInfo: SecretUserInfoEntity? = null
    // If the activity is non-null but is not a BaseRefreshActivity, the cast throws; a null
    // activity skips the call.
    override fun onRefreshEvent() {
        (activity as BaseRefreshActivity?)?.onRefreshEvent()
    }

    override fun onBindLayout(): Int {
        return R.layout.fragment_user_info
    }

    override fun doBusiness() {

    }

    override fun initListener() {
        applyDebouncingClickListener(tvUserIDCopy)
    }

    override fun initView(savedInstanceState: Bundle?) {
        userInfo = arguments?.getParcelable("PageArgKey")
        updateView()
    }

    fun updateUserInfo(userInfo: SecretUserInfoEntity) {
        this.userInfo = userInfo
        updateView()
        stopRefresh()
    }

    override fun onDebouncingClick(view: View) {
        when (view.id) {
            R.id.tvUserIDCopy -> toCopyId()
        }
    }

    private fun updateView() {
        // With no user set, the views keep whatever they already show; the age field is filled
        // with the raw birthday text.
        userInfo?.let {
            tvUserID.text = it.userId.toString()
            tvUserSex.text = it.sexString()
            tvUserAge.text = it.birthday
            tvAddress.text = it.addressFix()
            tvUserBio.text = it.signatureFix()
        }
    }

    private fun toCopyId() {
        // Copies the numeric ID as plain text with no label, and shows the confirming toast only
        // when a user is set.
        userInfo?.let {
            (activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(null, it.userId.toString())
            )
            showToast(R.string.res_has_clip)
        }
    }

}
