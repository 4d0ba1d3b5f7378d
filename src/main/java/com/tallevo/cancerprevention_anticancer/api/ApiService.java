/*
 * Declares, through retrofit annotations, the HTTP endpoints the app calls, and retrofit turns
 * each method signature into a request. Every method takes a token string that is sent in a
 * request header named "a". The remaining arguments become path segments, query parameters, form
 * fields, multipart parts or a body object, according to their annotation. Methods that return
 * Observable are lazy RxJava streams that send the request only when subscribed. Void methods take
 * a trailing Callback, start the request as soon as they are called, and report the parsed bean or
 * a failure to it. Several paths are declared more than once with different parameters or result
 * types.
 */
package com.tallevo.cancerprevention_anticancer.api;

import com.tallevo.cancerprevention_anticancer.entity.ActionCenterDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.ActionCenterItemBean;
import com.tallevo.cancerprevention_anticancer.entity.ActionCommentItemBean;
import com.tallevo.cancerprevention_anticancer.entity.AnsweredQuestionItemBean;
import com.tallevo.cancerprevention_anticancer.entity.AskItem;
import com.tallevo.cancerprevention_anticancer.entity.HeartNote;
import com.tallevo.cancerprevention_anticancer.entity.ArticleChannelsBean;
import com.tallevo.cancerprevention_anticancer.entity.ArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.ArticlesBean;
import com.tallevo.cancerprevention_anticancer.entity.AskMeAnythingBean;
import com.tallevo.cancerprevention_anticancer.entity.ChannelIdsPostBean;
import com.tallevo.cancerprevention_anticancer.entity.ChatIsAvailableBean;
import com.tallevo.cancerprevention_anticancer.entity.ChatListUserBean;
import com.tallevo.cancerprevention_anticancer.entity.CheckUpdateBean;
import com.tallevo.cancerprevention_anticancer.entity.CollectionBean;
import com.tallevo.cancerprevention_anticancer.entity.CommentsBriefBean;
import com.tallevo.cancerprevention_anticancer.entity.ConfirmMedicalRecord;
import com.tallevo.cancerprevention_anticancer.entity.ContributionGoodsDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.ContributionValueBean;
import com.tallevo.cancerprevention_anticancer.entity.CreateOrderBean;
import com.tallevo.cancerprevention_anticancer.entity.CustomArticleDetailsBean;
import com.tallevo.cancerprevention_anticancer.entity.CustomArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.CustomInfoBean;
import com.tallevo.cancerprevention_anticancer.entity.CustomNextStepBean;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStatesBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailEvaluationsItemBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailQuestionItemBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorItemBean;
import com.tallevo.cancerprevention_anticancer.entity.FamousDoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.FiltersPostBean;
import com.tallevo.cancerprevention_anticancer.entity.GalleryFriendBean;
import com.tallevo.cancerprevention_anticancer.entity.GenericMedicinesBean;
import com.tallevo.cancerprevention_anticancer.entity.GenericMedicinesItemBean;
import com.tallevo.cancerprevention_anticancer.entity.HospitalDetailsBean;
import com.tallevo.cancerprevention_anticancer.entity.IllNoteBean;
import com.tallevo.cancerprevention_anticancer.entity.InviteInfoBean;
import com.tallevo.cancerprevention_anticancer.entity.IsInfoCompletedBean;
import com.tallevo.cancerprevention_anticancer.entity.KawsMallGoodsCatParentBean;
import com.tallevo.cancerprevention_anticancer.entity.LocalMallBeanPost;
import com.tallevo.cancerprevention_anticancer.entity.LoginBean;
import com.tallevo.cancerprevention_anticancer.entity.MDTDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.MDTOrderListBean;
import com.tallevo.cancerprevention_anticancer.entity.MallBeanList;
import com.tallevo.cancerprevention_anticancer.entity.MallConfirmOrderBean;
import com.tallevo.cancerprevention_anticancer.entity.MallEvaluationPost;
import com.tallevo.cancerprevention_anticancer.entity.MallHomeBean;
import com.tallevo.cancerprevention_anticancer.entity.MallOrderListBean;
import com.tallevo.cancerprevention_anticancer.entity.MallOrderReturnItemBean;
import com.tallevo.cancerprevention_anticancer.entity.MallOrderReturnItemInnerBean;
import com.tallevo.cancerprevention_anticancer.entity.MallProductsBean;
import com.tallevo.cancerprevention_anticancer.entity.MallShipAddressBean;
import com.tallevo.cancerprevention_anticancer.entity.MallShipAddressItemBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicalRecordIsCompletedBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicalRecordItemBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicineDetailsBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicineItemBean;
import com.tallevo.cancerprevention_anticancer.entity.MineApplicationItemBean;
import com.tallevo.cancerprevention_anticancer.entity.MineDoctorItem;
import com.tallevo.cancerprevention_anticancer.entity.MoodNotesDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.MoodNotesListBean;
import com.tallevo.cancerprevention_anticancer.entity.MyOrderDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.NewAppendContent;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareDetailCommentBean;
import com.tallevo.cancerprevention_anticancer.entity.OrderDatailBean;
import com.tallevo.cancerprevention_anticancer.entity.OrderReturnPerfectBean;
import com.tallevo.cancerprevention_anticancer.entity.OtherUserInfoBean;
import com.tallevo.cancerprevention_anticancer.entity.OutcomeLogsBean;
import com.tallevo.cancerprevention_anticancer.entity.OverseasClickArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.PatientArticleParentBean;
import com.tallevo.cancerprevention_anticancer.entity.PersonalCustomBean;
import com.tallevo.cancerprevention_anticancer.entity.PreventCancerItemBean;
import com.tallevo.cancerprevention_anticancer.entity.PricesItemBean;
import com.tallevo.cancerprevention_anticancer.entity.ProductCommentsBean;
import com.tallevo.cancerprevention_anticancer.entity.ProductsDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.ProductsTaxonsBean;
import com.tallevo.cancerprevention_anticancer.entity.QuestionBigOrderBean;
import com.tallevo.cancerprevention_anticancer.entity.QuestionDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.QuestionsByMeBean;
import com.tallevo.cancerprevention_anticancer.entity.RecommendAppsBean;
import com.tallevo.cancerprevention_anticancer.entity.RecommendDoctorDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.RecruitmentBean;
import com.tallevo.cancerprevention_anticancer.entity.SearchDefaultTextBean;
import com.tallevo.cancerprevention_anticancer.entity.SearchForFriendsBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareInfoBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareTagTwoPartBean;
import com.tallevo.cancerprevention_anticancer.entity.SubscriptionsDoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.TelephoneConsulationDoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.ThreadsRepliesBean;
import com.tallevo.cancerprevention_anticancer.entity.TownPageBean;
import com.tallevo.cancerprevention_anticancer.entity.UnReadCountBean;
import com.tallevo.cancerprevention_anticancer.entity.UptokenBean;
import com.tallevo.cancerprevention_anticancer.entity.UserProvience;
import com.tallevo.cancerprevention_anticancer.entity.UserTags;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.AndroidPatchBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.AnticancerButlerBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.ArticleSettingBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.ArticlesRelatedBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorListBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorRankBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.ExpenditureItemBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.ExpenditureStatisticsBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.FollowDoctorItemBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.FollowDoctorSearchBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.HasRatingBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.MedicalInitializedBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.MembershipBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.MyAllComment;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.NewbiePrizeBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.PatientEduArticleBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.PatientEduArticleDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.PatientInfo;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.PatientMessageBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.RecommendHospitalBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SmartDiagnosisResultBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SmartResultBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SmartStageBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnClickBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnClickItemBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnItemBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.TreatMethods;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.V4IllNoteBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.V4IllNoteBeanEidt;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.ButlerVipStateBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.DiagnosticInterpretationBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.DiseaseDiagnoseBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.GreenChannelBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.IndexAnalysisBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.IndexAnalysisChartBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.SubmitGreenChannelBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.FollowPatientMessageBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchDoctorOnlineBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchPreciseServiceBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchTownBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.AmountBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.BadgesBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.BindingProduct;
import com.tallevo.cancerprevention_anticancer.entity.primiary.CanAssistBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.CheckedInBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.CollectionStatusBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ConsultingTimeBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorLectureItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DuiBaEntity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.EducationManualBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.HasMobile;
import com.tallevo.cancerprevention_anticancer.entity.primiary.HaveSpare;
import com.tallevo.cancerprevention_anticancer.entity.primiary.HotSearchBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.IllNoteItem;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoveSportsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoveSportsConfigBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MDTChangePostBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MDTOrderPostBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MDTorderID;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallBriefBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallCancleOrderBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallCouponBeanList;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallHomeItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallModifyEvaluateBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallOrderReturnPostBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallShippingLogsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MemberShipTypesBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MyHomeBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MyServiceUnread;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MyVipOrderBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.NewMDTListItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OverseasItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.PartnerWeb;
import com.tallevo.cancerprevention_anticancer.entity.primiary.PraiseBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ProvienceBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.PushSettingsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.RecentEmotion;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ReportMDTResult;
import com.tallevo.cancerprevention_anticancer.entity.primiary.SectionArticleBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.SubmitExchangeBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TagBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TelemedicinesDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TodayTaskBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TreatmentGuidesItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TumorTypesBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.YouzanUserBean;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.http.Streaming;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * 接口定义
 */

public interface ApiService {


    /**
     * ===============================================================================
     * -----------------------------------主API----------------------------------------
     * ===============================================================================
     */

    /**
     * 欢迎页
     */

    @GET("/42/splash_image")
    Observable<Response> getSplashImage(
            @Header("a") String token,
            @Header("If-None-Match") String cardType
    );

    /**
     * 智能诊断-分期条件
     */
    @GET("/pg/conditions")
    Observable<SmartStageBean> getSmartStageConditions(@Header("a") String token,
                                                           @Query("type") String type,
                                                           @Query("id") String id);

    /**
     * GET /duiba/auto_login, with userkey and redirect sent as query parameters. Retrofit
     * URL-encodes query values, so the redirect URL should be passed unencoded; a caller that
     * pre-encodes it gets it encoded twice, for example "a=b" turns into "a%253Db" on the wire.
     * Because the method is void with a Callback, the request starts as soon as it is called, and
     * the parsed DuiBaEntity or the error arrives on the callback. A null userKey or redirectUrl
     * leaves that parameter out of the query instead of sending the text "null".
     */
    @GET ("/duiba/auto_login")
    void autoLoginDuiba(@Header("a")String token,
            @Query("userkey") String userKey,
            @Query("redirect") String redirectUrl,
            Callback<DuiBaEntity> duiBaEntityCallback);


    /**
     * 获取社区列表
     */
    @GET("/p/community_tags")
    void getCommunityTags(@Header("a") String token,
                             @Query("userkey") String userkey,
                             Callback<SquareTagTwoPartBean> callback);

    /**
     * 获取我的当天步数记录
     *
     */
    @GET("/p/pedometer_daily_record")
    Observable<LoveSportsBean> getDailyPedometerRecord(@Header("a") String token,
                        @Query("userkey") String userkey,
                        @Query("date") String date
                        );

    /**
     * 获取个人信息
     *
     */
    @GET("/users/{userkey}")
    void getUserDetailByKey(@Header("a")String token,
                       @Path("userkey")String userKey,
                       @Query("style")String style,
                       Callback<UserBean> callback);

    //小助手搜索
    @GET("/resources")
    void searchResources(@Header("a")String token,
                         @Query("text")String text,
                         Callback<JumpItemBean> callback);

    //撤回提问
    @FormUrlEncoded
    @POST("/p/questions/{id}/cancel")
    Observable<ErrorBean> cancelQuestion(@Header("a") String token,
            @Path("id") String id,
            @Field("userkey") String userkey);

    //检验账号绑定验证码
    @GET("/account_binding/verify_code/check")
    void checkAccountBindingVerifyCode(@Header("a") String token,
                                       @Query("mobile") String mobile,
                                       @Query("verify_code") String code,
                                       Callback<ErrorBean> bean);

    //查看随便问详情
    @GET("/ama/posts/{id}")
    void getAmaPost(@Header("a") String token, @Path("id") String id,
                           Callback<NewSquareDetailBean> callback);

    //结束问题
    @FormUrlEncoded
    @POST("/p/questions/{id}/close")
    Observable<ErrorBean> closeQuestion(@Header("a") String token,
            @Path("id") String id,
            @Field("userkey") String userkey);

    //绑定第三方账户
    @FormUrlEncoded
    @POST("/p/third_party_users/binding")
    void bindThirdPartyUser(@Header("a") String token,
            @Field("userkey") String userkey,
            @Field("mobile") String mobile,
            Callback<ErrorBean> bean);

    //查看随便问对话详情
    @GET("/ama/threads/{id}")
    void getAmaThread(@Header("a") String token, @Path("id") String id,
            Callback<NewSquareDetailCommentBean> callback);

    //删除会话或消息
    @DELETE("/vip/messages/{id}")
    Observable<ErrorBean> deleteVipMessage(@Header("a") String token,
            @Query("userkey") String userKey,
            @Path("id") String id);

    //获取随访单
    @GET("/p/phone_consulting_orders/{id}/returned")
    void getPhoneConsultingOrderReturned(@Header("a") String token, @Path("id") String id,
            @Query("userkey") String userkey,
            Callback<OrderReturnPerfectBean> callback);

    /**
     * 查询电话咨询是否可协助
     *
     */
    @GET("/phone_consultings/can_assist")
    void getCanAssistPhoneConsulting(@Header("a") String token,
                                     @Query("userkey")String userkey,
                                     Callback<CanAssistBean> bean);

    //获取监测指标图表数据
    @GET("/vip/tumor_indexes/{id}/chart")
    Observable<IndexAnalysisChartBean> getTumorIndexChart(@Header("a") String token,
            @Query("userkey") String userKey,
            @Path("id") String id);

    /**
     * 获取订单详情
     *
     */
    @GET("/p/phone_consulting_orders/{id}")
    void  getPhoneConsultingOrder(@Header("a") String token,
                                  @Path("id")String order_id,
                                  @Query("userkey")String userkey,
                                  Callback<MyOrderDetailBean> bean);

    /**
     * 获取信息详情
     *
     */
    @GET("/p/confirm_patient")
    void getConfirmPatient(@Header("a") String token, @Query("userkey")String userkey,
                           Callback<ConfirmMedicalRecord> bean);

    //获取我的vip随访意见是否已评价
    @GET("/vip/messages/{id}/has_rating")
    Observable<HasRatingBean> hasVipMessageRating(@Header("a") String token,
            @Query("userkey") String userKey,
            @Path("id") String id);

    @FormUrlEncoded
    @POST("/p/pc_phone_number/verify_code/send")
    void sendPcPhoneVerifyCode(@Header("a") String token,
                               @Field("mobile") String mobile,
                               @Field("userkey") String userkey,
                               Callback<ErrorBean> bean);

    //我的服务 是否有新内容
    @GET("/p/my_service/has_new")
    void hasNewMyService(@Header("a") String token,
                         @Query("userkey") String userkey,
                         Callback<MyServiceUnread> bean);

    //获取待办数
    @GET("/vip/unread_badges")
    Observable<BadgesBean> getUnreadBadges(@Header("a") String token,
            @Query("type") String type,
            @Query("userkey") String userkey);

    //获取电话咨询订单预付信息
    @GET("/p/phone_consulting_orders/{id}/pre_charge")
    void getPhoneConsultingPreCharge(@Header("a") String token,
                                     @Path("id")String order_id,
                                     @Query("userkey")String userkey,
                                     Callback<CreateOrderBean> bean);

    //购物车同步
    @GET("/mall/cart/items")
    void getMallCartItems(@Header("a") String token, @Query("userkey") String userkey, Callback<MallBeanList> callback);

    //设置心情闪图头图
    @FormUrlEncoded
    @POST("/mood_notes/header_image")
    Observable<ErrorBean> postMoodNoteHeaderImage(@Header("a") String token, @Field("image_id") String id, @Field("userkey") String userkey);

    //删除收货地址
    @DELETE("/mall/shipping_addresses/{id}")
    void deleteShippingAddress(@Header("a") String token, @Path("id")String address_id,
                               @Query("userkey")String userKey, Callback<ErrorBean> bean);

    //获取收货地址列表
    @GET("/mall/shipping_addresses")
    void getShippingAddresses(@Header("a") String token, @Query("userkey")String userKey,
                              Callback<MallShipAddressBean> bean);

    //设置默认收货地址
    @FormUrlEncoded
    @POST("/mall/shipping_addresses/default")
    void setDefaultShippingAddress(@Header("a") String token,
                                   @Field("userkey")String userKey,
                                   @Field("id")String address_id,
                                   Callback<ErrorBean> bean);

    //购物车数量同步
    @GET("/mall/cart/brief")
    void getMallCartBrief(@Header("a") String token, @Query("userkey") String userkey, Callback<MallBriefBean> callback);

    /**
     * Unlike most /mall/orders calls, which put the order id in the path, this one sends the order
     * id as the order_id query parameter next to userkey. A call such as ("t", "u1", "88")
     * therefore requests /mall/canceling_orders?userkey=u1&order_id=88. A null orderId removes
     * order_id from the URL altogether rather than failing, so the server receives only userkey.
     * The result is parsed into MallCancleOrderBean, the same type that cancelMallOrder does not
     * return; that method replies with ErrorBean instead.
     */
    @GET("/mall/canceling_orders")
    void getCancelingOrders(@Header("a") String token,
                            @Query("userkey") String userkey,
                            @Query("order_id") String orderId,
                            Callback<MallCancleOrderBean> callback);

