/*
 * Declares the app's REST API as a Retrofit 1 interface: each method describes one HTTP call, and
 * its annotations bind the verb, path and each argument to a header, path segment, query
 * parameter, form field or multipart part. No method returns a value; a RestAdapter builds the
 * implementation, runs the request asynchronously, converts the response body into the Callback's
 * type and reports it through the Callback's success or failure. Every method takes the header "a"
 * value first and the Callback last, so callers supply both on each call, and the interface holds
 * no state. Several calls work as pairs, such as the code sends that precede registration and
 * password reset, which both take a verify_code.
 */
package com.tallevo.cancerprevention_anticancer.http;

import com.tallevo.cancerprevention_anticancer.entity.ActionCenterDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.ActionCenterItemBean;
import com.tallevo.cancerprevention_anticancer.entity.ActionCommentItemBean;
import com.tallevo.cancerprevention_anticancer.entity.ActivitiesItemBean;
import com.tallevo.cancerprevention_anticancer.entity.AnsweredQuestionItemBean;
import com.tallevo.cancerprevention_anticancer.entity.ChatListUserBean;
import com.tallevo.cancerprevention_anticancer.entity.CheckUpdateBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.CheckedInBean;
import com.tallevo.cancerprevention_anticancer.entity.CinemaItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.CollectionStatusBean;
import com.tallevo.cancerprevention_anticancer.entity.CollectionsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ContributionGoodsBean;
import com.tallevo.cancerprevention_anticancer.entity.ContributionGoodsDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.CustomArticleDetailsBean;
import com.tallevo.cancerprevention_anticancer.entity.CustomArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.CustomInfoBean;
import com.tallevo.cancerprevention_anticancer.entity.CustomNextStepBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorLectureItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.FocusPicItemBean;
import com.tallevo.cancerprevention_anticancer.entity.HospitalDetailsBean;
import com.tallevo.cancerprevention_anticancer.entity.IllNoteBean;
import com.tallevo.cancerprevention_anticancer.entity.InfoItemBean;
import com.tallevo.cancerprevention_anticancer.entity.InfoSectionArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.IsInfoCompletedBean;
import com.tallevo.cancerprevention_anticancer.entity.LoginBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicalRecordIsCompletedBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicalRecordItemBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicineDetailsBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicineGeneralNameBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicineItemBean;
import com.tallevo.cancerprevention_anticancer.entity.MineApplicationItemBean;
import com.tallevo.cancerprevention_anticancer.entity.MineDoctorItem;
import com.tallevo.cancerprevention_anticancer.entity.MoodNotesDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.MoodNotesListBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MyHomeBean;
import com.tallevo.cancerprevention_anticancer.entity.OtherUserInfoBean;
import com.tallevo.cancerprevention_anticancer.entity.OutcomeLogsBean;
import com.tallevo.cancerprevention_anticancer.entity.OverseasClickArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OverseasItemBean;
import com.tallevo.cancerprevention_anticancer.entity.PersonalCustomBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.PraiseBean;
import com.tallevo.cancerprevention_anticancer.entity.PreventCancerItemBean;
import com.tallevo.cancerprevention_anticancer.entity.PricesItemBean;
import com.tallevo.cancerprevention_anticancer.entity.PushSetttingsBean;
import com.tallevo.cancerprevention_anticancer.entity.QuestionDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.RecommendDoctorDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.RecommendHospitalBean;
import com.tallevo.cancerprevention_anticancer.entity.SearchForFriendsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.SectionArticleBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.entity.SpecialColumnClickItemBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnItemBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareCommentItemBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareInfoBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareTagBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.SubmitExchangeBean;
import com.tallevo.cancerprevention_anticancer.entity.SubscriptionsDoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TodayTaskBean;
import com.tallevo.cancerprevention_anticancer.entity.TownPageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TreatmentGuidesItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TumorTypesBean;
import com.tallevo.cancerprevention_anticancer.entity.UpLoadImgBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.entity.VoidBean;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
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
import retrofit.mime.TypedFile;

/**
 * Retrofit Api
 */
public interface RetrofitHttpClient {

    //登录注册模块
    @FormUrlEncoded
    @POST("/sign_in")
    void loginRequest(@Header("a") String a, @Field("account") String mobile,
                      @Field("password") String passWord, Callback<LoginBean> callback);

    /**
     * Requests a registration verification code for the mobile number. app_type is a primitive int
     * field, so it is always in the form body, even as 0. The reply is read as an ErrorBean rather
     * than a success type.
     */
    @FormUrlEncoded
    @POST("/register/verify_code/send")
    void sendGeneralRegistVerifyCode(@Header("a") String a, @Field("mobile") String mobile, @Field("app_type") int appType,
                                     Callback<ErrorBean> callback);

    /**
     * Checks a registration code. As a GET, both values travel in the query string, e.g.
     * /register/verify_code/check?mobile=M&verify_code=1234. Retrofit ignores null query values,
     * so a null code sends no verify_code parameter at all.
     */
    @GET("/register/verify_code/check")
    void checkVerifyCodeIsRight(@Header("a") String a, @Query("mobile") String mobile,
                                @Query("verify_code") String verify_code, Callback<ErrorBean> callback);

    /**
     * Creates an account for the mobile number and sends verify_code again as its own field. A
     * null String field such as invitation_code is left out of the form body, while the int
     * user_type is always present. The reply uses the same LoginBean type as sign-in.
     */
    @FormUrlEncoded
    @POST("/users/register")
    void registerUser(@Header("a") String a, @Field("mobile") String mobile, @Field("username") String username,
                       @Field("password") String password, @Field("invitation_code") String invitationCode, @Field("user_type") int userType,
                       @Field("verify_code") String verify_code, Callback<LoginBean> callback);


    /**
     * Same request shape as sendGeneralRegistVerifyCode but on the forget-password path, and the
     * body is converted to a String instead of an ErrorBean.
     */
    @FormUrlEncoded
    @POST("/forget_password/verify_code/send")
    void sendForgetPasswordVerifyCode(@Header("a") String a, @Field("mobile") String mobile, @Field("app_type") int appType,
                                      Callback<String> callback);

