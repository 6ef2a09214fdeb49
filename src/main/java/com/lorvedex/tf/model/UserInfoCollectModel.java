package com.lorvedex.tf.model;

/**
 * One row of the collected-information list: what is collected (text1) and its value (text2).
 */
public class UserInfoCollectModel {

    private String text1;
    private String text2;

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }
}
