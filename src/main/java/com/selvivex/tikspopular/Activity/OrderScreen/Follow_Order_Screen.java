/*
 * Reuses Like_Order_Screen's whole load-and-display flow and overrides only the header text and
 * the request path, whose reply is the same LikeOrderResponse type.
 */
package com.selvivex.tikspopular.Activity.OrderScreen;

import com.selvivex.tikspopular.CommanClass.ApiClient;

import app.ads.AdConfig;
import app.ads.LikeOrderResponse;
import retrofit2.Call;

/**
 * Lists the users who followed the current user: Like_Order_Screen over "followList/<userId>".
 */
public class Follow_Order_Screen extends Like_Order_Screen {

    @Override
    protected String orderTitle() {
        return "Follow Order";
    }

    @Override
    protected Call<LikeOrderResponse> orderList() {
        return ApiClient.getService().getFollowList("followList/" + AdConfig.getUserId());
    }
}
