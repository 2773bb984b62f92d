/*
 * Edits the custom temperature alarm for the probe chosen in FoodChoices.deviceStatus and sends it
 * to the device over BLE. When the view is created, initData loads the stored CustonBean for that
 * probe and fills the labels. Each temperature is shown either with the c_util suffix or passed
 * through Tools.cToF with the f_util suffix, as App.utilStatus selects. Clicks reach onViewClicked
 * through Custon_ViewBinding and open either an edit dialog or the AlarmType screen, whose choice
 * comes back via the alarm_status_change event. The labels hold the edited state: startCooking
 * reads them back, validates them, saves or updates the bean, posts it, flags the probe's
 * FoodBean, writes the commands and finishes the host activity.
 */
package com.belderix.taylorble.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belderix.taylorble.R;
import com.belderix.taylorble.activity.AlarmType;
import com.belderix.taylorble.activity.FoodChoices;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.ble.RxBleHelper;
import com.belderix.taylorble.dbtable.CustonBean;
import com.belderix.taylorble.dbtable.FoodBean;
import com.belderix.taylorble.util.QueryBean;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.SendDataUtil;
import com.belderix.taylorble.util.SnackbarUtil;
import com.belderix.taylorble.util.Tools;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class Custon extends Fragment {
    public Context      context;
    public Unbinder     bind;
    /**
     * Alarm mode: 1 for a single maximum target, 2 for a min/max range. It is set from the stored
     * bean, from the alarm_status_change event, and again in startCooking from the type label's
     * text.
     */
    public int          alarmType   = 1;
    /**
     * The probe's stored target, or null when none exists; when it is null, startCooking saves a
     * new row instead of updating this one's id.
     */
    public CustonBean   currentBean = null;
    public RxBleHelper mRxBleHelper;
    /**
     * Set by Custon_ViewBinding and cleared to null by unbind in onDestroyView, so these views are
     * only usable between onCreateView and onDestroyView.
     */
    public TextView mTvCustonName;
    public TextView mTvType;
    public RelativeLayout mCvMaxTemperature;
    public RelativeLayout mCvMinTemperature;
    public TextView mTvMaxTemperature;
    public TextView mTvMinTemperature;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is kept as context; startCooking later casts it to Activity to finish
        // it.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_custon, container, false);
        // Binding must come before initData, because initData writes straight into the bound
        // views.
        bind = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // Registers this fragment for the @Subscriber method below; onDestroyView unregisters the
        // same object.
        EventBus.getDefault().register(this);
        mRxBleHelper = RxBleHelper.getInstance();
        // Matches rows whose status equals the probe number as text, e.g. probe 2 gives
        // "status=2"; only the first match is used.
        List<CustonBean> list = DataSupport.where("status=?", "" + FoodChoices.deviceStatus).find(CustonBean.class);
        if (list.size() > 0) {
            currentBean = list.get(0);
            mTvCustonName.setText(currentBean.getCustonName());
            int max = currentBean.getMaxTemperature();
            alarmType = currentBean.getType();
            String maxText;
            // Stored values are Celsius; e.g. a stored 80 shows as "80" followed by the c_util
            // text when App.utilStatus is 0.
            if (App.utilStatus == 0) {
                maxText = max + context.getString(R.string.c_util);
            } else {
                maxText = Tools.cToF(max) + context.getString(R.string.f_util);
            }
            mTvMaxTemperature.setText(maxText);
            // Only a range target shows the min row; for type 1 the min row and its label keep
            // what the layout declares.
            if (currentBean.getType() == 2) {
                mCvMinTemperature.setVisibility(View.VISIBLE);
                int min = currentBean.getMinTemperature();
                String minText;
                if (App.utilStatus == 0) {
                    minText = min + context.getString(R.string.c_util);
                } else {
                    minText = Tools.cToF(min) + context.getString(R.string.f_util);
                }
                mTvMinTemperature.setText(minText);
                mTvType.setText(R.string.range);
            } else {
                mTvType.setText(R.string.max);
            }

        } else {
            // With no stored target only the type label is set; the name and temperatures keep the
            // layout's text, which startCooking checks for emptiness.
            mTvType.setText(R.string.max);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        bind.unbind();
    }

    /**
     * Click router wired by Custon_ViewBinding. The codes passed to showEditDialog are 0 for the
     * name, 1 for the minimum and 2 for the maximum.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mCVName:
                showEditDialog(0);
                break;
            case R.id.mCVType:
                // The current alarmType goes to AlarmType under "custon_food_choose"; the user's
                // pick comes back through alarmStatusChange, not as an activity result.
                Bundle bundle = new Bundle();
                bundle.putInt("custon_food_choose", alarmType);
                ScreenSwitch.switchActivity(context, AlarmType.class, bundle);
                break;
            case R.id.mBtCooking:
                startCooking();
                break;
            case R.id.mCvMinTemperature:
                showEditDialog(1);
                break;
            case R.id.mCvMaxTemperature:
                showEditDialog(2);
                break;
        }
    }

    /**
     * One dialog layout serves all three edits: status picks the title and how Confirm validates
     * the text. Nothing is saved here; only the matching label changes.
     */
    private void showEditDialog(final int status) {
        final Dialog dialog = new Dialog(context, R.style.no_title);
        dialog.getWindow().setWindowAnimations(R.style.dialog_menu_animstyle);
        dialog.setCanceledOnTouchOutside(true);
        View customView = View.inflate(context, R.layout.edit_name, null);
        final EditText mEtAlarmName = customView.findViewById(R.id.mEtAlarmName);
        TextView mTvCancel = customView.findViewById(R.id.mTvCancel);
        TextView mTvConfirm = customView.findViewById(R.id.mTvConfirm);
        TextView mTvTitle = customView.findViewById(R.id.mTvTitle);
        switch (status) {
            case 0:
                mTvTitle.setText(R.string.alarm_name);
                break;
            case 1:
                mTvTitle.setText(R.string.min_temperature);
                break;
            case 2:
                mTvTitle.setText(R.string.max_temperature);
                break;
        }
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed; an empty value shows a prompt and leaves the dialog open.
                String newAlarmName = mEtAlarmName.getText().toString().trim();
                String showAlarm = "";
                if (TextUtils.isEmpty(newAlarmName)) {
                    showAlarm = context.getString(R.string.input_name_p);
                    SnackbarUtil.ShortSnackbar(mEtAlarmName, showAlarm, 4).show();
                    return;
                } else if (Tools.length(newAlarmName) <= 12) {
                    switch (status) {
                        case 0:
                            mTvCustonName.setText(newAlarmName);
                            dialog.dismiss();
                            return;
                        case 1:
                            // The isNumber check guards the parseInt below; non-numeric text keeps
                            // the dialog open.
                            if (!Tools.isNumber(newAlarmName)) {
                                SnackbarUtil.ShortSnackbar(mEtAlarmName, getString(R.string.input_number), 4).show();
                                return;
                            }
                            int min = Integer.parseInt(newAlarmName);
                            // Both scales accept the same span, bounds inclusive: 0 to 300 in
                            // Celsius and 32 to 572 in Fahrenheit (300 × 9/5 + 32 = 572). E.g. 301
                            // in Celsius mode shows temperture_error and the dialog stays open.
                            if (App.utilStatus == 0) {
                                if (min > 300 || min < 0) {
                                    showAlarm = context.getString(R.string.temperture_error);
                                } else {
                                    // The label keeps the typed digits plus the unit suffix;
                                    // startCooking relies on that suffix when it cuts the last
                                    // character off.
                                    mTvMinTemperature.setText(newAlarmName + getString(R.string.c_util));
                                    dialog.dismiss();
                                    return;
                                }
                            } else {
                                if (min > 572 || min < 32) {
                                    showAlarm = context.getString(R.string.temperture_error_f);
                                } else {

                                    mTvMinTemperature.setText(newAlarmName + context.getString(R.string.f_util));
                                    dialog.dismiss();
                                    return;
                                }
                            }
                            // Falling out of the switch shows the range error chosen above at the
                            // shared snackbar call.
                            break;
                        case 2:
                            if (!Tools.isNumber(newAlarmName)) {
                                SnackbarUtil.ShortSnackbar(mEtAlarmName, getString(R.string.input_number), 4).show();
                                return;
                            }
                            int max = Integer.parseInt(newAlarmName);
                            if (App.utilStatus == 0) {
                                if (max > 300 || max < 0) {
                                    showAlarm = context.getString(R.string.temperture_error);
                                } else {
                                    mTvMaxTemperature.setText(newAlarmName + getString(R.string.c_util));
                                    dialog.dismiss();
                                    return;
                                }

                            } else {
                                if (max > 572 || max < 32) {
                                    showAlarm = context.getString(R.string.temperture_error_f);
                                } else {
                                    mTvMaxTemperature.setText(newAlarmName + context.getString(R.string.f_util));
                                    dialog.dismiss();
                                    return;
                                }
                            }
                            break;
                        // Any other status does nothing and leaves the dialog open.
                        default:
                            return;
                    }

                } else {
                    showAlarm = context.getString(R.string.name_long);
                }
                // Shared error path: showAlarm holds the message chosen above, and the dialog
                // stays open for another try.
                SnackbarUtil.ShortSnackbar(mEtAlarmName, showAlarm, 4).show();
            }
        });
        dialog.setContentView(customView);
        dialog.show();
    }

    /**
     * Reads back the labels because they are the only record of the edits; e.g. a max label of
     * "250" plus its unit becomes the string "250" after stripping.
     */
    private void startCooking() {
        String custonName = mTvCustonName.getText().toString().trim();
        String type = mTvType.getText().toString().trim();
        String maxTemperature = mTvMaxTemperature.getText().toString().trim();
        String minTemperature = mTvMinTemperature.getText().toString().trim();
        // A missing name or type rejects the whole save before any parsing.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(custonName)) {
            SnackbarUtil.ShortSnackbar(mTvType, getString(R.string.input_all_data), 1).show();
            return;
        }
        if (!TextUtils.isEmpty(type)) {
            // The type is read back from the label text. Only the R.string.max label, or the
            // R.string.max_alarm one the alarm type screen sets, gives type 1; any other gives 2.
            if (type.equals(context.getString(R.string.max)) || type.equals(context.getString(R.string.max_alarm))) {
                alarmType = 1;
                // A max-only target needs just the max label; a range needs both.
                if (TextUtils.isEmpty(maxTemperature)) {
                    SnackbarUtil.ShortSnackbar(mTvType, getString(R.string.input_all_data), 1).show();
                    return;
                }
            } else {
                alarmType = 2;
                if (TextUtils.isEmpty(maxTemperature) || TextUtils.isEmpty(minTemperature)) {
                    SnackbarUtil.ShortSnackbar(mTvType, getString(R.string.input_all_data), 1).show();
                    return;
                }
            }
        }
        // strip the one-character unit suffix
        maxTemperature = maxTemperature.substring(0, maxTemperature.length() - 1);
        Log.e("Tag", "maxT===" + maxTemperature + "alarmType===" + alarmType);
        // A blank min label becomes "0", so a max-only target is stored with min 0.
        if (!minTemperature.equals("")) {
            minTemperature = minTemperature.substring(0, minTemperature.length() - 1);
        } else minTemperature = "0";
        // A range needs min strictly below max, so min 200 with max 150 is rejected, and so is 150
        // with 150. A max-only target skips this check.
        if (Integer.parseInt(minTemperature) >= Integer.parseInt(maxTemperature) && alarmType == 2) {
            SnackbarUtil.ShortSnackbar(mTvType, getString(R.string.error_temperature), 1).show();
            return;
        }
        // A fresh bean carries the new values; on update they are written into the row with
        // currentBean's id instead of a new row.
        CustonBean custonBean = new CustonBean();
        custonBean.setCustonName(custonName);
        custonBean.setStatus(FoodChoices.deviceStatus);
        custonBean.setType(alarmType);
        int max = Integer.parseInt(maxTemperature);
        int min = Integer.parseInt(minTemperature);

        // temperatures are stored in Celsius
        if (App.utilStatus == 0) {
            custonBean.setMaxTemperature(max);
            custonBean.setMinTemperature(min);
        } else {
            // Fahrenheit input goes through Tools.fToC before it is stored.
            custonBean.setMaxTemperature(Tools.fToC(max));
            custonBean.setMinTemperature(Tools.fToC(min));
        }
        custonBean.setIscheck(2);
        if (currentBean == null) {
            // A new target sounds the first ringtone, as in AddFoodActivity.
            custonBean.setName(App.mRingtoneBeanList.get(0).getRingtone().getTitle(getContext()));
            custonBean.setUripath(App.mRingtoneBeanList.get(0).getUri().toString());
            custonBean.save();
        } else {
            custonBean.update(currentBean.getId());
        }
        // Posted under the tag "custon_food_choose" so subscribers elsewhere pick up the saved
        // target.
        EventBus.getDefault().post(custonBean, "custon_food_choose");
        // If the probe has a FoodBean, its check flag for that probe is set to 1: probe 1 uses
        // IsP1Check and any other value uses IsP2Check. Mine.deleteFood reads these flags.
        FoodBean foodBean = QueryBean.queryFoodBean(FoodChoices.deviceStatus);
        if (foodBean != null) {
            FoodBean checkUpdate = new FoodBean();
            if (FoodChoices.deviceStatus == 1) {
                checkUpdate.setIsP1Check(1);
            } else {
                checkUpdate.setIsP2Check(1);
            }
            checkUpdate.update(foodBean.getId());
        }

        // The max command goes first with last argument 1; a range then adds a min command with
        // last argument 0. Both use the stripped label text, not the values stored above.
        byte[] bytes = SendDataUtil.sendTemperatureData(3, FoodChoices.deviceStatus, maxTemperature, 1);
        Log.e("Tag", "data===" + Tools.bytesToHexString(bytes));
        mRxBleHelper.write(bytes);
        if (alarmType == 2) {
            byte[] data = SendDataUtil.sendTemperatureData(3, FoodChoices.deviceStatus, minTemperature, 0);
            mRxBleHelper.write(data);
        }
        // Closes the host activity once the commands are written.
        ScreenSwitch.finish((Activity) context);

    }

    /**
     * Receives the choice made on the AlarmType screen. The labels set here, max_alarm and
     * range_alarm, are the texts startCooking compares to pick the type. INVISIBLE hides the min
     * row but keeps its space. A type other than 1 or 2 updates alarmType yet changes no view.
     */
    @Subscriber(tag = "alarm_status_change")
    public void alarmStatusChange(int type) {
        this.alarmType = type;
        switch (type) {
            case 1:
                mTvType.setText(R.string.max_alarm);
                mCvMinTemperature.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mTvType.setText(R.string.range_alarm);
                mCvMinTemperature.setVisibility(View.VISIBLE);
                break;
        }
    }
}
