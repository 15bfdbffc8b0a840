/*
 * Declares each backend endpoint as a Retrofit method returning a Call. ApiClient.getService
 * builds the implementation against its base URL, and callers such as the order and request
 * screens enqueue the Call and read the converted body in their callbacks. POST methods are
 * form-encoded and send each @Field parameter under the name given, with booleans and ints in text
 * form. Most GET methods take their whole relative path from the caller. fetchScratchList and
 * getContacts instead fix their path here and fill it from @Path or @Query.
 */
package com.selvivex.tikspopular.CommanClass;

import app.ContactListResponse;
import app.ContactReplyResponse;
import app.LikeListResponse;
import app.UserResponse;
import app.ads.AddCoinResponse;
import app.ads.AppConfigResponse;
import app.ads.ClaimResponse;
import app.ads.ConfigResponse;
import app.ads.FollowCoinResponse;
import app.ads.FollowerListResponse;
import app.ads.LikeOrderResponse;
import app.ads.LikeResponse;
import app.ads.RateCoinResponse;
import app.ads.ReportResponse;
import app.ads.ScratchListResponse;
import app.ads.ShareListResponse;
import app.ads.ShareOrderResponse;
import app.ads.ShareResponse;
import app.ads.StatusResponse;
import app.ads.UserInfoResponse;
import app.ads.ViewListResponse;
import app.ads.ViewOrderResponse;
import app.ads.ViewResponse;
import common.ActionResponse;
import common.CoinPlansResponse;
import common.PurchaseResponse;
import common.SelectionResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Every backend call. Paths are relative to ApiClient's base URL; callers that build a path such
 * as "selection/" + userId pass it through @Url. The stand-in server (stubs/server) answers each call.
 */
public interface ApiService {

    /**
     * Sends four form fields; the reply type is AppConfigResponse, not the ConfigResponse that
     * login returns.
     */
    @FormUrlEncoded
    @POST("register-device")
    Call<AppConfigResponse> registerDevice(@Field("device_id") String deviceId, @Field("app_id") String appId,
                                           @Field("token") String token, @Field("secret") String secret);

    @FormUrlEncoded
    @POST("login")
    Call<ConfigResponse> login(@Field("username") String username);

    // Tasks: earn coins

    @GET
    Call<RateCoinResponse> rateCoin(@Url String path);

    @GET
    Call<LikeListResponse> getDoLikeList(@Url String path);

    @GET
    Call<UserResponse> getUser(@Url String path);

    @GET
    Call<UserInfoResponse> getUserInfo(@Url String path);

    /**
     * Returns app.LikeResponse, a different type from the app.ads.LikeResponse that requestLikes
     * returns. The boolean claim is sent as the text "true" or "false".
     */
    @FormUrlEncoded
    @POST("do-like")
    Call<app.LikeResponse> doLike(@Field("user_id") String userId, @Field("video_url") String videoUrl,
                                  @Field("owner_id") String ownerId, @Field("claim") boolean claim);

    @GET
    Call<FollowerListResponse> getFollowerList(@Url String path);

    @FormUrlEncoded
    @POST("do-follow")
    Call<FollowCoinResponse> doFollow(@Field("user_id") String userId, @Field("item_id") String itemId);

    @GET
    Call<ViewListResponse> getDoViewList(@Url String path);

    /**
     * not_found travels as "true" or "false", like the other boolean fields.
     */
    @FormUrlEncoded
    @POST("do-view")
    Call<AddCoinResponse> addViewCoins(@Field("user_id") String userId, @Field("url") String url,
                                       @Field("item_id") String itemId, @Field("not_found") boolean notFound);

    @GET
    Call<ShareListResponse> getDoShareList(@Url String path);

    @FormUrlEncoded
    @POST("do-share")
    Call<ClaimResponse> claimShare(@Field("user_id") String userId, @Field("url") String url,
                                   @Field("item_id") String itemId, @Field("error") boolean error);

