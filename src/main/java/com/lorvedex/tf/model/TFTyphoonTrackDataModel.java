package com.lorvedex.tf.model;

import com.lorvedex.tf.utils.DateUtils;

/**
 * One point of a typhoon track (Gson). time is Beijing time (UTC+8) "yyyy-MM-dd HH:mm:ss"; lat is degrees
 * north (negative south); lng is degrees east, either -180..180 or 0..360; pressure in hPa,
 * windSpeed (maximum sustained wind near the centre) in m/s, moveSpeed in km/h, moveDir a compass
 * direction such as "NW", station the forecasting station of the track.
 */
public class TFTyphoonTrackDataModel {

    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private String time;
    private double lat;
    private double lng;
    private double pressure;
    private double windSpeed;
    private String moveDir;
    private double moveSpeed;
    private String station;

    /**
     * Set on the last point before the current hour (see TFTyphoonActivity); not part of the JSON.
     */
    private transient boolean curPosition;

    public String getTime() {
        return time;
    }

    /**
     * time as a millisecond timestamp; 0 when it is missing or not in TIME_PATTERN.
     */
    public long getTimeFormat() {
        return DateUtils.toTimeStamp(TIME_PATTERN, time);
    }

    public double getLat() {
        return lat;
    }

    /**
     * Longitude in the -180..180 range the map uses: 0..360 values above 180 are taken as west.
     */
    public double getLngFormat() {
        return lng > 180 ? lng - 360 : lng;
    }

    public double getPressure() {
        return pressure;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public String getMoveDir() {
        return moveDir;
    }

    public double getMoveSpeed() {
        return moveSpeed;
    }

    public String getStation() {
        return station;
    }

    public boolean isCurPosition() {
        return curPosition;
    }

    public void setIsCurPosition(boolean curPosition) {
        this.curPosition = curPosition;
    }
}