    /**
     * Sets a new password using the code from the forget-password send. This is a multipart PUT,
     * so each String becomes a text/plain part named mobile, verify_code and password rather than
     * a URL-encoded form field.
     */
    @Multipart
    @PUT("/forget_password/password")
    void forgetPasswordPassword(@Header("a") String a, @Part("mobile") String mobile, @Part("verify_code") String verify_code,
                                @Part("password") String password, Callback<String> callback);

    /**
     * Fetches a user whose key fills the path segment. Retrofit rejects a null path value, so
     * toUserKey must be non-null; style is an optional query parameter that is dropped when null.
     */
    @GET("/users/{userkey}")
    void getUser(@Header("a") String a, @Path("userkey") String toUserKey, @Query("style") String style,
                 Callback<UserBean> callback);

    /**
     * Sends exactly the same GET as getUser with the same arguments; only the body type differs,
     * so the JSON is mapped to ChatListUserBean here. A change to this endpoint affects both
     * methods.
     */
    @GET("/users/{userkey}")
    void getChatListUser(@Header("a") String a, @Path("userkey") String toUserKey, @Query("style") String style,
                 Callback<ChatListUserBean> callback);

    /**
     * Posts an instant message from userkey to to_userkey. content is a String field and is
     * dropped when null, while the int type is always sent.
     */
    @FormUrlEncoded
    @POST("/p/instant_messages")
    void pushMessage(@Header("a") String a, @Field("userkey") String userKey,
                     @Field("to_userkey") String toUserkey, @Field("content") String content, @Field("type") int type, Callback<String> callback);

    /**
     * Registers an account tied to a third-party login. The mark and usid pair is the same one
     * thirdPartConfirm sends; unlike registerUser, this call carries no mobile or verify_code
     * field.
     */
    @FormUrlEncoded
    @POST("/users/third_party_register")
    void registerThirdPartUser(@Header("a") String a, @Field("username") String username,
                               @Field("password") String password, @Field("invitation_code") String invitationCode,
                               @Field("user_type") int userType, @Field("mark") int mark, @Field("usid") String usid,
                               Callback<LoginBean> callback);

    /**
     * Signs in with a third-party identity by sending usid and mark. It yields a LoginBean, the
     * same type as normal sign-in and both register calls.
     */
    @FormUrlEncoded
    @POST("/sign_in/third_party")
    void thirdPartConfirm(@Header("a") String a, @Field("usid") String usid,@Field("mark") int mark,
                               Callback<LoginBean> callback);

    /**
     * Changes the password of the account named by userkey. The old and new values go as
     * text/plain parts of a multipart PUT, not as form fields.
     */
    @Multipart
    @PUT("/p/password")
    void changePassWord(@Header("a") String a, @Part("userkey") String userKey,@Part("old_password") String oldPassword, @Part("new_password") String newPassword,
                        Callback<String> callback);

    /**
     * Asks whether the profile of the given user is complete; userkey goes in the query string and
     * the answer comes back as an IsInfoCompletedBean.
     */
    @GET("/p/profile/is_completed")
    void isInfoCompleted(@Header("a") String a, @Query("userkey") String userKey,
                         Callback<IsInfoCompletedBean> callback);

    /**
     * Updates six profile values in one multipart PUT, each String sent as its own text/plain part
     * named after the server field, such as birth_date and sick_date.
     */
    @Multipart
    @PUT("/p/profile")
    void profileUserInfo(@Header("a") String a, @Part("userkey") String userKey,
                         @Part("area") String area, @Part("relationship") String relationship,
                         @Part("birth_date") String birth_date, @Part("sick_date") String sick_date,
                         @Part("sex") String sex, Callback<String> callback);

    /**
     * Uploads the avatar file as the only multipart part. userkey is annotated as a query, so it
     * goes in the URL, e.g. /p/avatar?userkey=K, not in the multipart body.
     */
    @Multipart
    @PUT("/p/avatar")
    void upLoadUserHead(@Header("a") String a, @Part("file") TypedFile typedFile,
                         @Query("userkey") String userKey,
                                                               Callback<String> callback);

    /**
     * Uploads one image as the multipart part "file" and returns an UpLoadImgBean. This and
     * upLoadUserHead are the only methods here that send a TypedFile, whose own MIME type is used
     * for its part.
     */
    @POST("/images")
    @Multipart
    void upLoadImage(@Header("a") String a, @Part("file") TypedFile typedFile,
                     Callback<UpLoadImgBean> callback);

    //首页模块
    @GET("/focus_pic")
    void getFocusPic(@Header("a") String a, @Query("type_id") int typeId, Callback<List<FocusPicItemBean>> callback);

    /**
     * Loads task progress for the user as a list of TodayTaskBean; the only argument besides the
     * header is userkey.
     */
    @GET("/p/tasks/progress")
    void getTodayTask(@Header("a") String a, @Query("userkey") String userKey,
                      Callback<List<TodayTaskBean>> callback);

    /**
     * Loads the town page. The two last_visited timestamps are passed as plain strings and each is
     * dropped from the query when null, so a first visit can pass null for both.
     */
    @GET("/town/home")
    void getTownTop(@Header("a") String a, @Query("userkey") String userKey,
                    @Query("last_visited_doctors_lecture_at") String last_visited_doctors_lecture_at,
                    @Query("last_visited_activity_at") String last_visited_activity_at,
                    Callback<TownPageBean> callback);

    /**
     * Returns recommended doctors for the user as a list of DoctorBean.
     */
    @GET("/p/doctors/recommend")
    void getTownRecommendDoctors(@Header("a") String a, @Query("userkey") String userKey,
                                 Callback<List<DoctorBean>> callback);

    /**
     * Returns recommended users for the user, in the same UserBean list type as getAttentions and
     * getFans.
     */
    @GET("/p/users/recommend")
    void getTownRecommendUsers(@Header("a") String a, @Query("userkey") String userKey,
                               Callback<List<UserBean>> callback);


    //展示模块
    @GET("/activities")
    void getActionCenterList(@Header("a") String a, @Query("userkey") String userKey,
                             @Query("page") int page, @Query("per_page") int per_page,
                             Callback<List<ActionCenterItemBean>> callback);

