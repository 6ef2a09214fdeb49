package com.lorvedex.globalweather.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * User actions of the API host.
 */
public interface ApiUser {

    /**
     * Feedback text, type, uploaded image names and push token (see FeedBackAct).
     */
    @FormUrlEncoded
    @POST("v1/user/feedback")
    Call<ResponseBody> feedback(@FieldMap Map<String, Object> params);
}
