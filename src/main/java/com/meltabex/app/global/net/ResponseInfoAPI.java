/*
 * Declares the app's HTTP requests for Retrofit. Each method returns an unexecuted Call whose body
 * is converted to ResponseInfo, and every path comes from Constant. Most methods are POSTs that
 * carry their arguments as URL query parameters. The @FormUrlEncoded ones put larger text
 * (content, params, error) in the form body while ids stay in the query. Retrofit leaves out a
 * @Query or @Field whose argument is null, so a nullable Integer lets a caller omit that
 * parameter.
 */
package com.meltabex.app.global.net;

import com.meltabex.app.global.Constant;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ResponseInfoAPI {

    /**
     * A POST with no query or body. The home-info and init-data requests further down are the only
     * two GETs here.
     */
    @POST(Constant.GET_CAROUSEL)
    Call<ResponseInfo> getCarousel();

    @POST(Constant.SEARCH_HOT)
    Call<ResponseInfo> search_hot();

    /**
     * Example: search(2, "abc") becomes POST api/content/search?page=2&words=abc, with Retrofit
     * URL-encoding each value.
     */
    @POST(Constant.SEARCH)
    Call<ResponseInfo> search(@Query("page") Integer page, @Query("words") String words);

    // 根据年级编号获取课程
    @POST(Constant.TAOXUE_COURSE_LIST)
    Call<ResponseInfo> getCourseByKemuAndNianji(@Query("page") Integer page, @Query("kemu") Integer kemu, @Query("nianji") Integer nianji);

    // 根据课程编号获取课程明细
    @POST(Constant.TAOXUE_COURSE_DETAIL)
    Call<ResponseInfo> getCourseDetailById(@Query("id") Integer id);

    @POST(Constant.TAOXUE_NIANJI_LIST)
    Call<ResponseInfo> getNianjiByKemu(@Query("kemu") Integer kemu);

    /**
     * Takes the same course_id and type as getXitiList, plus a page number.
     */
    @POST(Constant.TAOXUE_TIMU_XITI_PAGE_LIST)
    Call<ResponseInfo> getXitiPageList(@Query("page") Integer page, @Query("course_id") Integer course_id, @Query("type") Integer type);

    @POST(Constant.TAOXUE_TIMU_XITI_LIST)
    Call<ResponseInfo> getXitiList(@Query("course_id") Integer course_id, @Query("type") Integer type);


    @POST(Constant.CONTENT_MESSAGE)
    Call<ResponseInfo> loadMessage();

    @FormUrlEncoded
    @POST(Constant.CONTENT_FANKUI)
    Call<ResponseInfo> fankui(@Query("id") Integer memberId, @Field("content") String content);

    @FormUrlEncoded
    @POST(Constant.CONTENT_JUBAO)
    Call<ResponseInfo> content_jubao(@Query("id") Integer memberId, @Field("params") String params);

    /**
     * The error text goes in the form body as "error", where long text fits better than in the
     * URL.
     */
    @FormUrlEncoded
    @POST(Constant.SEND_CRASH_INFO)
    Call<ResponseInfo> send_crash_info(@Field("error") String errorString);

    /**
     * All five values go in the form body; any null value is dropped from the form.
     */
    @FormUrlEncoded
    @POST(Constant.MEMBER_THIRD_LOGIN)
    Call<ResponseInfo> third_login(@Field("type") String type, @Field("openid") String openid, @Field("name") String name, @Field("imageUrl") String imageUrl, @Field("gender") String gender);

    /**
     * A caller may pass null for code or type, and that parameter is then left out of the URL.
     */
    @POST(Constant.MEMBER_LOGIN)
    Call<ResponseInfo> login(@Query("mobile") String mobile, @Query("password") String password, @Query("code") String code, @Query("type") Integer type);


    @POST(Constant.MEMBER_REGISTER)
    Call<ResponseInfo> register(@Query("mobile") String mobile, @Query("password") String password, @Query("tuijian") String tuijian);

    @POST(Constant.MEMBER_LOGIN_MSG_CODE)
    Call<ResponseInfo> get_code(@Query("mobile") String mobile, @Query("type") Integer type);

    /**
     * The member id is sent as "id", as in the other member requests.
     */
    @POST(Constant.UPDATE_MEMBER_MIMA)
    Call<ResponseInfo> update_member_password(@Query("id") Integer memberId, @Query("mobile") String mobile, @Query("password") String password, @Query("code") String code);

    @POST(Constant.MEMBER_BIND_MOBILE)
    Call<ResponseInfo> bind_mobile(@Query("id") Integer memberId, @Query("mobile") String mobile, @Query("code") String code);

    @POST(Constant.MEMBER_GET)
    Call<ResponseInfo> get_member_info(@Query("id") Integer memberId);

    /**
     * Same split as save_member: id in the query, params text in the form body.
     */
    @FormUrlEncoded
    @POST(Constant.MEMBER_DATI_SAVE)
    Call<ResponseInfo> save_datijilu(@Query("id") Integer memberId, @Field("params") String params);

    /**
     * Unlike save_datijilu, params is sent here as a query parameter, because this method has no
     * form body.
     */
    @POST(Constant.MEMBER_DATI_LIST)
    Call<ResponseInfo> getDatiList(@Query("id") Integer memberId, @Query("page") Integer page, @Query("params") String params);

    @FormUrlEncoded
    @POST(Constant.MEMBER_SAVE)
    Call<ResponseInfo> save_member(@Query("id") Integer memberId, @Field("params") String params);

    /**
     * positionId is sent under the name "position".
     */
    @POST(Constant.CATEGORY_LIST)
    Call<ResponseInfo> getCategoryList(@Query("position") Integer positionId);

    @POST(Constant.CONTENT_LIST)
    Call<ResponseInfo> getContentList(@Query("page") Integer page);

    @POST(Constant.CONTENT_DETAIL)
    Call<ResponseInfo> getContentDetailById(@Query("id") Integer id);

    /**
     * Example: getHomeList(5, 1) becomes POST api/content/getHomeList?categoryId=5&page=1.
     */
    @POST(Constant.HOME_LIST)
    Call<ResponseInfo> getHomeList(@Query("categoryId") Integer categoryId, @Query("page") Integer page);

    // 根据关键词搜索陶学
    @POST(Constant.SEARCH_TAOXUE_LIST)
    Call<ResponseInfo> getSearchTaoxueList(@Query("categoryId") Integer categoryId, @Query("page") Integer page, @Query("keyword") String keyword);

    // 根据年级获取陶学
    @POST(Constant.TAOXUE_LIST)
    Call<ResponseInfo> getTaoxueList(@Query("categoryId") Integer categoryId, @Query("page") Integer page, @Query("nianjiId") String nianjiId);

    // 根据条件获取视频
    @POST(Constant.VIDEO_LIST)
    Call<ResponseInfo> getVideoList(@Query("categoryId") Integer categoryId, @Query("page") Integer page);

    // 获取段文
    @POST(Constant.DUANWEN_LIST)
    Call<ResponseInfo> getDuanwenList(@Query("categoryId") Integer categoryId, @Query("page") Integer page, @Query("tuijian") Integer tuijian);

    // 获取首页
    @GET(Constant.HOME_URL)
    Call<ResponseInfo> getHomeInfo(@Query("latitude") String latitude,
                                   @Query("longitude") String longitude);

    // app初始化信息
    @GET(Constant.APP_INIT_DATA)
    Call<ResponseInfo> getInitData();

    // 获取帮助页面图片列表
    @POST(Constant.GUIDE_IMG_LIST)
    Call<ResponseInfo> getGuideImageList();

    @Multipart
    @POST(Constant.UPLOAD_URL)
    Call<ResponseInfo> image_upload(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> partList);

    // 发布内容评论
    @FormUrlEncoded
    @POST(Constant.CONTENT_COMMENT)
    Call<ResponseInfo> comment(@Query("id") Integer contentId, @Field("params") String params);

    // 点赞请求
    @POST(Constant.CONTENT_ZAN)
    Call<ResponseInfo> content_zan(@Query("memberId") Integer userId, @Query("contentId") Integer contentId, @Query("status") Integer status, @Query("type") Integer type);

    // 获取内容评论列表
    @POST(Constant.CONTENT_COMMENT_LIST)
    Call<ResponseInfo> commentList(@Query("id") Integer contentId, @Query("page") Integer page);

    /**
     * position and memberId travel in the query, and the params text goes in the form body.
     */
    @FormUrlEncoded
    @POST(Constant.MEMBER_CATEGORY_SAVE)
    Call<ResponseInfo> saveMemberCategory(@Query("position") Integer position, @Query("memberId") Integer userId, @Field("params") String params);
}
