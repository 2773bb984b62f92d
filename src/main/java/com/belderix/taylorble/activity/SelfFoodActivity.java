/*
 * Lists the user's custom foods, stored as CustonBean rows, in two lists: type 1 rows with a
 * single maximum temperature (fenzhi) and type 2 rows with a min~max range (fanwei). The user can
 * add, edit, delete or choose an entry for the slot held in devicestatus. notifyData reloads both
 * lists from the database on every onResume, so changes made in AddFoodActivity show on return.
 * Choosing a row rewrites the chosen flags of the custom entries and of the stored FoodBean and
 * its items for that slot, then writes a temperature packet through RxBleHelper and closes the
 * screen. Deleting a chosen row asks for confirmation and writes a "300" packet to each slot the
 * row was chosen for, and EventBus tags tell other screens about these changes.
 */
package com.belderix.taylorble.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belderix.taylorble.R;
import com.belderix.taylorble.adapter.ComAdapter;
import com.belderix.taylorble.adapter.ComHolder;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.ble.RxBleHelper;
import com.belderix.taylorble.dbtable.CustonBean;
import com.belderix.taylorble.dbtable.FoodBean;
import com.belderix.taylorble.dbtable.FoodItemBean;
import com.belderix.taylorble.util.QueryBean;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.SendDataUtil;
import com.belderix.taylorble.util.Tools;
import com.belderix.taylorble.view.DeleteDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 自定义食物
 */
public class SelfFoodActivity extends BaseActivity {

