package com.lorvedex.globalweather.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the place list. Type 0 is a saved place, 1 the nearby header, 2 a nearby place and
 * 3 the my-location card; pos marks a nearby row's place in its group (-1 for the last).
 */
public class SaveAndNearbyPlaceBean implements MultiItemEntity {

    private int type = 0;
    private int pos;
    private PlaceInfBean placeInfBean;
    private PlaceInfo content;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public PlaceInfBean getPlaceInfBean() {
        return placeInfBean;
    }

    public void setPlaceInfBean(PlaceInfBean placeInfBean) {
        this.placeInfBean = placeInfBean;
    }

    public PlaceInfo getContent() {
        return content;
    }

    public void setContent(PlaceInfo content) {
        this.content = content;
    }
}
