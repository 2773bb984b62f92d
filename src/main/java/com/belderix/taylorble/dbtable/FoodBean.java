/*
 * LitePal row for a named food record with its own status, alarm settings and two int check flags.
 * Its items are reachable two ways: the in-memory food_taest list, and getTaestsItem, which reads
 * FoodItemBean rows linked by their food_id column.
 */
package com.belderix.taylorble.dbtable;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class FoodBean extends DataSupport {
    public int id;
    /**
     * Starts as an empty list rather than null, unless setFood_taest replaces it; getTaestsItem
     * neither reads nor fills it.
     */
    public List<FoodItemBean> food_taest = new ArrayList<>();
    public int status;
    public String foodname;
    public String name;
    public int sign;//0-预设 1-自定义
    public int itemsize;
    public int alarmtype;
    public int isP1Check;
    public int isP2Check;
    public String uripath;
    public String path;
    public int getAlarmtype() {
        return alarmtype;
    }

    public void setAlarmtype(int alarmtype) {
        this.alarmtype = alarmtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getIsP1Check() {
        return isP1Check;
    }

    public void setIsP1Check(int isP1Check) {
        this.isP1Check = isP1Check;
    }

    public int getIsP2Check() {
        return isP2Check;
    }

    public void setIsP2Check(int isP2Check) {
        this.isP2Check = isP2Check;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUripath() {
        return uripath;
    }

    public void setUripath(String uripath) {
        this.uripath = uripath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getItemsize() {
        return itemsize;
    }

    public void setItemsize(int itemsize) {
        this.itemsize = itemsize;
    }

    public List<FoodItemBean> getFood_taest() {
        return food_taest;
    }

    public void setFood_taest(List<FoodItemBean> food_taest) {
        this.food_taest = food_taest;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFoodname() {
        return foodname;
    }

    public void setFoodname(String foodname) {
        this.foodname = foodname;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    /**
     * Runs a new query on each call and returns saved FoodItemBean rows whose food_id equals this
     * id, ignoring food_taest. Example: a bean with id 5 queries food_id = "5"; a bean whose id is
     * still 0 matches items whose food_id is 0.
     */
    public List<FoodItemBean> getTaestsItem() {
        return DataSupport.where("food_id = ?", String.valueOf(this.getId())).find(FoodItemBean.class);
    }
}