    /**
     * The argument is sent as the v_id query parameter, whatever its Java name. It is the same key
     * that getProductComments, getOtherProducts and addMallCartItem use. No userkey is sent, so
     * the reply can depend only on the token header and v_id. Compared with getProductComments,
     * this brief variant takes no rate, type or paging parameters and parses into
     * CommentsBriefBean instead of ProductCommentsBean. A null value leaves v_id out of the URL.
     */
    @GET("/mall/products/comments/brief")
    void getProductCommentsBrief(@Header("a") String token,
                                 @Query("v_id")String orderId,
                                 Callback<CommentsBriefBean> callback);

    /**
     * GET on /mall/orders/{id}/return, the same path that postMallOrderReturn POSTs a
     * MallOrderReturnPostBean to; the HTTP method alone tells the two apart. The reply is a list,
     * one MallOrderReturnItemBean per element. getMallReturnOrder, by contrast, fetches a single
     * item from /mall/return_orders/{id}. The order id fills the {id} path segment and is
     * URL-encoded there, and a null value fails when the request is built instead of producing a
     * URL.
     */
    @GET("/mall/orders/{id}/return")
    void getMallOrderReturn(@Header("a") String token,
                            @Path("id")String orderId,
                            @Query("userkey")String userkey,
                            Callback<List<MallOrderReturnItemBean>> callback);

    //获取药品详情
    @GET("/medicines/{medicine_id}")
    void getMedicineDetails(@Header("a") String token, @Path("medicine_id") String medicine_id, Callback<MedicineDetailsBean> bean);

    //按照退货单获取售后
    @GET("/mall/return_orders/{id}")
    void getMallReturnOrder(@Header("a") String token, @Path("id") String id,
                            @Query("userkey") String userKey,
                            Callback<MallOrderReturnItemBean> callback);

    //用户所有消息为已读状态
    @Multipart
    @PUT("/p/user_notifications/read")
    void markNotificationsRead(@Header("a") String token,
                               @Part("userkey") String userKey, Callback<String> callback);

    //撤销取消订单
    @FormUrlEncoded
    @POST("/mall/orders/undo_cancel")
    void undoMallOrderCancel(@Header("a") String token, @Field("userkey") String userKey, @Field("order_id") String orderId, Callback<MallOrderListBean> callback);

    //查看关联文章
    @GET("/articles/{article_id}/related_items")
    void getArticleRelatedItems(@Header("a") String token, @Path("article_id") String articleId,
                                Callback<ArticlesRelatedBean> callback);

    //由订单id换取订单
    @GET("/mall/orders/details")
    void getMallOrderDetails(@Header("a") String token, @Query("userkey") String userkey,
                             @Query("order_id")String orderId,
                             Callback<MallOrderListBean> callback);

    //获取标签
    @GET("/p/community_tags")
    void getCommunityTagList(@Header("a") String token,
                       @Query("userkey") String userKey,
                       Callback<SquareTagTwoPartBean> callback);

    /**
     * 获取药品疗效参考价价格
     */
    @GET("/medicine_prices")
    Observable<List<PricesItemBean>> getMedicinePrices(@Header("a") String token);

    /**
     * 获取焦点图
     */
    @GET("/focus_pic")
    Observable<List<JumpItemBean>> getFocusPics(@Header("a") String token, @Query("type_id") int typeId);

    //肿瘤管家获取优惠券价格
    @GET("/vip/coupons")
    Observable<GenericMedicinesBean>getVipCoupons(@Header("a")String token,
                                                      @Query("membership_type_id")int typeId,
                                                      @Query("price")double price,
                                                      @Query("userkey")String userKey);

    //查询患者招募
    @GET("/v5/patient_recruitments")
    Observable<RecruitmentBean>getPatientRecruitments(@Header("a")String token,
                                                            @Query("diseased_state_id")int diseaseId,
                                                            @Query("province_id")int provinceId);

    /**
     * 提交文章频道
     *
     */
    @POST("/p/article_channels")
    Observable<ArticleChannelsBean> postArticleChannels(@Header("a") String token, @Body ChannelIdsPostBean channelsBean);

    /**
     * 设置过滤条件
     *
     */
    @POST("/filtered/setting")
    Observable<ErrorBean> postFilterSetting(@Header("a") String token, @Body FiltersPostBean filtersPostBean);

    /**
     * 留言时请求
     *
     */
    @POST("/p/patient_messages")
    Observable<ErrorBean> postPatientMessage(@Header("a") String token, @Body PatientMessageBean messageBean);


    /**
     * 申请绿色通道
     *
     */
    @POST("/vip/green_channel_applications")
    Observable<ErrorBean> submitGreenChannelApplication(@Header("a") String token, @Body SubmitGreenChannelBean postBean);

    //MDT下单
    @POST("/p/mdt/md_orders")
    Observable<MDTorderID> createMdtOrder(@Header("a") String token, @Body MDTOrderPostBean body);

    /**
     * 获取配图数据
     *
     */

    @GET("/figures")
    Observable<List<ArticleItemBean>> getFigures(@Header("a") String token,
                                                    @Query("page") Integer page,
                                                    @Query("per_page") Integer per_page);

    //服务获取优惠券价格
    @GET("/mall/service/coupons")
    Observable<GenericMedicinesBean>getServiceCoupons(@Header("a")String token,
                                                             @Query("service_type")String serviceType,
                                                             @Query("price")double price,
                                                             @Query("userkey")String userkey);

    //第三方登录
    @FormUrlEncoded
    @POST("/accounts/sign_in/third_party")
    Observable<LoginBean> signInThirdParty(@Header("a") String token, @Field("usid") String usid, @Field("mark") int type);

    /**
     * 获取用户MDT订单列表
     */

    @GET("/p/my/mdt/md_orders")
    Observable<List<MDTOrderListBean>> getMyMdtOrders(@Header("a") String token,
                                                          @Query("userkey") String userkey,
                                                          @Query("page") int page,
                                                          @Query("per_page") int per_page);

    //确认患者
    @FormUrlEncoded
    @POST("/p/pe_doctors")
    Observable<ErrorBean> bindPeDoctor(@Header("a") String token,
                                       @Field("userkey") String userKey,
                                       @Field("doctor_id") int doctorId,
                                       @Field("medical_record_id") String recordId);

    //支付MDT订单
    @POST("/p/mdt/md_orders/{id}/charge")
    @Streaming
    Observable<Response> chargeMdtOrder(@Header("a") String token,
                                                @Path("id") String id,
                                                @Body MDTChangePostBean bean);

    //获取团队列表
    @GET("/r/md_teams")
    Observable<NewMDTListItemBean> getMdtTeams(@Header("a") String token,
                                                  @Query("userkey") String userkey,
                                                  @Query("page") Integer page,
                                                  @Query("per_page") Integer per_page);

    //随访
    @GET("/vip/messages")
    Observable<BulterMessageBean> getVipMessages(@Header("a")String token,
            @Query("userkey") String userKey,
            @Query("page") Integer page,
            @Query("folder_id") String folderId);

    //肿瘤管家
    //患者消息列表
    @GET("/p/patient_messages")
    Observable<List<FollowPatientMessageBean>> getPatientMessages(@Header("a")String token,
                                                                     @Query("userkey")String userkey,
                                                                     @Query("doctor_id")Integer doctor_id,
                                                                     @Query("medical_record_id")String medical_recode_id,
                                                                     @Query("page") int page,
                                                                     @Query("per_page") int per_page);
    /**
     * 获取文章，段子，视频列表
     */
    @GET("/filtered/articles")
    Observable<ArticlesBean> getFilteredArticles(@Header("a") String token,
                                                    @Query("userkey") String userkey,
                                                    @Query("type") Integer type,
                                                    @Query("mark") String mark,
                                                    @Query("page") Integer page,
                                                    @Query("per_page") Integer per_page);

    //获取社区详情
    @GET("/community_posts/{post_id}")
    Observable<NewSquareDetailBean> getCommunityPost(@Header("a") String token,
                                                          @Path("post_id") String post_id,
                                                          @Query("userkey") String userkey);

    //获取用户所有优惠券
    @GET("/mall/v43/self/coupons")
    Observable<MallCouponBeanList> getSelfCoupons(@Header("a") String token,
                                                      @Query("userkey") String userkey,
                                                      @Query("status") String status,
                                                      @Query("page") int page,
                                                      @Query("per_page") int per_page);

    //领取成就
    @FormUrlEncoded
    @POST("/p/pedometer_prizes/taking")
    Observable<TagBean> takePedometerPrize(@Header("a")String token
            ,@Field("userkey")String userKey
            ,@Field("config_id")String configId
            ,@Field("steps_count")int stepsCount
            ,@Field("date")String date);

    //记录消费
    @FormUrlEncoded
    @POST("/p/expense_trackings")
    Observable<ErrorBean> postExpenseTracking(@Header("a")String token,
                                              @Field("userkey")String userkey,
                                              @Field("title")String title,
                                              @Field("cost")int cost,
                                              @Field("costed_at")String spent_at,
                                              @Field("content")String content);

    //第三方登录注册
    @FormUrlEncoded
    @POST("/accounts/third_party_register")
    Observable<LoginBean> registerThirdParty(@Header("a")String token,
                                                   @Field("username")String username,
                                                   @Field("password")String password,
                                                   @Field("mark")int markId,
                                                   @Field("usid")String usid,
                                                   @Field("invitation_code")String inviteCode,
                                                   @Field("relationship")String relationship,
                                                   @Field("avatar_url")String avatarUrl,
                                                   @Field("channel_id")String channelId,
                                                   @Field("sex")String sex,
                                                   @Field("area")String area,
                                                   @Field("birth_date")String birthDate,
                                                   @Field("mobile")String mobile,
                                                   @Field("verify_code")String verifyCode);
    /**
     * 搜索医生
     */
    @GET("/r/doctors/search")
    Observable<SearchDoctorOnlineBean> searchDoctorsOnline(@Header("a") String token,
                                                               @Query("userkey") String userkey,
                                                               @Query("q") String q,
                                                               @Query("page") Integer page,
                                                               @Query("per_page") Integer per_page);

    //精准服务，整合搜索结果
    @GET("/r/service_items_and_articles/search")
    Observable<SearchPreciseServiceBean> searchPreciseServices(@Header("a") String token,
                                                                   @Query("userkey") String userkey,
                                                                   @Query("q") String q,
                                                                   @Query("type") Integer type,
                                                                   @Query("page") Integer page,
                                                                   @Query("per_page") Integer per_page);

    //支付商城订单
    @FormUrlEncoded
    @POST("/mall/orders/charge")
    @Streaming
    Observable<Response> chargeMallOrder(@Header("a")String token,
                                                       @Field("userkey")String userkey,
                                                       @Field("order_id")String orderId,
                                                       @Field("channel")String channel);

    //--------------------------全局搜索--------------------------
    @GET("/r/home/search")
    Observable<SearchBean> searchHome(@Header("a") String token,
                                            @Query("search_type") String searchType,
                                            @Query("userkey") String userkey,
                                            @Query("q") String q,
                                            @Query("page") Integer page,
                                            @Query("per_page") Integer per_page);

    //提交图文咨询问题
    @FormUrlEncoded
    @POST("/p/questions")
    Observable<SubscriptionsDoctorBean> postQuestion(@Header("a")String token,
            @Field("userkey")String userkey,
            @Field("title")String title,
            @Field("content")String content,
            @Field("reward")int reward,
            @Field("diseased_state_id")int diseasedStateId,
            @Field("doctor_degree")String doctorDegree,
            @Field("medical_record_id")String recordId,
            @Field("image_ids[]")List<Integer> ids);

    //创建电话咨询支付订单
    @FormUrlEncoded
    @POST("/p/charge_orders")
    @Streaming
    Observable<Response> createChargeOrder(@Header("a")String token,
            @Field("userkey")String userkey,
            @Field("phone_consulting_id") String id,
            @Field("channel") String channel,
            @Field("amount") int amount,
            @Field("call_at")String call_at,
            @Field("cash_ticket_id") String cashId);

    //创建图文咨询订单
    @FormUrlEncoded
    @POST("/p/question_order")
    @Streaming
    Observable<Response> createQuestionOrder(@Header("a") String token,
                                                    @Field("userkey") String userKey,
                                                    @Field("doctor_id")String doctorId,
                                                    @Field("channel")String channel,
                                                    @Field("cash_ticket_id")String cashId);

    /**
     * 获取仿制药列表
     *
     * 使用条件查询：
     *
     *      参数：filter_diseased_state_id
     *      参数：filter_form_id
     *      参数：filter_category_id
     *
     */

    @GET("/r/generic_medicines")
    Observable<GenericMedicinesBean> getGenericMedicines(@Header("a") String token,
                                                        @Query("userkey") String userKey,
                                                        @Query("filter_diseased_state_id") String diseaseStateId,
                                                        @Query("filter_form_id") String treatmentType,
                                                        @Query("filter_category_id") String partType,
                                                        @Query("page") Integer page,
                                                        @Query("per_page") Integer per_page);

    /**
     * 抗癌专家搜索
     *
     * 条件：
     * 疾病种类 「filter_diseased_state_id」
     * 省份    「filter_province」
     * 职位    「filter_degree_id」
     * 提供服务 「filter_service_name」
     */

    @GET("/r/doctors")
    Observable<DoctorListBean> getDoctors(@Header("a") String token,
                                                  @Query("filter_diseased_state_id") String diseaseStateId,
                                                  @Query("filter_province") String province,
                                                  @Query("filter_degree_id") String degreeId,
                                                  @Query("filter_service_name") String serviceName,
                                                  @Query("userkey") String userKey,
                                                  @Query("page") Integer page,
                                                  @Query("per_page") Integer per_page);

    //更新用户资料
    @Multipart
    @PUT("/accounts/profile")
    Observable<ErrorBean> updateProfile(@Header("a")String token,
            @Part("userkey")String userkey,
            @Part("area")String area,
            @Part("relationship")String relationship,
            @Part("birth_date")String birthday,
            @Part("avatar_url")String avatar,
            @Part("sex")String gender);

    //修改昵称（只能修改一次）
    @FormUrlEncoded
    @PUT("/accounts/username")
    void modifyNickName(@Header("a") String token,
                        @Field("userkey") String userkey,
                        @Field("username") String username,
                        Callback<String> callback);

    //注册
    @FormUrlEncoded
    @POST("/accounts/register")
    Observable<LoginBean> registerAccount(@Header("a") String token,@Field("mobile") String phone,
                                                   @Field("username") String username,
                                                   @Field("password") String password,
                                                   @Field("verify_code") String code,
                                                   @Field("sex") String sex,
                                                   @Field("area") String area,
                                                   @Field("relationship") String relationship,
                                                   @Field("avatar_url") String avatarUrl,
                                                   @Field("channel_id") String channelId,
                                                   @Field("invitation_code") String inviteCode,
                                                   @Field("birth_date") String birthDate);

    /**
     *
     * 更新病历【需登录】
     *
     */

    @FormUrlEncoded
    @PUT("/p/patients/{id}")
    Observable<V4IllNoteBean> updatePatient(@Header("a")String token,
            @Path("id") String patientId,
            @Field("userkey")String userKey,
            @Field("name") String name,
            @Field("sex") String sex,
            @Field("confirmed_date") String confirmedData,
            @Field("birth_date")String birthDate,
            @Field("area")String place,
            @Field("diseased_state_id") String typeId,
            @Field("stage_id") String stageId,
            @Field("transfer_id") String transterId,
            @Field("relationship") String relationship,
            @Field("treat_method_ids[]") List<String> treatList,
            @Field("tumor_name")String tumorName);

    //创建病历【需登录】
    @FormUrlEncoded
    @POST("/p/patients")
    Observable<V4IllNoteBean> createPatient(@Header("a")String token,
            @Field("userkey")String userKey,
            @Field("name") String name,
            @Field("sex") String sex,
            @Field("confirmed_date") String confirmedData,
            @Field("birth_date")String birthDate,
            @Field("area")String place,
            @Field("diseased_state_id") String typeId,
            @Field("stage_id") String stageId,
            @Field("transfer_id") String transterId,
            @Field("relationship") String relationship,
            @Field("treat_method_ids[]") List<String> treatList,
            @Field("tumor_name")String tumorName);

    /**
     * POSTs to /p/questions, the same path as postQuestion, but sends question_order_id and omits
     * the reward, diseased_state_id and doctor_degree fields. The result is parsed as
     * QuestionBigOrderBean instead of SubscriptionsDoctorBean. A List bound to "image_ids[]" is
     * expanded into one field per element. For example, ids [3, 7] send
     * image_ids[]=3&image_ids[]=7, while an empty list sends no image field at all. The order id
     * is expected to come from a question order created earlier, such as the Response that
     * createQuestionOrder streams back.
     */
    @FormUrlEncoded
    @POST("/p/questions")
    Observable<QuestionBigOrderBean> postQuestionWithOrder(@Header("a")String token,
            @Field("userkey")String userKey,
            @Field("question_order_id")String orderId,
            @Field("medical_record_id") String recordId,
            @Field("title") String title,
            @Field("content") String content,
            @Field("image_ids[]") List<Integer> ids);

    /**
     *
     * 设置默认患者
     *
     */

    @FormUrlEncoded
    @PUT("/p/home/default_patient")
    Observable<PatientInfo> updateDefaultPatient(@Header("a")String token,
            @Field("userkey")String userKey,
            @Field("diseased_state_id") String typeId,
            @Field("stage_id") String stageId,
            @Field("treat_method_ids[]") List<String> treatList);

    /**
     * 提交诊断解读
     *
     */
    @FormUrlEncoded
    @POST("/vip/diagnostic_explains")
    Observable<ErrorBean> postDiagnosticExplain(@Header("a")String token,
            @Field("userkey")String userKey,
            @Field("comment") String comment,
            @Field("image_ids[]") List<Integer> imageIds);

