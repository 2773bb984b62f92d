/*
 * Shows and edits the settings of the connected thermometer: its display name, temperature unit
 * and battery level, plus a history-clear action. On start it registers deviceObserver with the
 * shared RxBleHelper and writes a query. Notified packets flow through changeUi into
 * handlerDeviceInfo, and the parsed unit and battery then drive the unit toggle and the progress
 * bar. The name is read from and saved to shared preferences under a key built from the connected
 * device's MAC address, and saving posts an "updatename" event. Picking a unit updates the toggle
 * and App.utilStatus at once and then writes a change command to the device.
 */
package com.belderix.taylorble.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belderix.taylorble.R;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.ble.RxBleDeviceObserver;
import com.belderix.taylorble.ble.RxBleHelper;
import com.belderix.taylorble.ble.service.model.EAlarmStatus;
import com.belderix.taylorble.ble.service.model.ETemperatureUnit;
import com.belderix.taylorble.ble.service.model.TemptureInfo;
import com.belderix.taylorble.ble.service.util.ConvertUtil;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.SendDataUtil;
import com.belderix.taylorble.util.SnackbarUtil;
import com.belderix.taylorble.util.Tools;
import com.belderix.taylorble.util.UtilSharedPreference;

import com.polidea.rxandroidble.RxBleScanResult;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;

import org.simple.eventbus.EventBus;

public class Setting extends BaseActivity {
    public String Tag = Setting.class.getSimpleName();
    public RxBleHelper mRxBleHelper;
    public RxPermissions rxPermissions;
    public Subscription permissionSubscribe;
    public EditText mTvDeviceName;
    public ProgressBar mPBFilter;
    public TextView mTvTitle;
    public TextView mTvUtilC;
    public TextView mTvUtilF;
    public TextView mTvBattery;
    public ImageView mIvDelete;
    public Unbinder bind;
    /**
     * Holds this activity, set in getLayoutId; initView, initData and the name-saving code pass it
     * as the activity reference.
     */
    public Setting context;
    public LinearLayout linearLayout;
    /**
     * Scan result of the connected device chosen in initData. It stays null when no entry in
     * App.connect_list is true, and then no name is ever saved.
     */
    public RxBleScanResult result;


    /**
     * Packets that are null, shorter than 4 bytes or have a different fourth byte are ignored.
     * handlerDeviceInfo also rejects anything under 15 bytes by returning null.
     */
    private void changeUi(byte[] data) {
        Log.e("Setting", "data===" + data);
        // device info packet
        if (data != null && data.length >= 4 && data[3] == (byte) 0xA0) {
            TemptureInfo info = handlerDeviceInfo(data);
            if (info == null) {
                return;
            }
            // Applies the unit code the device reports, so the toggle follows the thermometer
            // rather than the last tap.
            changeUtil(info.getTemperatureUnit().getCmd());
            updateProgress(info.getBattery());
        }
    }

    /**
     * Code 0 highlights and disables C and enables F; code 1 does the reverse, so the active
     * unit's button takes no further clicks. Any other code leaves both buttons as they are but is
     * still stored in App.utilStatus.
     */
    private void changeUtil(int utilStatus) {
        switch (utilStatus) {
            case 0:
                mTvUtilC.setBackgroundResource(R.drawable.util_bg_left);
                mTvUtilF.setBackgroundResource(R.color.transparent);
                mTvUtilC.setEnabled(false);
                mTvUtilF.setEnabled(true);
                break;
            case 1:
                mTvUtilC.setBackgroundResource(R.color.transparent);
                mTvUtilF.setBackgroundResource(R.drawable.util_bg_right);

                mTvUtilC.setEnabled(true);
                mTvUtilF.setEnabled(false);
                break;
        }
        App.utilStatus = utilStatus;
    }

