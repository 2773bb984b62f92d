/*
 * LitePal row for one item of a FoodBean, holding its names, its temperatures as Strings and
 * several int state flags. The link to its FoodBean is kept in separate places: the food_id column
 * that FoodBean.getTaestsItem queries, the foodbeanid value and the foodBean object field, and
 * none of them updates another.
 */
package com.belderix.taylorble.dbtable;

import java.util.List;

import org.litepal.crud.DataSupport;

public class FoodItemBean extends DataSupport {
    public int id;
    /**
     * food_id has no getter or setter; it is set only by the nine-argument constructor or by
     * assigning the public field.
     */
    public int food_id;
    public String foodname;
    public String foodtaestname;
    public String temperature;
    public String temperatureF;
    public String normal;
    public int status;
    public int foodstatus;// 0初始化关闭状态 -1选中状态 1打开状态
    public int isP1Check;
    public int isP2Check;
    public int foodbeanid;
    public int isCheck;
    public FoodBean foodBean;

    /**
     * Mind the order: normal is the fifth parameter and temperatureF the sixth, the reverse of the
     * field order above. status, foodbeanid and isCheck stay at 0.
     */
    public FoodItemBean(int food_id, String foodname, String foodtaestname, String temperature, String normal, String temperatureF, int foodstatus, int isP1Check, int isP2Check) {
        this.food_id = food_id;
        this.foodname = foodname;
        this.foodtaestname = foodtaestname;
        this.temperature = temperature;
        this.normal = normal;
        this.temperatureF = temperatureF;
        this.foodstatus = foodstatus;
        this.isP1Check = isP1Check;
        this.isP2Check = isP2Check;
    }

    /**
     * Sets only foodtaestname and temperature; food_id stays 0, so this item matches a
     * getTaestsItem query only from a FoodBean whose id is 0.
     */
    public FoodItemBean(String foodtaestname, String temperature) {
        this.foodtaestname = foodtaestname;
        this.temperature = temperature;
    }

    public FoodItemBean() {
    }

    public int getFoodbeanid() {
        return foodbeanid;
    }

    public void setFoodbeanid(int foodbeanid) {
        this.foodbeanid = foodbeanid;
    }

    /**
     * getCheck/setCheck and getIsCheck/setIsCheck read and write the same isCheck field.
     */
    public int getCheck() {
        return isCheck;
    }

    public void setCheck(int check) {
        isCheck = check;
    }

    /**
     * Ignores the foodBean field and queries FoodBean rows whose fooditembean_id column equals
     * this item's id. Returns the first match, or null when the result is null or empty; further
     * matches are dropped. So a value passed to setFoodBean is not what this returns.
     */
    public FoodBean getFoodBean() {
        List<FoodBean> result = DataSupport.where("fooditembean_id = ?", String.valueOf(this.getId())).find(FoodBean.class);
        if (result != null && result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    public void setFoodBean(FoodBean foodBean) {
        this.foodBean = foodBean;
    }

    public int getFoodstatus() {
        return foodstatus;
    }

    public void setFoodstatus(int foodstatus) {
        this.foodstatus = foodstatus;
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

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFoodname() {
        return foodname;
    }

    public void setFoodname(String foodname) {
        this.foodname = foodname;
    }

    public String getFoodtaestname() {
        return foodtaestname;
    }

    public void setFoodtaestname(String foodtaestname) {
        this.foodtaestname = foodtaestname;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperatureF() {
        return temperatureF;
    }

    public void setTemperatureF(String temperatureF) {
        this.temperatureF = temperatureF;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }
}
