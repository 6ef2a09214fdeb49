package com.lorvedex.globalweather.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Public data of the API host: places, weather, waves, sea temperature, tide constants and
 * typhoons, plus the saved-place sync of the signed-in user. Paths are relative to Url.getBaseUrl().
 */
public interface ApiPublic {

    /**
     * Places whose name matches q, nearest first from latlng (the caller's geohash; may be empty).
     */
    @GET("v1/place/search")
    Call<ResponseBody> search(@Query("location") String latlng, @QueryMap Map<String, Object> params);

    /**
     * The place at a geohash (reverse lookup).
     */
    @GET("v1/place/info/{geohash}")
    Call<ResponseBody> getPlaceInfo(@Path("geohash") String geohash, @QueryMap Map<String, Object> params);

    @GET("v1/place/near/{geohash}")
    Call<ResponseBody> getNear(@Path("geohash") String geohash, @QueryMap Map<String, Object> params);

    /**
     * Sea-surface temperature series (answers an SstBean).
     */
    @GET("v1/ocean/sst/{geohash}")
    Call<ResponseBody> getUvinfo(@Path("geohash") String geohash, @QueryMap Map<String, Object> params);

    /**
     * Atmosphere, wave, sea temperature, UV and air quality in one reply (WeatherDataAll).
     */
    @GET("v1/weather/all/{geohash}")
    Call<ResponseBody> globaltideWeatherAll(@Path("geohash") String geohash, @QueryMap Map<String, Object> params);

    /**
     * Older table form read by Tools.setObiV2.
     */
    @GET("v2/weather/table/{geohash}")
    Call<ResponseBody> globaltideWeatherNewV2(@Path("geohash") String geohash, @QueryMap Map<String, Object> params);

    @GET("v1/wave/global/{geohash}")
    Call<ResponseBody> getwaveinfo(@Path("geohash") String geohash, @QueryMap Map<String, Object> params);

    @GET("v1/wave/regional/{geohash}")
    Call<ResponseBody> getwaveinfo2(@Path("geohash") String geohash, @QueryMap Map<String, Object> params);

    /**
     * Harmonic constants of the tide station serving a geohash (FishingSpotsNew).
     */
    @GET("v1/tide/hc/{geohash}")
    Call<ResponseBody> globaltideHcNew(@Path("geohash") String geohash, @QueryMap Map<String, Object> params);

    /**
     * Sends "spots" (JSON list of SavePlaceBean) and "lastSyncTime"; answers the user's places.
     */
    @FormUrlEncoded
    @POST("v1/user/places/sync")
    Call<ResponseBody> sysnsPlace(@FieldMap Map<String, Object> params);

    @GET("v1/typhoon/active")
    Call<ResponseBody> typhoon();
}
