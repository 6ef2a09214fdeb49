/*
 * Lazily created singleton that wraps the user-place API calls in ApiModule with a token-age
 * check. Adding or changing, deleting and listing places each compare the current time with the
 * time the refresh token was last stored. Past 3,540,000 ms (59 minutes), they call refreshToken
 * first and forward the request only when it returned a body; otherwise they report call(0, null).
 * refreshToken posts the stored refresh token, saves the new tokens and timestamp, and reports 1
 * with the UserToken or 0 with null.
 */
package com.lorvedex.globalweather.model;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.UserToken;
import com.lorvedex.globalweather.myinterface.LoginCallBack;
import com.lorvedex.globalweather.network.HttpUtil;
import com.lorvedex.globalweather.network.module.ApiModule;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaceImpl {

    private static PlaceImpl place;

    private PlaceImpl() {
        super();
    }

    /**
     * Created on the first call and reused after that.
     */
    public static PlaceImpl getPlaceImpl() {
        if (place == null) {
            place = new PlaceImpl();
        }
        return place;
    }


    public void addOrChangeUserPlace(PlaceInfBean placeInfBean, LoginCallBack back) {
        // Example: if the token time was stored at T and now is T + 3,600,000 (60 minutes), the
        // difference exceeds 3,540,000, so the token is refreshed before the request is sent.
        if (System.currentTimeMillis() - MyPreferences.getTokenTimes() > 3540000) {
            refreshToken((code, body) -> {
                // refreshToken passes a non-null body only together with code 1, so a body here
                // means the refresh succeeded.
                if (body != null) {
                    ApiModule.getInstance().addOrChangeUserPlace(placeInfBean, back);
                } else {
                    // Same (0, null) shape refreshToken uses for failure, so the caller gets one
                    // failure signal in every case.
                    back.call(0, null);
                }
            });
        } else {
            ApiModule.getInstance().addOrChangeUserPlace(placeInfBean, back);
        }
    }

    public void delPlace(PlaceInfBean placeInfBean, LoginCallBack back) {
        if (System.currentTimeMillis() - MyPreferences.getTokenTimes() > 3540000) {
            refreshToken((code, body) -> {
                if (body != null) {
                    ApiModule.getInstance().delUserPlace(placeInfBean, back);
                } else {
                    back.call(0, null);
                }
            });
        } else {
            ApiModule.getInstance().delUserPlace(placeInfBean, back);
        }
    }

    /**
     * The list is passed to ApiModule unchanged; what fills it is decided there.
     */
    public void getPlaces(List<PlaceInfBean> places, LoginCallBack back) {
        if (System.currentTimeMillis() - MyPreferences.getTokenTimes() > 3540000) {
            refreshToken((code, body) -> {
                if (body != null) {
                    ApiModule.getInstance().getUserPlace(places, back);
                } else {
                    back.call(0, null);
                }
            });
        } else {
            ApiModule.getInstance().getUserPlace(places, back);
        }

    }

    public void refreshToken(LoginCallBack callBack) {
        Map<String, Object> paramsMap = new ArrayMap<>();
        // Sent as form parameters in the style of an OAuth refresh-token grant.
        paramsMap.put("refresh_token", MyPreferences.getRefreshToken());
        paramsMap.put("grant_type", "refresh_token");
        HttpUtil.getInstance().apiLogin2().token(paramsMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 with a body is parsed; any other status reports failure.
                if (response.code() == 200 && response.body() != null) {
                    try {
                        // Reading the body can throw IOException, which is reported as failure
                        // below.
                        String s = response.body().string();
                        UserToken userToken = new Gson().fromJson(s, UserToken.class);
                        // Gson returns null for an empty body, which is treated as failure.
                        if (userToken == null) {
                            if (callBack != null)
                                callBack.call(0, null);
                            return;
                        }
                        // Each token is stored only when present, so a response missing one keeps
                        // the old stored value.
                        if (userToken.getAccess_token() != null) {
                            MyPreferences.setAccessToken(userToken.getAccess_token());
                        }
                        if (userToken.getRefresh_token() != null) {
                            MyPreferences.setRefreshToken(userToken.getRefresh_token());
                            // The timestamp moves only together with the refresh token, and this
                            // is the value the 59-minute check reads.
                            MyPreferences.setTokenTimes(System.currentTimeMillis());
                        }
                        // Reports success even if the response held neither token, as long as it
                        // parsed.
                        if (callBack != null)
                            callBack.call(1, userToken);
                    } catch (IOException e) {
                        if (callBack != null)
                            callBack.call(0, null);
                    }
                } else {
                    if (callBack != null)
                        callBack.call(0, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors give the same (0, null) result as a bad response.
                if (callBack != null)
                    callBack.call(0, null);
            }
        });
    }

}
