package com.lorvedex.globalweather.bean;

/**
 * Element type of TidesViewData's movement list; no entries are built yet.
 */
public class MovementShow {
}
