/*
 * Builds the client's endpoint strings once, when the class is first initialized. SERVER is read
 * from the API singleton, BASE_URL copies it, and each endpoint appends a relative path to
 * BASE_URL. Page links for agreements, rules and sharing are literal absolute URLs that do not
 * depend on SERVER. Some fields are final and some are not, but all joined strings are fixed at
 * initialization; reassigning SERVER or BASE_URL later does not rebuild them.
 */
package com.mivemex.base.api.config;

import com.mivemex.base.API;

/**
 * 请求路径角标
 */

public class Urls {
    /**
     * This is evaluated during static initialization, on first access to Urls, so API.INSTANCE
     * must already hold its configuration then. If getApi() returned null or threw, initialization
     * would fail with ExceptionInInitializerError, and later uses of Urls would fail with
     * NoClassDefFoundError. Paths are appended with no separator, so the value needs a trailing
     * slash: a base of "<base>/" gives "<base>/user/login", while one without the slash gives
     * "<base>user/login". BASE_URL and the endpoints are not compile-time constants, so even the
     * final ones are not inlined into other classes and are read at run time.
     */
    public static String SERVER = API.INSTANCE.getApi().getApiUrl();

    /**
     * 公共
     */
    public static String BASE_URL = SERVER;

    /**
     * 未读消息个数
     */
    public static final String UNREAD_COUNT=BASE_URL+"myzone/message/getMsgCount";

    /**
     * 首页
     * 首页TAB栏目数据列表
     */
    public static final String INDEX_GET_GOODS_TYPE_LIST=BASE_URL+"index/getGoodsTypeList";

    /**
     * 首页
     * 首页置顶列
     */
    public static final String INDEX_GET_HEAD_LINE=BASE_URL+"index/getHeadline";

    /**
     * 首页
     * 首页推荐活动列
     */
    public static final String INDEX_GET_ACTIVITY_LIST=BASE_URL+"index/getActivityList";

    /**
     * 首页
     * 首页精选标签列
     */
    public static final String INDEX_GET_FEATURED_TAGS=BASE_URL+"index/getFeaturedTags";

    /**
     * 首页
     * 首页猜你喜欢列
     */
    public static final String INDEX_GET_RECOMMENDED_TO_YOU=BASE_URL+"index/getRecommendedToYou";

    /**
     * 首页
     * 获取热门排行商品
     */
    public static final String INDEX_GET_HOT_GOODS=BASE_URL+"index/getHotGoods";

    /**
     * 商品
     * 获取品牌信息列表
     */
    public static final String GOODS_GET_GOODS_BRAND_LIST=BASE_URL+"goods/getGoodsBrandList";
    /**
     * 商品
     * 获取商品列表
     */
    public static final String GOODS_GET_GOODS_LIST=BASE_URL+"goods/getGoodsList";
    /**
     * 商品
     * 获取商品详情
     */
    public static final String GOODS_GET_GOODS_DETAIL=BASE_URL+"goods/getGoodsDetail";
    /**
     * 商品
     * 获取商品评论
     */
    public static final String GOODS_GET_GOODS_COMMENT=BASE_URL+"goods/getGoodsComment";
    /**
     * 商品
     * 获取相关商品
     */
    public static final String GOODS_GET_RELATED_GOODS=BASE_URL+"goods/getRelatedGoods";
    /**
     * 商品
     * 获取商品推荐
     */
    public static final String GOODS_GET_RECOMMEND_GOODS=BASE_URL+"goods/recommendGoods";
    /**
     * 商品
     * 添加商品到购物车
     */
    public static final String GOODS_POST_ADD_SHOPPING_CART=BASE_URL+"goods/addShoppingCart";

    /**
     * 商品
     * 收藏商品
     */
    public static final String GOODS_POST_ADD_COLLECT_GOODS=BASE_URL+"goods/collectGoods";
    /**
     * 商品
     * 取消收藏商品
     */
    public static final String GOODS_POST_CANCEL_COLLECT_GOODS=BASE_URL+"goods/cancelCollectGoods";
    /**
     * 商品
     * 获取分享商品地址
     */
    public static final String GOODS_GET_GOODS_SHARE_URL=BASE_URL+"goods/getGoodsShareUrl";
    /**
     * 商品
     * 获取搜索关键词
     */
    public static final String GOODS_GET_SEARCH_KEY_WORD =BASE_URL+"goods/getSearchKeyword";
    /**
     * 商品
     * 删除搜索关键词
     */
    public static final String GOODS_GET_DELETE_KEY_WORD=BASE_URL+"goods/deleteSearchKeyword";

