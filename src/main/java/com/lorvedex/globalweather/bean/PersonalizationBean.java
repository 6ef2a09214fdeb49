package com.lorvedex.globalweather.bean;

/**
 * One expert row that can be switched on or off; tag is its index in the setting_title list.
 */
public class PersonalizationBean {

    private final String name;
    private boolean checked;
    private final int tag;

    public PersonalizationBean(String name, boolean checked, int tag) {
        this.name = name;
        this.checked = checked;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getTag() {
        return tag;
    }
}
