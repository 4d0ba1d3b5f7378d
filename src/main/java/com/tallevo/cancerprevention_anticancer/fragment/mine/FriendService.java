/*
 * Static pass-throughs to the cached v3 API from ApiManager. Each hands token, user key and paging
 * straight on and returns at once, and the answer arrives later through the Retrofit Callback.
 */
package com.tallevo.cancerprevention_anticancer.fragment.mine;

import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

import java.util.List;

import retrofit.Callback;

/**
 * The friend lists FriendFragment shows: fans, followings and the recommended user list.
 */
public class FriendService {

    /**
     * Followers map to the API's getFans.
     */
    public static void getFollowers(String token, String userKey, int page, int perPage, Callback<List<UserBean>> callback) {
        ApiManager.getInstance().getCachedV3Api().getFans(token, userKey, page, perPage, callback);
    }

    /**
     * Followings map to the API's getAttentions.
     */
    public static void getFollowings(String token, String userKey, int page, int perPage, Callback<List<UserBean>> callback) {
        ApiManager.getInstance().getCachedV3Api().getAttentions(token, userKey, page, perPage, callback);
    }

    /**
     * type is forwarded as given; its value is not checked here.
     */
    public static void getUserList(String token, String userKey, String type, int page, int perPage, Callback<List<UserBean>> callback) {
        ApiManager.getInstance().getCachedV3Api().getRecommendedUserList(token, userKey, type, page, perPage, callback);
    }
}
