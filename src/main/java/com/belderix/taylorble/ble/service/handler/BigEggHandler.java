/*
 * Parses notification frames that the service has already checked for the 0x55 0xAA header. The
 * function code in byte 3 picks a parser. Set-command replies yield an EOprateStatus that is only
 * logged. A device-info reply is decoded into a TemptureInfo, and part of it is saved to
 * preferences. Each known code then sends a local broadcast, with no extras, named by the matching
 * ACTION_ constant in BigEggProtocol.
 */
package com.belderix.taylorble.ble.service.handler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belderix.taylorble.ble.service.model.EAlarmStatus;
import com.belderix.taylorble.ble.service.model.EOprateStatus;
import com.belderix.taylorble.ble.service.model.ETemperatureUnit;
import com.belderix.taylorble.ble.service.model.TemptureInfo;
import com.belderix.taylorble.ble.service.util.ConvertUtil;
import com.belderix.taylorble.ble.service.util.SpUtil;

/**
 * 蓝牙设备返回数据解析类
 */
public class BigEggHandler {
    public static final String TAG = "BigEggHandler";
    public Context mContext;

    public BigEggHandler(Context context) {
        mContext = context;
    }

    /**
     * 用来解析操作返回的数据
     */
    public void handler(byte[] responseData) {
        if (responseData == null) {
            return;
        }
        // Four bytes is the least that holds the header, the length byte and the function code in
        // byte 3.
        if (responseData.length < 4) {
            return;
        }
        byte cmd = responseData[3];
        Intent resultIntent = null;
        switch (cmd) {
            case BigEggProtocol.FUNCTION_SET_CANCLE_ALARM:
                //解读
                EOprateStatus status1 = handlerCancleAlarm(responseData);
                Log.i(TAG, "操作结果（清除闹钟）:" + status1);
                resultIntent = new Intent(BigEggProtocol.ACTION_SET_CANCLE_ALARM);
                break;
            case BigEggProtocol.FUNCTION_READ_DEVICE_INFO:
                TemptureInfo temptureInfo = handlerDeviceInfo(responseData);
                // A reply too short to read is dropped, like an unknown code.
                if (temptureInfo == null) {
                    return;
                }
                Log.i(TAG, "操作结果（信息查询）:" + temptureInfo.toString());
                //保存信息
                saveDeviceInfo(temptureInfo);
                resultIntent = new Intent(BigEggProtocol.ACTION_READ_DEVICE_INFO);
                break;
            case BigEggProtocol.FUNCTION_SET_TEMPURE_MAX:
                EOprateStatus status2 = handlerMaxTempture(responseData);
                Log.i(TAG, "操作结果（最大天气）:" + status2);
                resultIntent = new Intent(BigEggProtocol.ACTION_SET_TEMPURE_MAX);
                break;
            case BigEggProtocol.FUNCTION_SET_TEMPURE_RANGE:
                EOprateStatus status3 = handlerRangeTempture(responseData);
                Log.i(TAG, "操作结果（范围信息）:" + status3);
                resultIntent = new Intent(BigEggProtocol.ACTION_SET_TEMPURE_RANGE);
                break;
            case BigEggProtocol.FUNCTION_SET_TEMPURE_UNIT:
                EOprateStatus status4 = handlerUnitTempture(responseData);
                Log.i(TAG, "操作结果（天气单位）:" + status4);
                resultIntent = new Intent(BigEggProtocol.ACTION_SET_TEMPURE_UNIT);
                break;
            // An unknown function code sends no broadcast.
            default:
                return;
        }
        // Listeners get only the action name; they must read saved preferences for any values.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(resultIntent);
    }

