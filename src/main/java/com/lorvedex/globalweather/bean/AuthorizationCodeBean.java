package com.lorvedex.globalweather.bean;

/**
 * Login server reply with an authorization code, or only the account uid when the account still
 * has to be signed in (Gson).
 */
public class AuthorizationCodeBean {

    private String code;
    private String uid;

    public String getCode() {
        return code;
    }

    public String getUid() {
        return uid;
    }
}