    /**
     * 购物车
     * 获取我的购物车
     */
    public static final String SHOPPING_CART_GET_MY_CART=BASE_URL+"shoppingCart/getMyShoppingCart";
    /**
     * 商品更新购物车
     */
    public static final String SHOPPING_CART_GET_EDIT_MY_CART=BASE_URL+"shoppingCart/editShoppingCart";
    /**
     * 商品删除购物车
     */
    public static final String SHOPPING_CART_GET_DELETE_MY_CART=BASE_URL+"shoppingCart/delShoppingCart";


    /**
     * 订单
     * 获取订单列表
     */
    public static final String ORDER_GET_GET_MY_ORDER_LIST=BASE_URL+"order/getOrderList";
    /**
     * 订单
     * 获取订单详情
     */
    public static final String ORDER_GET_GET_ORDER_INFO=BASE_URL+"order/getOrderInfo";
    /**
     * 订单
     * 获取订单物流信息
     */
    public static final String ORDER_GET_GET_ORDER_LOGISTICS=BASE_URL+"order/getOrderLogistics";
    /**
     * 订单
     * 获取售后记录列表
     */
    public static final String ORDER_GET_GET_AFTER_SALES_ORDER=BASE_URL+"order/getAfterSalesOrder";

    /**
     * 订单
     * 获取售后记录详情
     */
    public static final String ORDER_GET_GET_AFTER_SALES_ORDER_INFO=BASE_URL+"order/getAfterSalesOrderInfo";




    /**
     * 订单
     * 通过购物车提交创建订单
     */
    public static final String ORDER_POST_CREATE_ORDER_BY_SHOPPING_CART=BASE_URL+"order/createOrderByShoppingCart";

    /**
     * 订单
     * 通过商品创建订单
     */
    public static final String ORDER_POST_CREATE_ORDER=BASE_URL+"order/createOrder";

    /**
     * 订单
     * 买家付订单接口
     */
    public static final String ORDER_POST_PAY_ORDER=BASE_URL+"order/payOrder";
    /**
     * 订单
     * 买家付订单异常回调接口
     */
    public static final String ORDER_POST_PAY_ERROR_CALLBACK=BASE_URL+"order/payErrorCallback";
    /**
     * 订单
     * 买家取消订单订单接口
     */
    public static final String ORDER_POST_CANCEL_ORDER=BASE_URL+"order/cancelOrder";

    /**
     * 订单
     * 删除记录 用户记录 如：已取消 已完成
     */
    public static final String ORDER_POST_DELETE_ORDER=BASE_URL+"order/deleteOrder";

    /**
     * 订单
     * 确认收货
     */
    public static final String ORDER_POST_RECEIPT_ORDER=BASE_URL+"order/receiptOrder";

    /**
     * 订单
     * 订单添加商品评价
     */
    public static final String ORDER_POST_ADD_GOODS_COMMENT=BASE_URL+"order/addGoodsComment";

    /**
     * 订单
     * 获取退款原因列表
     */
    public static final String ORDER_GET_REFUND_REASON=BASE_URL+"order/getRefundReason";
    /**
     * 订单
     * 申请售后
     */
    public static final String ORDER_POST_APPLY_AFTER_SALE=BASE_URL+"order/applyAfterSale";
    /**
     * 订单
     * 售后订单取消
     */
    public static final String ORDER_POST_CANCEL_AFTER_MARKET=BASE_URL+"order/cancelAftermarket";

    /**
     * 订单
     * 填写发货物流信息
     */
    public static final String ORDER_POST_FILL_REFUND_EXPRESS=BASE_URL+"order/fillRefundExpress";

    /**
     * 订单
     * 获取物流公司列表
     */
    public static final String ORDER_GET_LOGISTICS_COMPANY=BASE_URL+"order/getLogisticsCompany";

    /**
     * 订单
     * 订单预览
     */
    public static final String ORDER_POST_PREVIEW_ORDER=BASE_URL+"order/previewOrder";
    /**
     * 订单
     * 售后说删除
     */
    public static final String ORDER_POST_DELETE_SALE_ORDER=BASE_URL+"order/delAfterSalesOrder";

    /**
     * 用户
     * 登录
     */
    public static String USER_POST_LOGIN = BASE_URL + "user/login";

