/*
 * Holds one lazily created MutableLiveData of LiveDataBean inside a ViewModel, so every caller of
 * the getter shares the same instance.
 */
package com.lorvedex.globalweather.livedata;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MyViewModel extends ViewModel {

    private MutableLiveData<LiveDataBean> currentName ;

    public MutableLiveData<LiveDataBean> getCurrentName() {
        if (currentName == null) {
            currentName = new MutableLiveData<>();
        }
        return currentName;
    }
}
