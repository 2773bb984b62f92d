/*
 * Shows the saved steps of one stored food, lets the user pick one step for the active probe, and
 * on "cooking" saves that choice and sends its temperature to the connected device. initData loads
 * the food named by the intent's food_id and fills the list. Taps in the list only change the
 * in-memory P1 or P2 check flags, chosen by FoodChoices.deviceStatus. startCooking then writes
 * those flags, clears the same flag on every other food, marks this food, writes a temperature
 * frame through RxBleHelper and posts events before moving to Home. EventBus events from the edit
 * screen and elsewhere replace the list or one step while the screen is open.
 */
package com.belderix.taylorble.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belderix.taylorble.R;
import com.belderix.taylorble.adapter.MineFoodDetailsAdapter;
import com.belderix.taylorble.base.BaseActivity;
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

import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MineFoodDetails extends BaseActivity {

    public TextView mTvRight;
    public TextView mTvTitle;
    public ImageView mIvPic;
    public RecyclerView mRVFoodDetails;
    public Button mBtCooking;
    public Button mBtReset;
    public Unbinder bind;
    public MineFoodDetails context;
    public boolean isSave = false;
    public String Tag = MineFoodDetails.class.getSimpleName();
    public int foodId;
    public List<FoodItemBean> food_details_list;
    public MineFoodDetailsAdapter adapter;
    public RxBleHelper mRxBleHelper;
    public FoodBean currentBean;
    /**
     * Index of the selected step; set by list taps and by the scan in startCooking, and read by
     * getTaest and for the temperature sent.
     */
    public int checkedPosition;

    @Override
    public int getLayoutId() {
        // context is only set once getLayoutId has run; initView and initData both rely on it.
        context = this;
        return R.layout.activity_mine_food_details;
    }

    @Override
    public void initData() {
        // Registers getFoodChange and getTaest for their tagged events; onDestroy unregisters, so
        // both calls must stay paired.
        EventBus.getDefault().register(context);
        Bundle bundle = getIntent().getExtras();
        // The intent must carry food_name and food_id, and a FoodBean row with that id must exist,
        // or the lines below fail on null.
        String foodName = bundle.getString("food_name");
        mRxBleHelper = RxBleHelper.getInstance();
        // The observer stays attached to the shared helper until onDestroy removes it.
        mRxBleHelper.addRxBleDeviceObserver(observer);
        foodId = bundle.getInt("food_id");
        mTvTitle.setText(foodName.toUpperCase());
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.edit);
        mRVFoodDetails.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRVFoodDetails.setLayoutManager(linearLayoutManager);
        mRVFoodDetails.addItemDecoration(new SpaceItemDecoration(15));
        currentBean = DataSupport.find(FoodBean.class, foodId);
        food_details_list = currentBean.getTaestsItem();
        adapter = new MineFoodDetailsAdapter(context, food_details_list);
        mRVFoodDetails.setAdapter(adapter);
        // The flags act like radio buttons: 2 marks the one chosen step, 1 marks every other step.
        // Which flag is used depends on the probe in FoodChoices.deviceStatus, so a food keeps
        // separate choices for each probe.
        adapter.setOnCheckedListener(new MineFoodDetailsAdapter.OnCheckedListener() {
            @Override
            public void onCheckedChage(int position) {
                checkedPosition = position;
                // Example: with deviceStatus 1 and a tap on position 2 of four steps, the P1 flags
                // become 1,1,2,1 and the P2 flags are left as they were.
                if (FoodChoices.deviceStatus == 1) {
                    for (FoodItemBean temp : food_details_list) {
                        temp.setIsP1Check(1);
                    }
                    food_details_list.get(position).setIsP1Check(2);
                } else {
                    for (FoodItemBean temp : food_details_list) {
                        temp.setIsP2Check(1);
                    }
                    food_details_list.get(position).setIsP2Check(2);
                }
                adapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initView() {
        // Creates MineFoodDetails_ViewBinding, which fills the view fields and click listeners;
        // initData reads those fields, so the views must be bound before it runs.
        bind = ButterKnife.bind(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(context);
        mRxBleHelper.removeRxBleDeviceObserver(observer);
    }

    /**
     * Only logs each notification from the device as hex; the screen does not react to it.
     */
    public RxBleDeviceObserver observer = new RxBleDeviceObserver() {


        @Override
        public void onNotify(byte[] data) {
            super.onNotify(data);

            Log.e(Tag,"data==="+ Tools.bytesToHexString(data));
        }
    };

    /**
     * Receives the clicks wired by the view binding; mBtReset has no listener, so it never reaches
     * here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:
                editFood();
                break;
            case R.id.mBtCooking:
                startCooking();
                break;
        }
    }

    private void editFood() {
        Bundle bundle = new Bundle();
        // AddFood gets this food's id and an edit status of 0 and sends its changes back through
        // the "all_food_change" event.
        bundle.putInt("food_id", currentBean.getId());
        bundle.putInt("food_edit_status", 0);
        ScreenSwitch.switchActivity(context, AddFood.class, bundle);
    }


    @Subscriber(tag = "all_food_change")
    public void getFoodChange(FoodBean foodBean) {

        // The new food replaces the list, the title and currentBean; checkedPosition is kept and
        // still refers to an index in the new list.
        food_details_list = foodBean.getTaestsItem();
        adapter.setList(food_details_list);
        adapter.notifyDataSetChanged();
        mTvTitle.setText(foodBean.getFoodname().toUpperCase());
        currentBean = foodBean;
    }

    /**
     * Copies name and temperature into the item at checkedPosition, the last tapped or cooked row.
     */
    @Subscriber(tag = "taest_change")
    private void getTaest(FoodItemBean foodItemBean) {
        food_details_list.get(checkedPosition).setFoodtaestname(foodItemBean.getFoodtaestname());
        food_details_list.get(checkedPosition).setTemperature(foodItemBean.getTemperature());
        adapter.notifyDataSetChanged();

    }

    /**
     * Needs one step flagged 2 for the active probe; otherwise only a snackbar is shown and
     * nothing is saved or sent.
     */
    private void startCooking() {
        boolean isCommit = false;
        // Both branches run the same steps and differ only in whether the P1 or the P2 flags are
        // scanned.
        if (FoodChoices.deviceStatus == 1) {

            // If several steps carry flag 2, the last one wins: with flags 2,1,2 checkedPosition
            // ends at 2.
            for (int i = 0; i < food_details_list.size(); i++) {
                if (food_details_list.get(i).getIsP1Check() == 2) {
                    isCommit = true;
                    checkedPosition = i;
                }
            }
            if (!isCommit) {
                SnackbarUtil.ShortSnackbar(mRVFoodDetails, context.getString(R.string.select_status), 4).show();
            } else {
                for (FoodItemBean bean1 : food_details_list) {
                    FoodItemBean bean = new FoodItemBean();
                    bean.setIsP1Check(bean1.getIsP1Check());
                    bean.setIsP2Check(bean1.getIsP2Check());
                    bean.setFoodbeanid(currentBean.getId());
                    // A fresh bean is used so update writes only the fields set on it: the two
                    // check flags, with values 1 or 2, and the link to this food. Other columns of
                    // the row keep their values.
                    bean.update(bean1.getId());
                }
                // Clears the active probe's flag on every food that had it set to 2, this one
                // included; lines below set it back to 2 on this food only, so at most one food
                // stays marked per probe.
                List<FoodBean> allFoods = DataSupport.findAll(FoodBean.class);
                for (FoodBean food: allFoods) {
                    if (FoodChoices.deviceStatus == 1){
                        if (food.getIsP1Check() == 2){
                            FoodBean foodBean = new FoodBean();
                            foodBean.setIsP1Check(1);
                            foodBean.update(food.getId());
                        }
                    }else {
                        if (food.getIsP2Check() == 2){
                            FoodBean foodBean = new FoodBean();
                            foodBean.setIsP2Check(1);
                            foodBean.update(food.getId());
                        }
                    }
                }
                // The custom entry for this probe, if one exists, is set to ischeck 1.
                CustonBean custonBean = QueryBean.queryCustonBean(FoodChoices.deviceStatus);
                if (custonBean != null){
                    CustonBean cu = new CustonBean();
                    cu.setIscheck(1);
                    cu.update(custonBean.getId());
                }
                // The temperature comes from item checkedPosition, the selected one, and is turned
                // into text by concatenation.
                String temperature = food_details_list.get(checkedPosition).getTemperature() +"";
                // The frame is built from the probe in deviceStatus and the temperature text and
                // written to the device through the shared helper.
                byte[] send = SendDataUtil.sendTemperatureData(3, FoodChoices.deviceStatus, temperature, 0);
                mRxBleHelper.write(send);
                // Only the step list and this probe's flag are written to the current food's row.
                FoodBean foodBean = new FoodBean();
                foodBean.setFood_taest(food_details_list);
                if (FoodChoices.deviceStatus == 1) {
                    foodBean.setIsP1Check(2);
                } else {
                    foodBean.setIsP2Check(2);
                }
                foodBean.update(currentBean.getId());
                // Subscribers receive the food as saved, which getFoodChange here shows again.
                EventBus.getDefault().post(DataSupport.find(FoodBean.class, currentBean.getId()), "all_food_change");
                // After the saved food is posted, a "finish_food_choices" event with value 1 is
                // posted and the screen switches to Home.
                EventBus.getDefault().post(1, "finish_food_choices");
                ScreenSwitch.switchActivity(context, Home.class, null);
            }
        } else {
            // Same save, clear, send and post sequence as the P1 branch, using the P2 flags.
            for (int i = 0; i < food_details_list.size(); i++) {
                if (food_details_list.get(i).getIsP2Check() == 2) {
                    isCommit = true;
                    checkedPosition = i;
                }
            }
            if (!isCommit) {
                SnackbarUtil.ShortSnackbar(mRVFoodDetails, context.getString(R.string.select_status), 4).show();
            } else {
                for (FoodItemBean bean1 : food_details_list) {
                    FoodItemBean bean = new FoodItemBean();
                    bean.setIsP1Check(bean1.getIsP1Check());
                    bean.setIsP2Check(bean1.getIsP2Check());
                    bean.setFoodbeanid(currentBean.getId());
                    bean.update(bean1.getId());
                }
                List<FoodBean> allFoods = DataSupport.findAll(FoodBean.class);
                for (FoodBean food: allFoods) {
                    if (FoodChoices.deviceStatus == 1){
                        if (food.getIsP1Check() == 2){
                            FoodBean foodBean = new FoodBean();
                            foodBean.setIsP1Check(1);
                            foodBean.update(food.getId());
                        }
                    }else {
                        if (food.getIsP2Check() == 2){
                            FoodBean foodBean = new FoodBean();
                            foodBean.setIsP2Check(1);
                            foodBean.update(food.getId());
                        }
                    }
                }
                CustonBean custonBean = QueryBean.queryCustonBean(FoodChoices.deviceStatus);
                if (custonBean != null){
                    CustonBean cu = new CustonBean();
                    cu.setIscheck(1);
                    cu.update(custonBean.getId());
                }
                String temperature = food_details_list.get(checkedPosition).getTemperature() +"";
                byte[] send = SendDataUtil.sendTemperatureData(3, FoodChoices.deviceStatus, temperature, 0);
                mRxBleHelper.write(send);

                FoodBean foodBean = new FoodBean();
                foodBean.setFood_taest(food_details_list);
                if (FoodChoices.deviceStatus == 1) {
                    foodBean.setIsP1Check(2);
                } else {
                    foodBean.setIsP2Check(2);
                }
                foodBean.update(currentBean.getId());
                EventBus.getDefault().post(DataSupport.find(FoodBean.class, currentBean.getId()), "all_food_change");
                EventBus.getDefault().post(1, "finish_food_choices");
                ScreenSwitch.switchActivity(context, Home.class, null);
            }

        }
    }

}
