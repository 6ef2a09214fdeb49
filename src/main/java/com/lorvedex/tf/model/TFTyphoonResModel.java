package com.lorvedex.tf.model;

/**
 * One typhoon of the typhoon list (Gson, one element of the array the typhoon API returns):
 * its number, its name and its tracks.
 */
public class TFTyphoonResModel {

    /**
     * Typhoon number, e.g. "2405".
     */
    private String sid;

    private String name;

    private TFTyphoonTrackModel track;

    /**
     * List state only, not part of the JSON.
     */
    private transient boolean selected;

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public TFTyphoonTrackModel getTrack() {
        return track;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
