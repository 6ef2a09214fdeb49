/*
 * Holds one feedback message as mutable fields; createtime can be set but has no getter here,
 * while content, type and images can be both set and read.
 */
package com.lorvedex.globalweather.bean;

/**
 * One feedback message: creation time, text, 1-based type and the uploaded image names.
 */
public class FeedBack {

    private long createtime;
    private String content;
    private int type;
    /**
     * Null until set; setImages keeps the array it is given, so later changes to that array show
     * here.
     */
    private String[] images;

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }
}
