/*
 * Holds one decoded reading. The constructor sets both probe temperatures, the unit, both
 * maximums, the alarm state and the battery level. Afterwards only the current temperatures and
 * their display strings can change. The maximums and the alarm state have no getters and show up
 * only in toString.
 */
package com.belderix.taylorble.ble.service.model;

/**
 * One 0xA0 device-info reply. A non-null *CurrentString replaces the number on screen.
 */
public class TemptureInfo {
    private int p1Current;
    private int p2Current;
    private ETemperatureUnit temperatureUnit;
    private int p1Max;
    private int p2Max;
    private EAlarmStatus alarmStatus;
    private int battery;
    /**
     * The constructor leaves this null; a caller sets it for a probe whose reading is to appear as
     * text.
     */
    private String p1CurrentString;
    private String p2CurrentString;

    public TemptureInfo(int p1Current, int p2Current, ETemperatureUnit temperatureUnit, int p1Max, int p2Max,
                        EAlarmStatus alarmStatus, int battery) {
        this.p1Current = p1Current;
        this.p2Current = p2Current;
        this.temperatureUnit = temperatureUnit;
        this.p1Max = p1Max;
        this.p2Max = p2Max;
        this.alarmStatus = alarmStatus;
        this.battery = battery;
    }

    public int getP1Current() {
        return p1Current;
    }

    public void setP1Current(int p1Current) {
        this.p1Current = p1Current;
    }

    public int getP2Current() {
        return p2Current;
    }

    public void setP2Current(int p2Current) {
        this.p2Current = p2Current;
    }

    public ETemperatureUnit getTemperatureUnit() {
        return temperatureUnit;
    }

    public int getBattery() {
        return battery;
    }

    public String getP1CurrentString() {
        return p1CurrentString;
    }

    public void setP1CurrentString(String p1CurrentString) {
        this.p1CurrentString = p1CurrentString;
    }

    public String getP2CurrentString() {
        return p2CurrentString;
    }

    public void setP2CurrentString(String p2CurrentString) {
        this.p2CurrentString = p2CurrentString;
    }

    /**
     * The two display strings are left out, so a log line shows only the numeric fields.
     */
    @Override
    public String toString() {
        return "TemptureInfo{p1=" + p1Current + ", p2=" + p2Current + ", unit=" + temperatureUnit + ", p1Max=" + p1Max
                + ", p2Max=" + p2Max + ", alarm=" + alarmStatus + ", battery=" + battery + "}";
    }
}