    // 智能诊断-诊断类型
    @GET("/pg/diagnosis")
    Observable<SmartDiagnosisResultBean> getDiagnosis(@Header("a") String token,
                                                    @QueryMap Map<String,String> map);

    //获取医生已解答的问题
    @GET("/p/doctors/{doctor_id}/answered_questions")
    void getDoctorAnsweredQuestions(@Header("a") String token,
                                    @Path("doctor_id") int doctorId,
                                    @Query("page") int page,
                                    @Query("per_page") int per_page,
                                    Callback<DoctorDetailQuestionItemBean> callback);

    //获取专栏
    @GET("/doctors_lecture/categories")
    void getDoctorsLectureCategories(@Header("a") String token,
                                     @Query("page") int page,
                                     @Query("per_page") int per_page,
                                     Callback<List<SpecialColumnItemBean>> callback);

    /**
     * 个人 分类文章列表
     */

    @GET("/p/personal/sections/{section_id}/articles")
    void getPersonalSectionArticles(@Header("a") String token,
                                    @Path("section_id") int sectionId,
                                    @Query("userkey") String userkey,
                                    @Query("page") int page,
                                    @Query("per_page") int per_page,
                                    @Query("sub_section_id") int subId,
                                    Callback<List<SectionArticleBean>> callback);

    /**
     * Same path and result as getPersonalSectionArticles, but without the sub_section_id
     * parameter. That method takes sub_section_id as a primitive int, which can never be null, so
     * it always puts a value in the URL, for example sub_section_id=0. Use this variant when the
     * request must carry no sub_section_id at all. The page and per_page ints are always sent, so
     * a call with (5, "u1", 2, 10) asks for
     * /p/personal/sections/5/articles?userkey=u1&page=2&per_page=10.
     */
    @GET("/p/personal/sections/{section_id}/articles")
    void getPersonalSectionArticlesPage(@Header("a") String token,
                                    @Path("section_id") int sectionId,
                                    @Query("userkey") String userkey,
                                    @Query("page") int page,
                                    @Query("per_page") int per_page,
                                    Callback<List<SectionArticleBean>> callback);
    /**
     * 更新病历条目【需登录】【不需传type_id】
     */
    @FormUrlEncoded
    @PUT("/p/medical_records/{m_r_id}/items/{id}")
    void updateMedicalRecordItem(@Header("a") String token, @Path("id")int id,
            @Field("userkey")String userKey,
            @Path("m_r_id") String m_r_id,
            @Field("record_date") String record_date,
            @Field("content") String content,
            @Field("image_ids[]")List<Integer> image_ids,
            Callback<ErrorBean> callback);

    /**
     * 删除病历条目
     */
    @DELETE("/p/medical_records/{m_r_id}/items/{id}")
    void deleteMedicalRecordItem(@Header("a") String token,@Path("id")int id,
                                 @Query("userkey")String userkey,
                                 @Path("m_r_id")String m_r_id,
                                 Callback<ErrorBean> callback);

    /**
     * One of three declarations of GET /focus_pic, next to the Observable getFocusPics and the
     * Callback getFocusPicsByType. This one adds a String sub_type_id. type_id is a primitive int
     * and is always sent, but a null subTypeId is dropped from the query. A call with a null
     * subTypeId therefore sends exactly the request getFocusPicsByType sends, for example
     * /focus_pic?type_id=2 for typeId 2. The reply is a list of JumpItemBean, delivered to the
     * callback.
     */
    @GET("/focus_pic")
    void getFocusPicsBySubType(@Header("a") String token, @Query("type_id") int typeId, @Query("sub_type_id") String subTypeId, Callback<List<JumpItemBean>> bean);

    /**
     * Callback form of getFocusPics. It sends the same single type_id query parameter and expects
     * the same List<JumpItemBean>, but starts the request as soon as it is called instead of
     * waiting for a subscriber. Calling getFocusPicsBySubType with a null subTypeId produces the
     * identical URL.
     */
    @GET("/focus_pic")
    void getFocusPicsByType(@Header("a") String token, @Query("type_id") int typeId, Callback<List<JumpItemBean>> bean);

    //购物车同步
    @POST("/mall/cart/items/brief")
    void getMallCartItemsBrief(@Header("a") String token, @Body LocalMallBeanPost body, Callback<MallBriefBean> eClass);

    /**
     * 评价订单
     *
     */
    @POST("/mall/orders/{order_id}/rate")
    void rateMallOrder(@Header("a")String token,
                       @Body MallEvaluationPost evaluationPost,
                       @Path("order_id")String orderId,
                       Callback<ErrorBean> callback);

    //更新标签
    @PUT("/p/community_tags")
    void updateCommunityTags(@Header("a") String token,
                             @Body UserTags tagskey,
                             Callback<ErrorBean> callback);
    /**
     * 获取关注用户的心情闪图
     *
     */
    @GET("/p/mood_notes/posts/attention")
    void getMoodNotesAttention(@Header("a") String token,
                               @Query("page") Integer page,
                               @Query("per_page") Integer per_page,
                               @Query("userkey") String userkey,
                               Callback<ArrayList<MoodNotesListBean>> callback);

    /**
     * Query parameters are appended in declaration order. itemType is a nullable Integer and each
     * String filter is optional, so a null one is left out. page and per_page are primitive ints
     * and are always present. For example, a call with itemType null, type "hot", page 1,
     * supplierId null, per_page 20 and every other filter null requests
     * /mall/products?type=hot&page=1&per_page=20. The same MallProductsBean result type is
     * returned by getHotProducts, searchMallProducts, getOtherProducts and the cart product
     * lookups.
     */
    @GET("/mall/products")
    void getMallProducts(@Header("a") String token,
                         @Query("item_type") Integer itemType, @Query("type") String type, @Query("taxon_id") String taxonId, @Query("sort_by") String sortBy, @Query("price_range") String priceRange, @Query("order_direction") String order_direction,
                         @Query("page") int page, @Query("supplier_id") String supplierId, @Query("per_page") int per_page,
                         Callback<MallProductsBean> callback);

    /**
     * 获取收藏状态
     *
     */
    @GET("/p/is_collected")
    void getCollectionStatus(@Header("a") String token,
                             @Query("type_id") Integer typeId,
                             @Query("item_pk") String itemPk,
                             @Query("userkey") String userkey,
                             Callback<CollectionStatusBean> callback);

    /**
     * 获取商品分类
     *
     */
    @GET("/mall/products/taxons")
    void getProductTaxons(@Header("a") String token,
                          @Query("item_type") Integer itemType,
                          Callback<ProductsTaxonsBean> callback);

    /**
     * 个人 问题列表
     *
     */
    @GET("/p/personal/questions")
    void getPersonalQuestions(@Header("a") String token,
                              @Query("userkey") String userkey,
                              @Query("has_answered") int hasAnswered,
                              @Query("page") int page,
                              @Query("per_page") int per_page,
                              Callback<List<AnsweredQuestionItemBean>> callback);

    /**
     * recommend and hot are primitive ints, so both are always in the query, even as 0. page and
     * per_page are Integers and drop out when null. A call with (0, 1, 1, 20) requests
     * /community/posts?userkey=...&recommend=0&hot=1&page=1&per_page=20. getCommunityPostsByTag
     * reads the same path into the same SquareInfoBean, but sends tag_id and never sends recommend
     * or hot. Its int page and per_page are always sent.
     */
    @GET("/community/posts")
    void getCommunityPosts(@Header("a") String token, @Query("userkey") String userkey,
                           @Query("recommend") int recommend, @Query("hot") int hot,
                           @Query("page") Integer page,
                           @Query("per_page") Integer per_page,
                           Callback<SquareInfoBean> bean);

    /**
     * 个人 分类文章搜索
     *
     */
    @GET("/p/personal/sections/{section_id}/articles/search")
    void searchPersonalSectionArticles(@Header("a") String token,
                                       @Query("userkey") String userkey,
                                       @Query("page") int page,
                                       @Query("per_page") int per_page,
                                       @Query("keyword") String keyword,
                                       @Path("section_id") int sectionId,
                                       Callback<List<SectionArticleBean>> callback);

    /**
     * 个人 专属医生列表
     *
     */
    @GET("/p/personal/doctors")
    void getPersonalDoctors(@Header("a") String token,
                            @Query("userkey") String userkey,
                            @Query("page") int page,
                            @Query("per_page") int per_page,
                            @Query("province_id") String province_id,
                            Callback<List<DoctorItemBean>> callback);

    /*
        获取心情闪图帖子列表（分页）
     */
    @GET("/p/mood_notes/posts")
    void getMoodNotesPosts(@Header("a") String token,
                           @Query("userkey") String userkey,
                           @Query("page") int page,
                           @Query("per_page") int per_page,
                           Callback<ArrayList<MoodNotesListBean>> callback);

    /**
     * 获取安卓hotfix
     *
     */
    @GET("/android_patches")
    void getAndroidPatches(@Header("a")String token,
                           @Query("userkey") String userkey,
                           @Query("build_no") int build_no,
                           @Query("channel") String channel,
                           @Query("client_version") String client_version,
                           Callback<AndroidPatchBean> patchBeanCallback);

    /**
     * POSTs mobile, app_type and mode as form fields. app_type is a primitive int and is always
     * sent. The reply is parsed as ErrorBean, so the callback has to inspect that bean to learn
     * whether the code was sent. checkAccountBindingVerifyCode GETs the same
     * /account_binding/verify_code prefix with the mobile and the received code.
     * bindThirdPartyUser then posts the mobile together with userkey.
     */
    @FormUrlEncoded
    @POST("/account_binding/verify_code/send")
    void sendAccountBindingVerifyCode(@Header("a") String token,
                                      @Field("mobile") String mobile,
                                      @Field("app_type") int app_type,
                                      @Field("mode") String mode,
                                      Callback<ErrorBean> codeBean);


    /**
     * 个人 肿瘤药物指导
     *
     */
    @GET("/p/personal/education_manual")
    void getEducationManual(@Header("a") String token,
                            @Query("userkey") String userkey,
                            @Query("page") int page,
                            Callback<List<EducationManualBean>> callback);

    /**
     * @param orderId 返修ID
     * 提交申请退货
     */

    @POST("/mall/orders/{id}/return")
    void postMallOrderReturn(@Header("a")String token,
                             @Path("id")String orderId,
                             @Body MallOrderReturnPostBean returnPostBean,
                             Callback<ErrorBean> callback);

    /**
     * 更新推送设置
     *
     */
    @FormUrlEncoded
    @POST("/p/notification_settings")
    void updateNotificationSettings(@Header("a")String token,
            @Field("userkey")String userKey,
            @Field("has_mood_note_notice")Integer hasMoodNoteNotice,
            @Field("has_message_notice")Integer hasMessagNotice,
            @Field("has_apply_doctor_notice")Integer hasApplyDoctorNotice,
            @Field("has_doctor_comment_notice")Integer hasDoctorCommentNotice,
            @Field("has_community_notice")Integer hasCommunityNotice,
            @Field("has_followed_notice")Integer hasFollowNotice,
            @Field("toast_on")Integer toastOn,
            Callback<ErrorBean> callback);

    /**
     * 电话咨询医生列表接口
     *
     */
    @GET("/p/phone_consulting_doctors")
    void getPhoneConsultingDoctors(@Header("a") String token,
                                   @Query("userkey") String userkey,
                                   @Query("diseased_state_id") Integer diseasedStateId,
                                   @Query("hospital_degree") Integer hospitalDegree,
                                   @Query("doctor_degree") Integer doctorDegree,
                                   @Query("sort_by") String sort,
                                   @Query("page") int page,
                                   @Query("per_page") int per_page,
                                   Callback<List<TelephoneConsulationDoctorBean>> callback);

    /**
     * 个人 结果日志
     *
     */
    @GET("/p/outcome_logs")
    void getOutcomeLogs(@Header("a") String token,
                        @Query("userkey") String userkey,
                        @Query("page") Integer page,
                        @Query("per_page") Integer per_page,
                        Callback<List<OutcomeLogsBean>> callback);

    /**
     * 获取商品评论
     *
     */
    @GET("/mall/products/comments")
    void getProductComments(@Header("a") String token,
                            @Query("v_id") String vId,
                            @Query("rate") Integer rate,
                            @Query("type") String type,
                            @Query("page") int page,
                            @Query("per_page") int per_page,
                            Callback<ProductCommentsBean> callback);

    /**
     * 获取文章，段子，视频列表
     *
     */

    @GET("/filtered/articles")
    void getFilteredArticlesList(@Header("a") String token,
                                 @Query("userkey") String userkey,
                                 @Query("type") Integer type,
                                 @Query("mark") String mark,
                                 @Query("page") Integer page,
                                 @Query("per_page") Integer per_page,
                                 Callback<ArticlesBean> callback);

    /**
     * 申请服务
     */
    @FormUrlEncoded
    @POST("/services/application")
   void submitServiceApplication(@Header("a") String token,
                                 @Field("item_pk") String itemPk,
                                 @Field("type") Integer type,
                                 @Field("userkey") String userKey,
                                 @Field("real_name") String realName,
                                 @Field("sex") String sex,
                                 @Field("age") Integer age,
                                 @Field("place") String place,
                                 @Field("diseased_state_id") String diseaseStateId,
                                 @Field("mobile") String mobile,
                                 @Field("apply_place") String applyPlace,
                                 @Field("reason") String reason,
                                 Callback<String> callback);

    /**
     * 分享内容详情
     *
     */
    @GET("/share_content")
    void getShareContent(@Header("a") String token,
                               @Query("id") String id,
                               @Query("type_id") Integer typeId,
                               Callback<ShareBean> callback);

    /**
     * 检查更新
     *
     */
    @GET("/check_update")
    void checkUpdate(@Header("a") String token,
                     @Query("userkey") String userkey,
                     @Query("version") String version,
                     @Query("client") int client,
                     @Query("app_type") int app_type,
                     @Query("channel_id") String channelId,
                     Callback<CheckUpdateBean> checkUpdateBeanCallback);

    /**
     * 获取其他用户的心情闪图
     *
     */
    @GET("/p/mood_notes/other/posts")
    void getOtherMoodNotesPosts(@Header("a") String token,
                                @Query("userkey") String userkey,
                                @Query("other_userkey") String other_userkey,
                                @Query("page") int page,
                                @Query("per_page") int per_page,
                                Callback<ArrayList<MoodNotesListBean>> callback);

    /**
     * 获取评论（分页）
     *
     */
    @GET("/community_posts/{post_id}/comments")
    void getCommunityPostComments(@Header("a") String token,
                                  @Path("post_id") String postId,
                                  @Query("order") String order,
                                  @Query("poster_only") int poster_only,
                                  @Query("page") String page,
                                  @Query("per_page") int per_page,
                                  Callback<List<NewSquareDetailCommentBean>> callback);

    /**
     * 评价问题
     *
     */
    @FormUrlEncoded
    @POST("/p/questions/{question_id}/rate")
    void rateQuestion(@Header("a") String token,
                      @Path("question_id") String qId,
                      @Field("userkey") String userKey,
                      @Field("rate") int rate,
                      @Field("evaluation") String text,
                      Callback<String> callback);

    /**
     * 注册时获取验证码
     *
     */
    @FormUrlEncoded
    @POST("/register/verify_code/send")
    void sendRegisterVerifyCode(@Header("a") String token,
                                @Field("mobile") String mobile,
                                @Field("mode") String mode,
                                @Field("app_type") int app_type,
                                Callback<ErrorBean> callback);

    //注册时获取验证码（已注册的号码返回1011）
    @FormUrlEncoded
    @POST("/register/verify_code/send")
    Observable<ErrorBean> sendRegisterCode(@Header("a") String token,
                                           @Field("mobile") String mobile,
                                           @Field("mode") String mode);

    /**
     * 搜索好友
     *
     */
    @GET("/users/search")
    void searchUsers(@Header("a") String token,
                     @Query("userkey") String userkey,
                     @Query("area") String area,
                     @Query("diseased_state_id") Integer diseasedStateId,
                     @Query("page") Integer page,
                     @Query("per_page") Integer per_page,
                     @Query("sex") String sex,
                     @Query("user_type") Integer type,
                     Callback<List<SearchForFriendsBean>> callback);

    /**
     * 分享被记录统计
     *
     */
    @FormUrlEncoded
    @POST("/p/shared_logs")
    void postSharedLog(@Header("a") String token,
                       @Field("userkey") String userKey,
                       @Field("share_link") String shareLink,
                       @Field("mark") Integer mark,
                       @Field("item_type") Integer itemType,
                       @Field("item_pk") String itemPk,
                       Callback<ErrorBean> bean);

    /**
     * 按用户名搜索用户
     *
     */
    @GET("/users/search")
    void searchUsersByName(@Header("a") String token,
                     @Query("userkey") String userKey,
                     @Query("username") String username,
                     @Query("page") Integer page,
                     @Query("per_page") Integer per_page,
                     Callback<List<SearchForFriendsBean>> callback);

    /**
     * 推荐医院列表
     *
     */
    @GET("/r/hospitals")
    void getRecommendHospitals(@Header("a") String token,
                               @Query("userkey") String userkey,
                               @Query("province_id") String province_id,
                               @Query("mark") Integer hotOrGrade,
                               @Query("page") String page,
                               @Query("per_page") int per_page,
                               Callback<RecommendHospitalBean> callback);

    /**
     * 创建病历【需登录】
     *
     */
    @Multipart
    @POST("/p/medical_records")
    void createMedicalRecord(@Header("a") String token,
            @Part("userkey") String userKey,
            @Part("name") String illName,
            @Part("age") Integer age,
            @Part("sex") String sex,
            @Part("confirmed_date") String confirmedData,
            @Part("symptom")String symptom,
            @Part("treatment")String treating,
            @Part("anamnesis") String historyRecord,
            @Part("area")String place,
            @Part("relationship") String relationship,
            @Part("diseased_state_id") String typeId,
            Callback<IllNoteBean> callback);

