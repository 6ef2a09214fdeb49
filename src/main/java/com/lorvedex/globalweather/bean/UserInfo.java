package com.lorvedex.globalweather.bean;

/**
 * The logged-in user as the login server's user-info endpoint returns it (Gson); sub is the
 * user number that places are stored under. The QQ login fills nickname and picture instead.
 */
public class UserInfo {

    private String sub;
    private String name;
    private String nickname;
    private String picture;

    public String getSub() {
        return sub;
    }

    public String getName() {
        return name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