    /**
     * Loads one activity with a page of its comments. activity_id fills the path, so it must be
     * non-null; page and per_page are primitive ints and always appear in the query, e.g.
     * ?userkey=K&page=2&per_page=20.
     */
    @GET("/activities/{activity_id}/comments")
    void getActionCenterDetail(@Header("a") String a, @Path("activity_id") String activity_id,
                               @Query("userkey") String userKey,
                               @Query("page") int page, @Query("per_page") int per_page,
                               Callback<ActionCenterDetailBean> callback);

    /**
     * Pages through doctor lecture articles. Both paging values are ints, so they are always in
     * the query even when 0.
     */
    @GET("/doctors_lecture/articles")
    void getDoctorLectureList(@Header("a") String a, @Query("page") int page,
                              @Query("per_page") int per_page, Callback<List<DoctorLectureItemBean>> callback);

    /**
     * Keyword search over doctor lecture articles; it returns the same item type as
     * getDoctorLectureList, and a null keyword is simply omitted from the query.
     */
    @GET("/doctors_lecture/articles/search")
    void searchDoctorLecture(@Header("a") String a, @Query("keyword") String keyword,
                             @Query("page") int page,
                             @Query("per_page") int per_page, Callback<List<DoctorLectureItemBean>> callback);

    /**
     * Fetches a doctor's detail. The int doctor_id is converted with String.valueOf into the path,
     * and userkey, page and per_page travel as query parameters.
     */
    @GET("/p/doctors/{doctor_id}")
    void getDoctorDetails(@Header("a") String a, @Path("doctor_id") int doctor_id,
                          @Query("userkey") String userkey,
                          @Query("page") int page, @Query("per_page") int per_page,
                          Callback<RecommendDoctorDetailBean> callback);

    /**
     * Fetches the medicine price list; it takes no argument besides the header and no paging.
     */
    @GET("/medicine_prices")
    void getMedicinePrices(@Header("a") String a,
                           Callback<List<PricesItemBean>> callback);

    /**
     * Searches medicine prices by keyword; with a null keyword the request is
     * /medicine_prices/search with no query.
     */
    @GET("/medicine_prices/search")
    void searchMedicinePrices(@Header("a") String a,
                              @Query("keyword") String keyword, Callback<List<PricesItemBean>> callback);

    /**
     * Fetches operation prices, unpaged, in the same PricesItemBean list type as the medicine
     * prices.
     */
    @GET("/operation_prices")
    void getOperationPrices(@Header("a") String a,
                            Callback<List<PricesItemBean>> callback);

    /**
     * Searches operation prices by keyword; the result type matches getOperationPrices.
     */
    @GET("/operation_prices/search")
    void searchOperationPrices(@Header("a") String a,
                               @Query("keyword") String keyword, Callback<List<PricesItemBean>> callback);

    /**
     * Pages through cancer-prevention articles with int paging values that are always sent.
     */
    @GET("/prevent_cancer/articles")
    void getPreventCancerList(@Header("a") String a,
                              @Query("page") int page, @Query("per_page") int per_page,
                              Callback<List<PreventCancerItemBean>> callback);

    /**
     * Keyword search over cancer-prevention articles, with the same paging and item type as
     * getPreventCancerList.
     */
    @GET("/prevent_cancer/articles/search")
    void searchPreventCancer(@Header("a") String a,
                             @Query("keyword") String keyword,
                             @Query("page") int page, @Query("per_page") int per_page,
                             Callback<List<PreventCancerItemBean>> callback);

    /**
     * Pages through cinema articles; both paging values are ints and always in the query.
     */
    @GET("/cinema/articles")
    void getCinemaList(@Header("a") String a,
                       @Query("page") int page, @Query("per_page") int per_page,
                       Callback<List<CinemaItemBean>> callback);

    /**
     * Pages through overseas categories. page is a String here, so a null page leaves the page
     * parameter out, while per_page as an int always stays, e.g. ?per_page=10.
     */
    @GET("/overseas/categories")
    void getOverseasAskDoctorArticles(@Header("a") String a, @Query("page") String page, @Query("per_page") int per_page,
                                      Callback<List<OverseasItemBean>> callback);

    /**
     * Loads the articles of one overseas category; category_id fills the path and must be
     * non-null, and page is again a nullable String.
     */
    @GET("/overseas/categories/{category_id}/articles")
    void getOverseasAskDoctorClickArticles(@Header("a") String a, @Path("category_id") String category_id, @Query("page") String page,
                                           @Query("per_page") int per_page, Callback<List<OverseasClickArticleItemBean>> callback);

    /**
     * Submits an overseas application for one article. diseased_state_id is a primitive int field
     * and is always sent, while any null String field such as place is left out of the form body.
     */
    @FormUrlEncoded
    @POST("/overseas/articles/{article_id}/application")
    void subOverseasAskDoctor(@Header("a") String a, @Path("article_id") String article_id,@Field("userkey") String userKey,
                              @Field("real_name") String real_name,@Field("sex") String sex,@Field("place") String place,
                              @Field("diseased_state_id") int diseased_state_id,@Field("mobile") String mobile,Callback<String> callback);


    /**
     * Pages through topics with a String page and int per_page.
     */
    @GET("/topics")
    void getSpecialColumnArticles(@Header("a") String a, @Query("page") String page, @Query("per_page") int per_page,
                                  Callback<List<SpecialColumnItemBean>> callback);

    /**
     * Loads the articles of one topic; topic_id fills the path and must be non-null.
     */
    @GET("/topics/{topic_id}/articles")
    void getSpecialColumnClickArticles(@Header("a") String a, @Path("topic_id") String topic_id, @Query("page") String page,
                                       @Query("per_page") int per_page, Callback<List<SpecialColumnClickItemBean>> callback);

    /**
     * Pages through news items with a String page, which is omitted when null.
     */
    @GET("/news_items")
    void getInformationArticles(@Header("a") String a, @Query("page") String page,
                                @Query("per_page") int per_page,
                                Callback<List<InfoItemBean>> callback);


