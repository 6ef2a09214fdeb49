package com.lorvedex.globalweather.Tools;

import android.util.LruCache;

public class MyLruCache extends LruCache<String, Object> {
    private int allsize=0;
    public MyLruCache(int maxSize) {
        super(maxSize);
    }
    @Override
    protected int sizeOf(String key, Object value) {

        // Size is the JSON length in whole KiB, so maxSize is in KiB too; values under 1024 bytes
        // count as 1.
        int size=  Math.max(1, JsonHelper.getinstance().toJson(value).getBytes().length/1024);
        return size;
    }
}
