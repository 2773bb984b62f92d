/*
 * Holds the shared string keys and defaults for the BLE module. The first group is the
 * local-broadcast actions: START_SCAN, DISCONNECT_DEVICE and SEND_CMD_ACTION go to the service,
 * with SEND_CMD_VAULE as the key for the byte-array extra, while SERVER_PROBLEM,
 * DEVICE_NOT_CONNECT and NOTIFY_SUCCESS come back from it. The SP_ group is the set of preference
 * keys that BigEggHandler writes device readings under.
 */
package com.belderix.taylorble.ble.service.handler;

/**
 * 蓝牙项目常量库
 */
public class BigEggConstant {
    public static String START_SCAN = "start_scan";

    // 断开设备
    public static String DISCONNECT_DEVICE = "disconnect_device";

    // 发送cmd
    public static String SEND_CMD_ACTION = "send_cmd_action";

    // 发送值
    public static String SEND_CMD_VAULE = "send_cmd_vaule";

    //指定UUID无服务
    public static String SERVER_PROBLEM = "server_problem";

    /**
     * Sent by the service for both the disconnecting and the disconnected state.
     */
    public static String DEVICE_NOT_CONNECT = "device_not_connect";//"设备失联"

    /**
     * Sent as soon as the notify descriptor write is started, before it completes.
     */
    public static String NOTIFY_SUCCESS = "notify_success";

    //SP首选项key
    public static String SP_TEMPERTURE_UINT = "sp_temperture_uint";
    //天气最大最小范围
    public static String SP_TEMPERTURE_RANGE_MIN = "sp_temperture_range_min";
    public static String SP_TEMPERTURE_RANGE_MAX = "sp_temperture_range_max";
    public static String SP_TEMPERTURE_MAX = "sp_temperture_max";
    public static String SP_TEMPERTURE_BATTERY = "sp_temperture_battery";
    public static String SP_TEMPERTURE_CURRENT = "sp_temperture_current";
    public static String SP_P1_CURRENT = "sp_p1_current";

    public static String SP_P2_CURRENT = "sp_p2_current";
    public static String SP_P1MIN = "sp_p1min";
    public static String SP_P1MAX = "sp_p1max";

    //P1是否响铃
    public static String P1_IS_OPEN_RING = "p1_is_open_ring";
    public static String P2_IS_OPEN_RING = "p2_is_open_ring";

    //P1 P2报警温度

    public static String SP_P1_WARN_TEMP = "sp_p1_warn_temp";
    public static String SP_P2_WARN_TEMP = "sp_p2_warn_temp";

    public static String SP_ALARM_IS_ACTIVE = "sp_alarm_is_active";

    public static String SP_ALARM_IS_EXCUTE = "sp_alarm_is_excute";

    public static String SP_DEVICE_NAME = "sp_device_name";
    //闹钟
    public static String SP_ALARM_SELECT = "sp_alarm_select";
    //定时
    public static String SP_TIMER = "sp_timer";

    /**
     * These two values are what BigEggHandler stores under SP_TEMPERTURE_UINT: 0 for a C reply and
     * 1 for anything else.
     */
    public static int DEFAULT_TEMPERTURE_UNIT_C = 0;
    public static int DEFAULT_TEMPERTURE_UNIT_F = 1;
    public static int DEFAULT_TEMPERTURE_MIN = 0;
    /**
     * Default bounds for the temperature range; no code shown in this module reads them.
     */
    public static int DEFAULT_TEMPERTURE_MAX = 150;
}
