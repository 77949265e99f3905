/*
 * Gathers the server hosts and the endpoint paths that ResponseInfoAPI puts in its request
 * annotations, together with a few app-wide values. The path strings are static final literals
 * because annotations such as @POST accept only compile-time constants. Two public lists hold
 * banner items and banner image URLs. Final fixes only their references, so any class can fill,
 * read or clear them, and their contents last as long as the process.
 */
package com.meltabex.app.global;

import com.meltabex.app.model.data.BannerData;

import java.util.ArrayList;
import java.util.List;

public class Constant {

    /**
     * Ends with '/', the form Retrofit requires of a base URL, and the relative paths below carry
     * no leading slash so they can resolve beneath it.
     */
    public static final String BASEURL = "http://api.sample-edu.example/";
    public static final String IMAGE_URL = "http://file.sample-edu.example";
    public static final String AD_URL = "http://api.sample-edu.example/h5/ad";
    /**
     * Absolute, unlike the other endpoint paths: Retrofit sends a request whose annotation holds a
     * full URL straight to that URL, here the file host, ignoring the base.
     */
    public static final String UPLOAD_URL = "http://file.sample-edu.example/upload/avatar";


    // 首页 消息
    public static final String HOME_URL = "api/msg";

    // app初始化数据
    public static final String APP_INIT_DATA = "api/content/getInitData";
    // 帮助页面图片列表
    public static final String GUIDE_IMG_LIST = "api/msg/getList";

    // 获取分类列表
    public static final String CATEGORY_LIST = "api/category/getList";

    // 获取板块文章列表
    public static final String HOME_LIST = "api/content/getHomeList";

    // 获取轮播图列表
    public static final String GET_CAROUSEL = "api/content/getCarousel";

    // 获取文章详情
    public static final String CONTENT_DETAIL = "api/content/getDetailById";

    // 段文列表
    public static final String DUANWEN_LIST = "api/content/getDuanwenList";

    // 视频列表
    public static final String VIDEO_LIST = "api/content/getVideoList";

    // 陶学列表
    public static final String TAOXUE_LIST = "api/content/getTaoxueList";

    // 搜索陶学列表
    public static final String SEARCH_TAOXUE_LIST = "api/content/searchTaoxueList";

    // 按科目查询年级
    public static final String TAOXUE_NIANJI_LIST = "api/content/getNianjiByKemu";

    // 按科目、年级查询课程
    public static final String TAOXUE_COURSE_LIST = "api/content/getCourseByKemuAndNianji";

    // 陶学课程详情
    public static final String TAOXUE_COURSE_DETAIL = "api/content/getCourseDetailById";

    /**
     * Paged counterpart of TAOXUE_TIMU_XITI_LIST; its request carries a page parameter besides
     * course_id and type.
     */
    public static final String TAOXUE_TIMU_XITI_PAGE_LIST = "api/content/getXitiPageList";

    // 陶学题目
    public static final String TAOXUE_TIMU_XITI_LIST = "api/content/getXitiList";

    // 评论
    public static final String CONTENT_COMMENT = "api/content/comment";

    // 赞
    public static final String CONTENT_ZAN = "api/content/zan";

    // 评论列表
    public static final String CONTENT_COMMENT_LIST = "api/content/comment_list";

    // 获取内容列表
    public static final String CONTENT_LIST = "api/content/getContentList";

    // 用户分类
    public static final String MEMBER_CATEGORY_SAVE = "api/category/saveMemberCategory";

    // 陶学答题记录
    public static final String MEMBER_DATI_SAVE = "api/content/saveDatijilu";

    // 陶学答题记录列表
    public static final String MEMBER_DATI_LIST = "api/content/getDatiList";

    // 发送崩溃信息
    public static final String SEND_CRASH_INFO = "api/single/send_crash_info";

    // 判断是否注册用户、登录
    public static final String MEMBER_THIRD_LOGIN = "api/member/third_login";

    /**
     * Requested with mobile, password, code and type query parameters.
     */
    public static final String MEMBER_LOGIN = "api/member/login";

    // 用户注册
    public static final String MEMBER_REGISTER = "api/member/register";

    // 忘记修改密码
    public static final String UPDATE_MEMBER_MIMA = "api/member/update_member_password";

    // 登录获取验证码
    public static final String MEMBER_LOGIN_MSG_CODE = "api/member/getMsgCode";

    // 绑定电话号码
    public static final String MEMBER_BIND_MOBILE = "api/member/bind_mobile";
    // 获取用户信息
    public static final String MEMBER_GET = "api/member/getInfo";

    /**
     * Takes the member's fields as one params form value, with the member id in the query.
     */
    public static final String MEMBER_SAVE = "api/member/saveInfo";

    // 用户反馈
    public static final String CONTENT_FANKUI = "api/content/fankui";

    /**
     * Sent with a member id in the query and a params form value, in the same shape as the save
     * endpoints.
     */
    public static final String CONTENT_JUBAO = "api/content/jubao";

    // 搜索
    public static final String SEARCH = "api/content/search";
    /**
     * Requested with no parameters at all.
     */
    public static final String SEARCH_HOT = "api/content/search_hot";

    //单页面
    public static final String SHARE_URL = "http://api.sample-edu.example/h5/";
    /**
     * Full page address under the same h5 prefix as SHARE_URL and AD_URL, so it is not joined to a
     * base URL.
     */
    public static final String SINGLE_YINSIXIEYI = "http://api.sample-edu.example/h5/yinsi";

    // 消息 提示
    public static final String CONTENT_MESSAGE = "api/content/message";


    /**
     * Not final, unlike the rest, so it can be reassigned at run time, and every later reader sees
     * the new text.
     */
    public static String TOOLBAR_MY_TITLE = "我";

    // save banner data
    public static final List<BannerData.ItemListBean> BANNER_DATA_LIST = new ArrayList<>();


    // save banner image url
    public static final List<String> BANNER_STR_LIST = new ArrayList<>();



}
