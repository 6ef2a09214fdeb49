package com.lorvedex.globalweather.network.model;

/**
 * Reply of the image host to an upload: code (ResponseCode.OK on success) and the stored file name.
 */
public class PublicRetCode {

    private int code;
    private String filename;

    public int getCode() {
        return code;
    }

    public String getFilename() {
        return filename;
    }

    @Override
    public String toString() {
        return "PublicRetCode{code=" + code + ", filename=" + filename + "}";
    }
}