    /**
     * Saves only the battery level, the P1 and P2 readings and the unit. The max, min and alarm
     * values from the same reply are not stored. A unit of C is saved as 0, and any other value,
     * null included, is saved as 1.
     */
    private void saveDeviceInfo(TemptureInfo temptureInfo) {
        if (mContext != null) {
            SpUtil.saveInt(mContext, BigEggConstant.SP_TEMPERTURE_BATTERY, temptureInfo.getBattery());
            SpUtil.saveInt(mContext, BigEggConstant.SP_P1_CURRENT, temptureInfo.getP1Current());
            SpUtil.saveInt(mContext, BigEggConstant.SP_P2_CURRENT, temptureInfo.getP2Current());
            ETemperatureUnit temperatureUnit = temptureInfo.getTemperatureUnit();
            if (temperatureUnit == ETemperatureUnit.C) {
                SpUtil.saveInt(mContext, BigEggConstant.SP_TEMPERTURE_UINT, BigEggConstant.DEFAULT_TEMPERTURE_UNIT_C);
                Log.i(TAG, "temperatureUnit saveDeviceInfo：" + temperatureUnit);
            } else {
                SpUtil.saveInt(mContext, BigEggConstant.SP_TEMPERTURE_UINT, BigEggConstant.DEFAULT_TEMPERTURE_UNIT_F);
                Log.i(TAG, "temperatureUnit saveDeviceInfo：" + temperatureUnit);
            }
        }
    }

    /**
     * CMD:A0 用来解读设备信息内容
     */
    public TemptureInfo handlerDeviceInfo(byte[] responseData) {
        if (responseData == null) {
            return null;
        }
        // Fifteen bytes cover every index read below, up to the battery byte at 14.
        if (responseData.length < 15) {
            return null;
        }
        // Byte layout: 4-5 is P1, 6-7 is P2, 8 is the unit, 9-10 is the max, 11-12 is the min, 13
        // is the alarm and 14 is the battery. Each two-byte value is taken high byte first through
        // getCombineStr.
        String[] hexStr = ConvertUtil.byte2HexToStrArr(responseData);
        int[] unsignedBytes = ConvertUtil.HexStrArrToIntArr(responseData);
        //P1当前温度
        int p1 = getCombineStr(hexStr[4], hexStr[5]);
        //P2当前温度
        int p2 = getCombineStr(hexStr[6], hexStr[7]);
        //温度单位
        ETemperatureUnit unit = ETemperatureUnit.getEnum(responseData[8]);
        //温度最大值
        int maxTempture = getCombineStr(hexStr[9], hexStr[10]);
        //温度最低值
        int minTempture = getCombineStr(hexStr[11], hexStr[12]);
        //闹钟
        EAlarmStatus alarmStatus = EAlarmStatus.getEnum(responseData[13]);
        //电池状态
        int battery = unsignedBytes[14];
        return new TemptureInfo(p1, p2, unit, maxTempture, minTempture, alarmStatus, battery);
    }

    /**
     * Joins the two hex strings and parses the result as base 16. If each string holds two digits,
     * then "01" and "2C" give "012C", which is 300. A result of 65486 or 65478, or anything above
     * 2000, is returned as 0.
     */
    private int getCombineStr(String topStr, String bottomStr) {
        String resStr = topStr + bottomStr;
        Integer ref = Integer.valueOf(resStr, 16);
        try {
            //将字符按十六进制转换
            resStr = topStr + bottomStr;
            ref = Integer.valueOf(resStr, 16);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (ref.intValue() == 65486 || ref.intValue() == 65478 || ref.intValue() > 2000) {
            return 0;
        }
        return ref.intValue();
    }

    /**
     * 清除报警， 获取响应状态
     */
    public EOprateStatus handlerCancleAlarm(byte[] responseData) {
        if (responseData == null) {
            return null;
        }
        if (responseData.length < 5) {
            return null;
        }
        // The four set-command replies all keep their status in byte 4, and a reply shorter than 5
        // bytes gives null.
        return EOprateStatus.getEnum(responseData[4]);
    }

    /**
     * 设置范围操作
     */
    public EOprateStatus handlerRangeTempture(byte[] responseData) {
        if (responseData == null) {
            return null;
        }
        if (responseData.length < 5) {
            return null;
        }
        return EOprateStatus.getEnum(responseData[4]);
    }

    /**
     * 设置最大值，获取操作结果
     */
    public EOprateStatus handlerMaxTempture(byte[] responseData) {
        if (responseData == null) {
            return null;
        }
        if (responseData.length < 5) {
            return null;
        }
        return EOprateStatus.getEnum(responseData[4]);
    }

    /**
     * 设置温度单位，获取操作结果
     */
    public EOprateStatus handlerUnitTempture(byte[] responseData) {
        if (responseData == null) {
            return null;
        }
        if (responseData.length < 5) {
            return null;
        }
        return EOprateStatus.getEnum(responseData[4]);
    }

}
