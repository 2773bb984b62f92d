/*
 * LitePal row for one reading: a long time, an int temp and an int status.
 */
package com.belderix.taylorble.dbtable;

import org.litepal.crud.DataSupport;

public class TempBean extends DataSupport {
    public int id;
    public long time;
    public int temp;
    public int status;

    /**
     * Parameters run time, status, temp, unlike the field order; there is no no-argument
     * constructor.
     */
    public TempBean(long time, int status, int temp) {
        this.time = time;
        this.status = status;
        this.temp = temp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    @Override
    public String toString() {
        return "time=" + time + ",temp=" + temp;
    }
}
