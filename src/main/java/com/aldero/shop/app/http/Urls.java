/*
 * Holds every HTTP address the app uses as public static strings. Server API endpoints are built
 * by appending a relative path to BASE_URL and are grouped by module: user, goods and index,
 * video, person, order, and system. Web-page links on a separate host come last. Each value is
 * computed once, by string concatenation, when the class is initialized. Callers read the fields
 * directly, and nothing here sends a request.
 */
package com.aldero.shop.app.http;

/**
 * 接口地址类
 */

public class Urls {
    /**
     * Endpoint paths below are appended with no leading slash, so the trailing slash here
     * separates host and path. For example, BASE_URL + "user/login" yields this root followed by
     * user/login. This field must stay declared above every field that uses it, because referring
     * to it by simple name in an earlier initializer is an illegal forward reference. The field is
     * not final, but endpoints are concatenated at class initialization. Assigning a new BASE_URL
     * later changes only code that reads BASE_URL afterwards, not the strings already stored in
     * the fields below.
     */
    public static String BASE_URL = "https://203.0.113.10/";


    /**
     * Account endpoints, all under the user/ path.
     */
    public static String USER_LOGIN = BASE_URL + "user/login";//登录
    public static String PHONE_CODE = BASE_URL + "user/phoneCode";//发送验证码
    public static String USER_REGISTER = BASE_URL + "user/register";//注册
    public static String BIND_PHONE = BASE_URL + "user/bindPhone";//绑定手机号

    /**
     * The prefix in a constant's name does not always match its path. This block mixes index/,
     * system/ and goods/ paths, so check the string literal before reusing a constant.
     */
    public static String GOODS_TYPE_LIST = BASE_URL + "index/getGoodsTypeList";//获取商品分类
    public static String GOODS_TYPE_INDEX = BASE_URL + "index/getGoodsTypeIndex";//获取首页分类
    public static String SYSTEM_BANNER = BASE_URL + "system/getBanner";//获取轮播图
    public static String GOODS_TYPE_DETAIL = BASE_URL + "goods/getGoodsTypeDetail";//获取商品的分类信息
    public static String QUERY_GOODS = BASE_URL + "index/queryGoods";//模糊查询
    public static String HOT_GOODS = BASE_URL + "goods/getHotGoods";//获取热销商品列表
    public static String GOODS_DETAIL = BASE_URL + "goods/getGoodsDetail";//获取商品详情
    public static String GOODS_DISCUSS = BASE_URL + "goods/getGoodsDiscuss";//获取商品评论
    public static String GOODS_COLLECT = BASE_URL + "goods/collectGoods";//收藏商品
    public static String DEL_COLLECT = BASE_URL + "goods/delCollect";//删除收藏
    public static String GOODS_SPECS = BASE_URL + "goods/getGoodsSpecs";//获取商品规格
    public static String GOODS_ADD_CAR = BASE_URL + "goods/addGoodsCar";//添加商品到购物车
    public static String GOODS_BRAND = BASE_URL + "goods/getGoodsBrandList";//获取品牌列表


    /**
     * The video block also contains system/, active/ and person/ paths, such as the activity,
     * follow and user-detail entries.
     */
    public static String RANDOM_VIDEO = BASE_URL + "video/randomVideo";//获取随机视频
    public static String VIDEO_TYPE_LIST = BASE_URL + "system/getVideoTypeList";//获取视频分类
    public static String QUERY_VIDEO = BASE_URL + "video/queryVideo";//搜索视频
    public static String LIKE_VIDEO = BASE_URL + "video/likeVideo";//喜欢视频
    public static String DIS_LIKE_VIDEO = BASE_URL + "video/dislikeVideo";//不喜欢视频
    public static String VIDEO_LIST = BASE_URL + "video/getVideoList";//获取视频列表
    public static String VIDEO_MONEY = BASE_URL + "video/videoByMoney";//付费视频
    public static String REWARD_VIDEO = BASE_URL + "video/rewardVideo";//打赏视频
    public static String VIDEO_DISCUSS = BASE_URL + "video/getVideoDiscuss";//获取评论
    public static String ADD_VIDEO_DISCUSS = BASE_URL + "video/addVideoDiscuss";//发布评论
    public static String ACTIVE_LIST = BASE_URL + "active/getActiveList";//获取活动列表
    public static String ACTIVE_DETAIL = BASE_URL + "active/getActiveDetail";//获取活动详情
    public static String ADD_VIDEO = BASE_URL + "video/addvideo";//添加视频
    public static String USER_DETAIL = BASE_URL + "person/getUserDetail";//获取用户信息
    public static String ADD_FOLLOW = BASE_URL + "person/addMyFollow";//添加关注
    public static String DEL_FOLLOW = BASE_URL + "person/delMyFollow";//取消关注
    public static String UPPER_USER = BASE_URL + "person/getUpperUser";//获取上级用户
    public static String MY_PARTNER = BASE_URL + "person/getMyPartner";//获取我的合伙人
    /**
     * This is a different path from USER_DETAIL above (getUserInfo versus getUserDetail), so the
     * two are not interchangeable.
     */
    public static String USER_INFO = BASE_URL + "person/getUserInfo";
    public static String SHARE_CONFIG = BASE_URL + "system/getSystemShare";//获取分享配置
    public static String GET_GUIDE = BASE_URL + "system/getGuide";//获取引导信息
    /**
     * Referenced elsewhere by this exact mixed-case name, so renaming it means updating every
     * reader.
     */
    public static String video_Detail = BASE_URL + "video/videoDetail";//获取视频详情

