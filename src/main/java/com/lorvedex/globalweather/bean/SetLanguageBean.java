package com.lorvedex.globalweather.bean;

/**
 * One language choice: its key (e.g. "zh_Hant_TW"), the name shown, and whether it can be picked.
 */
public class SetLanguageBean {

    private final String key;
    private final String showName;
    private final boolean sel;

    public SetLanguageBean(String key, String showName, boolean sel) {
        this.key = key;
        this.showName = showName;
        this.sel = sel;
    }

    public String getKey() {
        return key;
    }

    public String getShowName() {
        return showName;
    }

    public boolean isSel() {
        return sel;
    }
}
