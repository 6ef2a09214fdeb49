package com.lorvedex.globalweather.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Sign-in chain of the API host: authorization code (by session cookie), sign-in with a
 * third-party token, authorize, token (authorization_code or refresh_token) and user info.
 */
public interface ApiLogin {

    @FormUrlEncoded
    @POST("v1/oauth/authorizationcode")
    Call<ResponseBody> authorizationcode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("v1/oauth/signandlogin/{uid}")
    Call<ResponseBody> signAndLogin(@Path("uid") String uid, @FieldMap Map<String, Object> params);

    @POST("v1/oauth/authorize/{uid}")
    Call<ResponseBody> authorize(@Path("uid") String uid);

    @FormUrlEncoded
    @POST("v1/oauth/token")
    Call<ResponseBody> token(@FieldMap Map<String, Object> params);

    @GET("v1/oauth/userinfo")
    Call<ResponseBody> getUserInfo(@QueryMap Map<String, Object> params);
}
