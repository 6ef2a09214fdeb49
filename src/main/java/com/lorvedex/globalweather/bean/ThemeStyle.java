/*
 * Plain mutable holder: name and describe are text, select is the chosen flag, and selectpic and
 * unselectpic are int values that stay 0 until set.
 */
package com.lorvedex.globalweather.bean;

/**
 * One display theme offered for choice, with its preview images.
 */
public class ThemeStyle {

    private String name;
    private String describe;
    /**
     * False until setSelect(true); nothing here keeps only one ThemeStyle selected at a time.
     */
    private boolean select;
    private int selectpic;
    private int unselectpic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getSelectpic() {
        return selectpic;
    }

    public void setSelectpic(int selectpic) {
        this.selectpic = selectpic;
    }

    public int getUnselectpic() {
        return unselectpic;
    }

    public void setUnselectpic(int unselectpic) {
        this.unselectpic = unselectpic;
    }
}
