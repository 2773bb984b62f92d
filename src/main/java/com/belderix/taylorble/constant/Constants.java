/*
 * Holds fixed string keys and int codes that other classes read by name; nothing here is computed
 * or changed at run time. A value written under one of these keys is only found again when the
 * writer and the reader use the same constant. Changing a string value cuts it off from anything
 * keyed by the old spelling, while renaming only the field keeps the value.
 */
package com.belderix.taylorble.constant;

/**
 * Shared keys and request codes. Some values are spelled unlike their names: TIMER_STATUS is
 * "timer_stauts" and TIMER_ALARM_TYPE is "alarm_thpe". Use each value exactly as it stands.
 * TIMER_SELECT_FONT has its top bit set, so as an int it is negative (-16777216).
 */
public class Constants {
    public static final String ISFIRST_INIT_FOOD = "is_first_init_food";
    public static final String ISSECOND_INIT_FOOD = "is_second_init_food";
    public static final String ISFIRST = "is_first";
    public static final int BEEF_WELL = 77;
    public static final String REFRESHFOOD = "refreshfood";
    public static final String CLEARHISTORY = "clearhistory";
    public static final String CHANGEUNIT = "changeunit";
    public static final String MOBAPPKEY = "YOUR_MOB_APP_KEY";
    public static final String MOBAPPSECRET = "YOUR_MOB_APP_SECRET";
    /**
     * 初始化蓝牙名字
     */
    public static final String BLE_NAME = "EGThermometer";
    public static final String MQTT = "mqtt";
    /**
     * 蓝牙传递一个结果
     **/
    public static final String BLE_RESULT_CHANGE = "ble_result_change";
    public static final String BLE_MAC = "ble_mac";
    /**
     * TAEST_CHANGE keeps the spelling "taest", the same spelling as FoodBean's food_taest field
     * and FoodItemBean's foodtaestname.
     */
    public static final String TAEST_CHANGE = "taest_change";
    /**
     * 食物选择状态
     */
    public static final String FOOD_STATUS = "food_status";
    /**
     * 定时器状态
     */
    public static final String TIMER_STATUS = "timer_stauts";
    /**
     * 食物选择判断
     */
    public static final String CUSTON_FOOD_CHOOSE = "custon_food_choose";
    public static final String FOOD_EDIT_STATUS = "food_edit_status";
    public static final String FOOD_NAME = "food_name";
    /**
     * FOODDETAILS and MINEFOODDETAILS are both 1, so a switch cannot list both as case labels and
     * a comparison cannot tell them apart; TIMER is 2.
     */
    public static final int FOODDETAILS = 1;
    public static final String FOOD_ID = "food_id";
    /**
     * 完成初始化食物设置
     */
    public static final String FINISH_FOOD_CHOICES = "finish_food_choices";
    public static final String ACTIVITY_STATUS = "activity_status";
    public static final String DEVICE_STATUS = "device_status";
    public static final String DEVICE_NAME = "device_name";
    /**
     * The value is "backhome", not a spelling of the field name, so searching for the name won't
     * find uses of the raw string.
     */
    public static final String WM_HOME = "backhome";
    public static final String dialog = "dialog";
    public static final String NOTIFYTABLE = "notifytable";
    /**
     * These two values are camelCase while most keys here are lower_snake_case; compare them
     * exactly, since String equality is case-sensitive.
     */
    public static final String BLE_ON_CONNECT_SUCCESS = "onConnectSuccess";
    public static final String BLE_ON_DISCONNECTED = "onDisconnected";
    /**
     * 定时器铃声判断
     **/
    public static final String CHOOSE_LOCALALARM = "choose_localalarm";
    public static final String CHOOSE_PHONEALARM = "choose_phonealarm";
    /**
     * blue tooth data change
     */
    public static final String BLE_DATA_CHANGE = "ble_data_change";
    public static final String All_FOOD_CHANGE = "all_food_change";
    /**
     * 华氏度/摄氏度
     */
    public static final String TEM_TYPE = "tem_type";
    public static final String NOTIFYHOMECURE = "notifyhomecure";
    public static final String NOTIFYHOMECUREFOOD = "notifyhomecurefood";
    public static final String MUSIC_NAME = "music_name";
    /**
     * 主页 定时器报警提示
     **/
    public static final String TIMER_CHANGE = "timer_change";
    public static final String TIMER_ID = "timer_id";
    public static final String TIMER_DELETE = "timer_delete";
    public static final String TIMER_POSITION = "timer_position";
    public static final String UPDATENAME = "updatename";
    public static final String BELLNAME = "bellname";
    /* 闹钟类型 资源id 或 本地 */
    public static final String TIMER_ALARM_TYPE = "alarm_thpe";
    public static final String TIMER_ALARM_RESOURCE = "alarm_resource";
    /* 闹钟名 */
    public static final String TIMER_ALARM_NAME = "alarm_name";
    public static final String TIMER_ALARM_PATH = "alarm_path";
    /* 报警状态改变 */
    public static final String ALARM_STATUS_CHANGE = "alarm_status_change";
    /**
     * 主页闹钟设置
     **/
    public static final int TIMER_SELECT_FONT = 0xFF000000;
    public static final String FINISH_ME = "finish_me";
    public static final int TIMER = 2;
    public static final int MINEFOODDETAILS = 1;
}