    /**
     * 用户
     * 一键登录
     */
    public static String USER_POST_FAST_LOGIN = BASE_URL + "user/fastLogin";
    /**
     * 获取验证码
     */
    public static String USER_POST_PHONE_CODE = BASE_URL + "user/phoneCode";
    /**
     * 绑定三方账号
     */
    public static String USER_POST_BIND_THIRD_ACCOUNT = BASE_URL + "user/bindThirdAccount";

    /**
     * 更换手机号码
     */
    public static String USER_POST_CHANGE_PHONE = BASE_URL + "user/changePhone";

    /**
     * 退出登录
     */
    public static String USER_POST_LOGIN_OUT = BASE_URL + "user/logout";
    /**
     * 注销账号
     */
    public static String USER_POST_ACCOUNT_CANCELLATION = BASE_URL + "user/accountCancellation";

    /**
     * 上传App信息
     */
    public static String USER_POST_UPLOAD_APP_INFORMATION = BASE_URL + "user/uploadAppInformation";

    /**
     * 修改手机号前依据原手机号和验证码生成临时token
     */
    public static String USER_POST_VALIDATION_PHONE = BASE_URL + "user/validationPhone";

    /**
     * 我的
     * 获取用户个人信息
     */
    public static String PERSON_GET_USER_INFO = BASE_URL + "person/getUserInfo";

    /**
     * 我的
     * 修改用户个人资料
     */
    public static String PERSON_POST_UPDATE_PROFILE = BASE_URL + "person/updateProfile";
    /**
     * 我的
     * 设置支付密码
     */
    public static String PERSON_POST_SET_PAY_PWD = BASE_URL + "person/setPayPwd";
    /**
     * 我的
     * 余额充值
     */
    public static String PERSON_POST_RECHARGE_MONEY = BASE_URL + "person/rechargeMoney";
    /**
     * 我的
     * 余额提现
     */
    public static String PERSON_POST_WITHDRAW_MONEY = BASE_URL + "person/withdrawMoney";

    /**
     * 我的
     * 收货信息列表
     */
    public static String PERSON_GET_RECEIVING_ADDRESS = BASE_URL + "person/getReceivingAddress";
    /**
     * 我的
     * 添加收货信息地址
     */
    public static String PERSON_POST_ADD_RECEIVING_ADDRESS = BASE_URL + "person/addReceivingAddress";
    /**
     * 我的
     * 修改收货信息地址
     */
    public static String PERSON_POST_EDIT_RECEIVING_ADDRESS = BASE_URL + "person/editReceivingAddress";
    /**
     * 我的
     * 删除收货信息地址
     */
    public static String PERSON_POST_DEL_RECEIVING_ADDRESS = BASE_URL + "person/delReceivingAddress";

    /**
     * 我的
     * 获取用户钱包明细
     */
    public static String PERSON_GET_WALLet_DETAIL = BASE_URL + "person/getWalletDetail";
    /**
     * 我的
     * 获取用户使用优惠卷明细
     */
    public static String PERSON_GET_MY_COUPON = BASE_URL + "person/getMyCoupon";

    /**
     * 我的
     * 获取用户个人的关注
     */
    public static String PERSON_GET_MY_FOLLOW = BASE_URL + "person/getMyFollow";
    /**
     * 我的
     * 关注用户
     */
    public static String PERSON_POST_ADD_FOLLOW = BASE_URL + "person/addFollow";
    /**
     * 我的
     * 取关用户
     */
    public static String PERSON_POST_CANCEL_FOLLOW = BASE_URL + "person/cancelFollow";
    /**
     * 我的
     * 获取用户收藏内容
     */
    public static String PERSON_GET_MY_COLLECT = BASE_URL + "person/getMyCollect";
    /**
     * 我的
     * 获取用户粉丝
     */
    public static String PERSON_GET_MY_FANS = BASE_URL + "person/getMyFans";