    /**
     * 举报
     *
     */
    @FormUrlEncoded
    @POST("/p/claims")
    void postClaim(@Header("a") String token,
                   @Field("id") String id,
                   @Field("userkey") String userKey,
                   @Field("sec_type") Integer secType,
                   Callback<ErrorBean> callback);

    /**
     * 他人社区帖子列表
     *
     */
    @GET("/p/community/other/posts")
    void getCommunityOtherPosts(@Header("a") String token,
                                @Query("userkey") String userKey,
                                @Query("other_userkey") String other_userkey,
                                @Query("type") String type,
                                @Query("page")int page,
                                @Query("per_page")int per_page,
                          Callback<List<SquareArticleItemBean>> callback);

    /**
     * 发送即时消息
     *
     */
    @FormUrlEncoded
    @POST("/p/instant_messages")
    void sendInstantMessage(@Header("a")String token,
                            @Field("userkey")String userKey,
                            @Field("to_userkey")String to_userKey,
                            @Field("content")String content,
                            @Field("type")int type,
                            Callback<String> callback);

    /**
     * 获取病历条目列表
     *
     */
    @GET("/p/medical_records/{id}/items")
    void getMedicalRecordItems(@Header("a") String token, @Path("id") String id,
                               @Query("userkey") String userKey,
                               @Query("type_id") String typeId,
                               @Query("page") Integer page,
                               @Query("per_page") Integer per_page,
                               Callback<List<MedicalRecordItemBean>> callback);

    /**
     * 修改病历【需登录】
     */
    @Multipart
    @PUT("/p/medical_records/{id}")
    void updateMedicalRecord(@Header("a") String token, @Path("id")String id,
                             @Part("userkey") String userkey,
                             @Part("name") String illName,
                             @Part("age") Integer age,
                             @Part("sex") String sex,
                             @Part("confirmed_date") String basicDate,
                             @Part("symptom") String desc,
                             @Part("treatment") String guidance,
                             @Part("anamnesis")String illRecord,
                             @Part("area") String place,
                             @Part("relationship") String releationship,
                             @Part("diseased_state_id")String stateId,
                             Callback<ErrorBean> callback);

    /**
     * 商品详情接口
     *
     */
    @GET("/mall/products/{product_id}")
    void getProductDetails(@Header("a")String token,
                           @Header("ref-type")String type,
                           @Header("ref-id") String refId,
                           @Path("product_id")String product_id,
                           @Query("userkey")String userkey,
                           @Query("with_comments_info")Integer commentObject,
                           Callback<ProductsDetailBean> callback);

    /**
     * 提交国外文章申请
     *
     */
    @FormUrlEncoded
    @POST("/overseas/articles/{article_id}/application")
    void applyOverseasArticle(@Header("a")String token,
                              @Path("article_id") String articleId,
                              @Field("userkey") String userKey,
                              @Field("real_name") String realName,
                              @Field("sex") String sex,
                              @Field("place") String address,
                              @Field("diseased_state_id") int typeId,
                              @Field("mobile") String phone,
                              @Field("age") int age,
                              Callback<String> callback
                              );

    //创建收货地址
    @FormUrlEncoded
    @POST("/mall/shipping_addresses")
    void createShippingAddress(@Header("a") String token,
                               @Field("userkey")String userKey,
                               @Field("phone_number")String phoneNum,
                               @Field("province")String province,
                               @Field("city")String city,
                               @Field("address")String address,
                               @Field("receiver")String receive,
                               @Field("selected")int isSelected,
                               Callback<MallShipAddressItemBean> callback);

    //修改收货地址
    @Multipart
    @PUT("/mall/shipping_addresses/{id}")
    void updateShippingAddress(@Header("a") String token,
                               @Path("id")String id,
                               @Part("userkey")String userKey,
                               @Part("phone_number")String phoneNum,
                               @Part("province")String province,
                               @Part("city")String city,
                               @Part("address")String address,
                               @Part("receiver")String receive,
                               @Part("selected")int isSelected,
                               Callback<ErrorBean> callback);
    /**
     * 提交活动申请
     *
     */
    @FormUrlEncoded
    @POST("/p/activities/{activity_id}/users")
    void joinActivity(@Header("a") String token,
                      @Path("activity_id")String activity_id,
                      @Field("userkey") String userkey,
                      @Field("real_name") String name,
                      @Field("sex") String sex,
                      @Field("birth_date") String birth_date,
                      @Field("diseased_state_id") String diseased_state_id,
                      @Field("phone_number") String phone_number,
                      @Field("medical_image_ids[]") List<Integer> medical_image_ids,
                      Callback<String> callback);

    /**
     * 填写随访单
     *
     */
    @FormUrlEncoded
    @POST("/p/phone_consulting_orders/{id}/complete")
    void completePhoneConsultingOrder(@Header("a") String token,
                                      @Field("userkey") String userkey,
                                      @Path("id") String id,
                                      @Field("medical_record_id") String medical_record_id,
                                      @Field("phone_user_name") String phone_user_name,
                                      @Field("phone_number") String phone_number,
                                      @Field("details") String details,
                                      @Field("image_ids[]") List<Integer> image_ids,
                                      @Field("verify_code") String verify_code,
                                      @Field("relationship") String relationship,
                                      Callback<CreateOrderBean> callback);

    /**
     * 提交兑换
     *
     */
    @FormUrlEncoded
    @POST("/p/goods/{goods_id}/exchange")
    void exchangeGoods(@Header("a") String token,
                       @Field("real_name") String real_name,
                       @Field("place") String place,
                       @Field("mobile") String mobile,
                       @Field("remark") String remark,
                       @Field("userkey") String userkey,
                       @Path("goods_id") String goods_id,
                       Callback<SubmitExchangeBean> submitExchangeBeanCallback);

    /**
     * 创建病历条目【需登录】【需传type_id】
     *
     */
    @FormUrlEncoded
    @POST("/p/medical_records/{id}/items")
    void postMedicalRecordItem(@Header("a") String token,
                               @Path("id")String recordId,
                               @Field("record_date") String selectDate,
                               @Field("userkey") String userkey,
                               @Field("type_id") String typeId,
                               @Field("content") String content,
                               @Field("image_ids[]") List<Integer>imageIds,
                               Callback<MedicalRecordItemBean> cb);

    /**
     * 提交订单
     *
     */
    @FormUrlEncoded
    @POST("/mall/checkouts/submit")
    void submitCheckout(@Header("a") String token,
                        @Field("userkey") String userkey,
                        @Field("checkout_id") String checkout_id,
                        @Field("invoice_title")String invoiceTitle,
                        @Field("invoice_type") String invoiceType,
                        @Field("remark") String remark,
                        Callback<MallBriefBean> callback);

    /**
     * 评论
     *
     */
    @FormUrlEncoded
    @POST("/p/community/posts/{post_id}/comments")
    void postCommunityComment(@Header("a") String token,
                              @Path("post_id") String postId,
                              @Field("content") String text,
                              @Field("userkey") String userKey,
                              @Field("parent_id") String parent_id,
                              @Field("image_ids[]") List<Integer> imagesIds,
                              Callback<NewSquareDetailCommentBean> callback);

    /**
     * 评论心情闪图
     *
     */
    @FormUrlEncoded
    @POST("/p/mood_notes/{post_id}/comments")
    void postMoodNoteComment(@Header("a") String token,
                              @Path("post_id") String postId,
                              @Field("content") String text,
                              @Field("userkey") String userKey,
                              @Field("parent_id") String parent_id,
                              Callback<NewSquareDetailCommentBean> callback);
    /**
     * 更新结算单
     *
     */
    @FormUrlEncoded
    @PUT("/mall/v45/checkouts/{id}")
    void updateCheckout(@Header("a") String token,
                              @Path("id") String id,
                              @Field("userkey") String userKey,
                              @Field("cash_ticket_id") String cashTickId,
                              @Field("shipping_address_id") String shipping_address_id,
                              @Field("has_credits_deduction") boolean has_credits_deduction,
                              Callback<MallConfirmOrderBean> callback);

    /**
     * 发表社区帖子
     *
     */
    @FormUrlEncoded
    @POST("/p/community/posts")
    void postCommunityPost(@Header("a") String token,
                           @Field("title") String title,
                           @Field("content") String content,
                           @Field("tag_id") String tag_id,
                           @Field("image_ids[]") List<Integer> images,
                           @Field("userkey") String userkey,
                           Callback<SquareArticleItemBean> callback);

    /**
     * 补充新帖子
     *
     */
    @FormUrlEncoded
    @POST("/p/community/posts/{post_id}/append")
    void appendCommunityPost(@Header("a") String token, @Path("post_id")String postId,
                             @Field("content") String text,
                             @Field("userkey")String userkey,
                             @Field("image_ids[]") List<Integer>images,
                             Callback<NewSquareDetailBean> callback);

    /**
     * 意见反馈
     *
     */
    @FormUrlEncoded
    @POST("/p/suggestion")
    void postSuggestion(@Header("a") String token,
                        @Field("userkey") String userkey,
                        @Field("content") String content,
                        @Field("connect") String connection,
                        Callback<ErrorBean> callback);
    /**
     * 创建随便问
     *
     */
    @FormUrlEncoded
    @POST("/p/ama/posts")
    void postAmaPost(@Header("a") String token,
                     @Field("title") String title,
                     @Field("content") String content,
                     @Field("image_ids[]")List<Integer> intsId,
                     @Field("userkey")String userkey,
                     Callback<ErrorBean> callback);

    /**
     *
     * 创建心情闪图
     *
     */
    @FormUrlEncoded
    @POST("/p/mood_notes/posts")
    void postMoodNote(@Header("a") String token,
                      @Field("content") String content,
                      @Field("userkey")String userkey,
                      @Field("image_ids[]")List<Integer>imageIds,
                      Callback<ErrorBean> callback);
    /**
     * 拉黑名单
     *
     */
    @FormUrlEncoded
    @POST("/p/chat_black_list/add")
    void addChatBlackList(@Header("a") String token,
                          @Field("userkey") String userkey,
                          @Field("to_userkey") String teUserkey,
                          Callback<ErrorBean> callback);

    /**
     * 添加关注
     *
     */
    @FormUrlEncoded
    @POST("/p/attentions")
    void attentionUsers(@Header("a") String token,
                       @Field("userkey") String userkey,
                       @Field("to_userkeys[]") List<String> list,
                       Callback<String> callback);

    /**
     * 获取贡献值
     *
     */
    @GET("/p/contribution_value")
    void getContributionValue(@Header("a") String token,
                              @Query("userkey") String userkey,
                              Callback<ContributionValueBean> callback);

    /**
     * 购物车商品详情
     */
    @GET("/mall/product_list")
    void getMallProductList(@Header("a") String token,
                                  @Query("v_ids[]") List<String> v_ids,
                                  Callback<MallProductsBean> callback);

    /**
     * 获取标签列表
     *
     */
    @GET("/tags")
    void getTags(@Header("a") String token, Callback<List<TagBean>> callback);

    //更新用户头像
    @Multipart
    @PUT("/p/avatar")
    void updateAvatar(@Header("a") String token, @Part("file") TypedFile file, @Query("userkey") String userkey, Callback<String> callback);

    /***
     *
     * ===============================================================================
     * -------------------------------管家API------------------------------------
     * ===============================================================================
     */

    // === 配置 ===
    @GET("/operation_prices")
    Observable<List<PricesItemBean>>getOperationPrices(@Header("a") String token);

    //创建vip订单
    @POST("/vip/orders/create")
    Observable<MyVipOrderBean>createVipOrder(@Header("a") String token, @Body MDTOrderPostBean postBean);

    //检查用户名是否可用
    @GET("/accounts/register/check_username")
    Observable<ErrorBean> checkUsernameAvailable(@Header("a") String token, @Query("username") String name);

    /**
     * 获取资源绑定产品
     *
     */
    @GET("/service_items/binding_product")
    Observable<BindingProduct>getBindingProduct(@Header("a") String token,
                                                          @Query("id") String id,
                                                          @Query("type") int type);

    /**
     * 获取仿制药所有的药品
     *
     */
    @GET("/generic_medicines/{id}/medicines")
    Observable<List<MedicineItemBean>> getGenericMedicineMedicines(@Header("a") String token,
                                                                       @Path("id") String id,
                                                                       @Query("page") int page,
                                                                       @Query("per_page") int per_page);
    /**
     * 删除与该医生的沟通记录
     *
     */
    @DELETE("/p/patient_messages")
    Observable<ErrorBean> deletePatientMessages(@Header("a") String token,
                                      @Query("userkey") String userkey,
                                      @Query("doctor_id") int doctorId,
                                      @Query("medical_record_id") String medicalRecordId);

    /**
     * 支付VIP订单
     *
     */
    @POST("/vip/orders/{id}/charge")
    @Streaming
    Observable<Response> chargeVipOrder(@Header("a")String token,
                                            @Path("id")String id,
                                            @Body MDTChangePostBean postBean);

    /**
     * 基因信息
     *
     */
    @GET("/r/gene_detections")
    Observable<ArticlesBean> getGeneDetections(@Header("a") String token,
                                               @Query("userkey") String userkey,
                                               @Query("page") Integer page,
                                               @Query("per_page") Integer perPage);

    //推荐文章列表
    @GET("/r/articles")
    Observable<ArticlesBean> getArticles(@Header("a") String token,
                                             @Query("userkey") String userkey,
                                             @Query("type") Integer type,
                                             @Query("mark") String mark,
                                             @Query("page") Integer page,
                                             @Query("per_page") Integer perPage);

    /**
     * 按状态获取用户优惠券
     */
    @GET("/mall/v43/self/coupons")
    Observable<MallCouponBeanList>getSelfCouponsByStatus(@Header("a")String token,
                                                                 @Query("userkey")String keyId,
                                                                 @Query("status")String status);

    //查询药品
    @GET("/r/generic_medicines/search")
    Observable<GenericMedicinesBean>searchGenericMedicines(@Header("a") String token,
            @Query("userkey") String userKey,
            @Query("q") String q,
            @Query("page") int page,
            @Query("per_page") int perPage);
    /*

        步数上传
     */
    @FormUrlEncoded
    @POST("/p/pedometer_today_steps")
    Observable<UserProfile> postPedometerTodaySteps(@Header("a")String token
            ,@Field("userkey")String user_key
            ,@Field("config_id")String config_id
            ,@Field("steps_count")int stepsCount
            ,@Field("date")String date);

    /*
        评价问题
     */
    @FormUrlEncoded
    @POST("/p/questions/{id}/rate")
    Observable<ErrorBean> rateQuestionById(@Header("a") String token,
            @Path("id") String qId,
            @Field("userkey") String userKey,
            @Field("rate") int rate,
            @Field("question_id") String questionId,
            @Field("evaluation") String text);

    //文章搜索
    @GET("/articles/search")
    Observable<SearchBean> searchArticles(@Header("a") String token,
                                                @Query("q") String q,
                                                @Query("type") String type,
                                                @Query("page") Integer page,
                                                @Query("per_page") Integer perPage);

    /**
     * 获取优惠券
     * checkout中获取，别的页面慎用【获取的是当前可用优惠券】
     */
    @GET("/mall/checkout/coupons")
    Observable<MallCouponBeanList>getCheckoutCoupons(@Header("a")String token,
                                                             @Query("userkey")String userkey,
                                                             @Query("checkout_id")String checkoutId,
                                                             @Query("status")String status);

    //更新消费记录
    @FormUrlEncoded
    @PUT("/p/expense_trackings/{id}")
    Observable <ErrorBean> updateExpenseTracking(@Header("a")String token,
            @Path("id") String id,
            @Field("userkey") String userkey,
            @Field("title") String title,
            @Field("cost") int cost,
            @Field("costed_at") String costedAt,
            @Field("content") String content);

    //更新症状
    @FormUrlEncoded
    @PUT("/p/patients/{id}/symptoms")
    Observable<ErrorBean> updatePatientSymptoms(@Header("a") String token, @Field("userkey") String userkey, @Path("id") String id, @Field("symptom") String symptoms, @Field("symptom_tag_ids[]") List<String> symptomTagIds);

    /**
     *
     * 获取专家评价列表
     *
     */
    @GET("/p/doctors/{doctor_id}/evaluations")
    void getDoctorEvaluations(@Header("a") String token,
            @Path("doctor_id") int doctor_id,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<DoctorDetailEvaluationsItemBean> callback);

    //防癌文章
    @GET("/prevent_cancer/articles")
    void getPreventCancerArticles(@Header("a") String token,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<List<PreventCancerItemBean>> callback);

    //获取推荐专家详情
    @GET("/p/doctors/{doctor_id}")
    void getDoctorDetail(@Header("a") String token, @Path("doctor_id") int doctorId,
            @Query("userkey") String userkey,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<RecommendDoctorDetailBean> callback);

    /**
     *
     * 专家提问：回复专家
     *
     */
    @FormUrlEncoded
    @POST("/p/questions/{question_id}/comments")
    void postQuestionComment(@Header("a") String token,
            @Path("question_id") int question_id,
            @Field("userkey") String userkey,
            @Field("content") String content,
            Callback<String> stringCallback);

    /**
     * 更新订阅专家
     */
    @Multipart
    @PUT("/p/subscriptions")
    void updateSubscription(@Header("a") String token,
                            @Part("doctor_id") int doctor_id,
                            @Part("userkey") String userkey,
                            Callback<SubscriptionsDoctorBean> bean);