    //就诊模块
    @GET("/hospitals/{hospital_id}")
    void getHospitalDetails(@Header("a") String a, @Path("hospital_id") String page,
                            Callback<HospitalDetailsBean> callback);

    /**
     * Lists doctors, optionally filtered by diseased_state_id. Both that filter and page are
     * Strings, so a null one is dropped from the query.
     */
    @GET("/doctors")
    void getHospitalDoctorsList(@Header("a") String a, @Query("diseased_state_id") String diseased_state_id, @Query("page") String page,
                                @Query("per_page") int per_page,
                                Callback<List<DoctorItemBean>> callback);


    //配药模块
    @GET("/p/personal/medicine_generic_names")
    void getMedicineNameList(@Header("a") String a, @Query("userkey") String userKey,
                             Callback<List<MedicineGeneralNameBean>> callback);

    /**
     * Lists medicines under one generic name id taken from the path.
     */
    @GET("/medicine_generic_names/{generic_name_id}/medicines")
    void getMedicineList(@Header("a") String a, @Path("generic_name_id") String generic_name_id,
                         Callback<List<MedicineItemBean>> callback);

    /**
     * Searches the user's medicines by keyword; keyword and userkey are both query values and
     * either is omitted when null.
     */
    @GET("/p/personal/medicines/search")
    void searchMedicine(@Header("a") String a, @Query("keyword") String keyword,@Query("userkey") String userKey,
                        Callback<List<MedicineItemBean>> callback);

    /**
     * Fetches one medicine's details by the path id.
     */
    @GET("/medicines/{medicine_id}")
    void getMedicineDetails(@Header("a") String a, @Path("medicine_id") String medicine_id,
                         Callback<MedicineDetailsBean> callback);

    //社区模块
    @GET("/community/posts")
    void getSquareArticles(@Header("a") String a, @Query("tag_id") String tag_id,
                           @Query("page") int page, @Query("per_page") int per_page,
                           Callback<SquareInfoBean> callback);

    /**
     * Loads a community post with a page of its comments; post_id fills the path and page is a
     * nullable String.
     */
    @GET("/community/posts/{post_id}/comments")
    void getSquareArticleDetail(@Header("a") String a, @Path("post_id") String post_id,
                     @Query("page") String page,
                     @Query("per_page") int per_page, Callback<SquareDetailBean> callback);

    /**
     * Posts a comment on a community post. When parent_id is null no parent_id field is sent;
     * otherwise it carries the id of the comment being answered. The reply type
     * SquareCommentItemBean is shared with sendMoodNotesComment.
     */
    @FormUrlEncoded
    @POST("/p/community/posts/{post_id}/comments")
    void sendSquareDetailComment(@Header("a") String a, @Path("post_id") String post_id,
                                 @Field("content") String content, @Field("userkey") String userKey, @Field("parent_id") String parent_id,
                                 Callback<SquareCommentItemBean> callback);

    /**
     * Fetches the community tags; there are no arguments besides the header.
     */
    @GET("/tags")
    void getSquareTags(@Header("a") String a, Callback<List<SquareTagBean>> callback);

    /**
     * Publishes a community post. Each element of image_ids becomes its own image_ids[] field,
     * e.g. [5, 9] gives image_ids[]=5&image_ids[]=9, and an empty or null list adds none.
     */
    @FormUrlEncoded
    @POST("/p/community/posts")
    void sendSquareArticle(@Header("a") String a, @Field("title") String title, @Field("content") String content,
                           @Field("tag_id") String tag_id, @Field("image_ids[]") List<Integer> image_ids, @Field("userkey") String UserKey,
                           Callback<SquareArticleItemBean> callback);

    /**
     * Searches users by area and disease state. Every filter and paging value is boxed, so any
     * null one is removed from the query, e.g. area null and diseased_state_id 3 gives
     * ?userkey=K&diseased_state_id=3&page=1&per_page=20.
     */
    @GET("/users/search")
    void getSearchForFriendsList(@Header("a") String a, @Query("userkey") String UserKey,
                                 @Query("area") String area, @Query("diseased_state_id") Integer diseased_state_id,
                                 @Query("page") Integer page, @Query("per_page") Integer per_page,
                                 Callback<List<SearchForFriendsBean>> callback);

    /**
     * Uses the same /users/search path to search by name; the parameter called askType fills the
     * username query.
     */
    @GET("/users/search")
    void searchForFriendsListByName(@Header("a") String a,@Query("userkey") String UserKey,
                                 @Query("username") String askType,
                                 @Query("page") Integer page, @Query("per_page") Integer per_page,
                                 Callback<List<SearchForFriendsBean>> callback);

    /**
     * Pages through the user's own community posts; type is a String query value and is dropped
     * when null.
     */
    @GET("/p/community/posts")
    void getMySquareList(@Header("a") String a, @Query("userkey") String UserKey,
                         @Query("type") String type, @Query("page") int page,
                         @Query("per_page") int per_page,
                         Callback<List<SquareArticleItemBean>> callback);

    /**
     * Pages through the users this user follows; boxed paging values are omitted when null.
     */
    @GET("/p/attentions")
    void getAttentions(@Header("a") String a,  @Query("userkey") String UserKey,
                       @Query("page") Integer page, @Query("per_page") Integer per_page,
                       Callback<List<UserBean>> callback);

    /**
     * Same request shape as getAttentions, on the fans path.
     */
    @GET("/p/fans")
    void getFans(@Header("a") String a,  @Query("userkey") String UserKey,
                       @Query("page") Integer page, @Query("per_page") Integer per_page,
                       Callback<List<UserBean>> callback);

    /**
     * Asks whether the item identified by type_id and item_pk is in the user's collections.
     */
    @GET("/p/is_collected")
    void getCollectionStatus(@Header("a") String a,  @Query("type_id") Integer typeId,
                             @Query("item_pk") String itemPk,
                             @Query("userkey") String UserKey,
                             Callback<CollectionStatusBean> callback);