    public static final String TAG = "SelfFoodActivity";
    public TextView mMTvBack;
    public TextView mMTvTitle;
    public RelativeLayout mRlFenzhi;
    public RecyclerView mRvFengzhi;
    public RelativeLayout mRlFanwei;
    public RecyclerView mRvFanwei;
    /**
     * Slot this screen works on. A value of 1 selects the ischeck and isP1Check fields, and any
     * other value selects ischeck2 and isP2Check. The default of 1 is replaced in initData by the
     * "device_status" extra.
     */
    public int devicestatus = 1;
    /**
     * Rows shown by the two adapters. notifyData clears and refills them in place: the fanwei list
     * holds type 2 rows and the fenzhi list holds type 1 rows.
     */
    public List<CustonBean> mFanweiList = new ArrayList<>();
    public List<CustonBean> mFenzhiList = new ArrayList<>();
    public ComAdapter<CustonBean> mFenzhiAdapter;
    public ComAdapter<CustonBean> mFanweiAdapter;
    public RxBleHelper mRxBleHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_food;
    }

    @Override
    public void initView() {
        // Fills the view fields and click handlers through SelfFoodActivity_ViewBinding, so it
        // must run before any of those fields are used below.
        ButterKnife.bind(this);
        String cook_foods = getResources().getString(R.string.mine).toUpperCase();
        mMTvTitle.setText(cook_foods);
        // Adapters are created before they are attached. Their lists stay empty until notifyData
        // runs from onResume.
        initAdapters();
        mRvFanwei.setLayoutManager(new LinearLayoutManager(this));
        mRvFengzhi.setLayoutManager(new LinearLayoutManager(this));
        mRvFengzhi.setAdapter(mFenzhiAdapter);
        mRvFanwei.setAdapter(mFanweiAdapter);

    }

    private void initAdapters() {
        mFenzhiAdapter = new ComAdapter<CustonBean>(SelfFoodActivity.this, R.layout.selffood_item, mFenzhiList) {
            @Override
            public void conver(ComHolder holder, CustonBean item) {
                holder.setText(R.id.tv_name, item.getCustonName());
                // The check mark shows when the current slot's flag equals 2. Choosing another row
                // resets that flag to 1.
                boolean ischeck = devicestatus == 1 ? item.getIscheck() == 2 : item.getIscheck2() == 2;
                if (ischeck)
                    holder.setVisiable(R.id.iv_choose, View.VISIBLE);
                else
                    holder.setVisiable(R.id.iv_choose, View.GONE);
                Log.i(TAG, "conver: bean->" + item.getMaxTemperature());

                // When App.utilStatus is 0 the temperature shows in Celsius. Any other value shows
                // Fahrenheit, using the stored Fahrenheit value unless it is 0. In that case
                // Tools.cToF converts the Celsius value, so a row with max 60 and max Fahrenheit 0
                // shows cToF(60)°F.
                if (App.utilStatus == 0) {
                    holder.setText(R.id.tv_temp, item.getMaxTemperature() + "\u00b0C");
                } else {
                    holder.setText(R.id.tv_temp, (item.getMaxTemperatureF() == 0 ? Tools.cToF(item.getMaxTemperature()) : item.getMaxTemperatureF()) + "\u00b0F");
                }
                // Only the last row hides its divider.
                if (holder.getAdapterPosition() == mFenzhiList.size() - 1) {
                    holder.setVisiable(R.id.v_divider, View.GONE);
                } else {
                    holder.setVisiable(R.id.v_divider, View.VISIBLE);
                }
                holder.setOnClickListener(R.id.rl_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Works out which slots the item is chosen for. If it is chosen for both,
                        // p ends as 2 because the second check overwrites it, and p is passed to
                        // the dialog through setP.
                        int p = 0;
                        boolean del = false;
                        boolean del1 = false;
                        int delCount = 0;
                        if (item.getIscheck() == 2) {
                            p = 1;
                            del = true;
                            delCount++;
                        }
                        if (item.getIscheck2() == 2) {
                            p = 2;
                            del1 = true;
                            delCount++;
                        }
                        // Chosen rows need confirmation. On confirm the row is deleted, both lists
                        // are reloaded and "all_food_change" is posted. Then, for each slot the
                        // row was chosen in, "refreshfood" is posted with that slot number and
                        // send300Temp writes to the device.
                        if (delCount != 0) {
                            // Copied into effectively final locals so the anonymous listener can
                            // capture them.
                            boolean finalDel = del;
                            boolean finalDel1 = del1;
                            DeleteDialog deleteDialog = new DeleteDialog(SelfFoodActivity.this).setOnDeleteListener(new DeleteDialog.OnDeleteListener() {
                                @Override
                                public void sure() {
                                    DataSupport.deleteAll(CustonBean.class, "id = ?", item.getId() + "");
                                    notifyData();
                                    EventBus.getDefault().post(new FoodBean(), "all_food_change");
                                    if (finalDel) {
                                        EventBus.getDefault().post(1, "refreshfood");
                                        send300Temp(1);
                                    }
                                    if (finalDel1) {
                                        EventBus.getDefault().post(2, "refreshfood");
                                        send300Temp(2);
                                    }
                                }
                            });
                            deleteDialog.show();
                            deleteDialog.setP(p);
                        } else {
                            // A row not chosen in either slot is deleted at once, with no dialog,
                            // no event and no device write.
                            DataSupport.deleteAll(CustonBean.class, "id = ?", item.getId() + "");
                            notifyData();
                        }
                    }
                });
                holder.setOnClickListener(R.id.rl_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens AddFoodActivity in edit mode for this row. "issend" is true when
                        // the row is chosen in either slot, whatever devicestatus is.
                        Bundle bundle = new Bundle();
                        bundle.putInt("device_status", devicestatus);
                        bundle.putInt("tem_type", 1);//分值
                        bundle.putInt("id", item.getId());
                        bundle.putInt("size", 2);//修改
                        bundle.putInt("ischeck", item.getIscheck());
                        bundle.putInt("ischeck2", item.getIscheck2());
                        boolean checked1 = item.getIscheck() == 2;
                        boolean checked2 = item.getIscheck2() == 2;
                        checked1 = checked1 || checked2;
                        bundle.putBoolean("issend", checked1);
                        ScreenSwitch.switchActivity(SelfFoodActivity.this, AddFoodActivity.class, bundle);
                    }
                });
                holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks this row as chosen for the current slot and records the slot in
                        // status before saving.
                        if (devicestatus == 1)
                            item.setIscheck(2);
                        else
                            item.setIscheck2(2);
                        item.setStatus(devicestatus);
                        item.update(item.getId());
                        // Clears the flag on every other type 1 row and on all type 2 rows, each
                        // saved by its own update. After the click this row is the only custom
                        // entry chosen for the slot.
                        for (CustonBean custonBean : mFenzhiList) {
                            if (custonBean.getId() != item.getId()) {
                                if (devicestatus == 1)
                                    custonBean.setIscheck(1);
                                else
                                    custonBean.setIscheck2(1);
                                custonBean.update(custonBean.getId());
                            }
                        }
                        for (CustonBean custonBean : mFanweiList) {
                            if (devicestatus == 1)
                                custonBean.setIscheck(1);
                            else
                                custonBean.setIscheck2(1);
                            custonBean.update(custonBean.getId());
                        }
                        EventBus.getDefault().post(item, "custon_food_choose");
                        // If a FoodBean exists for the slot, a fresh FoodBean carrying flag 1 is
                        // saved under that row's id. Each of its items whose flag is 2 is reset to
                        // 1, and items at any other value are skipped by continue, so they are not
                        // written.
                        FoodBean foods = QueryBean.queryFoodBean(devicestatus);
                        if (foods != null) {
                            FoodBean foodBean = new FoodBean();
                            if (devicestatus == 1)
                                foodBean.setIsP1Check(1);
                            else
                                foodBean.setIsP2Check(1);
                            foodBean.update(foods.getId());

                            for (FoodItemBean temp : foods.getTaestsItem()) {
                                if (devicestatus == 1) {
                                    if (temp.getIsP1Check() == 2) {
                                        temp.setIsP1Check(1);
                                    } else {
                                        continue;
                                    }
                                } else {
                                    if (temp.getIsP2Check() == 2) {
                                        temp.setIsP2Check(1);
                                    } else {
                                        continue;
                                    }
                                }
                                temp.update(temp.getId());
                            }
                        }
                        // Packet type 2 carries this row's Celsius maximum as text and a trailing
                        // 0, whatever unit is shown. After writing it the screen closes.
                        byte[] data = SendDataUtil.sendTemperatureData(2, devicestatus, item.getMaxTemperature() + "", 0);
                        mRxBleHelper.write(data);
                        ScreenSwitch.finish(SelfFoodActivity.this);
                    }
                });
            }
        };

        // Same layout and handlers as the fenzhi adapter, but for type 2 rows: it shows min~max
        // and sends both ends.
        mFanweiAdapter = new ComAdapter<CustonBean>(SelfFoodActivity.this, R.layout.selffood_item, mFanweiList) {
            @Override
            public void conver(ComHolder holder, CustonBean item) {
                holder.setText(R.id.tv_name, item.getCustonName());
                boolean ischeck = devicestatus == 1 ? item.getIscheck() == 2 : item.getIscheck2() == 2;
                if (ischeck)
                    holder.setVisiable(R.id.iv_choose, View.VISIBLE);
                else
                    holder.setVisiable(R.id.iv_choose, View.GONE);
                // In Fahrenheit, each end falls back to Tools.cToF on its own when its stored
                // Fahrenheit value is 0.
                if (App.utilStatus == 0)
                    holder.setText(R.id.tv_temp, item.getMinTemperature() + "\u00b0C~" + item.getMaxTemperature() + "\u00b0C");
                else
                    holder.setText(R.id.tv_temp, (item.getMinTemperatureF() == 0 ? Tools.cToF(item.getMinTemperature()) : item.getMinTemperatureF())
                            + "\u00b0F~" + (item.getMaxTemperatureF() == 0 ? Tools.cToF(item.getMaxTemperature()) : item.getMaxTemperatureF()) + "\u00b0F");
                if (holder.getAdapterPosition() == mFanweiList.size() - 1) {
                    holder.setVisiable(R.id.v_divider, View.GONE);
                } else {
                    holder.setVisiable(R.id.v_divider, View.VISIBLE);
                }
                holder.setOnClickListener(R.id.rl_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same delete rules as the fenzhi list: confirmation and device writes
                        // happen only for rows chosen in some slot.
                        int p = 0;
                        boolean del = false;
                        boolean del1 = false;
                        int delCount = 0;
                        if (item.getIscheck() == 2) {
                            p = 1;
                            del = true;
                            delCount++;
                        }
                        if (item.getIscheck2() == 2) {
                            p = 2;
                            del1 = true;
                            delCount++;
                        }
                        if (delCount != 0) {
                            boolean finalDel = del;
                            boolean finalDel1 = del1;
                            DeleteDialog deleteDialog = new DeleteDialog(SelfFoodActivity.this).setOnDeleteListener(new DeleteDialog.OnDeleteListener() {
                                @Override
                                public void sure() {
                                    DataSupport.deleteAll(CustonBean.class, "id = ?", item.getId() + "");
                                    notifyData();
                                    EventBus.getDefault().post(new FoodBean(), "all_food_change");
                                    if (finalDel) {
                                        EventBus.getDefault().post(1, "refreshfood");
                                        send300Temp(1);
                                    }
                                    if (finalDel1) {
                                        EventBus.getDefault().post(2, "refreshfood");
                                        send300Temp(2);
                                    }
                                }
                            });
                            deleteDialog.show();
                            deleteDialog.setP(p);
                        } else {
                            DataSupport.deleteAll(CustonBean.class, "id = ?", item.getId() + "");
                            notifyData();
                        }
                    }
                });
                // Edit mode differs from the fenzhi list only in tem_type 2, which AddFoodActivity
                // receives.
                holder.setOnClickListener(R.id.rl_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("device_status", devicestatus);
                        bundle.putInt("tem_type", 2);//范围
                        bundle.putInt("id", item.getId());
                        bundle.putInt("size", 2);//修改
                        bundle.putInt("ischeck", item.getIscheck());
                        bundle.putInt("ischeck2", item.getIscheck2());
                        boolean checked1 = item.getIscheck() == 2;
                        boolean checked2 = item.getIscheck2() == 2;
                        checked1 = checked1 || checked2;
                        bundle.putBoolean("issend", checked1);
                        ScreenSwitch.switchActivity(SelfFoodActivity.this, AddFoodActivity.class, bundle);
                    }
                });
                holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (devicestatus == 1)
                            item.setIscheck(2);
                        else
                            item.setIscheck2(2);
                        item.setStatus(devicestatus);
                        item.update(item.getId());
                        // Mirrors the fenzhi click: other type 2 rows and all type 1 rows are
                        // reset to 1 for the slot.
                        for (CustonBean custonBean : mFanweiList) {
                            if (custonBean.getId() != item.getId()) {
                                if (devicestatus == 1)
                                    custonBean.setIscheck(1);
                                else
                                    custonBean.setIscheck2(1);
                                custonBean.update(custonBean.getId());
                            }
                        }
                        for (CustonBean custonBean : mFenzhiList) {
                            if (devicestatus == 1)
                                custonBean.setIscheck(1);
                            else
                                custonBean.setIscheck2(1);
                            custonBean.update(custonBean.getId());
                        }
                        EventBus.getDefault().post(item, "custon_food_choose");
                        FoodBean foods = QueryBean.queryFoodBean(devicestatus);
                        if (foods != null) {
                            FoodBean foodBean = new FoodBean();
                            if (devicestatus == 1)
                                foodBean.setIsP1Check(1);
                            else
                                foodBean.setIsP2Check(1);
                            foodBean.update(foods.getId());

                            for (FoodItemBean temp : foods.getTaestsItem()) {
                                if (devicestatus == 1) {
                                    if (temp.getIsP1Check() == 2) {
                                        temp.setIsP1Check(1);
                                    } else {
                                        continue;
                                    }
                                } else {
                                    if (temp.getIsP2Check() == 2) {
                                        temp.setIsP2Check(1);
                                    } else {
                                        continue;
                                    }
                                }
                                temp.update(temp.getId());
                            }
                        }
                        // Packet type 3 carries the Celsius maximum, then the minimum, and a
                        // trailing 1.
                        byte[] bytes = SendDataUtil.sendTemperatureData(3, devicestatus,
                                item.getMaxTemperature() + "", item.getMinTemperature() + "", 1);
                        mRxBleHelper.write(bytes);
                        ScreenSwitch.finish(SelfFoodActivity.this);
                    }
                });
            }
        };
    }

    /**
     * Clears both lists, reloads them from the database by type and asks both adapters to rebind.
     * It runs from onResume and after each delete.
     */
    private void notifyData() {
        mFanweiList.clear();
        mFenzhiList.clear();
        mFanweiList.addAll(DataSupport.where("type = ?", "2").find(CustonBean.class));
        mFenzhiList.addAll(DataSupport.where("type = ? ", "1").find(CustonBean.class));

        mFanweiAdapter.notifyDataSetChanged();
        mFenzhiAdapter.notifyDataSetChanged();
    }

    /**
     * Writes a type 2 packet for the given slot with "300" as the temperature text. This is the
     * same builder used when a fenzhi row is chosen.
     */
    private void send300Temp(int setType) {
        byte[] data = SendDataUtil.sendTemperatureData(2, setType, "300", 0);
        Log.e("data:=====", "data:" + data);
        mRxBleHelper.write(data);
    }

    /**
     * Logs the min and max of each type 1 row and changes nothing.
     */
    private void showFenzhi() {
        for (CustonBean bean : DataSupport.where("type = ?", "1").find(CustonBean.class)) {
            Log.i(TAG, "showFenzhi min:" + bean.getMinTemperature() + "max:" + bean.getMaxTemperature());
        }
    }

    @Override
    public void initData() {
        // The starting intent must carry extras, or getExtras() returns null and this line throws.
        // If the key is absent, getInt gives 0, which selects the second slot's fields everywhere.
        devicestatus = getIntent().getExtras().getInt("device_status");
        mRxBleHelper = RxBleHelper.getInstance();
    }

    @Override
    public void initEvents() {

    }

    /**
     * Called by the listeners set up in SelfFoodActivity_ViewBinding. The two add rows open
     * AddFoodActivity with only the slot, tem_type and add mode, and no id.
     */
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.mTvBack:
                finish();
                break;
            case R.id.rl_fenzhi:
                bundle = new Bundle();
                bundle.putInt("device_status", devicestatus);
                bundle.putInt("tem_type", 1);//分值
                bundle.putInt("size", 1);//新增
                ScreenSwitch.switchActivity(this, AddFoodActivity.class, bundle);
                break;
            case R.id.rl_fanwei:
                bundle = new Bundle();
                bundle.putInt("device_status", devicestatus);
                bundle.putInt("tem_type", 2);//范围

                bundle.putInt("size", 1);//新增
                ScreenSwitch.switchActivity(this, AddFoodActivity.class, bundle);
                break;
        }
    }

    /**
     * Runs on "changeunit" events. Rebinding makes conver re-read App.utilStatus, and no data is
     * reloaded.
     */
    @Subscriber(tag = "changeunit")
    private void changeunit(String unit) {
        Log.e("changeunit", "changeunit");
        mFanweiAdapter.notifyDataSetChanged();
        mFenzhiAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here as well as on first start means rows added or edited in AddFoodActivity
        // appear when the user comes back.
        notifyData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the "changeunit" subscriber from receiving events once the activity
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