    /**
     * 我的
     * 设置和获取实名验证token
     */
    public static String PERSON_POST_GET_APP_VERIFY_TOKEN = BASE_URL + "person/getAppVerifyToken";
    /**
     * 我的
     * 查询实名认证是否成功   flag 1   false 0
     */
    public static String PERSON_POST_GET_VERIFY_RESULT = BASE_URL + "person/getVerifyResult";
    /**
     * 我的
     * 获取自己的消息
     */
    public static String PERSON_GET_MY_MESSAGE = BASE_URL + "person/getMyMessage";
    /**
     * 我的
     * 已读自己的消息
     */
    public static String PERSON_GET_READ_MY_MESSAGE = BASE_URL + "person/readMyMessage";
    /**
     * 我的
     * 获取自己未读消息个数
     */
    public static String PERSON_GET_MY_UNREAD_MESSAGE_COUNT = BASE_URL + "person/getMyUnreadMessageCount";
    /**
     * 我的
     * 删除我的所有消息
     */
    public static String PERSON_POST_DELETE_ALL_MESSAGE = BASE_URL + "person/deleteAllMessage";
    /**
     * 我的
     * 获取可兑换的优惠券
     */
    public static String PERSON_GET_AVAILABLE_COUPONS = BASE_URL + "person/getAvailableCoupons";
    /**
     * 我的
     * 兑换优惠券
     */
    public static String PERSON_POST_EXCHANGE_COUPONS = BASE_URL + "person/exchangeCoupons";
    /**
     * 我的
     * 获取用户成长轨迹
     */
    public static String PERSON_GET_MY_GROWTH_TRAJECTORY = BASE_URL + "person/getMyGrowthTrajectory";

    /**
     * 我的
     * 获取用户评价   splitType  0等级  1 信用 2服务
     */
    public static String PERSON_GET_MY_EVALUATION = BASE_URL + "person/getMyEvaluation";

    /**
     * 我的
     * 获取自己的黑名单   splitType
     */
    public static String PERSON_GET_MY_BLACK_USER = BASE_URL + "person/getMyBlackUser";

    /**
     * 我的
     * 添加用户到黑名单  blackType 0从关注中取消 1添加用户到黑名单
     */
    public static String PERSON_POST_ADD_BLACK_USER = BASE_URL + "person/blackUser";

    /**
     * 我的
     * 取消黑名单   splitType
     */
    public static String PERSON_POST_CANCEL_BLACK = BASE_URL + "person/cancelBlack";
    /**
     * 我的
     * 删除用户对自己的放入的黑名单
     */
    public static String PERSON_POST_DELETE_BLACK = BASE_URL + "person/deleteBlack";

    /**
     * 我的
     * 修改支付密码
     */
    public static String PERSON_POST_UPDATE_PAY_PWD = BASE_URL + "person/updatePayPassword";

    /**
     * 我的
     * 删除已过期和已使用的优惠券
     */
    public static String PERSON_POST_DELETE_INVALID_COUPON = BASE_URL + "person/deleteInvalidCoupon";

    /**
     * 系统接口
     * 获取 web banner 图
     */
    public static final String SYSTEM_GET_SYSTEM_BANNER = BASE_URL + "system/getBanner";

    /**
     * 0自营 1紧急通知 2默认
     */
    public static final String SYSTEM_GET_SYSTEM_CONFIG = BASE_URL + "system/getConfig";
    /**
     * 0普通  1店铺
     */
    public static final String SYSTEM_GET_USER_LEVEL_CONFIG = BASE_URL + "system/getUserLevelConfig";

    /**
     * 获取系统公告
     */
    public static final String SYSTEM_GET_SYSTEM_INFORM = BASE_URL + "system/getSystemInform";
    /**
     * 获取系统地区
     */
    public static final String SYSTEM_GET_SYSTEM_REGION = BASE_URL + "system/getSystemRegion";
    /**
     * 系统 关于我们
     */
    public static final String SYSTEM_GET_SYSTEM_ABOUT = BASE_URL + "system/getSystemAbout";

    /**
     * 系统 首次订单我的引导
     */
    public static final String SYSTEM_GET_GUIDE = BASE_URL + "system/getGuide";
    /**
     * 用户反馈
     */
    public static final String SYSTEM_POST_FEEDBACK = BASE_URL + "system/feedback";

    /**
     * 获取版本信息
     */
    public static final String SYSTEM_GET_VERSION_MESSAGE = BASE_URL + "system/getVersionMessage";

    /**
     * 设置和获取app 开关配置 iosAuditSwitch  苹果审核开关
     */
    public static final String SYSTEM_GET_APP_CONTROL = BASE_URL + "system/getAppControl";

    /**
     * 获取系统成长等级
     */
    public static final String SYSTEM_GET_SYSTEM_GROWTH = BASE_URL + "system/getSystemGrowth";

    /**
     * 获取系统币种
     */
    public static final String SYSTEM_GET_SYSTEM_CURRENCY = BASE_URL + "system/getSystemCurrency";

    /**
     * 获取帮助中心
     */
    public static final String SYSTEM_GET_SYSTEM_HELP = BASE_URL + "system/getSystemHelp";
    /**
     * 创建创建秘密聊天
     */
    public static final String SECRET_POST_COLLECTION_SECRET = BASE_URL + "secret/collectionSecret";

