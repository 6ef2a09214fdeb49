package com.lorvedex.globalweather.livedata;

/**
 * Value type of the LiveData in MyViewModel; nothing sets or reads a value of it yet.
 */
public class LiveDataBean {
}