    //海外分类列表
    @GET("/overseas/categories")
    void getOverseasCategories(@Header("a") String token, @Query("section_id") int sectionId, Callback<List<OverseasItemBean>> callback);

    //同步购物车
    @POST("/mall/cart/items/merge")
    void mergeMallCartItems(@Header("a") String token, @Body LocalMallBeanPost body, Callback<MallBriefBean> callback);

    //添加收藏
    @FormUrlEncoded
    @POST("/p/collections")
    void postCollection(@Header("a") String token,
                        @Field("type_id") Integer typeId,
                        @Field("item_pk") String itemPk,
                        @Field("userkey") String userkey,
                        Callback<CollectionStatusBean> callback);

    //我的服务 我的电话咨询订单记录
    @GET("/p/my/phone_consulting_orders")
    void getMyPhoneConsultingOrders(@Header("a") String token,
            @Query("userkey") String userkey,
            @Query("status") int status,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<List<OrderDatailBean>> callback);

    //治疗指导
    @GET("/p/personal/treatment_guides")
    void getTreatmentGuides(@Header("a") String token,
            @Query("userkey") String userkey,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<List<TreatmentGuidesItemBean>> callback);

    //医生评价
    @FormUrlEncoded
    @POST("/p/phone_consulting_orders/{id}/rate")
    void ratePhoneConsultingOrder(@Header("a") String token,
            @Path("id") String order_id,
            @Field("rating") int rating,
            @Field("userkey") String userkey,
            Callback<ErrorBean> callback);
    /**
     *
     * 海外分类列表（分页）
     *
     */
    @GET("/overseas/categories")
    void getOverseasCategoriesPage(@Header("a") String token,
            @Query("page") String page,
            @Query("per_page") int per_page,
            Callback<List<OverseasItemBean>> callback);

    //获取用户粉丝列表
    @GET("/p/fans")
    void getFans(@Header("a") String token,
                 @Query("userkey") String userkey,
                 @Query("page") Integer page,
                 @Query("per_page") Integer per_page,
                 Callback<List<UserBean>> callback);

    /**
     * 个人 信息库文章搜索
     *
     */
    @GET("/p/personal/info_items/search")
    void searchPersonalInfoItems(@Header("a") String token,
            @Query("userkey") String userkey,
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<List<CustomArticleItemBean>> callback);

    /**
     * 查看医生页面已回答过的问题
     *
     */
    @GET("/p/questions/answered")
    void getAnsweredQuestions(@Header("a") String token,
            @Query("diseased_state_id") String diseased_state_id,
            @Query("page") String page,
            @Query("per_page") int per_page,
            Callback<List<AnsweredQuestionItemBean>> callback);
    /**
     *
     * 获取心情闪图列表
     *
     */
    @GET("/mood_notes")
    void getMoodNotes(@Header("a") String token,
                      @Query("userkey") String userkey,
                      @Query("type") String type,
                      @Query("page") Integer page,
                      @Query("per_page") Integer per_page,
                      Callback<ArrayList<MoodNotesListBean>> callback);

    /**
     * 获取某个心情闪图
     *
     */
    @GET("/mood_notes/{note_id}")
    void getMoodNoteDetail(@Header("a") String token,
                           @Path("note_id") String note_id,
                           @Query("userkey") String userkey,
                           @Query("page") String page,
                           @Query("per_page") int per_page,
                           Callback<MoodNotesDetailBean> callback);

    //更新用户资料
    @Multipart
    @PUT("/p/profile")
    void updateUserProfile(@Header("a")String token,
                           @Part("userkey")String userkey,
                           @Part("area")String area,
                           @Part("relationship")String relationship,
                           @Part("birth_date")String birthday,
                           @Part("sick_date")String sickData,
                           @Part("sex")String gender,
                           Callback<String> callback);


    //回复线上活动评论
    @FormUrlEncoded
    @POST("/p/activities/{activity_id}/comments")
    void postActivityComment(@Header("a") String token,
                             @Path("activity_id") String activity_id,
                             @Field("userkey") String userkey,
                             @Field("content") String content,
                             @Field("parent_id") String commentId,
                             Callback<ActionCommentItemBean> commentItemBeanCallback);

    //转发心情闪图
    @FormUrlEncoded
    @POST("/p/mood_notes/posts")
    void forwardMoodNote(@Header("a") String token,
                      @Field("content") String content,
                      @Field("userkey")String userkey,
                      @Field("forwarding_from_id")String forwardId,
                      Callback<ErrorBean> callback);
    /**
     * 追问
     *
     */
    @FormUrlEncoded
    @POST("/p/ama/posts/{id}/threads")
    void postAmaThread(@Header("a") String token,
                       @Path("id") String id,
                       @Field("content")String text,
                       @Field("image_ids[]") List<Integer> intsId,
                       @Field("userkey")String userkey,
                       Callback<ErrorBean> callback);

    //拉黑-移除
    @FormUrlEncoded
    @POST("/p/chat_black_list/remove")
    void removeChatBlackList(@Header("a") String token,
                             @Field("userkey") String userkey,
                             @Field("to_userkey") String teUserkey,
                             Callback<ErrorBean> callback);

    //更新标签
    @FormUrlEncoded
    @PUT("/p/community_tags")
    void updateCommunityTagIds(@Header("a") String token,
                                 @Field("userkey") String userkey,
                                 @Field("tag_ids[]") List<String> tagIds,
                                 Callback<SquareTagTwoPartBean> callback);

    //签到分享
    @GET("/p/checked_in/share_content")
    void getCheckedInShareContent(@Header("a") String token,
                                        @Query("userkey") String userkey,
                                        Callback<ShareBean> callback);

    //获取疾病类型
    @GET("/tumor_types")
    void getTumorTypes(@Header("a") String token, Callback<List<TumorTypesBean>> callback);

    /**
     * 获取商城首页入口
     *
     */
    @GET("/mall/home/entry_items")
    Observable<List<JumpItemBean>> getMallHomeEntryItems(@Header("a") String token);

    /**
     * GET /r/home with only userkey, parsed into AnticancerButlerBean. Like every Observable
     * method here, nothing is sent until a subscriber attaches, and each new subscription sends a
     * fresh request. Caching or sharing the returned Observable therefore does not cache the
     * response. A null userkey drops the parameter, so the request then carries only the token
     * header.
     */
    @GET("/r/home")
    Observable<AnticancerButlerBean> getAnticancerButlerHome(@Header("a") String token,
                                                             @Query("userkey") String userkey);

    /**
     * 获取患者教育文章
     *
     */
    @GET("/p/pe_doc_patient_infos")
    Observable<List<PatientEduArticleBean>> getPatientEduArticles(@Header("a") String token,
                                                                     @Query("userkey") String userkey,
                                                                     @Query("page") int page,
                                                                     @Query("per_page") int per_page);
    /**
     * 国外诊疗
     *
     */
    @GET("/r/overseas_treatments")
    Observable<ArticlesBean> getOverseasTreatments(@Header("a") String token,
                                                      @Query("userkey") String userkey,
                                                      @Query("page") Integer page,
                                                      @Query("per_page") Integer perPage);

    /**
     * GET on the same /mall/orders/{order_id}/rate path that rateMallOrder POSTs a
     * MallEvaluationPost body to. This call reads back a MallModifyEvaluateBean. The {order_id}
     * segment is filled from orderId by annotation name, not by position, so declaring it last is
     * harmless. A null orderId fails while the request is being built, because path values must
     * not be null.
     */
    @GET("/mall/orders/{order_id}/rate")
    Observable<MallModifyEvaluateBean> getMallOrderRate(@Header("a") String token,
                                                            @Query("userkey") String userkey,
                                                            @Path("order_id") String orderId);

    /**
     * 获取分类文章列表
     *
     */
    @GET("/r/pe_article_categories/{id}/articles")
    Observable<ArticlesBean> getPeArticleCategoryArticles(@Header("a") String token,
                                                              @Path("id") String categoryId,
                                                              @Query("userkey") String userkey,
                                                              @Query("page") int page,
                                                              @Query("per_page") int per_page);

    /**
     * 对 VIP 消息进行评价
     *
     */
    @FormUrlEncoded
    @POST("/vip/messages/{id}/rating")
    Observable<ErrorBean> rateVipMessage(@Header("a") String token,
                                              @Field("userkey") String userkey,
                                              @Path("id") String message_id,
                                              @Field("rating") int rating,
                                              @Field("comment") String comment);

    /**
     * 搜索同城页
     *
     */
    @GET("/town/search")
    Observable<SearchTownBean> searchTown(@Header("a") String token,
                                                     @Query("q") String q,
                                                     @Query("search_type") String search_type,
                                                     @Query("page") Integer page,
                                                     @Query("per_page") Integer per_page);

    /**
     * 重置密码
     *
     */
    @Multipart
    @PUT("/accounts/forget_password/password")
    Observable<String> resetPassword(@Header("a")String token,
                                     @Part("password")String newPassword,
                                     @Part("verify_code")String verifyCode,
                                     @Part("mobile")String phone);

    //分类文章列表
    @GET("/news_items/sections/{section_id}/articles")
    void getNewsSectionArticles(@Header("a")String token,
                                @Path("section_id")int id,
                                @Query("page") int page,
                                @Query("per_page") int per_page,
                                Callback<List<ArticleItemBean>> callback);

    /**
     * 随便问列表
     *
     */
    @GET("/ama/posts")
    void getAmaPosts(@Header("a") String token,
                     @Query("page") int page,
                     @Query("per_page") int per_page,
                     Callback<AskMeAnythingBean> callback);

    /**
     * The search counterpart of getNewsSectionArticles. It takes the same int section id in the
     * path, plus a keyword query, and returns the same List<ArticleItemBean>. The keyword is
     * URL-encoded, so a space, for example, reaches the server as "+" or "%20". A null key removes
     * the keyword parameter, which leaves a plain paged request on the search path. page and
     * per_page are always sent because they are primitive ints.
     */
    @GET("/news_items/sections/{section_id}/articles/search")
    void searchNewsSectionArticles(@Header("a")String token,
                                   @Path("section_id")int id,
                                   @Query("keyword") String key,
                                   @Query("page") int page,
                                   @Query("per_page") int per_page,
                                   Callback<List<ArticleItemBean>> callback);

    //获取电话咨询医生详情
    @GET("/p/phone_consulting_doctors/{id}")
    void getPhoneConsultingDoctor(@Header("a") String token,
            @Path("id") int id,
            @Query("userkey") String userkey,
            Callback<TelephoneConsulationDoctorBean> callback);

    /**
     * 创建结算单
     *
     */
    @POST("/mall/v45/checkouts")
    void createCheckout(@Header("a") String token,
                              @Body LocalMallBeanPost postBean,
                              Callback<MallConfirmOrderBean> callback);

    //获取个人信息库文章
    @GET("/p/personal/info_items")
    void getPersonalInfoItems(@Header("a") String token,
            @Query("userkey") String userkey,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<List<CustomArticleItemBean>> callback);

    /**
     * 忘记密码验证码
     *
     */
    @FormUrlEncoded
    @POST("/forget_password/verify_code/send")
    void sendForgetPasswordVerifyCode(@Header("a") String token,
                                @Field("mobile") String mobile,
                                @Field("app_type") int app_type,
                                Callback<String> callback);
    //获取关注列表
    @GET("/p/attentions")
    void getAttentions(@Header("a") String token,
                      @Query("userkey") String userkey,
                      @Query("page") Integer page,
                      @Query("per_page") Integer per_page,
                      Callback<List<UserBean>> callback);

    /**
     * 个人 医生搜索
     *
     */
    @GET("/p/personal/doctors/search")
    void searchPersonalDoctors(@Header("a") String token,
            @Query("userkey") String userkey,
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<List<DoctorItemBean>> callback);

    /**
     * 专家列表
     *
     */
    @GET("/doctors")
    void getDoctorList(@Header("a") String token,
            @Query("diseased_state_id") String diseased_state_id,
            @Query("page") String page,
            @Query("per_page") int per_page,
            Callback<List<DoctorItemBean>> callback);

    /**
     * 获取某个心情闪图的评论
     *
     */
    @GET("/mood_notes/{note_id}/comments")
    void getMoodNoteComments(@Header("a") String token,
                           @Path("note_id") String note_id,
                           @Query("userkey") String userkey,
                           @Query("page") String page,
                           @Query("per_page") int per_page,
                           Callback<List<NewSquareDetailCommentBean>> callback);



    //取消电话咨询订单
    @FormUrlEncoded
    @POST("/p/phone_consulting_orders/{id}/cancel")
    void cancelPhoneConsultingOrder( @Header("a") String token,
            @Path("id") String order_id,
            @Field("userkey") String userkey,
            @Field("refund_item") String refund_item,
            @Field("refund_details") String refund_details,
            Callback<ErrorBean> callback);


    //上传肿瘤疾病
    @FormUrlEncoded
    @POST("/p/personal/diseased_states")
    void postPersonalDiseasedStates(@Header("a") String token,
            @Field("userkey") String userkey,
            @Field("diseased_state_id") String diseased_state_id,
            @Field("genotyping_id") String genotyping_id,
            Callback<List<TumorTypesBean>> callback);


    //追问回复
    @FormUrlEncoded
    @POST("/p/ama/threads/{id}/comments")
    void postAmaThreadComment(@Header("a") String token,
            @Path("id") String id,
            @Field("content") String text,
            @Field("image_ids[]") List<Integer> intsId,
            @Field("userkey") String userkey,
            Callback<ErrorBean> callback);

    //查看商品详情
    @GET("/p/goods/{goods_id}")
    void getGoodsDetail(@Header("a") String token,
            @Path("goods_id") String goods_id,
            @Query("userkey") String userkey,
            Callback<ContributionGoodsDetailBean> bean);

    //获取可以购买的商品
    @GET("/mall/cart/recommended_products")
    void getRecommendedProducts(@Header("a") String token,
                                @Query("userkey") String userkey,
                                @Query("v_ids[]") List<String> vIds,
                                Callback<MallProductsBean> callback);
    /**
     * 获取用户推送通知设置
     *
     */
    @GET("/p/notification_settings")
    void getNotificationSettings(@Header("a") String token,
                                 @Query("userkey") String userkey,
                                 Callback<PushSettingsBean> callback);

    //搜索默认字段
    @GET("/global_resources")
    void getGlobalResources(@Header("a") String token, Callback<SearchDefaultTextBean> callback);

    //获取默认头像列表
    @GET("/default_avatars")
    Observable<List<String>> getDefaultAvatars(@Header("a") String token);

    /**
     * 清空未读消息
     *
     */
    @FormUrlEncoded
    @POST("/p/user_notifications/clear")
    Observable<String> clearUserNotifications(@Header("a") String token,
                                                    @Field("userkey") String userkey);
    /**
     * 免费用药咨询
     *
     */
    @GET("/r/free_medicines")
    Observable<ArticlesBean> getFreeMedicines(@Header("a") String token,
                                                 @Query("userkey") String userkey,
                                                 @Query("page") int page,
                                                 @Query("per_page") int per_page);

    /*
       医保政策
     */
    @GET("/r/medical_insurances")
    Observable<ArticlesBean> getMedicalInsurances(@Header("a") String token,
                                                     @Query("userkey") String userkey,
                                                     @Query("page") Integer page,
                                                     @Query("per_page") Integer per_page);

    /**
     * 登录
     *
     */
    @FormUrlEncoded
    @POST("/accounts/sign_in")
    Observable<LoginBean> signIn(@Header("a") String token,
                                    @Field("account") String account,
                                    @Field("password") String pwd);

    /**
     * 查询自己提出的问题
     *
     */
    @GET("/p/questions/by_me")
    Observable<List<QuestionsByMeBean>> getQuestionsByMe(@Header("a") String token,
                                                                 @Query("userkey") String userkey,
                                                                 @Query("type") String type,
                                                                 @Query("page") Integer page,
                                                                 @Query("per_page") Integer per_page);

    /**
     * 免密登录
     *
     */
    @FormUrlEncoded
    @POST("/accounts/simple_sign_in")
    Observable<LoginBean> simpleSignIn(@Header("a")String token,
                                             @Field("mobile")String phone,
                                             @Field("verify_code")String verifyCode);

    /**
     * 手机号加验证码注册
     *
     */
    @FormUrlEncoded
    @POST("/accounts/simple_register")
    Observable<LoginBean> simpleRegister(@Header("a")String token,
                                               @Field("mobile")String mobile,
                                               @Field("verify_code")String verifyCode,
                                               @Field("channel_id")String channelId);

    /**
     * 获取最热商品
     *
     */
    @GET("/mall/products/hot")
    void getHotProducts(@Header("a") String token,
                        @Query("page") int page,
                        @Query("per_page") int per_page,
                        Callback<MallProductsBean> callback);

    /**
     * 获取医生工作时间安排表
     *
     */
    @GET("/p/phone_consulting_doctors/{id}/consulting_time")
    void getConsultingTime(@Header("a") String token,
                           @Path("id") int id,
                           @Query("userkey") String userkey,
                           Callback<List<ConsultingTimeBean>> callback);

    //资讯搜索
    @GET("/news_items/search")
    void searchNewsItems(@Header("a") String token,
                         @Query("keyword") String keyword,
                         @Query("page") int page,
                         @Query("per_page") int per_page,
                         Callback<List<JumpItemBean>> callback);

    /**
     * 获取社区帖子评论
     *
     */
    @GET("/community_posts/{id}/comments")
    void getCommunityPostCommentsList(@Header("a") String token,
                                  @Path("id") String id,
                                  @Query("order") String order,
                                  @Query("poster_only") int poster_only,
                                  Callback<NewSquareDetailCommentBean>callback);

