/*
 * Row model stored through LitePal: extending DataSupport lets an instance be saved, updated and
 * queried, with its fields mapped to table columns. Values live in public fields, and the getters
 * and setters do no checking, so writing a field directly has the same effect as calling its
 * setter.
 */
package com.belderix.taylorble.dbtable;

import org.litepal.crud.DataSupport;

public class CustonBean extends DataSupport {
    public int id;
    public int type;
    public int status;
    public String custonName;
    public int maxTemperature;
    public int minTemperature;
    /**
     * ischeck and ischeck2 are two independent int flags; neither setter touches the other.
     */
    public int ischeck;
    /**
     * The F limits are separate fields, not derived from maxTemperature and minTemperature, so
     * updating one pair leaves the other unchanged.
     */
    public int minTemperatureF;
    public int maxTemperatureF;
    public int count;
    public String path;
    public int ischeck2;
    public String name;
    public int alarmtype;
    public String uripath;

    /**
     * Sets status, name, type and the two plain limits only; id, the F limits, the flags and the
     * alarm fields stay at 0 or null. Example: new CustonBean(1, "a", 2, 70, 60) gives
     * maxTemperature 70, minTemperature 60 and maxTemperatureF 0. Note that type comes after
     * custonName in the parameters.
     */
    public CustonBean(int status, String custonName, int type, int maxTemperature, int minTemperature) {
        this.status = status;
        this.custonName = custonName;
        this.type = type;
        this.maxTemperature = maxTemperature;
        this.minTemperature = minTemperature;
    }

    /**
     * Leaves every field at 0 or null; values are filled in later through the fields or setters.
     */
    public CustonBean() {
    }

    public int getAlarmtype() {
        return alarmtype;
    }

    public void setAlarmtype(int alarmtype) {
        this.alarmtype = alarmtype;
    }

    public String getUripath() {
        return uripath;
    }

    public void setUripath(String uripath) {
        this.uripath = uripath;
    }

    public int getIscheck2() {
        return ischeck2;
    }

    public void setIscheck2(int ischeck2) {
        this.ischeck2 = ischeck2;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMaxTemperatureF(int maxTemperatureF) {
        this.maxTemperatureF = maxTemperatureF;
    }

    public int getMaxTemperatureF() {
        return maxTemperatureF;
    }

    public void setMinTemperatureF(int minTemperatureF) {
        this.minTemperatureF = minTemperatureF;
    }

    public int getMinTemperatureF() {
        return minTemperatureF;
    }

    public int getIscheck() {
        return ischeck;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCustonName() {
        return custonName;
    }

    public void setCustonName(String custonName) {
        this.custonName = custonName;
    }

    public int getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(int maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public int getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(int minTemperature) {
        this.minTemperature = minTemperature;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