    /**
     * POSTs the same three values as form fields to /p/collections and gets back a
     * CollectionStatusBean, the same type getCollectionStatus returns.
     */
    @FormUrlEncoded
    @POST("/p/collections")
    void postCollectionStatus(@Header("a") String a,  @Field("type_id") Integer typeId,
                             @Field("item_pk") String itemPk,
                             @Field("userkey") String UserKey,
                             Callback<CollectionStatusBean> callback);

    /**
     * Pages through the user's collections with boxed paging values.
     */
    @GET("/p/collections")
    void getCollections(@Header("a") String a,  @Query("userkey") String UserKey,
                        @Query("page") Integer page,
                        @Query("per_page") Integer per_page,
                        Callback<List<CollectionsBean>> callback);

    //我的模块
    @GET("/p/personal/home")
    void getPersonalCustomInfo(@Header("a") String a,  @Query("userkey") String UserKey,
                               Callback<PersonalCustomBean> callback);

    /**
     * Pages through personal info items as CustomArticleItemBean entries.
     */
    @GET("/p/personal/info_items")
    void getInfoItems(@Header("a") String a,  @Query("userkey") String UserKey,
                      @Query("page") int page, @Query("per_page") int per_page,
                      Callback<List<CustomArticleItemBean>> callback);

    /**
     * Keyword search over the personal info items, with the same paging and item type.
     */
    @GET("/p/personal/info_items/search")
    void searchInfoItems(@Header("a") String a,  @Query("userkey") String UserKey,
                         @Query("keyword") String keyword,
                         @Query("page") int page, @Query("per_page") int per_page,
                         Callback<List<CustomArticleItemBean>> callback);

    /**
     * Fetches an article's details by id; unlike most calls it sends no userkey.
     */
    @GET("/articles/{article_id}")
    void getArticleDetails(@Header("a") String a,  @Path("article_id") String article_id,
                               Callback<CustomArticleDetailsBean> callback);

    /**
     * Loads the user's disease-state data from the edit path as a CustomInfoBean.
     */
    @GET("/p/personal/diseased_states/edit")
    void getCustomInfo(@Header("a") String a,  @Query("userkey") String UserKey,
                       Callback<CustomInfoBean> callback);

    /**
     * Saves diseased_state_id and genotyping_id for the user; the reply is a list of
     * TumorTypesBean, the same type getTumorTypes returns.
     */
    @FormUrlEncoded
    @POST("/p/personal/diseased_states")
    void subPersonalCustom(@Header("a") String a,  @Field("userkey") String UserKey,
                           @Field("diseased_state_id") String diseased_state_id,
                           @Field("genotyping_id") String genotyping_id,
                           Callback<List<TumorTypesBean>> callback);

    /**
     * Fetches tumor types; there are no arguments besides the header.
     */
    @GET("/tumor_types")
    void getTumorTypes(@Header("a") String a,  Callback<List<TumorTypesBean>> callback);

    /**
     * Fetches the children of one disease state; id fills the path and must be non-null.
     */
    @GET("/disease_states/{id}/children")
    void getCustomStepChildren(@Header("a") String a,  @Path("id") String id,
                          Callback<CustomNextStepBean> callback);

    /**
     * Pages through treatment guides for the user with int paging.
     */
    @GET("/p/personal/treatment_guides")
    void getTreatmentGuides(@Header("a") String a,  @Query("userkey") String UserKey,
                            @Query("page") int page, @Query("per_page") int per_page,
                            Callback<List<TreatmentGuidesItemBean>> callback);

    /**
     * Pages through recommended hospitals with a nullable String page.
     */
    @GET("/p/personal/hospitals")
    void getRecommendHospital(@Header("a") String a,  @Query("userkey") String UserKey,
                              @Query("page") String page,
                              @Query("per_page") int per_page, Callback<List<RecommendHospitalBean>> callback);

    /**
     * Keyword search over recommended hospitals, with the same paging shape and item type.
     */
    @GET("/p/personal/hospitals/search")
    void searchRecommendHospital(@Header("a") String a,  @Query("userkey") String UserKey,
                                 @Query("keyword") String keyword,
                                 @Query("page") String page,
                                 @Query("per_page") int per_page,
                                 Callback<List<RecommendHospitalBean>> callback);

    /**
     * Pages through recommended doctors with int paging, in the same DoctorItemBean list type as
     * getHospitalDoctorsList.
     */
    @GET("/p/personal/doctors")
    void getRecommendDoctors(@Header("a") String a,  @Query("userkey") String UserKey,
                             @Query("page") int page,
                             @Query("per_page") int per_page,
                             Callback<List<DoctorItemBean>> callback);

    /**
     * Keyword search over recommended doctors, with the same paging and item type.
     */
    @GET("/p/personal/doctors/search")
    void searchRecommendDoctor(@Header("a") String a,  @Query("userkey") String UserKey,
                               @Query("keyword") String keyword,
                               @Query("page") int page,
                               @Query("per_page") int per_page,
                               Callback<List<DoctorItemBean>> callback);

    /**
     * Pages through the user's applications with a String page.
     */
    @GET("/p/personal/applications")
    void getMineApplicationList(@Header("a") String a, @Query("userkey") String userKey, @Query("page") String page,
                                @Query("per_page") int per_page,
                                Callback<List<MineApplicationItemBean>> callback);

    /**
     * Discards one application. The parameter named page fills the application_id path segment,
     * and userkey goes in the form body.
     */
    @FormUrlEncoded
    @POST("/p/personal/applications/{application_id}/discard")
    void discardDoctorApplication(@Header("a") String a, @Path("application_id") String page, @Field("userkey") String userKey,
                                Callback<SubscriptionsDoctorBean> callback);

    /**
     * Pages through the user's subscribed doctors with a String page.
     */
    @GET("/p/personal/subscriptions")
    void getMineDoctorsList(@Header("a") String a, @Query("userkey") String userKey, @Query("page") String page,
                                @Query("per_page") int per_page,
                                Callback<List<MineDoctorItem>> callback);