    //获取收藏
    @GET("/p/collections")
    void getCollections(@Header("a") String token,
                            @Query("userkey") String userkey,
                            @Query("page") Integer page,
                            @Query("per_page") Integer per_page,
                            Callback<List<JumpItemBean>> callback);

    /**
     * 个人 药品搜索
     *
     */
    @GET("/p/personal/medicines/search")
    void searchPersonalMedicines(@Header("a") String token,
            @Query("keyword") String keyWord,
            @Query("userkey") String userkey,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<List<MedicineItemBean>> callback);

    /**
     * 个人订阅专家列表
     *
     */
    @GET("/p/personal/subscriptions")
    void getPersonalSubscriptions(@Header("a") String token,
            @Query("userkey") String userkey,
            @Query("page") String page,
            @Query("per_page") int per_page,
            Callback<List<MineDoctorItem>> callback);

    /**
     * 活动评论区获取回复
     *
     */
    @GET("/v320/activities/{activity_id}/comments")
    void getActivityComments(@Header("a") String token, @Path("activity_id") String activity_id, @Query("userkey") String userkey,
                             @Query("page") String page, @Query("per_page") int per_page, Callback<List<ActionCommentItemBean>> commentItemBeanCallback);

    /**
     * 发送电话咨询消息
     *
     */
    @FormUrlEncoded
    @POST("/p/phone_consulting_orders/{id}/message")
    void postPhoneConsultingMessage(@Header("a") String token,
            @Path("id") String id,
            @Field("userkey") String userkey,
            @Field("user_message") String user_message,
            @Field("user_item") String key,
            Callback<ErrorBean> callback);

    /**
     * 签到
     *
     */
    @FormUrlEncoded
    @POST("/p/checked_in")
    void checkIn(@Header("a")String token,
                       @Field("userkey")String userkey,
                       @Field("feeling")String content,
                       @Field("share_to")String shareTo,
                       Callback<CheckedInBean> callback);
    /**
     * 关注用户
     *
     */
    @FormUrlEncoded
    @POST("/p/attentions")
    void followUser(@Header("a")String token,
                   @Field("userkey")String user_key,
                   @Field("to_userkey")String to_user_key,
                   Callback<ErrorBean> callback);

    /**
     * 购物车物品移除
     *
     */
    @FormUrlEncoded
    @POST("/mall/cart/items/remove")
    void removeMallCartItems(@Header("a") String token,
                       @Field("userkey")String user_key,
                       @Field("v_ids[]")List<String> variantIds,
                       Callback<ErrorBean> bean);

    /**
     * GET /p/home with the userkey query, delivered asynchronously as MyHomeBean. The same /p/home
     * prefix is used by updateDefaultPatient, which PUTs diseased_state_id, stage_id and
     * treat_method_ids[] to /p/home/default_patient and gets back a PatientInfo.
     */
    @GET("/p/home")
    void getMyHome(@Header("a")String token, @Query("userkey")String userkey, Callback<MyHomeBean> callback);

    /**
     * 获取标签列表
     *
     */
    @GET("/tags")
    void getTagList(@Header("a") String token, Callback<List<TagBean>> callback);

    /**
     * 获取优选商品
     *
     */
    @GET("/mall/home/optimal_variants")
    Observable<MallProductsBean> getOptimalVariants(@Header("a") String token);

    /**
     * GET on the expense-tracking collection, parsed as ExpenditureStatisticsBean rather than as a
     * list of items. postExpenseTracking adds to the same collection, sending cost as an int form
     * field. Single records are addressed as /p/expense_trackings/{id}. Two pairs of methods reach
     * the same endpoints: getExpenditureItem and getExpenditureDetail issue the same GET, and
     * deleteExpenseTracking and deleteExpenditure issue the same DELETE.
     */
    @GET("/p/expense_trackings")
    Observable<ExpenditureStatisticsBean> getExpenditureStatistics(@Header("a") String token, @Query("userkey") String userkey);

    /**
     * Returns mall notifications as a List<JumpItemBean>, the same element type used by
     * getUserNotifications, getSystemNotifications and the phone-consulting notification lists.
     * Because page and per_page are primitive ints, they are always sent. A page of 0 is therefore
     * sent as page=0, not omitted.
     */
    @GET("/mall/notifications")
    Observable<List<JumpItemBean>> getMallNotifications(@Header("a") String token,
                                                            @Query("userkey") String userkey,
                                                            @Query("page") int page,
                                                            @Query("per_page") int per_page);

    //康复治疗
    @GET("/r/recovery_treatments")
    Observable<ArticlesBean> getRecoveryTreatments(@Header("a") String token,
                                                 @Query("userkey") String userkey,
                                                 @Query("page") Integer page,
                                                 @Query("per_page") Integer per_page);

    /**
     * 注册时获取验证码
     *
     */
    @FormUrlEncoded
    @POST("/accounts/register/verify_code/send")
    Observable<ErrorBean> sendForgetPasswordCode(@Header("a") String token,
                                       @Field("mobile") String mobile,
                                       @Field("mode") String sign_in);
    /**
     * Reads VIP messages for one folder, which is addressed by the {folder_key} path segment.
     * getVipMessages reaches a different path, /vip/messages, and passes the folder as the
     * folder_id query parameter without per_page. getSystemMessages also returns
     * BulterMessageBean, from /vip/messages/sys. page and per_page here are Integers, so passing
     * null for either leaves it out of the URL.
     */
    @GET("/vip/folder/{folder_key}/messages")
    Observable<BulterMessageBean> getVipFolderMessages(@Header("a") String token,
            @Query("userkey") String userKey,
            @Path("folder_key") String folderKey,
            @Query("page") Integer page,
            @Query("per_page") Integer per_page);

    //检验注册信息
    @GET("/accounts/register/validate")
    Observable<ErrorBean> validateRegistration(@Header("a") String token, @Query("username") String usernmae,
            @Query("mobile") String phone,
            @Query("verify_code") String code);

    //查看该医生是否有空闲的电话咨询
    @GET("/p/phone_consulting_doctors/{id}/has_spare")
    void getPhoneConsultingHasSpare(@Header("a") String token,
            @Path("id")int id,
            @Query("userkey")String key,
            Callback<HaveSpare> bean);

    /**
     * 个人 仿制药目录
     *
     */
    @GET("/p/personal/medicine_generic_names")
    void getPersonalMedicineGenericNames(@Header("a") String token,
            @Query("userkey") String userkey,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<List<GenericMedicinesItemBean>> callback);

    /**
     * 获取心情闪图列表
     *
     */
    @GET("/mood_notes/posts")
    void getMoodNotesList(@Header("a") String token,@Query("userkey") String userkey,
                          @Query("page") Integer page,
                          @Query("per_page") Integer per_page,
                          Callback<ArrayList<MoodNotesListBean>> callback);

    /**
     * 获取标签文章列表
     *
     */
    @GET("/community/posts")
    void getCommunityPostsByTag(@Header("a") String token,
                                @Query("userkey") String userkey,
                                @Query("tag_id") String tag_id,
                                @Query("page") int page,
                                @Query("per_page") int per_page,
                                Callback<SquareInfoBean> callback);

    /**
     * 个人 服务申请列表
     *
     */
    @GET("/p/personal/applications")
    void getPersonalApplications(@Header("a") String token,
            @Query("userkey") String userkey,
            @Query("page") String page,
            @Query("per_page") int per_page,
            Callback<List<MineApplicationItemBean>> callback);

    /**
     * 搜索医院
     *
     */
    @GET("/r/hospitals/search")
    void searchHospitals(@Header("a") String token,
            @Query("userkey") String userkey,
            @Query("q") String cityName,
            @Query("page") String page,
            @Query("per_page") int per_page,
            Callback<RecommendHospitalBean> bean);

    /**
     * 取消订单
     *
     */
    @FormUrlEncoded
    @POST("/mall/orders/cancel")
    void cancelMallOrder(@Header("a") String token,
                         @Field("userkey") String userkey,
                         @Field("order_id") String order_id,
                         @Field("cancel_reason") String cancel_reason,
                         @Field("cancel_desc") String cancel_desc,
                       Callback<ErrorBean> callback);

    /**
     * 小镇首页
     *
     */
    @GET("/town/home")
    void getTownHome(@Header("a") String token,
                     @Query("userkey") String userkey,
                     @Query("last_visited_doctors_lecture_at") String last_visited_doctors_lecture_at,
                     @Query("last_visited_activity_at") String last_visited_activity_at,
                     Callback<TownPageBean> callback);

    /**
     * 取消关注
     *
     */
    @DELETE("/p/attentions")
    void unfollowUser(@Header("a")String token,
                    @Query("userkey")String name,
                    @Query("to_userkey")String key,
                    Callback<ErrorBean> callback);

    /**
     * GET /p/tasks/progress for one userkey, returning a List<TodayTaskBean> through the callback.
     * No paging parameters are sent, so the whole list comes back in one response.
     */
    @GET("/p/tasks/progress")
    void getTaskProgress(@Header("a") String token, @Query("userkey") String userkey, Callback<List<TodayTaskBean>> callback);

    //获取医院省份
    @GET("/hospitals/provinces")
    void getHospitalProvinces(@Header("a") String token, Callback<List<ProvienceBean>> callback);

    //获取疾病类型
    @GET("/pg/diseased_states")
    Observable<List<DiseaseDiagnoseBean>> getDiseasedStates(@Header("a") String token);

    /**
     * 获取关注医生列表
     *
     */
    @GET("/p/pe_doctors")
    Observable<List<FollowDoctorItemBean>>getFollowDoctors(@Header("a") String token,
                                                                   @Query("userkey") String userkey);

    /**
     * Lists the patient-education article categories as a PatientArticleParentBean. The articles
     * of a single category are then fetched with getPeArticleCategoryArticles, which puts the
     * category id into /r/pe_article_categories/{id}/articles. Both methods take primitive int
     * paging, so page and per_page are always sent.
     */
    @GET("/r/pe_article_categories")
    Observable<PatientArticleParentBean> getPeArticleCategories(@Header("a") String token,
                                                                    @Query("userkey") String userkey,
                                                                    @Query("page") int page,
                                                                    @Query("per_page") int per_page);

    /**
     * One of several /r/ list endpoints with the same shape: userkey, page, per_page, and an
     * ArticlesBean result. The others include getFreeMedicines, getMedicalInsurances,
     * getRecoveryTreatments and getNutritionalSupports. Here page and per_page are Integers, so
     * null omits them, while getFreeMedicines uses ints that are always sent.
     */
    @GET("/r/medicine_purchase_channels")
    Observable<ArticlesBean> getMedicinePurchaseChannels(@Header("a") String token,
                                                             @Query("userkey") String userkey,
                                                             @Query("page") Integer page,
                                                             @Query("per_page") Integer per_page);

    /**
     * 检验注册验证码
     *
     */
    @GET("/accounts/register/verify_code/check")
    Observable<ErrorBean> checkRegisterVerifyCode(@Header("a")String token, @Query("mobile") String mobile, @Query("verify_code") String verifyCode);

    //获取MDT详情
    @GET("/p/mdt/md_teams/{id}")
    Observable<MDTDetailBean>getMdtTeamDetail(@Header("a") String token,
            @Header("ref-type") String belong,
            @Header("ref-id") String belongId,
            @Path("id") String mdtId);

    /**
     * 获取通用名下所有的药品
     *
     */
    @GET("/medicine_generic_names/{generic_name_id}/medicines")
    void getGenericNameMedicines(@Header("a") String token, @Path("generic_name_id") String generic_name_id,
                                 @Query("page") int page, @Query("per_page") int per_page, Callback<List<MedicineItemBean>> eClass);

    /**
     * 推荐文章列表
     *
     */
    @GET("/articles/recommended")
    void getRecommendedArticles(@Header("a") String token,
                                @Query("userkey") String userkey,
                                @Query("page") Integer page,
                                @Query("per_page") Integer per_page,
                              Callback<ArticlesBean>callback);

    /**
     * 获取线上活动详情
     *
     */
    @GET("/activities/{activity_id}/comments")
    void getActivityCommentsDetail(@Header("a") String token, @Path("activity_id") String activity_id, @Query("userkey") String userkey,
                                   @Query("page") int page, @Query("per_page") int per_page, Callback<ActionCenterDetailBean> eClass);

    /**
     * 获取分类文章列表
     *
     */
    @GET("/overseas/categories/{category_id}/articles")
    void getOverseasCategoryArticles(@Header("a") String token,
                                     @Path("category_id") String category_id,
                                     @Query("page") String page,
                                     @Query("per_page") int per_page,
                                     Callback<List<OverseasClickArticleItemBean>> callback);

    /**
     * 获取专栏文章
     *
     */
    @GET("/filtered/topics/articles")
    void getTopicArticles(@Header("a") String token,
                          @Query("userkey") String userkey,
                          @Query("topic_id") String topic_id,
                          @Query("page") String page,
                          @Query("per_page") int per_page,
                          Callback<SpecialColumnClickBean> callback);

    /*
        填写物流信息
     */
    @FormUrlEncoded
    @POST("/mall/return_orders/{id}/send")
    void sendMallReturnOrder(@Header("a") String token,
            @Path("id") String id,
            @Field("userkey") String userkey,
            @Field("shipping_no") String shipping_no,
            @Field("shipping_code") String shipping_code,
            Callback<ErrorBean> callback);

    /**
     * 绑定推送ID
     * registration_id 推送ID
     *
     */
    @FormUrlEncoded
    @POST("/notifications/binding")
    void bindNotifications(@Header("a") String token,
                           @Field("userkey") String userKey,
                           @Field("user_id") String user_id,
                           @Field("registration_id") String registration_id,
                           Callback<String> callback);

    //基础信息
    @GET("/p/medical_records/{id}")
    void getMedicalRecord(@Header("a") String token, @Path("id") String recodeId,
                          @Query("userkey") String userKey,
                          Callback<IllNoteBean> callback);

    //患者列表
    @GET("/p/patients")
    void getPatients(@Header("a")String token, @Query("userkey")String userKey, Callback<List<IllNoteItem>> callback);

    //获取七牛上传凭证
    @GET("/qiniu_uptoken")
    void getQiniuUptoken(@Header("a")String token,  Callback<UptokenBean> callback);

    //获取开通绿色通道的医院
    @GET("/vip/green_channel_hospitals")
    Observable<List<DiseasedStatesBean>> getGreenChannelHospitals(@Header("a") String token);

    //患者是否已初始化
    @GET("/p/patients/has_initialized")
    Observable<MedicalInitializedBean> getPatientInitialized(@Header("a")String token, @Query("userkey")String key);

    /**
     * Lists telemedicine entries, but parses them into SearchPreciseServiceBean, the same type
     * searchPreciseServices returns. The two results can therefore be handled by the same code.
     * Page and perPage are primitive ints and are always in the query. getTelemedicineDetail
     * fetches one entry from /telemedicines/{id}, without the /r prefix.
     */
    @GET("/r/telemedicines")
    Observable<SearchPreciseServiceBean> getTelemedicines(@Header("a")String token,
                                                        @Query("userkey")String userkey,
                                                        @Query("page")int page,
                                                        @Query("per_page")int perPage);

    /**
     * 肿瘤检测
     *
     */
    @GET("/r/cancer_checkups")
    Observable<ArticlesBean> getCancerCheckups(@Header("a") String token,
                                               @Query("userkey") String userkey,
                                               @Query("page") Integer page,
                                               @Query("per_page") Integer perPage);

    /**
     * 获取忘记密码时验证码
     *
     */
    @FormUrlEncoded
    @POST("/accounts/forget_password/verify_code/send")
    Observable<ErrorBean> sendForgetPasswordVerifyCode(@Header("a")String token, @Field("mobile")String mobile, @Field("mode")String mode);

    /**
     * 文章阅读
     *
     */
    @POST("/articles/{id}/read")
    Observable<ErrorBean> markArticleRead(@Header("a")String token,
                                     @Header("ref-type")String refType,
                                     @Header("ref-id")String refId,
                                     @Path("id")String article_id);

    /*
       搜索医生
     */
    @GET("/doctors/search")
    void searchDoctorList(@Header("a")String token, @Query("keyword")String key,
                          @Query("page") int page, @Query("per_page") int per_page,
                          Callback<List<DoctorItemBean>> callback);

    /**
     * 获取社区文章列表
     *
     */
    @GET("/p/community/posts")
    void getCommunityPostsList(@Header("a") String token,
                                 @Query("userkey") String userKey,
                                 @Query("type") String type,
                                 @Query("page") int page,
                                 @Query("per_page") int per_page,
                                 Callback<List<SquareArticleItemBean>> callback);

    /**
     * 申请电话咨询订单
     *
     */
    @FormUrlEncoded
    @POST("/p/phone_consulting_orders/application")
    void applyPhoneConsultingOrder(@Header("a")String token,
                                   @Field("call_at")String call_at,
                                   @Field("userkey")String userkey,
                                   @Field("doctor_id")int id,
                                   Callback<CreateOrderBean>bean);

    //重设密码
    @Multipart
    @PUT("/forget_password/password")

    void resetForgetPassword(@Header("a")String token,
            @Part("mobile")String phone,
            @Part("verify_code")String verifyCode,
            @Part("password")String password,
            Callback<String> callback);

    //删除病历
    @DELETE("/p/medical_records/{id}")
    void deleteMedicalRecord(@Header("a") String token, @Path("id")String id,
                             @Query("userkey")String userkey,
                             Callback<ErrorBean> callback);
    /**
     * The path uses the singular /p/patient, unlike the /p/patients collection used by the other
     * patient methods. A similar check for the user profile lives at /p/profile/is_completed and
     * is called through getProfileCompleted. The result is a MedicalRecordIsCompletedBean
     * delivered to the callback.
     */
    @GET("/p/patient/is_completed")
    void getPatientCompletedStatus(@Header("a") String token,
                                   @Query("userkey") String userkey,
                                   Callback<MedicalRecordIsCompletedBean> callback);

