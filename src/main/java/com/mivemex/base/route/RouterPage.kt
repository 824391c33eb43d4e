/*
 * Collects every route path used for page navigation into nested constant objects. Each page path
 * joins three parts: a module prefix from Module, a kind segment private to its group, and a leaf
 * name. Two groups cover Activity and Fragment pages, and a third covers services. All the values
 * are compile-time constants, so they can be used wherever a constant expression is required, such
 * as annotation arguments. Navigation works only if the path a page registers under and the path a
 * caller opens are the same string.
 */
package com.mivemex.base.route

/**
 * @Description: 路由跳转的路径，统一在此管理
 */
object RouterPage {

    const val LoginTag: Int = 1000

    /** Activity页面path */
    object ActivityPage {
        /**
         * Kind segment for Activity routes. For example, Module.Main + "/Activity/" + "main" gives
         * "/module_main/Activity/main". The capital A differs from the lowercase "/fragment/"
         * below, and changing either one changes every path in its group.
         */
        private const val PageType = "/Activity/"

        /** frame业务 */
        const val Base_Container: String = Module.Base + PageType + "container"
        const val Base_DialogContainer: String = Module.Base + PageType + "dialog_container"

        /** common业务 */
        const val Common_WebView: String = Module.Common + PageType + "webview"

        /** signIn业务 */
        const val Sign_Login: String = Module.Sign + PageType + "login"
        const val Sign_Splash: String = Module.Sign + PageType + "splash"

        /** main业务 */
        const val Main_Main: String = Module.Main + PageType + "main"
        const val Main_Push_Receiver: String = Module.Main + PageType + "PushReceiver"
        const val Main_HotRank: String = Module.Main + PageType + "HotRank"
        const val Main_AccountAndSafe: String = Module.Main + PageType + "AccountAndSafe"
        const val Main_Setting: String = Module.Main + PageType + "Setting"
        const val Main_SetPayPassword: String = Module.Main + PageType + "setPayPassword"
        const val Main_ResetPayPassword: String = Module.Main + PageType + "resetPayPassword"
        /**
         * The leaf "KDRecharge" does not repeat the constant's name, so the route is the string
         * value and not the name: "/module_main/Activity/KDRecharge".
         */
        const val Main_BalanceRecharge: String = Module.Main + PageType + "KDRecharge"
        const val Main_Withdraw: String = Module.Main + PageType + "Withdraw"
        const val Main_ChatList: String = Module.Main + PageType + "chatList"
        const val Main_ChatDetail: String = Module.Main + PageType + "chatDetail"
        const val Main_AboutUs: String = Module.Main + PageType + "AboutUs"
        const val Main_AddEditReceiveAddress: String = Module.Main + PageType + "AddEditReceiveAddress"
        const val Main_BindChangePhone: String = Module.Main + PageType + "BindChangePhone"
        const val Main_ChangePhone: String = Module.Main + PageType + "ChangePhone"
        const val Main_MyProfile: String = Module.Main + PageType + "MyProfile"
        const val Main_UserProfile: String = Module.Main + PageType + "UserProfile"
        const val Main_UserProfileEdit: String = Module.Main + PageType + "UserProfileEdit"
        const val Main_RealNameAuthority: String = Module.Main + PageType + "RealNameAuthority"
        const val Main_GoodsDetails: String = Module.Main + PageType + "GoodsDetails"
        const val Main_ShopCart: String = Module.Main + PageType + "ShopCart"
        const val Main_GoodsClassify: String = Module.Main + PageType + "GoodsClassify"
        const val Main_GoodsAllClassify: String = Module.Main + PageType + "GoodsAllClassify"
        const val Main_GoodsSearch: String = Module.Main + PageType + "GoodsSearch"
    }

    /** Fragment页面path */
    object FragmentPage {
        /**
         * Kind segment for Fragment routes. It keeps Fragment paths apart from Activity paths that
         * share a leaf: both groups define Main_ShopCart, as "/module_main/fragment/ShopCart" here
         * and "/module_main/Activity/ShopCart" above.
         */
        private const val PageType = "/fragment/"

        /** signIn业务 */
        const val Sign_Register: String = Module.Sign + PageType + "register"
        const val Sign_ForgetPassword: String = Module.Sign + PageType + "forgetPw"
        const val Sign_ResetPassword: String = Module.Sign + PageType + "ResetPassword"

        /** main业务 */
        const val Main_SecretAll: String = Module.Main + PageType + "secretAll"
        const val Main_PublishSecret: String = Module.Main + PageType + "publishSecret"
        const val Main_MyMessage: String = Module.Main + PageType + "MyMessage"
        /**
         * Here the leaf itself carries the prefix, which gives
         * "/module_main/fragment/Main_CommentDetail".
         */
        const val Main_CommentDetail: String = Module.Main + PageType + "Main_CommentDetail"
        const val Main_SecretTopic: String = Module.Main + PageType + "SecretTopic"
        const val Main_MySecret: String = Module.Main + PageType + "MySecret"
        const val Main_KedouDetail: String = Module.Main + PageType + "KedouDetail"
        const val Main_SecretFocus: String = Module.Main + PageType + "secretFocus"
        const val Main_SecretDetail: String = Module.Main + PageType + "SecretDetail"
        const val Main_Report: String = Module.Main + PageType + "Report"
        const val Main_BalanceDetail: String = Module.Main + PageType + "BalanceDetail"
        const val Main_PreviewPage: String = Module.Main + PageType + "PreviewPage"
        const val Main_FansUser: String = Module.Main + PageType + "FansUser"
        const val Main_FocusUser: String = Module.Main + PageType + "FocusUser"
        const val Main_ReceiveAddress: String = Module.Main + PageType + "ReceiveAddress"
        const val Main_FillExpressNumber: String = Module.Main + PageType + "FillExpressNumber"
        const val Main_NewGoods: String = Module.Main + PageType + "NewGoods"
        const val Main_Evaluate: String = Module.Main + PageType + "Evaluate"
        const val Main_ShopCart: String = Module.Main + PageType + "ShopCart"
    }

    /** 模块名 */
    object Module {
        /**
         * Module prefixes are the first segment of every path above, and each begins with a slash.
         * Renaming one changes every route built from it at once.
         */
        const val Base: String = "/module_base"   //base 基础组件
        const val Common: String = "/module_common"   //common 公共组件
        const val Sign: String = "/module_sign"     //sign 登录组件
        const val Main: String = "/module_main"     //main 核心业务组件
        const val GooglePay: String = "/module_shop"
    }

    /** 页面间Service path */
    object Service {
        /**
         * Kind segment for services, which gives "/module_main/service/HandlerBusiness" for the
         * constant below.
         */
        private const val PageType = "/service/"

        const val Main_HandlerBusiness: String = Module.Main + PageType + "HandlerBusiness"
    }
}
