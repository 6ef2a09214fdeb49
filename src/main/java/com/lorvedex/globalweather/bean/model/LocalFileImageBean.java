/*
 * Groups images by folder, holding a folder name and a list of ImageModel, and makes them
 * Parcelable so Android can pass them between components.
 */
package com.lorvedex.globalweather.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LocalFileImageBean implements Parcelable {

    private String folderName;
    private ArrayList<ImageModel> imageModels;

    public LocalFileImageBean() {
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public ArrayList<ImageModel> getImageModels() {
        return imageModels;
    }

    public void setImageModels(ArrayList<ImageModel> imageModels) {
        this.imageModels = imageModels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here, the string first and then the typed list, must match the read
        // order in the Parcel constructor, or the fields are misread.
        dest.writeString(this.folderName);
        dest.writeTypedList(this.imageModels);
    }

    protected LocalFileImageBean(Parcel in) {
        this.folderName = in.readString();
        // Rebuilds each ImageModel through its CREATOR; a list written as null comes back as null
        // rather than an empty list.
        this.imageModels = in.createTypedArrayList(ImageModel.CREATOR);
    }

    /**
     * Android requires this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates an array of null slots.
     */
    public static final Creator<LocalFileImageBean> CREATOR = new Creator<LocalFileImageBean>() {
        @Override
        public LocalFileImageBean createFromParcel(Parcel source) {
            return new LocalFileImageBean(source);
        }

        @Override
        public LocalFileImageBean[] newArray(int size) {
            return new LocalFileImageBean[size];
        }
    };
}
