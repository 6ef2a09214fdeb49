/*
 * Gathers string keys in one interface so that every class using them shares the same spelling; as
 * interface fields they are implicitly public, static and final. Almost every value is spelled
 * exactly like its constant's name, and no two values are equal.
 */
package com.lorvedex.globalweather.Tools.constant;

public interface StringKey {
    /**
     * OBJECT is one of only two constants whose value differs from its name; ONLY_ZOOM is the
     * other. Code that uses the literal string must therefore use "MyInformation", not "OBJECT".
     */
    String OBJECT = "MyInformation";
    String Nickname = "Nickname";
    String Website = "Website";
    String Description = "Description";
    String Avatar = "Avatar";
    String TYPE = "TYPE";
    String DESCRIBEA = "DESCRIBEA";
    String INDEX = "INDEX";
    String URLS = "URLS";
    String storiesid = "storiesid";
    String tags = "tags";
    String ADD = "ADD";
    String DELETE = "DELETE";
    String DATA = "DATA";
    String MAP_LAYER_TYPE = "MAP_LAYER_TYPE";
    String MAP_TYPE = "MAP_TYPE";
    String MAP_SERVICE = "MAP_SERVICE";
    String POINT_NAME = "POINT_NAME";

    String FISH_POINT_BEAN_USERNO = "FISH_POINT_BEAN_USERNO";
    String FISH_POINT_BEAN = "FISH_POINT_BEAN";
    String FISH_POINT_BEAN_ID = "FISH_POINT_BEAN_ID";
    String FISH_POINT_BEAN_GEOHASH = "FISH_POINT_BEAN_GEOHASH";
    String FISH_LATIN = "FISH_LATIN";
    String GEOHASH = "GEOHASH";
    String STORIES_BEAN = "STORIES_BEAN";

    String STATISTICS_BEAN = "STATISTICS_BEAN";
    String ALL_GESTURES_ENABLE = "ALL_GESTURES_ENABLE";
    String MOBILE = "MOBILE";
    String COUNTRY_CODE = "COUNTRY_CODE";
    String EMAIL = "EMAIL";
    String GENDER = "GENDER";
    String IS_FOR_USER_OR_SHOP_ID = "IS_FOR_USER_OR_SHOP_ID";
    String USER_OR_SHOP_NO = "USER_OR_SHOP_NO";
    String USER_NO = "USER_NO";
    String ACTION = "ACTION";
    String STORIES_ID_LIST = "STORIES_ID_LIST";
    String IS_MYSELF = "IS_MYSELF";
    String IS_REGISTER = "IS_REGISTER";
    String IS_FROM_PERSONAL_PAGE = "IS_FROM_PERSONAL_PAGE";
    String POSITION = "POSITION";

    String GENERALIZE_RECEIVER_NAME = "GENERALIZE_RECEIVER_NAME";
    String GENERALIZE_RECEIVER_ID = "GENERALIZE_RECEIVER_ID";
    String GENERALIZE_BUDGET = "GENERALIZE_BUDGET";
    String GENERALIZE_BUDGET_CURRENCY = "GENERALIZE_BUDGET_CURRENCY";
    String GENERALIZE_BUTTON_TEXT = "GENERALIZE_BUTTON_TEXT";
    String GENERALIZE_MIN_PERSON_COUNT = "GENERALIZE_MIN_PERSON_COUNT";
    String GENERALIZE_MAX_PERSON_COUNT = "GENERALIZE_MAX_PERSON_COUNT";
    String ADDRESS = "ADDRESS";
    String VIEW_COUNT = "VIEW_COUNT";
    String ZAN_COUNT = "ZAN_COUNT";
    String SHOP_NO = "SHOP_NO";
    String SHOP_FANS_STATISTICS_BEAN = "SHOP_FANS_STATISTICS_BEAN";
    String HIGH_LIGHT_REVIEW_ID = "HIGH_LIGHT_REVIEW_ID";
    String IS_FRAGMENT_IN_NAVI = "IS_FRAGMENT_IN_NAVI";
    /**
     * Unlike the keys around it, ONLY_ZOOM holds a camel-case value, so any literal match must be
     * "onlyZoom" rather than the constant's upper-case name.
     */
    String ONLY_ZOOM = "onlyZoom";
    String HASC_ARR = "HASC_ARR";
    String IS_NEED_WATERMARK = "IS_NEED_WATERMARK";
    String CTACHES_PAGE_TYPE = "CTACHES_PAGE_TYPE";
    String SORT_TYPE = "SORT_TYPE";
    /**
     * IsRuler, like storiesid and tags above, keeps mixed or lower case in both name and value, so
     * the exact case is part of the key.
     */
    String IsRuler = "IsRuler";

    String BAITS = "BAITS";
}