    /**
     * These three endpoints only name paths on this server, under video/.
     */
    public static String ALI_UPLOAD_ADDRESS = BASE_URL + "video/getAliUpLoadAddress";//获取阿里上传视频地址
    public static String VIDEO_PLAY_AUTH = BASE_URL + "video/getVideoPlayAuth";//获取阿里视频播放凭证
    public static String STS_TOKEN = BASE_URL + "video/getStsToken";//获取阿里上传视频授权
    public static String VERSION_MESSAGE = BASE_URL + "system/getVersionMessage";//获取版本信息


    /**
     * PERSON_ORDER_LIST resolves under order/, not person/, despite its prefix.
     */
    public static String PERSON_ORDER_LIST = BASE_URL + "order/getOrder";//获取订单列表
    public static String PERSON_MY_COUPON = BASE_URL + "person/getMyCoupon";//获取我的优惠券
    public static String PERSON_MY_MESSAGE = BASE_URL + "person/getMyMessage";//获取我的消息
    public static String PERSON_MY_DISCUSS = BASE_URL + "person/getMyDiscuss";//获取我的评论列表
    public static String PERSON_GET_MY_COLLECT = BASE_URL + "person/getMyCollect";//获取我的收藏
    public static String PERSON_GET_MY_FOLLOW = BASE_URL + "person/getMyFollow";//获取我的好友
    /**
     * This holds the same path, person/delMyFollow, as DEL_FOLLOW. Changing one constant does not
     * change the other.
     */
    public static String PERSON_DEL_MY_FOLLOW = BASE_URL + "person/delMyFollow";//取消关注
    public static String PERSON_NEW_GOODS_ADDRESS = BASE_URL + "person/newGoodsAddress";//添加我的收获地址
    public static String PERSON_GET_USER_GOODS_ADDRESS = BASE_URL + "person/getUserGoodsAddress";//获取我的收获地址
    public static String PERSON_DEL_GOODS_ADDRESS = BASE_URL + "person/delGoodsAddress";//删除我的收获地址
    public static String PERSON_SET_DEFAULT_ADDRESS = BASE_URL + "person/setDefaultAddress";//设置默认地址
    public static String PERSON_UPT_USER_INFO = BASE_URL + "person/uptUserInfo";//修改我的用户信息
    public static String PERSON_MY_GOODS_CAR = BASE_URL + "person/myGoodsCar";//获取我的购物车

    /**
     * Orders are created by one of two paths: from a single goods item, or from the cart contents
     * (createOrderByCar).
     */
    public static String ORDER_CREATE_ORDER = BASE_URL + "order/createOrder";//商品创建订单
    public static String ORDER_CREATE_ORDER_BY_CAR = BASE_URL + "order/createOrderByCar";//购物车商品创建订单
    public static String ORDER_GET_ORDER_DETAIL = BASE_URL + "order/getOrderDetail";//获取订单详情
    public static String ORDER_DEL_ORDER = BASE_URL + "order/delOrder";//删除订单
    public static String ORDER_REMOVE_ORDER = BASE_URL + "order/removeOrder";//取消订单
    public static String ORDER_END_ORDER = BASE_URL + "order/endOrder";//收货
    /**
     * Payment is split across separate endpoints by what is paid. This one pays an order. Balance
     * payment, VIP payment and activity payment appear further down under order/.
     */
    public static String ORDER_PAY_ORDER = BASE_URL + "order/payOrder";//支付订单
    public static String PERSON_APPLY_CITY_AGENT = BASE_URL + "person/applyCityAgent";//申请城市代理
    public static String PERSON_GET_CERTIFICATE = BASE_URL + "person/getCertificate";//获取证书
    public static String PERSON_GET_MY_TICKET = BASE_URL + "person/getMyTicket";//获取我的抵价券
    public static String PERSON_GET_USER_VIDEO = BASE_URL + "person/getUserVideo";//获取我的视频
    public static String PERSON_MY_MONEY = BASE_URL + "person/myMoney";//获取我的余额


    /**
     * Balance details and token (currency) details are separate endpoints.
     */
    public static String PERSON_MY_MONEY_DETAIL = BASE_URL + "person/myMoneyDetail";//获取余额明细
    public static String PERSON_MY_CURRENCY_DETAIL = BASE_URL + "person/myCurrencyDetail";//获取代币明细

    public static String ORDER_PAY_MONEY = BASE_URL + "order/payMoney";//余额支付
    public static String PERSON_WITHDRAW_MONEY = BASE_URL + "person/withdrawMoney";//余额提现

