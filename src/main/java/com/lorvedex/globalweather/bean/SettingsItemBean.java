/*
 * Holds one settings entry: two int ids plus an optional Intent, all kept as given with no checks.
 */
package com.lorvedex.globalweather.bean;

import android.content.Intent;

public class SettingsItemBean {

    private int imageid;

    private int nameid;

    private Intent intent;

    public SettingsItemBean(int imageid, int nameid, Intent intent) {
        this.imageid = imageid;
        this.nameid = nameid;
        this.intent = intent;
    }

    /**
     * Leaves intent null, so code that reads getIntent has to handle entries built with this
     * constructor.
     */
    public SettingsItemBean(int imageid, int nameid) {
        this.imageid = imageid;
        this.nameid = nameid;
        this.intent = null;
    }

    public int getImageid() {
        return imageid;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }

    public int getNameid() {
        return nameid;
    }

    public void setNameid(int nameid) {
        this.nameid = nameid;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
