/*
 * Holder pairing a string temp with a string p; both are public, and the constructor takes temp
 * first, then p.
 */
package com.belderix.taylorble.bean;

public class HomecurvefoodDetail {
    public String p;
public  String temp;
    public HomecurvefoodDetail(String temp, String p) {
        this.p =p;
        this.temp = temp;
    }

    public String getP() {
        return p;
    }

    public String getTemp() {
        return temp;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }
}
