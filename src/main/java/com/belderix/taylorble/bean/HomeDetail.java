/*
 * Plain holder for one displayed reading: integer temp, unit, progress, a preformatted tempString
 * and a string p, kept in public fields with getter/setter pairs and no checks between them.
 */
package com.belderix.taylorble.bean;

public class HomeDetail {
    public String p;
public int temp;
public String unit;
    public String tempString;
    public int progress;
    /**
     * Arguments come in the order temp, unit, progress, p, tempString, which differs from the
     * order of the fields.
     */
    public HomeDetail(int temp,String unit, int progress,String p,String tempString) {
        this.p =p;
        this.temp = temp;
        this.unit = unit;
        this.progress = progress;
        this.tempString = tempString;
    }

    public String getP() {
        return p;
    }

    public int getProgress() {
        return progress;
    }

    public int getTemp() {
        return temp;
    }

    public String getTempString() {
        return tempString;
    }

    public String getUnit() {
        return unit;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setTempString(String tempString) {
        this.tempString = tempString;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