    /**
     * PUTs a subscription as multipart. doctor_id is an int part, so unlike the String parts it is
     * not sent as text/plain but is serialized by the adapter's converter.
     */
    @Multipart
    @PUT("/p/subscriptions")
    void subscriptionsDoctor(@Header("a") String a, @Part("doctor_id") int doctor_id,
                         @Part("userkey") String userKey,
                         Callback<SubscriptionsDoctorBean> callback);

    /**
     * POSTs to the same /p/subscriptions path with form fields; doctor_id and month_count are ints
     * and always sent.
     */
    @FormUrlEncoded
    @POST("/p/subscriptions")
    void applyDoctor(@Header("a") String a, @Field("userkey") String userKey, @Field("doctor_id") int doctor_id,
                                                 @Field("month_count") int month_count, Callback<SubscriptionsDoctorBean> callback);

    /**
     * Submits a goods exchange. goods_id is declared after the form fields, but Retrofit binds by
     * annotation, so it still fills the path.
     */
    @FormUrlEncoded
    @POST("/p/goods/{goods_id}/exchange")
    void submitGoodsExchange(@Header("a") String a, @Field("real_name") String real_name, @Field("place") String place,
                             @Field("mobile") String mobile, @Field("remark") String remark, @Field("userkey") String userKey,
                             @Path("goods_id") String goods_id, Callback<SubmitExchangeBean> callback);

    /**
     * Closes one question; question_id is in the path and userkey in the form body.
     */
    @FormUrlEncoded
    @POST("/p/questions/{question_id}/discard")
    void closeQuestion(@Header("a") String a, @Path("question_id") String question_id,
                       @Field("userkey") String userKey, Callback<SubscriptionsDoctorBean> callback);

    /**
     * Asks whether the user's medical record is complete.
     */
    @GET("/p/medical_record/is_completed")
    void checkMedicalRecordIsCompleted(@Header("a") String a, @Query("userkey") String userKey,
                                       Callback<MedicalRecordIsCompletedBean> callback);

    /**
     * Loads the user's medical record as an IllNoteBean.
     */
    @GET("/p/medical_record")
    void getIllNote(@Header("a") String a, @Query("userkey") String userKey,
                    Callback<IllNoteBean> callback);

    /**
     * Rewrites the medical record in one multipart PUT. age is a boxed Integer part handled by the
     * converter, while the other values are text/plain String parts.
     */
    @Multipart
    @PUT("/p/medical_record")
    void modifyIllNote(@Header("a") String a, @Part("userkey") String userKey,
                       @Part("name") String name, @Part("age") Integer age, @Part("sex") String sex,
                       @Part("confirmed_date") String confirmed_date, @Part("symptom") String symptom,
                       @Part("treatment") String treatment, @Part("anamnesis") String anamnesis,
                       Callback<VoidBean> callback);

    /**
     * Adds a medical record item. type_id is boxed and is omitted when null, and each image id
     * becomes its own image_ids[] field.
     */
    @FormUrlEncoded
    @POST("/p/medical_record/items")
    void submitMedicalRecordItem(@Header("a") String a, @Field("record_date") String record_date, @Field("userkey") String userKey,
                                @Field("type_id") Integer type_id, @Field("content") String content, @Field("image_ids[]") List<Integer> image_ids,
                                 Callback<MedicalRecordItemBean> callback);

    /**
     * Pages through medical record items, optionally filtered by type_id; a null type_id leaves
     * that filter out of the query.
     */
    @GET("/p/medical_record/items")
    void getIllNoteOthers(@Header("a") String a, @Query("userkey") String userKey,
                          @Query("type_id") Integer type_id,
                          @Query("page") Integer page, @Query("per_page") Integer per_page,
                          Callback<List<MedicalRecordItemBean>> callback);

    /**
     * Deletes one medical record item. The Integer id fills the path and must be non-null, and
     * userkey rides in the DELETE's query string.
     */
    @DELETE("/p/medical_record/items/{medical_record_item_id}")
    void deletegetIllNoteOthersItems(@Header("a") String a,
                                     @Query("userkey") String userKey,
                                     @Path("medical_record_item_id") Integer medical_record_item_id,
                                     Callback<VoidBean> callback);

    /**
     * Pages through outcome logs with boxed paging values.
     */
    @GET("/p/outcome_logs")
    void getOutcomeLogs(@Header("a") String a,
                        @Query("userkey") String userKey,
                        @Query("page") Integer page,@Query("per_page") Integer per_page,
                        Callback<List<OutcomeLogsBean>> callback);
    /**
     * Loads the user's notification settings.
     */
    @GET("/p/notification_settings")
    void getPushSettings(@Header("a") String a, @Query("userkey") String userKey,
                         Callback<PushSetttingsBean> callback);

    /**
     * Saves notification flags as Integer form fields. A null flag is left out of the body, so
     * only the non-null flags reach the server.
     */
    @FormUrlEncoded
    @POST("/p/notification_settings")
    void postPushSettings(@Header("a") String a, @Field("userkey") String userKey,
                          @Field("has_mood_note_notice") Integer has_mood_note_notice,
                          @Field("has_message_notice") Integer has_message_notice,
                          @Field("has_apply_doctor_notice") Integer has_apply_doctor_notice,
                          @Field("has_doctor_comment_notice") Integer has_doctor_comment_notice,
                          @Field("has_community_notice") Integer has_community_notice,
                          @Field("has_followed_notice") Integer has_followed_notice,
                         Callback<VoidBean> callback);

    /**
     * Checks for an app update using the version string plus the boxed client and app_type values;
     * any null value is dropped from the query.
     */
    @GET("/check_update")
    void checkUpdate(@Header("a") String a,@Query("userkey") String userKey, @Query("version") String version,
                               @Query("client") Integer client, @Query("app_type") Integer appType, Callback<CheckUpdateBean> callback);


    //mall
    @GET("/p/goods")
    void getContributionGoods(@Header("a") String a, @Query("userkey") String userKey,
                              @Query("page") Integer page,@Query("per_page") Integer per_page,
                              Callback<List<ContributionGoodsBean>> callback);

    /**
     * Loads one goods item; goods_id fills the path and userkey is sent as a query.
     */
    @GET("/p/goods/{goods_id}")
    void getContributionGoodsDetail(@Header("a") String a, @Path("goods_id") String goods_id,
                                    @Query("userkey") String userKey,
                                    Callback<ContributionGoodsDetailBean> callback);

