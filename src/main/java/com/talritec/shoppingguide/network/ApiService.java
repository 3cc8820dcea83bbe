package com.talritec.shoppingguide.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talritec.shoppingguide.model.Goods;
import com.talritec.shoppingguide.model.RushBuyRoundBean;
import com.talritec.shoppingguide.model.UserBean;
import com.talritec.shoppingguide.model.db.Goods_Search_Hot_New;
import com.talritec.shoppingguide.model.db.Today_Classify;
import com.talritec.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.talritec.shoppingguide.page.index.nine.bean.NineIndex;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

/**
 * The server's routes. Every request goes to one address; its "r" parameter names the route.
 */
public interface ApiService {

    @GET("/")
    Observable<ResponseCategoryProNew> getCategoryList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/")
    Observable<ApiResponse<UserBean>> login(@FieldMap Map<String, String> params);

    /** A goods list: the route in "r" says which. */
    @GET("/")
    Observable<ApiResponse<List<Goods>>> getGoodsList(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ApiResponse<NineIndex>> getNineIndex(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ApiResponse<List<RushBuyRoundBean>>> getRushBuyRounds(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/")
    Observable<ApiResponse<List<Goods>>> deleteFavorites(@FieldMap Map<String, String> params);

    /** The personal routes that answer one object: user/info, user/sign/state, user/points, personal/modules, msg/unread. */
    @GET("/")
    Observable<ApiResponse<JsonObject>> getUserData(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/")
    Observable<ApiResponse<JsonObject>> signIn(@FieldMap Map<String, String> params);

    @GET("/")
    Observable<ApiResponse<JsonArray>> getMessageList(@QueryMap Map<String, String> params);

    /** The home's categories: cid and name of each. */
    @GET("/")
    Observable<ApiResponse<List<Today_Classify>>> getHomeCategories(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ApiResponse<List<Goods_Search_Hot_New>>> getHotSearch(@QueryMap Map<String, String> params);

    /** The home's floating ad (image, url, title), or no data when none is configured. */
    @GET("/")
    Observable<ApiResponse<Map<String, String>>> getFloatAd(@QueryMap Map<String, String> params);
}
