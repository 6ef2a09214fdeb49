package com.lorvedex.globalweather.bean;

/**
 * Token pair from the login server's token endpoint (Gson).
 */
public class UserToken {

    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