    /**
     * Posts a question. reward and diseased_state_id are primitive ints and always sent, and each
     * image id becomes its own image_ids[] field.
     */
    @FormUrlEncoded
    @POST("/p/questions")
    void askQuestion(@Header("a") String a, @Field("userkey") String userKey,
                            @Field("title") String title,@Field("content") String content, @Field("reward") int reward,
                     @Field("diseased_state_id") int diseased_states_id,
                     @Field("image_ids[]") List<Integer> image_ids,
                                 Callback<SubscriptionsDoctorBean> callback);

    /**
     * Loads one question; the parameter named page fills the question_id path segment.
     */
    @GET("/questions/{question_id}")
    void getQuestionDetail(@Header("a") String a, @Path("question_id") String page,
                           Callback<QuestionDetailBean> callback);

    /**
     * Comments on a question; the int question_id is turned into the path segment, and userkey and
     * content are sent as form fields.
     */
    @FormUrlEncoded
    @POST("/p/questions/{question_id}/comments")
    void sendQuestionComment(@Header("a") String a, @Path("question_id") int question_id,
                             @Field("userkey") String userKey,
                             @Field("content") String content,
                           Callback<String> callback);

    /**
     * Pages through answered questions, filtered by a nullable String diseased_state_id.
     */
    @GET("/p/questions/answered")
    void getAnsweredList(@Header("a") String a, @Query("diseased_state_id") String diseased_state_id, @Query("page") String page,
                         @Query("per_page") int per_page,
                         Callback<List<AnsweredQuestionItemBean>> callback);

    /**
     * Pages through the user's questions; the parameter statu fills has_answered and, being an
     * int, is always sent.
     */
    @GET("/p/personal/questions")
    void getMyQuestionList(@Header("a") String a, @Query("userkey") String userKey,
                           @Query("has_answered") int statu, @Query("page") int page,
                           @Query("per_page") int per_page,
                           Callback<List<AnsweredQuestionItemBean>> callback);

    /**
     * Follows one user by POSTing userkey and to_userkey to /p/attentions.
     */
    @FormUrlEncoded
    @POST("/p/attentions")
    void follow(@Header("a") String a, @Field("userkey") String userKey,
                @Field("to_userkey") String to_userkey,
                 Callback<VoidBean> callback);

    /**
     * Sends the same request as follow; only the reply type differs, a String instead of a
     * VoidBean.
     */
    @FormUrlEncoded
    @POST("/p/attentions")
    void attentionUser(@Header("a") String a, @Field("userkey") String userKey,
                           @Field("to_userkey") String to_userkey,
                       Callback<String> callback);

    /**
     * Uses the same path to follow several users in one call; each key in to_userkeys becomes its
     * own to_userkeys[] field.
     */
    @FormUrlEncoded
    @POST("/p/attentions")
    void attentionUsers(@Header("a") String a, @Field("userkey") String userKey,
                       @Field("to_userkeys[]") List<String> to_userkeys,
                       Callback<String> callback);

    /**
     * Unfollows by sending DELETE to the same /p/attentions path, with both keys in the query
     * string instead of a body.
     */
    @DELETE("/p/attentions")
    void unfollow(@Header("a") String a, @Query("userkey") String userKey,
                @Query("to_userkey") String to_userkey,
                Callback<VoidBean> callback);

    /**
     * Binds a push user_id to userkey and reads the reply as a String.
     */
    @FormUrlEncoded
    @POST("/notifications/binding")
    void bindPush(@Header("a") String a, @Field("userkey") String userKey,
                  @Field("user_id") String user_id, Callback<String> callback);

    /**
     * Sends the same binding request as bindPush and reads the reply as a VoidBean.
     */
    @FormUrlEncoded
    @POST("/notifications/binding")
    void pushBind(@Header("a") String a, @Field("userkey") String userKey,
                  @Field("user_id") String user_id, Callback<VoidBean> callback);

    /**
     * Checks the user in for the day and returns a CheckedInBean.
     */
    @FormUrlEncoded
    @POST("/p/checked_in")
    void checkedIn(@Header("a") String a, @Field("userkey") String userKey,
                                           Callback<CheckedInBean> callback);


    //My_home模块
    @GET("/p/home")
    void getMyHome(@Header("a") String a, @Query("userkey") String userKey,
                   Callback<MyHomeBean> callback);

    //User_Info模块
    @GET("/p/personal/sections/{section_id}/articles")
    void getSectionArticles(@Header("a") String a, @Path("section_id") String section_id,
                            @Query("userkey") String userKey, @Query("page") int page,
                            @Query("per_page") int per_page,
                            Callback<List<SectionArticleBean>> callback);

    /**
     * Searches within one section. The parameters come in a different order than in
     * getSectionArticles, but Retrofit binds by annotation, so section_id still fills the path.
     */
    @GET("/p/personal/sections/{section_id}/articles/search")
    void sectionArticleSearch(@Header("a") String a,
                            @Query("userkey") String userKey, @Query("page") int page,
                            @Query("per_page") int per_page,@Query("keyword") String keyword,
                            @Path("section_id") String section_id,
                            Callback<List<SectionArticleBean>> callback);

    /**
     * Pages through the articles of one news section; the int section_id becomes the path segment.
     */
    @GET("/news_items/sections/{section_id}/articles")
    void getInfoClickMenuArticles(@Header("a") String a, @Path("section_id") int section_id,
                                  @Query("page") int page,
                              @Query("per_page") int per_page,
                              Callback<List<InfoSectionArticleItemBean>> callback);

    /**
     * Keyword search within one news section, with the same path id and item type as
     * getInfoClickMenuArticles.
     */
    @GET("/news_items/sections/{section_id}/articles/search")
    void searchInfoArticle(@Header("a") String a, @Path("section_id") int section_id,
                           @Query("keyword") String keyword,
                           @Query("page") int page,
                           @Query("per_page") int per_page,
                           Callback<List<InfoSectionArticleItemBean>> callback);