    //URL   SHARE URL
        public static String URL_PrivacyPolicy_Mihuan = "https://share.alpha.example/about/getinfo-alpha.html?code=PrivacyPolicy";    // 隐私协议
        /**
         * A fixed absolute URL, independent of SERVER, so switching the API server leaves it
         * unchanged. It uses the getinfo-alpha page with code=UserAgreement, while
         * URL_USER_AGREEMENT below carries the same code on the plain getinfo page. The two are
         * distinct strings and not interchangeable.
         */
        public static String URL_User_Agreement_MiHuan = "https://share.alpha.example/about/getinfo-alpha.html?code=UserAgreement";//用户注册协议

        /**
         * The community agreement links for Mihuan and AldeRo use the getinfo-beta page, while
         * their privacy and user agreement links use getinfo-alpha. Within each set, only the page
         * and the code parameter differ.
         */
        public static String URL_COMMUNITY_AGREEMENT_Mihuan = "https://share.alpha.example/about/getinfo-beta.html?code=Agreement";   //社区平台协议
        /**
         * The three fields ending in AldeRo match the Mihuan set field for field (privacy, user
         * and community agreement) on the same pages, differing only in the code value passed in
         * the query.
         */
        public static String URL_PrivacyPolicy_AldeRo = "https://share.alpha.example/about/getinfo-alpha.html?code=YINSIheipa";   // 隐私协议
        /**
         * The field name's capitalization differs from URL_User_Agreement_MiHuan, so references
         * must use each name exactly as written.
         */
        public static String URL_USER_AGREEMENT_AldeRo = "https://share.alpha.example/about/getinfo-alpha.html?code=UserAldero";   //用户协议
        /**
         * It points at getinfo-beta, like URL_COMMUNITY_AGREEMENT_Mihuan and URL_KEDOU_INTRODUCE,
         * not at getinfo-alpha.
         */
        public static String URL_COMMUNITY_AGREEMENT_AldeRo = "https://share.alpha.example/about/getinfo-beta.html?code=HEIPASHEQU";   //社区平台协议

        /**
         * This block uses the unsuffixed getinfo page, and each link selects its document by the
         * code query parameter alone, so another document means another code on the same base.
         * These fields, like all links here, are non-final, so other code can reassign them at run
         * time and every later reader sees the new value.
         */
        public static String URL_USER_AGREEMENT = "https://share.alpha.example/about/getinfo.html?code=UserAgreement";  //用户注册协议
        public static String URL_USER_SHOP_AGREEMENT = "https://share.alpha.example/about/getinfo.html?code=ShopAgreement";  //店铺协议
        public static String URL_USER_SHOP_RULE = "https://share.alpha.example/about/getinfo.html?code=ShopRule";  //店铺违规罚则
        /**
         * These are complete URLs with a fixed code; nothing is appended at run time, unlike the
         * id= and roomNo= links below.
         */
        public static String URL_MONEY_CHARGE_RULE = "https://share.alpha.example/about/getinfo.html?code=MoneyChargeRule";   //钱包充值规则
        public static String URL_INVITE_CODE_RULE = "https://share.alpha.example/about/getinfo.html?code=InviteCodeRule";    //邀请码使用规则
        public static String URL_COUPON_RULE = "https://share.alpha.example/about/getinfo.html?code=CouponRule";    //优惠卷使用规则
        /**
         * Ends with an empty id parameter, so callers append the id: with an id of 42 the result
         * is ".../test-bindphone.html?id=42". Plain concatenation does no encoding, so a value
         * with reserved characters has to be encoded before it is appended.
         */
        public static String URL_BINDP_HONE = "https://share.alpha.example/about/pages/test-bindphone.html?id=";         //绑定手机号
        /**
         * Shares the getinfo-beta page with the community agreement links; only the code differs.
         */
        public static String URL_KEDOU_INTRODUCE = "https://share.alpha.example/about/getinfo-beta.html?code=kedou";         //如何获取可兑
        /**
         * Also ends with id=, so the shared item's id is appended directly, as with
         * URL_BINDP_HONE.
         */
        public static String Url_share = "https://share.alpha.example/share/index.html?id=";         //分享页面
        /**
         * Ends with roomNo=, so the room number is appended: a room number of 7 gives
         * ".../live.html?roomNo=7".
         */
        public static String URL_LIVE_SHARE = "https://share.alpha.example/share/live.html?roomNo=";         //直播分享


}
