/*
 * Carries two doubles, before and rear, with a string marker and an int number. The fields are
 * package-private, so classes in this package can set them directly as well as through the
 * setters.
 */
package com.lorvedex.globalweather.bean;

public class ConstituentInfo {

    double before;
    double rear;
    String constituent;// 趋势标识
    int constituentNumber;// 趋势号码

    public int getConstituentNumber() {
        return constituentNumber;
    }

    public void setConstituentNumber(int constituentNumber) {
        this.constituentNumber = constituentNumber;
    }

    public double getBefore() {
        return before;
    }

    public void setBefore(double before) {
        this.before = before;
    }

    public double getRear() {
        return rear;
    }

    public void setRear(double rear) {
        this.rear = rear;
    }

    public String getConstituent() {
        return constituent;
    }

    public void setConstituent(String constituent) {
        this.constituent = constituent;
    }

    /**
     * Prints all four fields in bracket form, e.g. "ConstituentInfo [before=1.0, rear=2.0,
     * constituent=null, constituentNumber=0]".
     */
    @Override
    public String toString() {
        return "ConstituentInfo [before=" + before + ", rear=" + rear + ", constituent=" + constituent
                + ", constituentNumber=" + constituentNumber + "]";
    }
}
