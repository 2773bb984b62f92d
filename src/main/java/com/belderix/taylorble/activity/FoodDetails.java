/*
 * Shows one stored food preset's doneness steps and lets the user edit each step's target
 * temperature, pick one step for the active probe, choose an alarm sound and start cooking.
 * initData loads the FoodBean whose id arrives in the intent extras and gives its item list to
 * FoodDetailsAdapter. The adapter's callbacks mark the selection and step temperatures in that
 * same shared list. Starting cooking clears the stored selection flags for the current probe,
 * saves this preset's selection and alarm through LitePal, writes the chosen temperature to the
 * BLE device and posts EventBus events before finishing. FoodChoices.deviceStatus decides
 * throughout whether the P1 or the P2 flags are read and written.
 */
package com.belderix.taylorble.activity;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belderix.taylorble.R;
import com.belderix.taylorble.adapter.FoodDetailsAdapter;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.bean.Music;
import com.belderix.taylorble.bean.RingtoneBean;
import com.belderix.taylorble.ble.RxBleDeviceObserver;
import com.belderix.taylorble.ble.RxBleHelper;
import com.belderix.taylorble.dbtable.CustonBean;
import com.belderix.taylorble.dbtable.FoodBean;
import com.belderix.taylorble.dbtable.FoodItemBean;
import com.belderix.taylorble.util.QueryBean;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.SendDataUtil;
import com.belderix.taylorble.util.SnackbarUtil;
import com.belderix.taylorble.util.SpaceItemDecoration;
import com.belderix.taylorble.util.Tools;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FoodDetails extends BaseActivity {

    @BindView(R.id.mTvRight)
    public TextView mTvRight;
    @BindView(R.id.mTvTitle)
    public TextView mTvTitle;
    @BindView(R.id.mRVFoodDetails)
    public RecyclerView mRVFoodDetails;
    @BindView(R.id.mIvPic)
    public ImageView mIvPic;
    @BindView(R.id.mBtReset)
    public Button mBtReset;
    @BindView(R.id.mBtCooking)
    public Button mBtCooking;
    @BindView(R.id.tv_alarm)
    public TextView mTvAlarm;
    /**
     * Assigned in getLayoutId; initView and initData use it as the activity reference, so they
     * rely on getLayoutId having been called first.
     */
    public FoodDetails context;
    public Unbinder bind;
    /**
     * The preset loaded in initFoodData; its id is the row that every save on this screen updates.
     */
    public FoodBean currentBean;
    /**
     * True while the list is in edit mode; the right-hand title button toggles it, and it then
     * reads Save.
     */
    public boolean isSave;
    /**
     * The same list object the adapter holds, so adapter callbacks and the temperature buttons
     * change its items in memory; only editFood, startCooking and resetFoodData persist them.
     */
    public List<FoodItemBean> food_details_list;
    public FoodDetailsAdapter adapter;
    public RxBleHelper mRxBleHelper;
    public String Tag = FoodDetails.class.getSimpleName();
    public Subscription permissionSubscribe;
    public RxPermissions rxPermissions;
    public String path;
    /**
     * Alarm source: 0 means a ringtone URI in resource, and 1 means a file path in path.
     * initFoodData always replaces the -1 with 0 or 1. startCooking writes the alarm fields only
     * when the value is not -1.
     */
    public int type = -1;
    public String resource;
    /**
     * Stays null unless one of the two picker subscribers runs.
     */
    public String alarmName;

    @Override
    public int getLayoutId() {
        context = this;
        return R.layout.activity_food_details;
    }

    @Override
    public void initData() {
        // Registering here lets the choose_localalarm, choose_phonealarm and changeunit
        // subscribers receive events; onDestroy unregisters.
        EventBus.getDefault().register(context);
        mTvRight.setVisibility(View.VISIBLE);
        mRxBleHelper = RxBleHelper.getInstance();
        mRxBleHelper.addRxBleDeviceObserver(observer);
        mTvRight.setTextColor(getResources().getColor(R.color.orange_two));
        mTvRight.setText(R.string.edit);
        // Must run before the adapter is built, because it fills food_details_list, which the
        // adapter receives.
        initFoodData();
        mRVFoodDetails.setHasFixedSize(true);
        mRVFoodDetails.setLayoutManager(new LinearLayoutManager(context));
        mRVFoodDetails.addItemDecoration(new SpaceItemDecoration(15));
        adapter = new FoodDetailsAdapter(context, food_details_list);
        mRVFoodDetails.setAdapter(adapter);
        adapter.setOnCheckedListener(new FoodDetailsAdapter.OnCheckedListener() {
            @Override
            public void onCheckedChage(int position) {
                // Radio-style selection for the current probe: every item is reset to 1
                // (unselected) and then the tapped one is set to 2, so at most one item per probe
                // holds 2.
                for (FoodItemBean item : food_details_list) {
                    if (FoodChoices.deviceStatus == 1) {
                        item.setIsP1Check(1);
                    } else {
                        item.setIsP2Check(1);
                    }
                }
                if (FoodChoices.deviceStatus == 1) {
                    food_details_list.get(position).setIsP1Check(2);
                } else {
                    food_details_list.get(position).setIsP2Check(2);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLess(int position) {
                subtractTemperature(position);
            }

            @Override
            public void onMore(int position) {
                addTemperature(position);
            }
        });
        rxPermissions = new RxPermissions(context);
    }

    @Override
    public void initEvents() {

    }

    /**
     * Only logs each BLE notification as hex.
     */
    public RxBleDeviceObserver observer = new RxBleDeviceObserver() {
        @Override
        public void onNotify(byte[] bytes) {
            super.onNotify(bytes);
            Log.e(Tag, "bytes====" + Tools.bytesToHexString(bytes));
        }
    };


    @Override
    public void initView() {
        bind = ButterKnife.bind(context);
    }

    /**
     * One handler serves the five views wired in FoodDetails_ViewBinding and dispatches on the
     * view id.
     */
    @OnClick({R.id.mTvBack, R.id.mTvRight, R.id.mBtCooking, R.id.mBtReset, R.id.rl_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:
                editFood();
                break;
            case R.id.rl_alarm:
                setAlarmBell();
                break;
            case R.id.mBtCooking:
                startCooking();
                break;
            case R.id.mBtReset:

                resetFoodData();
                break;
        }
    }

    /**
     * Toggles edit mode. Entering it swaps the Cooking button for Reset and tells the adapter to
     * show edit controls. Leaving it saves each item's Celsius value with a recomputed Fahrenheit
     * value and then re-links the list to the preset.
     */
    private void editFood() {
        if (isSave) {
            isSave = false;
            mTvRight.setText(R.string.edit);
            adapter.setEdit(false);
            mBtReset.setVisibility(View.GONE);
            mBtCooking.setVisibility(View.VISIBLE);
            for (FoodItemBean bean : food_details_list) {
                // A fresh bean that carries only the temperature fields is written with update(id)
                // onto the existing item row.
                FoodItemBean newBean = new FoodItemBean();
                newBean.setTemperature(bean.getTemperature());
                // Fahrenheit is derived from the Celsius string, so a non-numeric temperature
                // throws NumberFormatException here.
                newBean.setTemperatureF("" + Tools.cToF(Integer.parseInt(bean.getTemperature())));
                newBean.update(bean.getId());
            }
            FoodBean foodBean = new FoodBean();
            foodBean.setFood_taest(food_details_list);
            foodBean.update(currentBean.getId());
        } else {
            isSave = true;
            mTvRight.setText(R.string.save);
            adapter.setEdit(true);
            mBtReset.setVisibility(View.VISIBLE);
            mBtCooking.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Expects the launching intent to carry food_id matching a stored FoodBean; without extras or
     * a match, the following calls dereference null.
     */
    private void initFoodData() {
        Bundle extras = getIntent().getExtras();
        int food_id = extras.getInt("food_id");
        currentBean = DataSupport.find(FoodBean.class, food_id);
        type = currentBean.getAlarmtype();
        // Restores the saved alarm: type 0 reuses the stored ringtone URI and type 1 the stored
        // file path.
        if (type == 0) {
            resource = currentBean.getUripath();
            System.out.println("ccccc" + fileIsExists(resource));
        } else if (type == 1) {
            path = currentBean.getPath();
        } else {
            // no known alarm type stored: fall back to the first built-in ringtone
            type = 0;
            resource = App.mRingtoneBeanList.get(0).getUri().toString();
        }
        mTvAlarm.setText(currentBean.getName());
        // Status codes 1 to 8 pick the upper-cased meat title; any other value leaves the title as
        // the layout set it.
        switch (currentBean.getStatus()) {
            case 1:
                mTvTitle.setText(getResources().getString(R.string.normal_beef).toUpperCase());
                break;
            case 2:
                mTvTitle.setText(getResources().getString(R.string.normal_veal).toUpperCase());
                break;
            case 3:
                mTvTitle.setText(getResources().getString(R.string.normal_lamb).toUpperCase());
                break;
            case 4:
                mTvTitle.setText(getResources().getString(R.string.normal_pork).toUpperCase());
                break;
            case 5:
                mTvTitle.setText(getResources().getString(R.string.normal_chicken).toUpperCase());
                break;
            case 6:
                mTvTitle.setText(getResources().getString(R.string.normal_turkey).toUpperCase());
                break;
            case 7:
                mTvTitle.setText(getResources().getString(R.string.normal_fish).toUpperCase());
                break;
            case 8:
                mTvTitle.setText(getResources().getString(R.string.normal_hambury).toUpperCase());
                break;
        }
        // The adapter is later given this exact list, so edits made through it act on these same
        // objects.
        food_details_list = currentBean.getTaestsItem();

    }


    /**
     * Requests storage, audio-settings and record-audio permissions. Only a granted result opens
     * SelectBell with the current alarm name; a denial shows a snackbar.
     */
    private void setAlarmBell() {
        // The subscription is kept so that onDestroy can cancel a permission request that is still
        // pending.
        permissionSubscribe = rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("timer_id", android.R.attr.id);
                        bundle.putString("bellname", mTvAlarm.getText().toString());
                        ScreenSwitch.switchActivity(context, SelectBell.class, bundle);
                    } else {
                        SnackbarUtil.ShortSnackbar(mTvTitle, context.getString(R.string.permission_denied), 4).show();
                    }
                });
    }

    /**
     * Picker result for a built-in ringtone: updates the label and switches to type 0 with the
     * ringtone URI. Nothing is saved until startCooking.
     */
    @Subscriber(tag = "choose_localalarm")
    private void getLocalAlarm(RingtoneBean ringtoneBean) {
        mTvAlarm.setText(ringtoneBean.getRingtone().getTitle(this));
        alarmName = ringtoneBean.getRingtone().getTitle(this);
        type = 0;
        resource = ringtoneBean.getUri().toString();
    }

    /**
     * Picker result for an audio file on the phone: switches to type 1 and keeps its file URL as
     * the path.
     */
    @Subscriber(tag = "choose_phonealarm")
    private void getPhoneAlarm(Music music) {
        mTvAlarm.setText(music.getFileName());
        alarmName = music.getFileName();
        type = 1;
        path = music.getFileUrl();
    }

    private void startCooking() {
        // Cooking starts only if some item holds 2 for the current probe; otherwise a snackbar
        // asks for a selection.
        boolean isCheck = false;
        if (FoodChoices.deviceStatus == 1) {
            for (int i = 0; i < food_details_list.size(); i++) {
                if (food_details_list.get(i).getIsP1Check() == 2) {
                    isCheck = true;
                }
            }
        } else {
            for (int i = 0; i < food_details_list.size(); i++) {
                if (food_details_list.get(i).getIsP2Check() == 2) {
                    isCheck = true;
                }
            }
        }
        if (!isCheck) {
            SnackbarUtil.ShortSnackbar(mRVFoodDetails, context.getString(R.string.select_status), 4).show();
            return;
        }
        // Saves the in-memory P1 and P2 flags of this preset's items.
        for (FoodItemBean item : food_details_list) {
            FoodItemBean bean = new FoodItemBean();
            bean.setIsP1Check(item.getIsP1Check());
            bean.setIsP2Check(item.getIsP2Check());
            if (item.getIsP1Check() == 2) {
                Log.e("temptest", "C:" + item.getTemperature() + ",F:" + item.getTemperatureF());
            }
            bean.update(item.getId());
        }
        // Clears earlier selections for this probe across all presets. For probe 1, only presets
        // marked 2 and their items are reset. For probe 2, marked presets are reset, and the items
        // of every preset are reset too.
        List<FoodBean> foodBeanList = DataSupport.findAll(FoodBean.class);
        for (FoodBean foodBean : foodBeanList) {
            if (FoodChoices.deviceStatus == 1) {
                if (foodBean.getIsP1Check() == 2) {
                    FoodBean newBean = new FoodBean();
                    newBean.setIsP1Check(1);
                    newBean.update(foodBean.getId());
                    for (FoodItemBean bean : foodBean.getTaestsItem()) {
                        bean.setIsP1Check(1);
                        bean.update(bean.getId());
                    }
                }
            } else {
                if (foodBean.getIsP2Check() == 2) {
                    FoodBean newBean = new FoodBean();
                    newBean.setIsP2Check(1);
                    newBean.update(foodBean.getId());
                }
                for (FoodItemBean bean : foodBean.getTaestsItem()) {
                    bean.setIsP2Check(1);
                    bean.update(bean.getId());
                }
            }
        }

        // Unmarks this probe's custom entry in the same way, when one exists.
        CustonBean custonBean = QueryBean.queryCustonBean(FoodChoices.deviceStatus);
        CustonBean new_bean = new CustonBean();
        if (custonBean != null) {
            if (FoodChoices.deviceStatus == 1) {
                new_bean.setIscheck(1);
            } else {
                new_bean.setIscheck2(1);
            }
            new_bean.update(custonBean.getId());
        }
        // Marks this preset as selected for the probe and, once type is set, stores the chosen
        // alarm source with it.
        FoodBean foodBean = new FoodBean();
        foodBean.setFood_taest(food_details_list);
        if (FoodChoices.deviceStatus == 1) {
            foodBean.setIsP1Check(2);
        } else {
            foodBean.setIsP2Check(2);
        }
        if (type != -1) {
            foodBean.setAlarmtype(type);
            foodBean.setPath(path);
            foodBean.setName(alarmName);
            foodBean.setUripath(resource);
        }
        foodBean.update(currentBean.getId());

        String temperature = "";
        if (FoodChoices.deviceStatus == 1) {
            // Re-saves the selected item, which writes its in-memory flag 2 back after the reset
            // loop above and records this preset's id on it. temperature ends as that item's
            // Celsius string.
            for (FoodItemBean bean : food_details_list) {
                if (bean.getIsP1Check() == 2) {
                    temperature = bean.getTemperature();
                    bean.setFoodbeanid(currentBean.getId());
                    bean.update(bean.getId());
                }
            }
        } else {
            for (FoodItemBean bean : food_details_list) {
                if (bean.getIsP2Check() == 2) {
                    temperature = bean.getTemperature();
                    bean.setFoodbeanid(currentBean.getId());
                    bean.update(bean.getId());
                }
            }
        }
        // Builds the temperature command from the probe number and the selected Celsius string and
        // writes it over BLE.
        byte[] data = SendDataUtil.sendTemperatureData(2, FoodChoices.deviceStatus,
                String.valueOf(temperature), 0);
        Log.e(Tag, "data===" + Tools.bytesToHexString(data));
        mRxBleHelper.write(data);

        // Other screens learn of the new selection through these events; this screen then closes.
        EventBus.getDefault().post(foodBean, "all_food_change");
        EventBus.getDefault().post(1, "finish_food_choices");
        ScreenSwitch.finish(context);
    }

    /**
     * Raises the temperature by one step of the display scale and keeps the other scale in step;
     * changes stay in memory. Celsius is capped at normal + 5: with normal 60, 64 becomes 65, and
     * 65 stays.
     */
    private void addTemperature(int position) {
        FoodItemBean bean = food_details_list.get(position);
        int cTem = Integer.parseInt(bean.getTemperature());
        int fTem = Integer.parseInt(bean.getTemperatureF());
        int normal = Integer.parseInt(bean.getNormal());
        // When utilStatus is 0, Celsius is stepped and Fahrenheit recomputed. Otherwise Fahrenheit
        // is stepped against cToF(normal) + 9 and Celsius is recomputed from it.
        if (App.utilStatus == 0) {
            int max = normal + 5;

            if (cTem < max) {
                cTem++;
                food_details_list.get(position).setTemperature("" + cTem);
                food_details_list.get(position).setTemperatureF("" + Tools.cToF(cTem));
            }
        } else {
            int maxF = Tools.cToF(normal) + 9;
            if (fTem < maxF) {
                fTem++;
                food_details_list.get(position).setTemperatureF("" + fTem);
                food_details_list.get(position).setTemperature("" + Tools.fToC(fTem));
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Reports whether a file exists at the path; any exception, such as from a null path, yields
     * false.
     */
    public boolean fileIsExists(String strFile) {
        //strFile - path/filename.ext
        boolean blnResult = true;
        try {
            File f = new File(strFile);
            blnResult = f.exists();
        } catch (Exception e) {
            blnResult = false;
        }
        return blnResult;
    }

    /**
     * Collects the n % 16 digits least significant first and reverses them. For example, 255 gives
     * F then F, so the result is "FF". For 0 the loop never runs and the result is empty.
     */
    public static String intToHex(int n) {
        StringBuffer s = new StringBuffer();
        StringBuffer a = new StringBuffer();
        char[] b = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        while (n != 0) {
            s = s.append(b[n % 16]);
            n = n / 16;
        }
        a = s.reverse();
        return a.toString();
    }


    /**
     * Mirror of addTemperature with a floor of normal - 5 in Celsius or cToF(normal) - 9 in
     * Fahrenheit. For example, if cToF(normal) is 140, the floor is 131, so 132 steps to 131 and
     * 131 stays.
     */
    private void subtractTemperature(int position) {
        FoodItemBean bean = food_details_list.get(position);
        int min = Integer.parseInt(bean.getNormal());
        if (App.utilStatus == 0) {
            min = min - 5;
            int cTem = Integer.parseInt(bean.getTemperature());
            if (cTem > min) {
                cTem--;
                food_details_list.get(position).setTemperature("" + cTem);
                food_details_list.get(position).setTemperatureF("" + Tools.cToF(cTem));
            }
        } else {
            int fTem = Integer.parseInt(bean.getTemperatureF());
            int minF = Tools.cToF(min) - 9;
            if (fTem > minF) {
                fTem--;
                food_details_list.get(position).setTemperatureF("" + fTem);
                food_details_list.get(position).setTemperature("" + Tools.fToC(fTem));


            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Writes every item's temperature back to its normal value and re-links the items to the
     * preset. The updates change only stored rows, not the in-memory items, which is why the list
     * is fetched again from currentBean and set on the adapter.
     */
    private void resetFoodData() {
        for (FoodItemBean bean : food_details_list) {
            String cTem = bean.getNormal();
            FoodItemBean newBean = new FoodItemBean();
            newBean.setTemperature(cTem);
            newBean.setTemperatureF("" + Tools.cToF(Integer.parseInt(cTem)));
            newBean.update(bean.getId());
        }
        FoodBean foodBean = new FoodBean();
        foodBean.setFood_taest(food_details_list);
        foodBean.update(currentBean.getId());
        food_details_list = currentBean.getTaestsItem();
        adapter.setList(food_details_list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws the list when a changeunit event arrives; the text payload is ignored.
     */
    @Subscriber(tag = "changeunit")
    private void changeunit(String text) {
        Log.e("changeunit", "changeunit");
        adapter.notifyDataSetChanged();
    }

    /**
     * Undoes the EventBus registration and the BLE observer added in initData, and cancels any
     * pending permission request.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(context);
        mRxBleHelper.removeRxBleDeviceObserver(observer);
        if (permissionSubscribe != null)
            permissionSubscribe.unsubscribe();
    }
}