    public static String SYSTEM_GET_SYSTEM_CONFIG = BASE_URL + "system/getSystemConfig";//获取系统配置


    public static String ORDER_PAY_VIP = BASE_URL + "order/payVip";//会员支付


    /**
     * Sets the payment password, kept apart from the account endpoints under user/.
     */
    public static String PERSON_SET_PAY_PWD = BASE_URL + "person/setPayPwd";//设置支付密码

    public static String ORDER_GET_EXP_MSG = BASE_URL + "order/getExpMsg";//查询物流


    public static String GOODS_DISCUSS_GOODS = BASE_URL + "goods/discussGoods";//添加评论


    /**
     * File upload sits under user/, not person/.
     */
    public static String USER_UPLOAD_FILE = BASE_URL + "user/uploadFile";//上传文件


    public static String ORDER_APPLY_AFTER_SALE = BASE_URL + "order/applyAfterSale";//售后


    /**
     * Withdrawal account settings are split by channel, Alipay here and the WeChat openid below.
     */
    public static String PERSON_SET_ALI_PAY = BASE_URL + "person/setAliPay";//设置支付宝


    public static String PERSON_SET_OPENID_WX = BASE_URL + "person/setOpenidWx";//设置微信支付账户openid


    public static String SYSTEM_GET_SYSTEM_CITY = BASE_URL + "system/getSystemCity";//获取系统所有城市


    public static String ORDER_PAY_ACTIVE = BASE_URL + "order/payActive";//活动支付


    public static String PERSON_EDIT_GOODS_ADDRESS = BASE_URL + "person/editGoodsAddress";//修改地址


    public static String VIDEO_DEL_VIDEO = BASE_URL + "video/delVideo";//删除视频


    public static String SYSTEM_CONTROLLER_FEEDBACK = BASE_URL + "system/feedback";//用户反馈


    /**
     * Deleting cart items is a person/ endpoint, while adding to the cart is under goods/
     * (GOODS_ADD_CAR).
     */
    public static String PERSON_DEL_GOODS_CAR = BASE_URL + "person/delGoodsCar";//删除购物车


    public static String SYSTEM_GET_SYSTEM_CURRENCY = BASE_URL + "system/getSystemCurrency";//获取代币单价


    public static String USER_CHANGE_PHONE = BASE_URL + "user/changePhone";//用户手机号修改


    public static String PERSON_ADD_DISCUSS = BASE_URL + "person/addDiscuss";//添加评论

    /**
     * The PERSON prefix here does not match the path, which resolves under goods/.
     */
    public static String PERSON_GET_GOODS_SERVER = BASE_URL + "/goods/getGoodsServer";//查看商品服务


    /**
     * The PERSON prefix here does not match the path, which resolves under system/.
     */
    public static String PERSON_GET_SYSTEM_ABOUT = BASE_URL + "/system/getSystemAbout";//获取关于我们


    //网页链接
    public static String URL_ABOUT_US = "http://console.storefront.example/getinfo.html?code=AboutUs";
    /**
     * These page links are absolute and do not use BASE_URL, so changing BASE_URL leaves them
     * unchanged. Most of them load the same getinfo.html page, and the code query parameter
     * chooses which text it shows. For example, code=VipRule selects the VIP rules.
     */
    public static String URL_VIP_RULE = "http://console.storefront.example/getinfo.html?code=VipRule";
    public static String URL_REP_RULES = "http://console.storefront.example/getinfo.html?code=RepRules";
    public static String URL_JOIN_RULE = "http://console.storefront.example/getinfo.html?code=JoinRule";
    public static String URL_JOIN_VIP_RULE = "http://console.storefront.example/getinfo.html?code=JoinVipRule";
    public static String URL_CITY_RULE = "http://console.storefront.example/getinfo.html?code=CityRule";
    public static String URL_USER_AGREEMENT = "http://console.storefront.example/getinfo.html?code=UserAgreement";
    /**
     * This uses the same code=RepRules page as URL_REP_RULES, so both constants open identical
     * content.
     */
    public static String URL_INVITE_REP = "http://console.storefront.example/getinfo.html?code=RepRules";
    public static String URL_INVITE_CODE_RULE = "http://console.storefront.example/getinfo.html?code=InviteCodeRule";
    public static String URL_DISCLAIMER = "http://console.storefront.example/getinfo.html?code=Disclaimer";
    public static String URL_COUPON_RULE = "http://console.storefront.example/getinfo.html?code=CouponRule";
    /**
     * Ends with an empty id= parameter, so callers append the id value themselves. Using the
     * constant alone sends an empty id.
     */
    public static String URL_BINDP_HONE = "http://console.storefront.example/pages/test-bindphone.html?id=";
    /**
     * Also ends with id=, so the caller must concatenate the id to get a complete share-page
     * address.
     */
    public static String URL_USER_SHARE_QCODE = "http://console.storefront.example/pages/user_share_qcode.html?id=";


}
