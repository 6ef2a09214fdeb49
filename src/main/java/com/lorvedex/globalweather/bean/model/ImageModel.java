package com.lorvedex.globalweather.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvedex.globalweather.network.UpLoadImage;
import com.lorvedex.globalweather.network.okhttpprogress.ProgressRequestListener;

import java.io.File;
import java.io.Serializable;

/**
 * An image to show or upload. A local image has a file path; otherwise path is a server image
 * name. md5 and retimageUrl (the name the server stored it under) are filled during upload. The
 * listeners stay with this object only: they are neither parcelled nor serialized.
 */
public class ImageModel implements Parcelable, Serializable {

    private String path;
    private String name;
    private String md5;
    private String retimageUrl;
    private boolean local;
    private transient ProgressRequestListener progressRequestListener;
    private transient UpLoadImage.UploadImageListen uploadImageListen;

    public ImageModel() {
    }

    /**
     * A local image file; its name is the file name.
     */
    public ImageModel(String path) {
        this.path = path;
        this.name = new File(path).getName();
        this.local = true;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getRetimageUrl() {
        return retimageUrl;
    }

    public void setRetimageUrl(String retimageUrl) {
        this.retimageUrl = retimageUrl;
    }

    public boolean isLocal() {
        return local;
    }

    public ProgressRequestListener getProgressRequestListener() {
        return progressRequestListener;
    }

    public UpLoadImage.UploadImageListen getUploadImageListen() {
        return uploadImageListen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeString(this.md5);
        dest.writeString(this.retimageUrl);
        dest.writeByte(this.local ? (byte) 1 : (byte) 0);
    }

    protected ImageModel(Parcel in) {
        this.path = in.readString();
        this.name = in.readString();
        this.md5 = in.readString();
        this.retimageUrl = in.readString();
        this.local = in.readByte() != 0;
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel source) {
            return new ImageModel(source);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
