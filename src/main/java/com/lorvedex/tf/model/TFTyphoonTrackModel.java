package com.lorvedex.tf.model;

import java.util.List;

/**
 * Tracks of one typhoon. data[0] is the main track (observed points, then the main forecast);
 * data[1..] are the forecasts of other stations, each in ascending time order.
 */
public class TFTyphoonTrackModel {

    private List<List<TFTyphoonTrackDataModel>> data;

    public List<List<TFTyphoonTrackDataModel>> getData() {
        return data;
    }
}