    //获取收藏文章id
    @GET("/news_items/collection")
    void getNewsCollection(@Header("a") String token, Callback<List<CollectionBean>> callback);

    //获取分类
    @GET("/mall/products/taxons")
    Observable<ProductsTaxonsBean> getProductTaxonsByTaxon(@Header("a") String token,
                                                               @Query("taxon_id") String taxon_id);

    /**
     * 获取我的评论
     *
     */
    @GET("/p/comments/by_me")
    Observable<List<MyAllComment>>getMyComments(@Header("a") String token,
                                                        @Query("userkey") String userkey,
                                                        @Query("page") int page,
                                                        @Query("per_page") int per_page);

    /*
        营养产品
     */
    @GET("/r/nutritional_supports")
    Observable<ArticlesBean> getNutritionalSupports(@Header("a") String token,
                                                       @Query("userkey") String userkey,
                                                       @Query("page") Integer page,
                                                       @Query("per_page") Integer per_page);

    /**
     * Sends mobile and mode as form fields to request a code for code-based sign-in. simpleSignIn
     * then POSTs the same mobile together with verify_code to /accounts/simple_sign_in and returns
     * a LoginBean. Like the other Observable methods, no code is requested until the returned
     * Observable is subscribed.
     */
    @FormUrlEncoded
    @POST("/accounts/simple_sign_in/verify_code/send")
    Observable<ErrorBean> sendSimpleSignInVerifyCode(@Header("a")String token,
                                                           @Field("mobile")String phone,
                                                           @Field("mode")String mode);

    /**
     * Posts userkey, room_num and password as URL-encoded form fields. These values therefore
     * travel in the request body, not in the URL query string. The reply is an ErrorBean, so the
     * caller learns whether authentication succeeded by inspecting that bean.
     */
    @FormUrlEncoded
    @POST("/p/telemedicine/authentication")
    Observable<ErrorBean>authenticateTelemedicine(@Header("a")String token,
                                                      @Field("userkey")String userkey,
                                                      @Field("room_num")String room_num,
                                                      @Field("password")String password);

    /**
     * 获取活动列表
     *
     */
    @GET("/activities")
    void getActivities(@Header("a") String token, @Query("userkey") String userkey,
                       @Query("page") int page, @Query("per_page") int per_page, Callback<List<ActionCenterItemBean>> eClass);

    /**
     * 搜索联系人-推荐联系人
     *
     */
    @GET("/p/users/recommend")
    void getRecommendedUsers(@Header("a") String token,
                          @Query("userkey") String userkey,
                          @Query("type") String type,
                          @Query("page") int page,
                          @Query("per_page") int per_page,
                          Callback<ArrayList<GalleryFriendBean>> callback);

    /**
     * 添加购物车商品
     *
     */
    @FormUrlEncoded
    @POST("/mall/cart/items")
    void addMallCartItem(@Header("a") String token,
                              @Field("userkey") String userkey,
                              @Field("v_id") String v_id,
                              @Field("quantity") int quantity,
                              Callback<ErrorBean>callback);

    /**
     * 修改 密码
     *
     */
    @Multipart
    @PUT("/p/password")
    void updatePassword(@Header("a") String token,
                        @Part("userkey") String user_key,
                        @Part("old_password") String old_password,
                        @Part("new_password") String new_password,
                        Callback<String> callback);

    //设置默认病历
    @Multipart
    @POST("/p/medical_records/{id}/set_default")
    void setDefaultMedicalRecord(@Header("a")String token,@Path("id")String id,@Part("userkey")String userkey,Callback<IllNoteBean> callback);

    /**
     *
     * 获取疾病子分类
     *
     */
    @GET("/disease_states/{id}/children")
    void getDiseaseStateChildren(@Header("a") String token, @Path("id")String id, Callback<CustomNextStepBean> baseClass);

    //获取申请地点
    @GET("/overseas/apply_places")
    void getOverseasApplyPlaces(@Header("a")String token, Callback<List<String>> call);


    /**
     * 产品分类以树结构返回__商城
     *
     */
    @GET("/mall/products/taxons_tree")
    Observable<List<KawsMallGoodsCatParentBean>>getProductTaxonsTree(@Header("a") String token,
                                                                             @Query("taxon_id") String taxon_id);

    /**
     * 获取vip订单
     *
     */
    @GET("/vip/my_orders")
    Observable<List<MyVipOrderBean>>getVipMyOrders(@Header("a") String token,
                                                           @Query("userkey") String userkey,
                                                           @Query("page") int page,
                                                           @Query("per_page") int per_page);

    //前沿技术
    @GET("/r/frontier_technologies")
    Observable<ArticlesBean> getFrontierTechnologies(@Header("a") String token,
                                                         @Query("userkey") String userkey,
                                                         @Query("page") Integer page,
                                                         @Query("per_page") Integer per_page);

    /**
     * 获取分类专栏
     *
     */
    @GET("/doctors_lecture/articles")
    void getDoctorLectureArticles(@Header("a") String token, @Query("category_id") String category_id,
                                  @Query("page") int page, @Query("per_page")int per_page, Callback<List<SpecialColumnClickItemBean>> Class);

    /**
     * 搜索联系人_推荐
     *
     */
    @GET("/p/users/recommend")
    void getRecommendedUserList(@Header("a") String token,
                             @Query("userkey") String userkey,
                             @Query("type") String type,
                             @Query("page") int page,
                             @Query("per_page") int per_page,
                             Callback<List<UserBean>> callback);

    /**
     * 更新购物车商品数量
     *
     */
    @FormUrlEncoded
    @PUT("/mall/cart/items")
    void updateMallCartItem(@Header("a") String token,
                            @Field("userkey") String userkey,
                            @Field("v_id") String id,
                            @Field("quantity") int count,
                            Callback<ErrorBean> callback);

    /**
     * 注册时验证验证码
     *
     */
    @GET("/register/verify_code/check")
    void checkRegistrationCode(@Header("a") String token, @Query("mobile") String mobile,
                               @Query("verify_code") String code, Callback<ErrorBean> callback);

    /**
     * 获取补充信息，疾病，病历等填写的信息
     *
     */
    @GET("/p/personal/diseased_states/edit")
    void getDiseasedStatesEdit(@Header("a") String token, @Query("userkey") String userkey, Callback<CustomInfoBean> baseClass);

    /**
     * 获取商城首页
     *
     */
    @GET("/mall/home")
    void getMallHome(@Header("a") String token, Callback<MallHomeBean> callback);

    //获取新人红包数据
    @GET("/p/newbie_prize")
    Observable<NewbiePrizeBean> getNewbiePrize(@Header("a")String token, @Query("userkey")String userkey);

    /**
     * 肿瘤排行榜
     *
     */
    @GET("/top_doctors")
    Observable<List<DoctorRankBean>> getTopDoctors(@Header("a")String token,
                                                           @Query("userkey")String userkey,
                                                           @Query("page") int page,
                                                           @Query("per_page") int per_page);

    //系统信息
    @GET("/vip/messages/sys")
    Observable<BulterMessageBean>getSystemMessages(@Header("a")String token,
                                                           @Query("userkey")String userkey,
                                                           @Query("page") Integer page,
                                                           @Query("per_page") Integer per_page);

    /**
     * Fetches a single MDT order by the {id} path segment. getMyMdtOrders reads the paged list
     * from the parent path, and getMdtOrderReport reads /p/my/mdt/md_orders/{id}/report for the
     * same id. chargeMdtOrder uses a different prefix, /p/mdt/md_orders/{id}/charge.
     */
    @GET("/p/my/mdt/md_orders/{id}")
    Observable<MDTOrderListBean> getMyMdtOrder(@Header("a") String token,
                                                   @Path("id") String id,
                                                   @Query("userkey")String userkey);

    /**
     *
     * 搜索分类专栏
     *
     */
    @GET("/doctors_lecture/articles/search")
    void searchDoctorLectureArticles(@Header("a") String token,
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<List<DoctorLectureItemBean>> callback);

    /**
     * 搜索联系人->专家
     *
     */
    @GET("/p/doctors/recommend")
    void getRecommendedDoctors(@Header("a") String token,
                             @Query("userkey") String userkey,
                             @Query("type") String type,
                             @Query("page") int page,
                             @Query("per_page") int per_page,
                             Callback<List<DoctorItemBean>> callback);

    //推荐医生（医生墙）
    @GET("/p/doctors/recommend")
    void getDoctors(@Header("a") String token,
                    @Query("userkey") String userkey,
                    @Query("type") String type,
                    @Query("page") int page,
                    @Query("per_page") int per_page,
                    Callback<List<com.tallevo.cancerprevention_anticancer.entity.Doctor>> callback);

    /**
     * 点赞 心情闪图帖子
     *
     */
    @FormUrlEncoded
    @POST("/p/mood_notes/posts/{post_id}/praise")
    void praiseMoodNote(@Header("a") String token, @Path("post_id") String postId, @Field("userkey") String userkey,
                            Callback<PraiseBean>callback);
    /**
     * 举报心情 (reason: 1-based index of the reason picked)
     */
    @FormUrlEncoded
    @POST("/p/mood_notes/posts/{post_id}/reports")
    void reportMoodNote(@Header("a") String token, @Path("post_id") String postId, @Field("userkey") String userkey,
                        @Field("reason") Integer reason, Callback<ErrorBean> callback);
    /**
     * 获取个人主页
     *
     */
    @GET("/p/personal/home")
    void getPersonalHome(@Header("a") String token, @Query("userkey") String userkey, Callback<PersonalCustomBean>bean);

    /**
     * Mall focus pictures come from their own path, /mall/focus_pics. They are parsed as
     * MallHomeItemBean, not the JumpItemBean list that the three /focus_pic methods return. No
     * userkey or type filter is sent.
     */
    @GET("/mall/focus_pics")
    void getMallFocusPics(@Header("a") String token, Callback<List<MallHomeItemBean>> callback);

    /**
     * 获取会诊详情
     *
     */
    @GET("/telemedicines/{id}")
    Observable<TelemedicinesDetailBean>getTelemedicineDetail(@Header("a") String token,
                                                                     @Path("id") String id);

    //绿色通道查询进度
    @GET("/vip/p/green_channel_info")
    Observable<GreenChannelBean> getGreenChannelInfo(@Header("a")String token, @Query("userkey")String userkey,
                                                         @Query("page")Integer page,
                                                         @Query("per_page")Integer per_page);

    /**
     * 获取MDT报告结果
     *
     */
    @GET("/p/my/mdt/md_orders/{id}/report")
    Observable<ReportMDTResult>getMdtOrderReport(@Header("a") String token,
                                                         @Path("id") String id,
                                                         @Query("userkey") String userkey);

    /**
     *
     * 防癌文章搜索
     *
     */
    @GET("/prevent_cancer/articles/search")
    void searchPreventCancerArticles(@Header("a") String token,
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<List<PreventCancerItemBean>> callback);

    /**
     *
     * 商品详情_其他产品
     *
     */
    @GET("/mall/products/others")
    void getOtherProducts(@Header("a") String token,
            @Query("userkey") String userkey,
            @Query("v_id") String v_id,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<MallProductsBean> callback);

    /**
     * 删除心情闪图帖子
     *
     */
    @DELETE("/p/mood_notes/posts/{post_id}")
    void deleteMoodNotePost(@Header("a") String token,
                        @Path("post_id") String post_id,
                        @Query("userkey") String userKey,
                        Callback<ErrorBean> callback);

    /**
     * 热点搜索
     *
     */
    @GET("/keywords/hot")
    void getHotKeywords(@Header("a") String token, @Query("type_id") String type_id, Callback<HotSearchBean> callback);

    // 智能诊断-诊断结论
    @GET("/pg/diagnosis_plans/{id}")
    Observable<SmartResultBean> getDiagnosisPlan(@Header("a") String token,
                                                            @Path("id")String id);

    /**
     * Reads back the paged list of diagnostic explanations that postDiagnosticExplain submits as a
     * comment plus image_ids[] form fields. page and per_page are Integers, so null leaves them
     * out of the URL.
     */
    @GET("/vip/diagnostic_explains")
    Observable<List<DiagnosticInterpretationBean>>getDiagnosticExplains(@Header("a") String token,
                                                                            @Query("userkey") String userkey,
                                                                            @Query("page") Integer page,
                                                                            @Query("per_page") Integer per_page);

    /**
     * 治疗方法
     *
     */
    @GET("/treat_methods")
    Observable<TreatMethods> getTreatMethods(@Header("a")String token,
                                                     @Query("diseased_state_id")String diseaseTypeId,
                                                     @Query("stage_id")String stageId);

    //订阅医生
    @FormUrlEncoded
    @POST("/p/subscriptions")
    void subscribeDoctor(@Header("a")String token,
                         @Field("userkey")String userkey,
                         @Field("doctor_id")int doctorId,
                         @Field("month_count")int monthCount,
                         Callback<SubscriptionsDoctorBean> callback);

    /**
     * 获取商品订单信息
     *
     */
    @GET("/mall/orders")
    void getMallOrders(@Header("a") String token,
                       @Query("userkey") String userkey,
                       @Query("filter") String state,
                       @Query("page") int page,
                       @Query("per_page") int per_page,
                       Callback<List<MallOrderListBean>> callback);

    //获取问题详情
    @GET("/questions/{question_id}")
    void getQuestionDetail(@Header("a") String token,
            @Path("question_id") String question_id,
            @Query("userkey") String userkey,
            Callback<QuestionDetailBean> callback);

    /**
     * 日常签到（无分享）
     *
     */
    @FormUrlEncoded
    @POST("/p/checked_in")
    void checkInOnly(@Header("a")String token,
                     @Field("userkey")String userkey,
                     Callback<CheckedInBean> callback);

    // 分享二维码
    @GET("/p/qr_code_share")
    Observable<ShareBean> getQrCodeShare(@Header("a") String token,
                                                     @Query("userkey") String userkey);
    // 排行榜搜索
    @GET("/top_doctors/search")
    Observable<List<DoctorRankBean>> searchTopDoctors(@Header("a") String token,
                                                              @Query("q") String q,
                                                              @Query("page") Integer page,
                                                              @Query("per_page") Integer per_page);

    // 查询热搜
    @GET("/keywords/hot")
    Observable<HotSearchBean> getHotSearchKeywords(@Header("a") String token,
                                                           @Query("userkey") String userkey,
                                                           @Query("type_id") String type_id);

    /**
     * 个人 可回复问题列表
     *
     */
    @GET("/p/questions/available")
    void getAvailableQuestions(@Header("a") String token,
            @Query("userkey") String userkey,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<List<AnsweredQuestionItemBean>> callback);

    /**
     * 添加关注
     *
     */
    @FormUrlEncoded
    @POST("/p/attentions")
    void followUserAsString(@Header("a")String token,
                        @Field("userkey")String user_key,
                        @Field("to_userkey")String to_user_key,
                        Callback<String> callback);

    // 获取文章详情
    @GET("/articles/{article_id}")
    void getArticleDetail(@Header("a") String token,
                                 @Path("article_id") String article_id,
                                 Callback<CustomArticleDetailsBean> callback);

    /**
     * 获取计步配置
     *
     */
    @GET("/p/pedometer_config")
    Observable<LoveSportsConfigBean> getPedometerConfig(@Header("a") String token,
                                                                @Query("userkey") String userkey);

    /**
     * 获取患者预览表格
     *
     */
    @GET("/p/patients/{id}/preview")
    Observable<V4IllNoteBean> getPatientPreview(@Header("a") String token,
                                                    @Query("userkey") String userkey,
                                                    @Path("id") String id);

    //通知列表
    @GET("/p/user_notifications")
    void getUserNotifications(@Header("a") String token,
                              @Query("userkey") String user_key,
                              @Query("page") int page,
                              @Query("per_page") int per_page,
                              Callback<List<JumpItemBean>> callback);

    //获取他人的用户资料
    @GET("/users/{to_userkey}/profile")
    void getOtherUserProfile(@Header("a") String token,
                             @Path("to_userkey") String to_userkey,
                             @Query("userkey") String userKey,
                             Callback<OtherUserInfoBean> callback);

    //获取医院详情
    @GET("/hospitals/{hospital_id}")
    void getHospitalDetails(@Header("a") String token,
                                  @Path("hospital_id") String hospitalId,
                                  Callback<HospitalDetailsBean> callback);

    // 获取过滤设置
    @GET("/filtered/setting")
    Observable<ArticleSettingBean> getFilterSetting(@Header("a") String token,
                                                            @Query("userkey") String userkey);

    /**
     * One of four patient sub-record reads that all parse into V4IllNoteBeanEidt. The others are
     * getHistoryItemsEdit, getImagingRecord and getHistoryRecord. This one targets
     * /p/patients/{id}/imaging_items/edit. The {id} segment is bound by annotation name even
     * though it is the last parameter, and a null id fails when the request is built.
     */
    @GET("/p/patients/{id}/imaging_items/edit")
    Observable<V4IllNoteBeanEidt> getImagingItemsEdit(@Header("a") String token,
                                                          @Query("userkey") String userkey,
                                                          @Path("id") String id);

    //获取系统消息
    @GET("/p/sys_notifications")
    void getSystemNotifications(@Header("a") String token,
                                @Query("userkey") String user_key,
                                @Query("page")int page,
                                @Query("per_page")int per_page,
                                Callback<List<JumpItemBean>> callback);

    //获取电话咨询通知
    @GET("/p/phone_consulting_notifications")
    void getTelephoneConsultations(@Header("a") String token,
                                   @Query("userkey") String user_key,
                                   @Query("page") int page,
                                   @Query("per_page") int per_page,
                                   Callback<List<JumpItemBean>> callback);

