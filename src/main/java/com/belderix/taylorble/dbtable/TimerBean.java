/*
 * LitePal row describing a countdown setting: an alarm name, hour, minute and second, a time
 * value, and the sound choice in type, path and uripath. Alongside those it holds a
 * MyCountDownTimer object and a Play flag, so one instance carries both the setting and the timer
 * object built for it.
 */
package com.belderix.taylorble.dbtable;

import com.belderix.taylorble.util.MyCountDownTimer;

import org.litepal.crud.DataSupport;

public class TimerBean extends DataSupport {
    public int id;
    public int status;
    public String alarmname;
    public int hour;
    public int minute;
    public int second;
    /**
     * time is stored as given and is not derived from hour, minute and second in this class, so
     * the two can disagree unless callers keep them in step.
     */
    public long time;
    public String name;
    public int size;
    public int type;//0本地 1 铃声
    public int count;
    public String path;
    /**
     * Set only through setTimer or the field; both constructors leave it null.
     */
    public MyCountDownTimer timer;
    /**
     * Capitalised field name; its accessors are getPlay and setPlay, and it starts false.
     */
    public boolean Play;
    public String uripath;

    /**
     * Example: new TimerBean("x", 1, 0, 1, 30, 0) records 1 minute 30 seconds with time 0; name,
     * type, path and the timer stay at their defaults.
     */
    public TimerBean(String alarmname, int status, int hour, int minute, int second, long time) {
        this.alarmname = alarmname;
        this.status = status;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.time = time;
    }

    public TimerBean() {
    }

    public boolean getPlay() {
        return Play;
    }

    public void setPlay(boolean play) {
        Play = play;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public MyCountDownTimer getTimer() {
        return timer;
    }

    public void setTimer(MyCountDownTimer timer) {
        this.timer = timer;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getAlarmname() {
        return alarmname;
    }

    public void setAlarmname(String alarmname) {
        this.alarmname = alarmname;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getUripath() {
        return uripath;
    }

    public void setUripath(String uripath) {
        this.uripath = uripath;
    }
}