    /**
     * Loads the user's own profile as a UserBean, the same type getUser returns.
     */
    @GET("/p/profile")
    void getUserProfile(@Header("a") String a, @Query("userkey") String userKey,
                        Callback<UserBean> callback);

    /**
     * Loads another user's profile. toUserkey fills the path, and the viewer's userkey goes in the
     * query.
     */
    @GET("/users/{to_userkey}/profile")
    void getOtherUserInfo(@Header("a") String a,@Path("to_userkey") String toUserkey, @Query("userkey") String userKey,
                        Callback<OtherUserInfoBean> callback);

    /**
     * Fetches share content for an id and type_id; a null type_id is dropped from the query.
     */
    @GET("/share_content")
    void getShareInfo(@Header("a") String a, @Query("id") String id, @Query("type_id") Integer type_id,
                      Callback<ShareBean> callback);
    
    //MoodNote
    @GET("/mood_notes/posts")
    void getMoodNotesList(@Header("a")String a,@Query("page") Integer page, @Query("per_page") Integer per_page,
                      Callback<ArrayList<MoodNotesListBean>> callback);

    /**
     * Pages through one user's mood notes into an ArrayList rather than a List.
     */
    @GET("/p/mood_notes/posts")
    void getUserHeartNoteList(@Header("a")String a, @Query("userkey") String UserKey,
                          @Query("page") int page, @Query("per_page") int per_page,
                              Callback<ArrayList<MoodNotesListBean>> callback);

    /**
     * Loads a mood note with a page of its comments; note_id fills the path.
     */
    @GET("/mood_notes/posts/{note_id}/comments")
    void getMoodNotesDetail(@Header("a")String a, @Path("note_id") String note_id,
                            @Query("userkey") String UserKey,
                            @Query("page") Integer page, @Query("per_page") Integer per_page,
                            Callback<MoodNotesDetailBean> callback);

    /**
     * Submits a mood note, sending each image id as its own image_ids[] field.
     */
    @FormUrlEncoded
    @POST("/p/mood_notes/posts")
    void submitMoodNote(@Header("a")String a, @Field("content") String content,
                        @Field("userkey") String UserKey,
                        @Field("image_ids[]") List<Integer> ImageIds,
                        Callback<VoidBean> callback);

    /**
     * Comments on a mood note. parent_id follows the same rule as in sendSquareDetailComment, and
     * the reply uses the same SquareCommentItemBean type.
     */
    @FormUrlEncoded
    @POST("/p/mood_notes/{post_id}/comments")
    void sendMoodNotesComment(@Header("a") String a, @Path("post_id") String post_id,
                                 @Field("content") String content, @Field("userkey") String userKey,
                              @Field("parent_id") String parent_id,
                                 Callback<SquareCommentItemBean> callback);

    /**
     * Deletes a mood note, with post_id in the path and userkey in the query.
     */
    @DELETE("/p/mood_notes/posts/{post_id}")
    void deleteMoodNote(@Header("a") String a, @Path("post_id") String post_id,
                        @Query("userkey") String userKey, Callback<VoidBean> callback);

    /**
     * Files a report at /p/claims with the item id and a boxed sec_type, which is omitted when
     * null.
     */
    @FormUrlEncoded
    @POST("/p/claims")
    void moodNotesReport(@Header("a") String a, @Field("id") String id,
                        @Field("userkey") String userKey, @Field("sec_type") Integer sec_type,
                         Callback<VoidBean> callback);

    /**
     * POSTs to the same path as submitMoodNote, but instead of image ids it sends one
     * forwarding_from_id[] field holding formwardingFromId.
     */
    @FormUrlEncoded
    @POST("/p/mood_notes/posts")
    void retwitterMoodNote(@Header("a")String a, @Field("content") String content,
                        @Field("userkey") String UserKey, @Field("forwarding_from_id[]") String formwardingFromId,
                        Callback<VoidBean> callback);

    /**
     * Praises a mood note and returns a PraiseBean.
     */
    @FormUrlEncoded
    @POST("/p/mood_notes/posts/{post_id}/praise")
    void moodNotePraise(@Header("a")String a, @Path("post_id") String post_id,
                        @Field("userkey") String userKey, Callback<PraiseBean> callback);

    /**
     * Pages through mood notes from followed users. userkey is declared last, but its place in the
     * query comes from its annotation.
     */
    @GET("/p/mood_notes/posts/attention")
    void getMoodNotesAttention(@Header("a") String a, @Query("page") Integer page,
                      @Query("per_page") Integer per_page,@Query("userkey") String userKey,
                      Callback<ArrayList<MoodNotesListBean>> callback);

    /**
     * Joins an activity, sending the applicant's details as form fields and each medical image id
     * as its own medical_image_ids[] field.
     */
    @FormUrlEncoded
    @POST("/p/activities/{activity_id}/users")
    void subJoinActionInfo(@Header("a") String a, @Path("activity_id") String activity_id,
                           @Field("userkey") String userKey,
                           @Field("real_name") String real_name,
                           @Field("sex") String sex,
                           @Field("birth_date") String birth_date,
                           @Field("diseased_state_id") String diseased_state_id,
                           @Field("phone_number") String phone_number,
                           @Field("medical_image_ids[]") List<Integer> medical_image_ids,
                                 Callback<String> callback);

    /**
     * Comments on an activity. parent_id is omitted when null, and the reply is an
     * ActionCommentItemBean.
     */
    @FormUrlEncoded
    @POST("/p/activities/{activity_id}/comments")
    void sendActionCenterDetailComment(@Header("a") String a, @Path("activity_id") String activity_id,
                                 @Field("userkey") String userKey,
                                       @Field("content") String content,
                                       @Field("parent_id") String parent_id,
                                 Callback<ActionCommentItemBean> callback);

    /**
     * Pages through the activities the user has joined, using boxed paging values that are dropped
     * when null.
     */
    @GET("/p/activities")
    void getMyActivities(@Header("a") String a, @Query("userkey") String UserKey,
                              @Query("page") Integer page,
                              @Query("per_page") Integer per_page,
                              Callback<List<ActivitiesItemBean>> callback);

}