    /**
     * Joins two hex byte strings as high and low parts and parses them base 16; for example "01"
     * and "F4" give 0x01F4 = 500. 0xFFCE, 0xFFC6 and anything above 2000 come back as 0, so "07"
     * and "D1" (2001) yield 0.
     */
    private int getCombineStr(String H, String L) {
        Integer value = Integer.valueOf(H + L, 16);
        try {
            value = Integer.valueOf(H + L, 16);
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
        // these readings and anything above 2000 count as invalid
        if (value == 0xFFCE) {
            value = 0;
        } else if (value == 0xFFC6) {
            value = 0;
        } else if (value > 2000) {
            value = 0;
        }
        return value;
    }

    /**
     * Builds the unit-change command for type 0 or 1, the same codes changeUtil uses, and writes
     * it through the shared helper without waiting for a reply.
     */
    private void sendChangeTemTypeData(int type) {
        byte[] data = SendDataUtil.changeUtilData(type);
        mRxBleHelper.write(data);
    }

    /**
     * Only the positive button acts: it shows a success snackbar and posts an empty string under
     * "clearhistory" for whichever subscriber holds the history. The activity clears nothing
     * itself.
     */
    private void showNormalDialog() {
        android.app.AlertDialog.Builder normalDialog = new android.app.AlertDialog.Builder(this);
        normalDialog.setMessage(R.string.confirm_clear);
        normalDialog.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String success = getString(R.string.success);
                        SnackbarUtil.ShortSnackbar(mTvTitle, success, 4).show();
                        EventBus.getDefault().post("", "clearhistory");
                    }
                });
        normalDialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.show();
    }

    /**
     * onDisconnected blanks the battery text and empties the bar so stale values don't stay on
     * screen; onNotify hands each packet to changeUi.
     */
    public RxBleDeviceObserver deviceObserver = new RxBleDeviceObserver() {

        @Override
        public void onDisconnected() {
            super.onDisconnected();
            mTvBattery.setText("");
            mPBFilter.setProgress(0);
        }


        @Override
        public void onNotify(byte[] data) {
            super.onNotify(data);
            changeUi(data);
        }
    };

    /**
     * Picks the bar color by band, then sets the value and the percent text: up to 25 is red,
     * 26–50 yellow, 51–75 orange and above 75 green. So 50 shows yellow and 51 shows orange.
     */
    private void updateProgress(int battery) {
        if (battery <= 25) {
            mPBFilter.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progressbar_red));
        } else if (battery <= 50) {
            mPBFilter.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progressbar_yellow));
        } else if (battery <= 75) {
            mPBFilter.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progressbar_orange));
        } else {
            mPBFilter.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progressbar_green));
        }
        mPBFilter.setProgress(battery);
        mTvBattery.setText(battery + "%");
    }

    @Override
    public int getLayoutId() {
        context = this;
        return R.layout.activity_setting;
    }

    /**
     * Reads a device info packet at fixed offsets: bytes 4–5 avgTemperature, 6–7 battery, 8 unit,
     * 9–10 ntcTemperature, 11–12 irTemperature, 13 alarm status and 14 a raw int. The two-byte
     * values pass through getCombineStr, so invalid readings become 0.
     */
    public TemptureInfo handlerDeviceInfo(byte[] data) {
        if (data == null || data.length < 15)
            return null;
        final String[] HexStr = ConvertUtil.byte2HexToStrArr(data);
        int[] strArr = ConvertUtil.HexStrArrToIntArr(data);
        int avgTemperature = getCombineStr(HexStr[4], HexStr[5]);
        int battery = getCombineStr(HexStr[6], HexStr[7]);
        ETemperatureUnit temperatureUnit = ETemperatureUnit.getEnum(data[8]);
        int ntcTemperature = getCombineStr(HexStr[9], HexStr[10]);
        int irTemperature = getCombineStr(HexStr[11], HexStr[12]);
        EAlarmStatus alarmStatus = EAlarmStatus.getEnum(data[13]);
        int rev = strArr[14];


        return new TemptureInfo(avgTemperature, battery, temperatureUnit, ntcTemperature, irTemperature, alarmStatus, rev);
    }

    @Override
    public void initData() {
        String setting = getResources().getString(R.string.setting).toUpperCase();
        mTvTitle.setText(setting);

        mRxBleHelper = RxBleHelper.getInstance();
        // The observer is added before the query is written, so it is already listening when the
        // device answers.
        mRxBleHelper.addRxBleDeviceObserver(deviceObserver);

        rxPermissions = new RxPermissions(context);

        byte[] bytes = SendDataUtil.queryData();
        mRxBleHelper.write(bytes);

        // If several entries are true, the last one wins. device_list is read at the same index,
        // so the two lists must stay aligned.
        for (int i = 0; i < App.connect_list.size(); i++) {
            if (App.connect_list.get(i)) {
                result = App.device_list.get(i);
            }
        }
        // Without a connected device, the global App.deviceName is shown instead.
        String readString = App.deviceName;
        if (result != null) {
            String mac = result.getBleDevice().getMacAddress().replace(":", "");
            // The default name is the pg_thermometer string plus the last three characters of the
            // MAC with its colons removed. It is shown only when nothing is saved under
            // "device_name" + MAC.
            String s = getString(R.string.pg_thermometer) + mac.substring(mac.length() - 3, mac.length());
            readString = UtilSharedPreference.getStringValue(context, "device_name" + result.getBleDevice().getMacAddress(), s);
        }
        mTvDeviceName.setText(readString);
        // Places the cursor after the last character.
        mTvDeviceName.setSelection(mTvDeviceName.getText().length());

    }

    @Override
    public void initEvents() {
        mTvDeviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Any focus change and any tap on the field reveal the delete icon; only a tap on the
        // surrounding layout, set up in initView, hides it again.
        mTvDeviceName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mIvDelete.setVisibility(View.VISIBLE);
            }
        });

        mTvDeviceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvDelete.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initView() {
        bind = ButterKnife.bind(context);
        linearLayout = findViewById(R.id.setting_linearlayout);
        // A tap outside the name field hides the delete icon and the soft keyboard.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvDelete.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mTvDeviceName.getWindowToken(), 0);
            }
        });

        // Both unit buttons start disabled and stay that way until an info packet reaches
        // changeUtil, which enables the unselected one.
        mTvUtilC.setEnabled(false);
        mTvUtilF.setEnabled(false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The edited name is saved only if its Tools.length is 1 to 16 and it differs from the
        // bare pg_thermometer string. "updatename" is posted whenever a device was found, whether
        // or not anything was saved.
        String s = mTvDeviceName.getText().toString();
        int length = Tools.length(s);
        boolean flag = length != 0 && length <= 16;
        if (result != null) {
            if (flag && !s.equals(getString(R.string.pg_thermometer))) {
                UtilSharedPreference.saveString(context, "device_name" + result.getBleDevice().getMacAddress(), s);
            }
            EventBus.getDefault().post("", "updatename");
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching from the shared helper stops later notifications from reaching this activity's
        // views.
        mRxBleHelper.removeRxBleDeviceObserver(deviceObserver);
        if (permissionSubscribe != null) {
            permissionSubscribe.unsubscribe();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Handles clicks from the views that Setting_ViewBinding wires up, choosing the action by view
     * id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                String s = mTvDeviceName.getText().toString();
                int length = Tools.length(s);
                int tipId;
                // A name longer than 35 by Tools.length, or an empty one, only shows a tip and
                // keeps the screen open. Anything else is saved if a device is known, and the
                // screen finishes; the break inside the else skips the tip snackbar.
                if (length > 35) {
                    tipId = R.string.name_long;
                } else if (length == 0) {
                    tipId = R.string.input_name;
                } else {
                    if (result != null) {
                        if (!s.equals(getString(R.string.pg_thermometer))) {
                            UtilSharedPreference.saveString(context, "device_name" + result.getBleDevice().getMacAddress(), s);
                        }
                        EventBus.getDefault().post("", "updatename");
                        Log.d("Settings", "post(Constants.UPDATENAME)");
                    } else {
                        // With no device the name is not saved and a failure snackbar appears, yet
                        // the screen still finishes.
                        SnackbarUtil.ShortSnackbar(mTvTitle, getString(R.string.change_name_fail), 4).show();
                    }
                    ScreenSwitch.finish(context);
                    break;
                }
                SnackbarUtil.ShortSnackbar(mTvDeviceName, getString(tipId), 4).show();
                break;
            case R.id.mTvUtilC:
                // The toggle and App.utilStatus change before the device confirms; a later info
                // packet resets them to what the device reports.
                changeUtil(0);
                sendChangeTemTypeData(0);
                break;
            case R.id.mTvUtilF:
                changeUtil(1);
                sendChangeTemTypeData(1);
                break;
            case R.id.cv_clear:
                showNormalDialog();
                break;
            case R.id.iv_delete:
                // Clears only the text; nothing is saved until back is pressed or tapped.
                mTvDeviceName.setText("");
                break;
        }
    }
}
