/*
 * Session and app settings are kept in SPUtils' default store. The logged-in user is read once
 * into memory, and later reads are served from that cache. setUserInfo writes the user, a legacy
 * int id and the token together, or clears all three on logout, then notifies userInfoObserver.
 * Token, agreement flags and the API environment are plain key reads and writes with fixed
 * defaults. The unread chat count lives only in memory and is rebuilt from the chat list.
 */
package com.mivemex.base.api

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.mivemex.base.ConstConfig
import com.mivemex.base.api.interceptor.TokenInterceptor
import com.mivemex.base.entity.CustomImListMsg
import com.mivemex.base.entity.UserInfo

/**
 * 本地会话与设置：登录用户、token、隐私/社区协议同意、接口环境、前台状态、聊天未读数
 */
object Configs {
    private const val KEY_USER_INFO = ConstConfig.SPKey.UserInfo
    /** the old Java screens read the logged-in user's id under this key */
    private const val KEY_OLD_USER_ID = "user_id"
    private const val KEY_TOKEN = ConstConfig.SPKey.Token
    private const val KEY_PRIVACY_AGREE = ConstConfig.SPKey.PrivacyAgree
    private const val KEY_COMMUNITY_POLICY_AGREE = ConstConfig.SPKey.CommunityPolicyAgree
    private const val KEY_API_ENV = ConstConfig.SPKey.ApiEnv

    private val sp: SPUtils
        get() = SPUtils.getInstance()

    /** 登录用户变化（登出时为 null） */
    val userInfoObserver = MutableLiveData<UserInfo?>()

    private val foreground = MutableLiveData<Boolean>()

    /** 主界面是否已在运行 */
    var mainRunning = false

    private var unreadCount = 0

    var userInfo: UserInfo?
        @JvmName("userInfoValue") get() = getUserInfo()
        @JvmName("userInfoAssign") set(value) = setUserInfo(value)

    val userId: Long
        @JvmName("userIdValue") get() = getUserId()

    /** 登录用户只从存储读一次，各页面改动的是同一个对象 */
    private var user: UserInfo? = null
    /**
     * This flag is kept apart from user so that a stored absence (null) is also cached rather than
     * read from storage on every call.
     */
    private var userLoaded = false

    fun getUserInfo(): UserInfo? {
        if (!userLoaded) {
            val json = sp.getString(KEY_USER_INFO, "")
            // A missing or empty entry means logged out; otherwise the stored JSON is parsed into
            // UserInfo.
            user = if (json.isNullOrEmpty()) null else GsonUtils.fromJson(json, UserInfo::class.java)
            userLoaded = true
        }
        return user
    }

    /** 保存登录用户；null 表示登出，同时清除 token */
    fun setUserInfo(info: UserInfo?) {
        user = info
        userLoaded = true
        if (info == null) {
            sp.remove(KEY_USER_INFO)
            sp.remove(KEY_OLD_USER_ID)
            clearToken()
        } else {
            sp.put(KEY_USER_INFO, GsonUtils.toJson(info))
            sp.put(KEY_OLD_USER_ID, info.id.toInt())
            // The token is saved only when the user carries one; otherwise the stored token is
            // left as it was.
            info.token?.let { TokenInterceptor.saveToken(it) }
        }
        // postValue can be called off the main thread; observers receive the value later on the
        // main thread.
        userInfoObserver.postValue(info)
    }

    /**
     * When no user is logged in this gives 0L.
     */
    fun getUserId(): Long = getUserInfo()?.id?.toLong() ?: 0L

    fun isLogin(): Boolean = getUserInfo() != null

    fun getToken(): String = sp.getString(KEY_TOKEN, "")

    fun setToken(token: String) {
        sp.put(KEY_TOKEN, token)
    }

    fun clearToken() {
        sp.remove(KEY_TOKEN)
    }

    fun savePrivacyAgree(agree: Boolean) {
        sp.put(KEY_PRIVACY_AGREE, agree)
    }

    fun readPrivacyAgree(): Boolean = sp.getBoolean(KEY_PRIVACY_AGREE, false)

    /**
     * This stays true until savePrivacyAgree(true) has been stored.
     */
    fun needShowPrivacy(): Boolean = !readPrivacyAgree()

    fun saveCommunityPolicyAgree(agree: Boolean) {
        sp.put(KEY_COMMUNITY_POLICY_AGREE, agree)
    }

    fun readCommunityPolicyAgree(): Boolean = sp.getBoolean(KEY_COMMUNITY_POLICY_AGREE, false)

    fun saveApiEnv(env: String) {
        sp.put(KEY_API_ENV, env)
    }

    fun readApiEnv(): String = sp.getString(KEY_API_ENV, "")

    fun isForeground(): MutableLiveData<Boolean> = foreground

    fun isMainRunning(): Boolean = mainRunning

    /** 聊天列表刷新时重算未读总数 */
    fun updateChatList(list: List<CustomImListMsg>) {
        // The total is the sum of every conversation's num, e.g. counts 2 and 3 give 5.
        unreadCount = list.sumOf { it.num }
    }

    /** 打开一个会话后减去它的未读数 */
    fun subtractUnreadCount(num: Int) {
        // The result is clamped at zero: 5 minus 7 gives 0, not -2.
        unreadCount = (unreadCount - num).coerceAtLeast(0)
    }
}
