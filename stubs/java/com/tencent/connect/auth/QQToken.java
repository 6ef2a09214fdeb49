// Stand-in for the Tencent QQ open SDK (not served by any registry): the QQ session of an app.
package com.tencent.connect.auth;

/**
 * Access token with its expiry time, and openid of the signed-in QQ user.
 */
public class QQToken {

    private String accessToken;
    /**
     * Wall-clock milliseconds at which accessToken expires; 0 without a token.
     */
    private long expireTime;
    private String openId;

    /**
     * expiresIn is the token lifetime in seconds, as a decimal string.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expireTime;
    }
}
