/*
 * Holds six unit settings as strings: length, wind speed, air pressure, temperature, current speed
 * and distance. Each starts as "0" when not given. Equality and hashing compare all six strings,
 * and nothing here parses them into numbers or checks their content.
 */
package com.lorvedex.globalweather.bean;

import java.util.Objects;

public class Units {
    private String length = "0";
    private String windSpeed = "0";
    private String airPressure = "0";
    private String temperature = "0";
    private String currentSpeed = "0";

    private String distance = "0";

    /**
     * Distance comes third, before windSpeed and airPressure, which differs from the order the
     * fields are declared in. Positional callers must follow this signature, or values land in the
     * wrong field without any error.
     */
    public Units(String length, String temperature, String distance,  String windSpeed, String airPressure, String currentSpeed) {
        this.length = length;
        this.temperature = temperature;
        this.windSpeed = windSpeed;
        this.distance = distance;
        this.airPressure = airPressure;
        this.currentSpeed = currentSpeed;
    }

    /**
     * Leaves windSpeed and airPressure at their "0" defaults, so two objects built this way are
     * equal whenever the four given strings match.
     */
    public Units( String length, String temperature, String  distance, String currentSpeed) {
        this.length = length;
        this.temperature = temperature;

        this.distance =  distance;
        this.currentSpeed = currentSpeed;
    }
    /**
     * All six fields keep their "0" initial values.
     */
    public Units(){}

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getAirPressure() {
        return airPressure;
    }

    public void setAirPressure(String airPressure) {
        this.airPressure = airPressure;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "Units{" +
                "length='" + length + '\'' +
                ", windSpeed='" + windSpeed + '\'' +
                ", airPressure='" + airPressure + '\'' +
                ", temperature='" + temperature + '\'' +
                ", currentSpeed='" + currentSpeed + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // Units.
        if (o == null || getClass() != o.getClass()) return false;
        Units units = (Units) o;
        return Objects.equals(length, units.length) &&
                Objects.equals(temperature, units.temperature) &&
                Objects.equals(distance, units.distance) &&
                Objects.equals(windSpeed, units.windSpeed) &&
                Objects.equals(airPressure, units.airPressure) &&
                Objects.equals(currentSpeed, units.currentSpeed);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects always give equal
        // hashes.
        return Objects.hash(length, temperature,distance, windSpeed, airPressure, currentSpeed);
    }
}
