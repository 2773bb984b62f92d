/*
 * Screen for creating or editing a stored custom food entry (CustonBean rows via LitePal), made of
 * a name, one or two temperature values from the RuleSelector, and an alarm sound. initData reads
 * the launch extras to choose create mode, where it suggests a free default name, or edit mode,
 * where it loads the row by id. It also sets the ruler to °C or °F from App.utilStatus. Sound
 * picks and unit switches arrive as EventBus events that update shared fields. save() validates
 * the name, stores both °C and °F values, may post the entry and write BLE temperature commands,
 * then queries the device and closes the screen.
 */
package com.belderix.taylorble.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belderix.taylorble.R;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.bean.Music;
import com.belderix.taylorble.bean.RingtoneBean;
import com.belderix.taylorble.ble.RxBleHelper;
import com.belderix.taylorble.dbtable.CustonBean;
import com.belderix.taylorble.util.KeyBoardUtil;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.SendDataUtil;
import com.belderix.taylorble.util.SnackbarUtil;
import com.belderix.taylorble.util.Tools;
import com.belderix.taylorble.view.RuleSelector;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AddFoodActivity extends BaseActivity {

    /**
     * View fields are assigned by AddFoodActivity_ViewBinding when ButterKnife.bind runs in
     * initView; they are null before that.
     */
    public TextView mMTvBack;
    public TextView mMTvRight;
    public TextView mMTvTitle;
    public EditText mMEtAlarmName;
    public TextView mTvAlarm;
    public RelativeLayout mRlAlarm;
    public RuleSelector mRuleSelector;
    public ImageView mIvDelete;

    /**
     * A value of 1 makes the selector show a single value, the long ruler, used as the maximum;
     * any other value adds the short ruler for a minimum too.
     */
    public int type;
    public Subscription permissionSubscribe;
    /**
     * Copied unchanged into the saved entry's status.
     */
    public int devicestatus = 1;
    public String alarmName;
    /**
     * 0 means the sound is a ringtone identified by resource (a URI string); 1 means a phone file
     * identified by path. Both fields are kept, and only this type says which one applies.
     */
    public int alarmtype = 0;
    public String path;
    /**
     * 2 means edit the existing row with id foodId; other values create a new one. save() compares
     * this with 1 when choosing which rows to check for a duplicate name.
     */
    public int size;
    /**
     * Non-null only in edit mode when the row with foodId was found; save() inserts when it is
     * null and updates otherwise.
     */
    public CustonBean custonBean;
    public int foodId;
    /**
     * When true, save() posts the entry to subscribers and may send temperature commands to the
     * device.
     */
    public boolean issend = false;
    public RxBleHelper mRxBleHelper;
    public RxPermissions rxPermissions;
    public String resource;

    /**
     * Passed through from the launching screen; a value of 2 makes save() send the maximum
     * temperature to the device. New entries are stored with 1 instead.
     */
    public int ischeck;
    public int ischeck2;

    public static final String TAG = "AddFoodActivity";

    @Override
    public int getLayoutId() {
        Log.i(TAG, "getLayoutId");
        return R.layout.activity_add_food2;
    }

    @Override
    public void initData() {
        Log.i(TAG, "initData");
        // Create-mode defaults come from the first ringtone in App.mRingtoneBeanList, so that list
        // must not be empty; edit mode overwrites them from the stored row.
        alarmName = App.mRingtoneBeanList.get(0).getRingtone().getTitle(this);
        resource = App.mRingtoneBeanList.get(0).getUri().toString();
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("tem_type");
        issend = bundle.getBoolean("issend");
        ischeck = bundle.getInt("ischeck");
        ischeck2 = bundle.getInt("ischeck2");

        // Both scales span the same range: -50 °C to 300 °C equals -58 °F to 572 °F (300 × 9/5 +
        // 32 = 572, -50 × 9/5 + 32 = -58). The fourth argument is 1 for a single-value type and 2
        // otherwise.
        if (type == 1) {
            if (App.utilStatus != 0) {
                mRuleSelector.initRulerConfig(R.mipmap.temp_bac_f, 572, -58, 1, "\u00b0F");
            } else {
                mRuleSelector.initRulerConfig(R.mipmap.temp_bac_c, 300, -50, 1, "\u00b0C");
            }
        } else {
            if (App.utilStatus != 0) {
                mRuleSelector.initRulerConfig(R.mipmap.temp_bac_f, 572, -58, 2, "\u00b0F");
            } else {
                mRuleSelector.initRulerConfig(R.mipmap.temp_bac_c, 300, -50, 2, "\u00b0C");
            }
        }
        devicestatus = bundle.getInt("device_status");
        size = bundle.getInt("size");
        String str = "";
        if (size != 2) {
            int custonCount = DataSupport.count(CustonBean.class);
            List<CustonBean> list = DataSupport.findAll(CustonBean.class);
            List<String> names = new ArrayList<>();
            for (CustonBean custonBean : list) {
                String customName=custonBean.getCustonName();
                names.add(customName);
                Log.e("AddFoodActivity","customName list name="+customName);
            }
            String food = getString(R.string.dish);
            // Picks the smallest suffix whose name is not yet taken. With n stored rows there are
            // n+1 candidates, so one is free. For example, with dish text D and rows D1 and D3 (n
            // = 2), the loop tries D1 and then stops at D2.
            for(int suffix=1;suffix<custonCount+2;suffix++){
                str = food + suffix;
                if(!names.contains(str)){
                    break;
                }
            }
            mMEtAlarmName.setText(str);
            // Moves the cursor to the end of the prefilled name.
            mMEtAlarmName.setSelection(mMEtAlarmName.getText().length());
            mTvAlarm.setText(alarmName);
        } else {
            foodId = bundle.getInt("id");
            List<CustonBean> list = DataSupport.where("id = ?", foodId + "").find(CustonBean.class);
            if (null != list && list.size() > 0) {
                custonBean = list.get(0);
                mMEtAlarmName.setText(custonBean.getCustonName());
                mMEtAlarmName.setSelection(mMEtAlarmName.getText().length());
                mTvAlarm.setText(custonBean.getName());
                alarmtype = custonBean.getAlarmtype();
                resource = custonBean.getUripath();
                path = custonBean.getPath();
                alarmName = custonBean.getName();
                // Rows hold Celsius in MinTemperature and MaxTemperature, so in Fahrenheit mode
                // the values are converted before being shown. The minimum is restored only for
                // two-value types.
                if (App.utilStatus == 0) {
                    mRuleSelector.setLongRulerValue(custonBean.getMaxTemperature());
                    if (type != 1) {
                        mRuleSelector.setShortRulerValue(custonBean.getMinTemperature());
                    }
                } else {
                    mRuleSelector.setLongRulerValue(Tools.cToF(custonBean.getMaxTemperature()));
                    if (type != 1) {
                        mRuleSelector.setShortRulerValue(Tools.cToF(custonBean.getMinTemperature()));
                    }
                }
            }
        }

        // rxPermissions serves setAlarmBell; mRxBleHelper is the shared BLE writer used by save().
        rxPermissions = new RxPermissions(this);
        mRxBleHelper = RxBleHelper.getInstance();
    }

    @Override
    public void initEvents() {
        Log.i(TAG, "initEvents");
        mMEtAlarmName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the name field has text.
                if (mMEtAlarmName.getText().toString().length() == 0) {
                    mIvDelete.setVisibility(View.GONE);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initView() {
        Log.i(TAG, "initView");
        Log.i(TAG, "before read showFenzhi");
        // Only logs stored values; it runs before ButterKnife.bind, so it must not touch view
        // fields.
        showFenzhi();
        // Assigns every view field and click listener; the title and save button setup below
        // depends on it.
        ButterKnife.bind(this);
        String txt = getResources().getString(R.string.add_food).toUpperCase();
        mMTvTitle.setText(txt);
        mMTvRight.setVisibility(View.VISIBLE);
        mMTvRight.setText(getString(R.string.save));
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        // Stops EventBus delivery to the subscriber methods below and cancels any pending
        // permission request, so neither reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (null != permissionSubscribe) {
            permissionSubscribe.unsubscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the soft keyboard whenever the screen leaves the foreground.
        hideKeybord();
    }

    /**
     * Receives clicks for the four views wired in AddFoodActivity_ViewBinding.
     */
    public void onViewClicked(View view) {
        Log.i(TAG, "onViewClicked");
        switch (view.getId()) {
            case R.id.mTvBack:
                finish();
                break;
            case R.id.rl_alarm:
                setAlarmBell();
                break;
            case R.id.mTvRight:
                // Hides the keyboard before saving, since save() either shows a snackbar or closes
                // the screen.
                if (KeyBoardUtil.isSoftShowing(this)) {
                    hideKeybord();
                }
                save();
                break;
            case R.id.iv_delete:
                mMEtAlarmName.setText("");
                break;
        }
    }

    private void save() {
        Log.i(TAG, "save");
        String name = mMEtAlarmName.getText().toString().trim();
        String maxT = "" + mRuleSelector.getLongRulerValue();
        String minT = "" + mRuleSelector.getShortRulerValue();
        Log.i(TAG, "after get showFenzhi maxT:" + maxT + ",minT:" + minT);
        List<CustonBean> list;
        // Duplicate-name check: in create mode (size 1) every row counts; otherwise the edited row
        // foodId is excluded so it may keep its own name.
        if (size == 1) {
            list = DataSupport.findAll(CustonBean.class);
        } else {
            list = DataSupport.where("id != ?", "" + foodId).find(CustonBean.class);
        }

        // Validation runs in this order: empty, longer than 35 characters after trimming, then
        // duplicate. Each failure shows a snackbar and returns without saving.
        if (TextUtils.isEmpty(name)) {
            SnackbarUtil.ShortSnackbar(mMEtAlarmName, getString(R.string.please_enter_menu_names), 4).show();
            return;
        } else if (name.length() > 35) {
            SnackbarUtil.ShortSnackbar(mMEtAlarmName, getString(R.string.name_long), 4).show();
            return;
        } else {
            boolean isName = false;
            for (CustonBean custonBean : list) {
                if (custonBean.getCustonName().equals(name)) {
                    isName = true;
                }
            }
            if (isName) {
                SnackbarUtil.ShortSnackbar(mMEtAlarmName, getString(R.string.name_exist), 4).show();
                return;
            }
        }
        CustonBean bean = new CustonBean();
        bean.setCustonName(name);
        bean.setType(type);
        bean.setAlarmtype(alarmtype);
        bean.setName(alarmName);
        bean.setPath(path);
        bean.setStatus(devicestatus);
        bean.setUripath(resource);

        // The ruler values are ints in the current display unit, and both units are stored on the
        // entry. In Celsius mode the Celsius value is kept and converted to Fahrenheit; in
        // Fahrenheit mode it is the reverse.
        int maxTi = Integer.parseInt(maxT);
        int minTi = Integer.parseInt(minT);
        if (App.utilStatus == 0) {
            Log.i(TAG, "conver: bean save->maxT :" + maxTi + ",minT :" + minTi);
            bean.setMaxTemperature(maxTi);
            bean.setMaxTemperatureF(Tools.cToF(maxTi));

            bean.setMinTemperature(minTi);
            bean.setMinTemperatureF(Tools.cToF(minTi));
        } else {
            Log.i(TAG, "conver: bean save->maxT fToC:" + Tools.fToC(maxTi) + ",minT fToC:" + Tools.fToC(minTi));
            bean.setMaxTemperature(Tools.fToC(maxTi));
            bean.setMinTemperature(Tools.fToC(minTi));

            bean.setMaxTemperatureF(maxTi);
            bean.setMinTemperatureF(minTi);
        }

        // Records the numeric suffix of a default-style name as count. With dish text D, the name
        // D12 splits into "" and "12", so count becomes 12. Names with text before D or a
        // non-numeric tail leave count unset.
        if (mMEtAlarmName.getText().toString().contains(getString(R.string.dish))) {
            String[] s = mMEtAlarmName.getText().toString().split(getString(R.string.dish));
            if (s.length == 2) {
                if (s[0].equals("")) {
                    if (Tools.isNumeric(s[1])) {
                        bean.setCount(Integer.parseInt(s[1]));
                    }
                }
            }
        }

        // New rows start with both check flags at 1. Edits write the new values into the stored
        // row by id, then copy the same values into the loaded custonBean and save that too.
        if (null == custonBean) {
            bean.setIscheck(1);
            bean.setIscheck2(1);
            bean.save();
        } else {
            bean.setIscheck(ischeck);
            bean.setIscheck2(ischeck2);
            bean.update(custonBean.getId());

            custonBean.setCustonName(name);
            custonBean.setMaxTemperatureF(bean.getMaxTemperatureF());
            custonBean.setMaxTemperature(bean.getMaxTemperature());

            custonBean.setMinTemperature(bean.getMinTemperature());
            custonBean.setMinTemperatureF(bean.getMinTemperatureF());
            custonBean.setIscheck(ischeck);
            custonBean.setIscheck2(ischeck2);
            custonBean.setName(alarmName);
            custonBean.setAlarmtype(alarmtype);
            custonBean.setPath(path);
            custonBean.setUripath(resource);
            custonBean.save();
        }

        // Subscribers of custon_food_choose receive the new bean. Each flag equal to 2 sends the
        // maximum temperature, in Celsius, as its own command, with 1 or 2 as the second argument.
        if (issend) {
            EventBus.getDefault().post(bean, "custon_food_choose");

            if (ischeck == 2) {
                byte[] bytes = SendDataUtil.sendTemperatureData(3, 1, "" + bean.getMaxTemperature(), 1);
                mRxBleHelper.write(bytes);
            }
            if (ischeck2 == 2) {
                byte[] bytes = SendDataUtil.sendTemperatureData(3, 2, "" + bean.getMaxTemperature(), 1);
                mRxBleHelper.write(bytes);
            }
        }

        Log.i(TAG, "after save showFenzhi");
        showFenzhi();
        // After every successful save the device is asked for fresh data, whether or not commands
        // were sent, and then the screen closes.
        mRxBleHelper.write(SendDataUtil.queryData());

        ScreenSwitch.finish(this);
    }

    private void setAlarmBell() {
        Log.i(TAG, "setAlarmBell");
        // All three permissions must be granted before the bell picker opens with the entry id and
        // the current sound name. Its choice comes back through the choose_localalarm or
        // choose_phonealarm events. The subscription is kept so onDestroy can cancel it.
        permissionSubscribe = rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("timer_id", foodId);
                        bundle.putString("bellname", mTvAlarm.getText().toString());
                        ScreenSwitch.switchActivity(AddFoodActivity.this, SelectBell.class, bundle);
                    } else {//未授权
                        SnackbarUtil.ShortSnackbar(mMTvTitle, getString(R.string.no_permissing), 4).show();
                    }
                });
    }

    private void hideKeybord() {
        Log.i(TAG, "hideKeybord");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips hiding when the window's soft input mode is already the hidden state or when no
        // view has focus, since then there is no window token to pass.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Subscriber(tag = "choose_localalarm")
    private void getLocalAlarm(RingtoneBean bean) {
        Log.i(TAG, "getLocalAlarm");
        // A ringtone choice sets alarmtype 0 and replaces resource; path keeps its old value.
        mTvAlarm.setText(bean.getRingtone().getTitle(this));
        alarmName = bean.getRingtone().getTitle(this);
        alarmtype = 0;
        resource = bean.getUri().toString();
    }

    @Subscriber(tag = "choose_phonealarm")
    private void getPhoneAlarm(Music music) {
        Log.i(TAG, "getPhoneAlarm");
        // A phone file choice sets alarmtype 1 and replaces path; resource keeps its old value.
        mTvAlarm.setText(music.getFileName());
        alarmName = music.getFileName();
        alarmtype = 1;
        path = music.getFileUrl();
    }

    @Subscriber(tag = "changeunit")
    private void changeunit(String s) {
        Log.i(TAG, "changeunit");
        Log.e("changeunit", "changeunit");

        // Handles a unit switch. The code treats App.utilStatus as already holding the new unit
        // and the rulers as still showing the old one. When it is now 0, the ruler values are read
        // as Fahrenheit and converted to Celsius; otherwise they are already Celsius. The Celsius
        // max and min are then used to rebuild the ruler.
        int max = 0;
        int min = 0;
        if (type == 1) {
            if (App.utilStatus == 0) {
                max = Tools.fToC(mRuleSelector.getLongRulerValue());
            } else {
                max = mRuleSelector.getLongRulerValue();
            }
        } else {
            if (App.utilStatus == 0) {
                max = Tools.fToC(mRuleSelector.getLongRulerValue());
                min = Tools.fToC(mRuleSelector.getShortRulerValue());
            } else {
                max = mRuleSelector.getLongRulerValue();
                min = mRuleSelector.getShortRulerValue();

            }
        }

        // Clears the selector's children before it is configured again for the new unit.
        mRuleSelector.removeAllViews();

        // Rebuilds the ruler for the new unit and restores the values, converting Celsius to
        // Fahrenheit when needed; min is used only for two-value types.
        if (type == 1) {
            if (App.utilStatus != 0) {
                mRuleSelector.initRulerConfig(R.mipmap.temp_bac_f, 572, -58, 1, "\u00b0F");
                mRuleSelector.setLongRulerValue(Tools.cToF(max));
            } else {
                mRuleSelector.initRulerConfig(R.mipmap.temp_bac_c, 300, -50, 1, "\u00b0C");
                mRuleSelector.setLongRulerValue(max);
            }
        } else {
            if (App.utilStatus != 0) {
                mRuleSelector.initRulerConfig(R.mipmap.temp_bac_f, 572, -58, 2, "\u00b0F");
                mRuleSelector.setLongRulerValue(Tools.cToF(max));
                mRuleSelector.setShortRulerValue(Tools.cToF(min));
            } else {
                mRuleSelector.initRulerConfig(R.mipmap.temp_bac_c, 300, -50, 2, "\u00b0C");
                mRuleSelector.setLongRulerValue(max);
                mRuleSelector.setShortRulerValue(min);
            }
        }
    }

    /**
     * Logs the stored min and max of every type 1 row and changes no state.
     */
    private void showFenzhi() {
        List<CustonBean> custonBeans = DataSupport.where("type = ?", "1").find(CustonBean.class);
        for (CustonBean custonBean : custonBeans) {
            Log.i(TAG, "showFenzhi min:" + custonBean.getMinTemperature() + "max:" + custonBean.getMaxTemperature());
        }
    }
}