    /**
     * Here the caller passes only the id. Retrofit fills it into the fixed path and URL-encodes
     * it, so a "/" in the id stays inside one segment.
     */
    @GET("scratchList/{user_id}")
    Call<ScratchListResponse> fetchScratchList(@Path("user_id") String userId);

    @FormUrlEncoded
    @POST("scratch-click")
    Call<ReportResponse> reportScratch(@Field("user_id") String userId, @Field("clicked") boolean clicked,
                                       @Field("scratch_id") String scratchId, @Field("request_type") String requestType);

    /**
     * diamonds is an int and is sent in its decimal text form.
     */
    @FormUrlEncoded
    @POST("scratch-claim")
    Call<ClaimResponse> claimScratchReward(@Field("user_id") String userId, @Field("diamonds") int diamonds,
                                           @Field("scratch_id") String scratchId);

    @FormUrlEncoded
    @POST("survey-coin")
    Call<StatusResponse> claimSurveyCoins(@Field("user_id") String userId, @Field("type") String type,
                                          @Field("app") String app);

    @FormUrlEncoded
    @POST("video-reward")
    Call<ClaimResponse> claimVideoReward(@Field("user_id") String userId);

    // Coins

    @GET
    Call<CoinPlansResponse> getCoinPlans(@Url String path);

    /**
     * Seven fields; paymentType is an int sent as decimal text, and the rest are strings.
     */
    @FormUrlEncoded
    @POST("purchase")
    Call<PurchaseResponse> purchaseCoins(@Field("access_token") String accessToken, @Field("user_id") String userId,
                                         @Field("product_id") String productId, @Field("purchase_token") String purchaseToken,
                                         @Field("order_id") String orderId, @Field("payment_type") int paymentType,
                                         @Field("app") String app);

    // Contact

    @GET("contactList")
    Call<ContactListResponse> getContacts(@Query("user_token") String userToken);

    /**
     * The same user_token as getContacts, but sent in the form body rather than the query string.
     */
    @FormUrlEncoded
    @POST("contact")
    Call<ContactReplyResponse> sendContactReply(@Field("user_token") String userToken, @Field("message") String message);

    // Requests: spend coins

    @GET
    Call<SelectionResponse> getSelection(@Url String path);

    /**
     * Unlike the other three request calls, it carries no video or image URL; quantity and coins
     * are strings, not numbers.
     */
    @FormUrlEncoded
    @POST("request-followers")
    Call<ActionResponse> requestFollowers(@Field("user_id") String userId, @Field("quantity") String quantity,
                                       @Field("coins") String coins);

    /**
     * requestLikes, requestViews and requestShares send the same five fields and differ only in
     * path and reply type.
     */
    @FormUrlEncoded
    @POST("request-likes")
    Call<LikeResponse> requestLikes(@Field("user_id") String userId, @Field("video_url") String videoUrl,
                                    @Field("quantity") String quantity, @Field("coins") String coins,
                                    @Field("image_url") String imageUrl);

    @FormUrlEncoded
    @POST("request-views")
    Call<ViewResponse> requestViews(@Field("user_id") String userId, @Field("video_url") String videoUrl,
                                    @Field("quantity") String quantity, @Field("coins") String coins,
                                    @Field("image_url") String imageUrl);

    @FormUrlEncoded
    @POST("request-shares")
    Call<ShareResponse> requestShares(@Field("user_id") String userId, @Field("video_url") String videoUrl,
                                      @Field("quantity") String quantity, @Field("coins") String coins,
                                      @Field("image_url") String imageUrl);

    // Orders

    @GET
    Call<LikeOrderResponse> getLikeList(@Url String path);

    /**
     * The same reply type as getLikeList, which lets Follow_Order_Screen reuse Like_Order_Screen's
     * parsing unchanged.
     */
    @GET
    Call<LikeOrderResponse> getFollowList(@Url String path);

    /**
     * View and share orders have their own reply types instead.
     */
    @GET
    Call<ViewOrderResponse> getViewList(@Url String path);

    @GET
    Call<ShareOrderResponse> getShareList(@Url String path);
}
