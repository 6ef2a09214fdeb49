package com.lorvedex.globalweather.Tools.fishes;

/**
 * One time slot of fish activity worked out by FishActive: start and end in minutes of the day
 * (0 to 1440, start -1 for a slot too short to count) and a liveness from 0 (least active) to 4.
 */
public class FishActiveInfo {
    private int startTime;
    private int endTime;
    private int liveness;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getLiveness() {
        return liveness;
    }

    public void setLiveness(int liveness) {
        this.liveness = liveness;
    }
}