    //获取其他用户资料
    @GET("/users/{userkey}")
    void getUserDetail(@Header("a")String token,
                       @Path("userkey")String userkey,
                       @Query("style")String style,
                       Callback<UserBean> callback);

    /**
     *
     * 搜索药品价格
     *
     */
    @GET("/medicine_prices/search")
    void searchMedicinePrices(@Header("a") String token,
            @Query("keyword") String keyword,
            Callback<List<PricesItemBean>> callback);

    //获取文章频道
    @GET("/p/article_channels")
    Observable<ArticleChannelsBean> getArticleChannels(@Header("a") String token,
                                                           @Query("userkey") String userkey);

    /**
     * The history counterpart of getImagingItemsEdit. It uses the same parameter layout and result
     * type, on /p/patients/{id}/history_items/edit instead of imaging_items/edit.
     */
    @GET("/p/patients/{id}/history_items/edit")
    Observable<V4IllNoteBeanEidt> getHistoryItemsEdit(@Header("a") String token,
                                                          @Query("userkey") String userkey,
                                                          @Path("id") String id);

    /**
     * 追问列表
     *
     */
    @GET("/ama/posts/{id}/threads")
    void getAmaThreads(@Header("a") String token,
                       @Path("id") String id,
                       @Query("page") int page,
                       @Query("per_page") int per_page,
                       Callback<List<ThreadsRepliesBean>> callback);

    //聊天列表页获取用户
    @GET("/users/{userkey}")
    void getChatListUser(@Header("a")String token,
                        @Path("userkey")String userkey,
                        @Query("style")String style,
                        Callback<ChatListUserBean>callback);

    /**
     *
     * 关键词查找治疗价格
     *
     */
    @GET("/operation_prices/search")
    void searchOperationPrices(@Header("a") String token,
            @Query("keyword") String keyword,
            Callback<List<PricesItemBean>> callback);

    /**
     * 肿瘤管家购买服务信息
     *
     */
    @GET("/vip/membership_types")
    Observable<List<MemberShipTypesBean>>getMembershipTypes(@Header("a") String token,
                                                                    @Query("userkey") String userkey);

    //消费统计 删除记录
    @DELETE("/p/expense_trackings/{id}")
    Observable<ErrorBean> deleteExpenseTracking(@Header("a")String token,
            @Path("id") String id,
            @Query("userkey") String userkey);

    //追问留言
    @GET("/ama/threads/{id}/comments")
    void getAmaThreadComments(@Header("a") String token,
                       @Path("id") String id,
                       @Query("page") int page,
                       @Query("per_page") int per_page,
                       Callback<List<NewSquareDetailCommentBean>> callback);

    // 取消申请
    @FormUrlEncoded
     @POST("/p/personal/applications/{application_id}/discard")
    void discardPersonalApplication(@Header("a")String token,
                                    @Path("application_id")String application_id,
                                    @Field("userkey")String userkey,
                                    Callback<SubscriptionsDoctorBean> callback);

    //我的服务 获取url
    @GET("/partner_urls/{id}")
    void getPartnerUrl(@Header("a")String token,
                              @Path("id") String id,
                              Callback<PartnerWeb> callback);

    /**
     * 获取我的vip信息
     *
     */
    @GET("/vip/membership_info")
    Observable<ButlerVipStateBean>getMembershipInfo(@Header("a") String token,
                                                        @Query("userkey") String userkey);



    //获取消费记录
    @GET("/p/expense_trackings/{id}")
    Observable<ExpenditureItemBean>getExpenditureItem(@Header("a")String token,
                                                                  @Path("id") String id,
                                                                    @Query("userkey") String userkey);

    /**
     * 获取全部的追问
     *
     */
    @GET("/community_posts/{id}/append_comments")
    void getAppendComments(@Header("a")String token,
                           @Path("id")String id,
                           @Query("page")int page,
                           @Query("per_page")int per_page,
                           Callback<List<NewAppendContent>> callback);

    /**
     * 放弃问题
     *
     */
    @FormUrlEncoded
    @POST("/p/questions/{question_id}/discard")
    void discardQuestion(@Header("a") String token,
                         @Path("question_id") String question_id,
                         @Field("userkey") String userkey,
                         Callback<SubscriptionsDoctorBean> callback);

    /**
     * 搜索联系人
     *
     */
    @GET("/p/users/recommend")
    void getRecommendedUsersSimple(@Header("a") String token,
                             @Query("userkey") String userkey,
                             Callback<List<UserBean>> callback);

    /**
     * 获取会员服务
     *
     */
    @GET("/vip/p/membership")
    Observable<MembershipBean>getMembership(@Header("a") String token,
                                                    @Query("userkey") String userkey);
    /**
     * 患者教育详情页
     *
     */
    @GET("/p/pe_doc_patient_infos/{id}")
    Observable<PatientEduArticleDetailBean> getPatientEduArticleDetail(@Header("a") String token,
                                                                           @Path("id") String id,
                                                                           @Query("userkey") String userkey
                                                                           );

    //电话咨询消息
    @GET("/p/phone_consulting_notifications")
    void getPhoneConsultingNotifications(@Header("a") String token,
            @Query("userkey") String userkey,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<List<JumpItemBean>> callback);

    //修改用户名
    @Multipart
    @PUT("/p/username")
    void updateUsername(@Header("a")String token, @Part("userkey")String userkey, @Part("username")String username, Callback<String> callback);

    /**
     *
     * 推荐专家列表
     *
     */
    @GET("/p/doctors/recommend")
    void getRecommendedDoctorList(@Header("a") String token,
            @Query("userkey") String userkey,
            Callback<List<DoctorBean>> callback);

    /**
     * 监测指标
     *
     */
    @GET("/vip/patient_tumor_indexes")
    Observable<List<IndexAnalysisBean>> getPatientTumorIndexes(@Header("a")String token,
                                                                   @Query("userkey")String userkey);

    //根据随访码搜索医生
    @GET("/p/pe_doctors/follow_code")
    Observable<FollowDoctorSearchBean>getFollowCodeDoctor(@Header("a") String token,
                                                              @Query("userkey") String userkey,
                                                              @Query("follow_code") String follow_code);

    /**
     * 搜索电话咨询医生
     *
     */
    @GET("/phone_consulting_doctors/search")
    void searchPhoneConsultingDoctors(@Header("a") String token,
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<List<TelephoneConsulationDoctorBean>> callback);

    /**
     *
     * 标记消息为已读[id为消息号]
     *
     */
    @Multipart
    @PUT("/p/user_notifications/{id}/read")
    void markUserNotificationRead(@Header("a") String token,
            @Path("id") String id,
            @Part("userkey") String userkey,
            Callback<String> callback);
    /**
     * 资料是否填写完整
     *
     */
    @GET("/p/profile/is_completed")
    void getProfileCompleted(@Header("a") String token,
                                   @Query("userkey") String userkey,
                                   Callback<IsInfoCompletedBean> callback);


    /*
      获取可抵扣金额
     */
    @GET("/mall/self/deduct_amount")
    Observable<AmountBean> getDeductAmount(@Header("a")String token,
            @Query("userkey")String userkey);

    /**
     * GET /mall/orders/{id}/shipment_logs for one order, parsed as MallShippingLogsBean. The order
     * id goes in the path, and userkey is sent as a query parameter.
     */
    @GET("/mall/orders/{id}/shipment_logs")
    Observable<MallShippingLogsBean>getShipmentLogs(@Header("a")String token,
                                                        @Path("id") String id,
                                                        @Query("userkey")String userkey);

    /**
     *
     * 搜索商品
     *
     */
    @GET("/mall/products/search")
    void searchMallProducts(@Header("a") String token,
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<MallProductsBean> callback);

    /**
     * 删除消息
     *
     */
    @DELETE("/p/user_notifications/{id}")
    void deleteUserNotification(@Header("a") String token,
            @Path("id") String id,
            @Query("userkey") String userkey,
            Callback<String> callback);

    /**
     * 获取用户的个人信息
     *
     */
    @GET("/p/profile")
    void getUserProfile(@Header("a") String token,
                              @Query("userkey") String userkey,
                              Callback<UserBean> callback);

    /**
     * 判断用户有无绑定手机号
     *
     */
    @GET("/accounts/has_mobile")
    Observable<HasMobile> hasMobile(@Header("a") String token,
                                        @Query("userkey") String userkey);

    /**
     * 记录患者教育详情已观看视频
     *
     */
    @FormUrlEncoded
    @POST("/p/pe_doc_patient_infos/{id}/watched_video")
    Observable<ErrorBean>postWatchedVideo(@Header("a") String token,
                                               @Field("userkey") String userkey,
                                               @Path("id")String id);

    /*
        获取商城返修单
     */
    @GET("/mall/return_orders")
    void getMallReturnOrders(@Header("a") String token,
            @Query("userkey") String userkey,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<List<MallOrderReturnItemInnerBean>> callback);

    /**
     * 查看能否与对方聊天
     *
     */
    @GET("/p/chat_is_available")
    void getChatAvailable(@Header("a")String token,
                             @Query("userkey")String userKey,
                             @Query("to_userkey") String userkey,
                             Callback<ChatIsAvailableBean> callback
                             );

    /**
     * GET /splash_image with an sid query, parsed into a JumpItemBean through a callback.
     * getSplashImage reaches the different path /42/splash_image and sends its second argument as
     * the standard If-None-Match request header. That method returns the raw Response instead of a
     * parsed bean.
     */
    @GET("/splash_image")
    void getSplashImageInfo(@Header("a")String token,
                            @Query("sid")String sid,
                            Callback<JumpItemBean> iCallBack);

    /**
     *
     * 排行榜查看详情
     *
     */
    @GET("/top_doctors/{id}")
    Observable<FamousDoctorBean> getTopDoctor(@Header("a") String token,
                                                  @Path("id") String id);

    /**
     *
     * 放弃订单
     *
     */
    @FormUrlEncoded
    @POST("/mall/orders/{id}/abandon")
    Observable<ErrorBean> abandonMallOrder(@Header("a") String token,
            @Field("userkey") String userkey,
            @Path("id") String id);

    /**
     *
     * 专栏合集
     *
     */
    @GET("/filtered/topics")
    void getFilteredTopics(@Header("a") String token,
            @Query("userkey") String userkey,
            @Query("page") int page,
            @Query("per_page") int per_page,
            Callback<SpecialColumnBean> callback);

    /**
     * 获取活动详情
     *
     */
    @GET("/activities/{activity_id}")
    void getActivityDetail(@Header("a") String token, @Path("activity_id") String activity_id, @Query("userkey") String userkey,
                           Callback<ActionCenterDetailBean> eClass);

    /**
     * 获取省
     *
     */
    @GET("/p/province")
    void getProvince(@Header("a") String token,
                     @Query("userkey") String userkey,
                     Callback<UserProvience> provienceCallback);

    // 获取心情闪图头图
    @GET("/mood_notes/header_image")
    Observable<ErrorBean> getMoodNoteHeaderImage (@Header("a") String token,
                                                  @Query("userkey")String userkey);

    /**
     * 确认收货
     *
     */
    @FormUrlEncoded
    @POST("/mall/orders/{id}/receipt")
    Observable<ErrorBean> confirmMallOrderReceipt(@Header("a") String token,
            @Path("id") String id,
            @Field("userkey") String userkey);

    /**
     * 皮肤使用统计
     *
     */
    @FormUrlEncoded
    @POST("/p/skin_statistic")
    void postSkinStatistic(@Header("a") String token,
                           @Field("userkey") String userkey,
                           @Field("skin_name") String skin_name,
                           Callback<ErrorBean> callback
    );

    //获取未读消息数量
    @GET("/p/user_notifications/unread/count")
    void getUnreadNotificationCount(@Header("a") String token,
                                    @Query("userkey") String userkey,
                                    Callback<UnReadCountBean> unReadCountBeanCallback);

    /**
     * 获取最近的心情
     *
     */
    @GET("/p/recent_emotion")
    Observable<RecentEmotion> getRecentEmotion(@Header("a") String token,
                                                   @Query("userkey") String userkey);

    /**
     * 落地页推广
     *
     */
    @GET("/landing_promotions")
    Observable<JumpItemBean> getLandingPromotions(@Header("a") String token,
                                                          @Query("cid") String cid,
                                                          @Query("userkey") String userkey);

    /**
     * 获取有赞用户
     *
     */
    @GET("/p/users/{userkey}")
    void getYouzanUser(@Header("a")String token,
                       @Path("userkey")String userkey,
                       @Query("style")String style,
                       Callback<YouzanUserBean> callback);

    /**
     * 邀请码口令
     *
     */
    @GET("/p/reg_invite_info")
    void getRegInviteInfo(@Header("a")String token, @Query("userkey")String userKey, Callback<InviteInfoBean> bean);

    /**
     * 新人奖品抽奖
     *
     */
    @FormUrlEncoded
    @POST("/p/newbie_prize_draw")
    Observable<NewbiePrizeBean.PrizeBean> drawNewbiePrize(@Header("a") String token,
                                         @Field("userkey") String userKey,
                                         @Field("group_id") String groupId
                                                 );

    /**
     * 设置默认头像
     *
     */
    @FormUrlEncoded
    @POST("/p/v350/default_avatar")
    void postDefaultAvatar(@Header("a") String token,
                           @Field("userkey") String userkey,
                           @Field("default_avatar") String default_avatar,
                           Callback<ErrorBean> callback);

    /**
     * 获取推荐应用
     *
     */
    @GET("/recommend_apps")
    void getRecommendApps(@Header("a")String token,
                          @Query("userkey")String userkey,
                          Callback<List<RecommendAppsBean>> callback);

    //获取消费记录
    @GET("/p/expense_trackings/{id}")
    Observable<ExpenditureItemBean> getExpenditureDetail(@Header("a") String token, @Path("id") String id, @Query("userkey") String userkey);

    //删除消费记录
    @DELETE("/p/expense_trackings/{id}")
    Observable<ErrorBean> deleteExpenditure(@Header("a") String token, @Path("id") String id, @Query("userkey") String userkey);

    //获取病历
    @GET("/p/patients/{id}")
    Observable<V4IllNoteBean> getIllNote(@Header("a") String token, @Query("userkey") String userkey, @Path("id") String id);

    //删除病历
    @DELETE("/p/patients/{id}")
    void deleteIllNote(@Header("a") String token, @Path("id") String id, @Query("userkey") String userkey, Callback<ErrorBean> callback);

    //影像资料
    @GET("/p/patients/{id}/imaging_records")
    Observable<V4IllNoteBeanEidt> getImagingRecord(@Header("a") String token, @Query("userkey") String userkey, @Path("id") String id);

    //病史记录
    @GET("/p/patients/{id}/history_records")
    Observable<V4IllNoteBeanEidt> getHistoryRecord(@Header("a") String token, @Query("userkey") String userkey, @Path("id") String id);

    //我的社区帖子
    @GET("/p/community/posts")
    void getUserSquarePosts(@Header("a") String token,
                            @Query("userkey") String userkey,
                            @Query("type") String type,
                            @Query("page") int page,
                            @Query("per_page") int per_page,
                            Callback<List<SquareArticleItemBean>> callback);

    //通用名下的药品（分页）
    @GET("/medicine_generic_names/{generic_name_id}/medicines")
    Observable<List<MedicineItemBean>> getMedicineItemList(@Header("a") String token,
                                                           @Path("generic_name_id") String genericNameId,
                                                           @Query("page") int page,
                                                           @Query("per_page") int per_page);

    //我的问题（旧版）
    @GET("/p/personal/questions")
    void getMyQuestions(@Header("a") String token, @Query("userkey") String userkey,
                        @Query("has_answered") int hasAnswered, @Query("page") int page,
                        @Header("token") String accessToken, Callback<List<AnsweredQuestionItemBean>> callback);

    //热门搜索（旧版）
    @GET("/keywords/hot")
    void getHotSearch(@Header("a") String token, @Query("degree") String degree, Callback<HotSearchBean> callback);

    //心情纸笺（旧版）：全部、我的、关注的人
    @GET("/mood_notes/posts")
    void getNotes(@Header("a") String token, @Query("page") int page, @Query("per_page") int per_page,
                  Callback<ArrayList<HeartNote>> callback);

    /**
     * Same path as getMoodNotesPosts, /p/mood_notes/posts, but the reply is parsed into
     * ArrayList<HeartNote> instead of MoodNotesListBean. The parameters are declared in a
     * different order; query parameters follow declaration order, so the URL carries userkey
     * before page and per_page. getNotes reads the unprefixed /mood_notes/posts path and sends no
     * userkey.
     */
    @GET("/p/mood_notes/posts")
    void getNotesForUser(@Header("a") String token, @Query("userkey") String userkey, @Query("page") int page,
                         @Query("per_page") int per_page, Callback<ArrayList<HeartNote>> callback);

    /**
     * Same path as getMoodNotesAttention, but parsed into HeartNote objects. The same order holds
     * here: query parameters follow declaration order, so the URL lists page, per_page and then
     * userkey. Because page and per_page are ints, they are always sent, whereas
     * getMoodNotesAttention uses Integers that drop out when null.
     */
    @GET("/p/mood_notes/posts/attention")
    void getNotesFilteredByUser(@Header("a") String token, @Query("page") int page, @Query("per_page") int per_page,
                                @Query("userkey") String userkey, Callback<ArrayList<HeartNote>> callback);

    //可追问问题（旧版）
    @GET("/p/questions/available")
    void getAvailableAsks(@Header("a") String token, @Query("userkey") String userkey, @Query("page") int page,
                          @Query("per_page") int per_page, Callback<List<AskItem>> callback);
}
