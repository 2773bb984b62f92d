/*
 * Shows the preset foods, those stored with sign 1, in a grid and opens a detail screen for the
 * tapped one. onCreate calls getLayoutId, initView and initData in that order. getLayoutId sets
 * context, initView binds the views and schedules a one-time sizing pass, and initData seeds the
 * database once, queries the foods and builds the adapter that the sizing pass later uses.
 * EventBus events tagged all_food_change reload the list, and finish_food_choices closes the
 * screen. The registration made in initData is released in onDestroy.
 */
package com.belderix.taylorble.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belderix.taylorble.R;
import com.belderix.taylorble.adapter.PreinstallAdapter;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.bean.RingtoneBean;
import com.belderix.taylorble.dbtable.FoodBean;
import com.belderix.taylorble.dbtable.FoodItemBean;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.Tools;
import com.belderix.taylorble.util.UtilSharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FoodChoices extends FragmentActivity {

    public TextView mTvBack;
    public TextView mTvTitle;
    public GridView mGvFood;

    /**
     * Always this activity, assigned in getLayoutId; initView and initData both use it, so
     * getLayoutId must run first.
     */
    public FoodChoices context;
    public Unbinder bind;
    public List<FoodBean> foodList;
    public PreinstallAdapter adapter;
    /**
     * Static, so it is shared by every FoodChoices instance and outlives this one; initData
     * overwrites it from the launching intent's "device_status" extra.
     */
    public static int deviceStatus;

    /**
     * Besides returning the layout, sets context; onCreate calls it before initView and initData,
     * which both depend on context.
     */
    public int getLayoutId() {
        context = this;
        return R.layout.activity_food_choices;
    }

    public void initView() {
        // Fills mTvBack, mTvTitle and mGvFood through FoodChoices_ViewBinding, so the grid must be
        // bound before the observer is attached below.
        bind = ButterKnife.bind(context);
        // Waits for the first layout so the grid's measured height is known; before that getHeight
        // returns 0.
        mGvFood.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the sizing runs only on the first layout and not on every
                // later one.
                mGvFood.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Log.e("mesure", "width:" + mGvFood.getWidth() + ",height:" + mGvFood.getHeight());
                // Passes a quarter of the grid height, e.g. 800 px gives 200. adapter is created
                // in initData, which onCreate calls before any layout pass runs.
                adapter.autoLayout(mGvFood.getHeight() / 4);
            }
        });
    }

    public void initData() {
        // Paired with the unregister in onDestroy; the @Subscriber methods below receive events
        // only while registered.
        EventBus.getDefault().register(context);
        deviceStatus = getIntent().getExtras().getInt("device_status");

        String food = getResources().getString(R.string.food_choices).toUpperCase();
        mTvTitle.setText(food);


        // Seed the preset foods only once; the flag is saved after they are all written
        if (!UtilSharedPreference.getBooleanValue(context, "is_second_init_food")) {
            initFood();
            UtilSharedPreference.saveBoolean(context, "is_second_init_food", true);
        }
        // Every seeded food is stored with sign 1, so this picks up the presets; the list order
        // sets grid positions, which the click handler reuses.
        foodList = DataSupport.where("sign=?", "1").find(FoodBean.class);
        adapter = new PreinstallAdapter(foodList, context);
        mGvFood.setAdapter(adapter);
        mGvFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // food_id is the tapped food's database id, while food_status carries the grid
                // position, not the FoodBean status field.
                bundle.putInt("food_id", foodList.get(position).getId());
                bundle.putInt("food_status", position);
                ScreenSwitch.switchActivity(context, FoodDetails.class, bundle);
            }
        });

    }

    /**
     * Writes eight preset foods with fixed ids 1 to 8, each with status equal to its id, IsP1Check
     * and IsP2Check set to 1, alarm type 0 and the first ringtone as its sound. Each itemsize
     * equals the number of FoodItemBean rows attached: 5, 4, 4 and 3, then 1 for the last four.
     */
    private void initFood() {
        // Needs App.mRingtoneBeanList to hold at least one entry, since get(0) throws on an empty
        // list.
        RingtoneBean ringtoneBean = App.mRingtoneBeanList.get(0);
        List<FoodItemBean> mList = new ArrayList<>();
        //beef
        FoodBean foodBean1 = new FoodBean();
        foodBean1.setItemsize(5);
        foodBean1.setFoodname(getString(R.string.normal_beef));
        foodBean1.setSign(1);
        foodBean1.setStatus(1);
        foodBean1.setIsP1Check(1);
        foodBean1.setIsP2Check(1);
        foodBean1.setAlarmtype(0);
        foodBean1.setId(1);
        foodBean1.setName(ringtoneBean.getRingtone().getTitle(this));
        foodBean1.setUripath(ringtoneBean.getUri().toString());


        // The first argument is the owning food's id (1 here), matching the id set on foodBean1.
        // Each value is given as text and through Tools.cToF, and the int after it pairs 77 with
        // 10, down to 63 with 1.
        FoodItemBean foodItemBean11 = new FoodItemBean(1, getString(R.string.normal_beef), getString(R.string.ten_medium), "77", "77", String.valueOf(Tools.cToF(77)), 10, 1, 1);
        FoodItemBean foodItemBean12 = new FoodItemBean(1, getString(R.string.normal_beef), getString(R.string.seven_medium), "74", "74", String.valueOf(Tools.cToF(74)), 7, 1, 1);
        FoodItemBean foodItemBean13 = new FoodItemBean(1, getString(R.string.normal_beef), getString(R.string.five_medium), "71", "71", String.valueOf(Tools.cToF(71)), 5, 1, 1);
        FoodItemBean foodItemBean14 = new FoodItemBean(1, getString(R.string.normal_beef), getString(R.string.three_medium), "66", "66", String.valueOf(Tools.cToF(66)), 3, 1, 1);
        FoodItemBean foodItemBean15 = new FoodItemBean(1, getString(R.string.normal_beef), getString(R.string.one_medium), "63", "63", String.valueOf(Tools.cToF(63)), 1, 1, 1);

        mList.add(foodItemBean11);
        mList.add(foodItemBean12);
        mList.add(foodItemBean13);
        mList.add(foodItemBean14);
        mList.add(foodItemBean15);
        // The items are saved before the food so that foodBean1.save() links rows that already
        // exist, as LitePal requires associated objects to be saved first.
        DataSupport.saveAll(mList);
        foodBean1.setFood_taest(mList);
        foodBean1.save();
        // mList is reused for every food, so it is cleared only after save has written this food's
        // items.
        mList.clear();

        //veal
        FoodBean foodBean2 = new FoodBean();
        foodBean2.setItemsize(4);
        foodBean2.setFoodname(getString(R.string.normal_veal));
        foodBean2.setSign(1);
        foodBean2.setIsP1Check(1);
        foodBean2.setIsP2Check(1);
        foodBean2.setStatus(2);
        foodBean2.setAlarmtype(0);
        foodBean2.setId(2);
        foodBean2.setName(ringtoneBean.getRingtone().getTitle(this));
        foodBean2.setUripath(ringtoneBean.getUri().toString());
        FoodItemBean foodItemBean21 = new FoodItemBean(2, getString(R.string.normal_veal), getString(R.string.ten_medium), "74", "74", String.valueOf(Tools.cToF(74)), 10, 1, 1);
        FoodItemBean foodItemBean22 = new FoodItemBean(2, getString(R.string.normal_veal), getString(R.string.seven_medium), "71", "71", String.valueOf(Tools.cToF(71)), 7, 1, 1);
        FoodItemBean foodItemBean23 = new FoodItemBean(2, getString(R.string.normal_veal), getString(R.string.five_medium), "66", "66", String.valueOf(Tools.cToF(66)), 5, 1, 1);
        FoodItemBean foodItemBean24 = new FoodItemBean(2, getString(R.string.normal_veal), getString(R.string.three_medium), "63", "63", String.valueOf(Tools.cToF(63)), 3, 1, 1);

        mList.add(foodItemBean21);
        mList.add(foodItemBean22);
        mList.add(foodItemBean23);
        mList.add(foodItemBean24);
        DataSupport.saveAll(mList);
        foodBean2.setFood_taest(mList);
        foodBean2.save();
        mList.clear();

        //lamb
        FoodBean foodBean3 = new FoodBean();
        foodBean3.setItemsize(4);
        foodBean3.setFoodname(getString(R.string.normal_lamb));
        foodBean3.setSign(1);
        foodBean3.setIsP1Check(1);
        foodBean3.setIsP2Check(1);
        foodBean3.setStatus(3);
        foodBean3.setId(3);
        foodBean3.setAlarmtype(0);
        foodBean3.setName(ringtoneBean.getRingtone().getTitle(this));
        foodBean3.setUripath(ringtoneBean.getUri().toString());
        FoodItemBean foodItemBean31 = new FoodItemBean(3, getString(R.string.normal_lamb), getString(R.string.three_medium), "63", "63", String.valueOf(Tools.cToF(63)), 3, 1, 1);
        FoodItemBean foodItemBean32 = new FoodItemBean(3, getString(R.string.normal_lamb), getString(R.string.five_medium), "71", "71", String.valueOf(Tools.cToF(71)), 5, 1, 1);
        FoodItemBean foodItemBean33 = new FoodItemBean(3, getString(R.string.normal_lamb), getString(R.string.seven_medium), "74", "74", String.valueOf(Tools.cToF(74)), 7, 1, 1);
        FoodItemBean foodItemBean34 = new FoodItemBean(3, getString(R.string.normal_lamb), getString(R.string.ten_medium), "77", "77", String.valueOf(Tools.cToF(77)), 10, 1, 1);

        // Added in reverse order of creation so the stored list runs from 77 down to 63, the same
        // descending order as beef and veal.
        mList.add(foodItemBean34);
        mList.add(foodItemBean33);
        mList.add(foodItemBean32);
        mList.add(foodItemBean31);
        DataSupport.saveAll(mList);
        foodBean3.setFood_taest(mList);
        foodBean3.save();
        mList.clear();

        //pork
        FoodBean foodBean4 = new FoodBean();
        foodBean4.setItemsize(3);
        foodBean4.setFoodname(getString(R.string.normal_pork));
        foodBean4.setSign(1);
        foodBean4.setIsP1Check(1);
        foodBean4.setIsP2Check(1);
        foodBean4.setStatus(4);
        foodBean4.setId(4);
        foodBean4.setAlarmtype(0);
        foodBean4.setName(ringtoneBean.getRingtone().getTitle(this));
        foodBean4.setUripath(ringtoneBean.getUri().toString());
        FoodItemBean foodItemBean41 = new FoodItemBean(4, getString(R.string.normal_pork), getString(R.string.five_medium), "71", "71", String.valueOf(Tools.cToF(71)), 5, 1, 1);
        FoodItemBean foodItemBean42 = new FoodItemBean(4, getString(R.string.normal_pork), getString(R.string.seven_medium), "74", "74", String.valueOf(Tools.cToF(74)), 7, 1, 1);
        FoodItemBean foodItemBean43 = new FoodItemBean(4, getString(R.string.normal_pork), getString(R.string.ten_medium), "77", "77", String.valueOf(Tools.cToF(77)), 10, 1, 1);


        // Likewise reversed, giving 77, 74, 71.
        mList.add(foodItemBean43);
        mList.add(foodItemBean42);
        mList.add(foodItemBean41);
        DataSupport.saveAll(mList);
        foodBean4.setFood_taest(mList);
        foodBean4.save();
        mList.clear();

        //chicken
        FoodBean foodBean5 = new FoodBean();
        foodBean5.setItemsize(1);
        foodBean5.setFoodname(getString(R.string.normal_chicken));
        foodBean5.setSign(1);
        foodBean5.setIsP1Check(1);
        foodBean5.setIsP2Check(1);
        foodBean5.setStatus(5);
        foodBean5.setId(5);
        foodBean5.setAlarmtype(0);
        foodBean5.setName(ringtoneBean.getRingtone().getTitle(this));
        foodBean5.setUripath(ringtoneBean.getUri().toString());
        // Chicken, turkey and hamburger pass literal strings ("165", "165", "160") where the other
        // foods pass Tools.cToF of their value.
        FoodItemBean foodItemBean51 = new FoodItemBean(5, getString(R.string.normal_chicken), getString(R.string.ten_medium), "74", "74", "165", 10, 1, 1);
        mList.add(foodItemBean51);
        DataSupport.saveAll(mList);
        foodBean5.setFood_taest(mList);
        foodBean5.save();
        mList.clear();

        //turkey
        FoodBean foodBean6 = new FoodBean();
        foodBean6.setItemsize(1);
        foodBean6.setFoodname(getString(R.string.normal_turkey));
        foodBean6.setSign(1);
        foodBean6.setIsP1Check(1);
        foodBean6.setIsP2Check(1);
        foodBean6.setStatus(6);
        foodBean6.setId(6);
        foodBean6.setAlarmtype(0);
        foodBean6.setName(ringtoneBean.getRingtone().getTitle(this));
        foodBean6.setUripath(ringtoneBean.getUri().toString());
        FoodItemBean foodItemBean61 = new FoodItemBean(6, getString(R.string.normal_turkey), getString(R.string.ten_medium), "74", "74", "165", 10, 1, 1);
        mList.add(foodItemBean61);
        DataSupport.saveAll(mList);
        foodBean6.setFood_taest(mList);
        foodBean6.save();
        mList.clear();

        //fish
        FoodBean foodBean7 = new FoodBean();
        foodBean7.setItemsize(1);
        foodBean7.setFoodname(getString(R.string.normal_fish));
        foodBean7.setSign(1);
        foodBean7.setIsP1Check(1);
        foodBean7.setIsP2Check(1);
        foodBean7.setStatus(7);
        foodBean7.setId(7);
        foodBean7.setAlarmtype(0);
        foodBean7.setName(ringtoneBean.getRingtone().getTitle(this));
        foodBean7.setUripath(ringtoneBean.getUri().toString());
        FoodItemBean foodItemBean71 = new FoodItemBean(7, getString(R.string.normal_fish), getString(R.string.ten_medium), "63", "63", String.valueOf(Tools.cToF(63)), 10, 1, 1);
        mList.add(foodItemBean71);
        DataSupport.saveAll(mList);
        foodBean7.setFood_taest(mList);
        foodBean7.save();
        mList.clear();

        //hambury
        FoodBean foodBean8 = new FoodBean();
        foodBean8.setItemsize(1);
        foodBean8.setFoodname(getString(R.string.normal_hambury));
        foodBean8.setSign(1);
        foodBean8.setIsP1Check(1);
        foodBean8.setIsP2Check(1);
        foodBean8.setStatus(8);
        foodBean8.setId(8);
        foodBean8.setAlarmtype(0);
        foodBean8.setName(ringtoneBean.getRingtone().getTitle(this));
        foodBean8.setUripath(ringtoneBean.getUri().toString());
        FoodItemBean foodItemBean81 = new FoodItemBean(8, getString(R.string.normal_hambury), getString(R.string.ten_medium), "71", "71", "160", 10, 1, 1);
        mList.add(foodItemBean81);
        DataSupport.saveAll(mList);
        foodBean8.setFood_taest(mList);
        // Last food, so mList is not cleared afterwards.
        foodBean8.save();
    }


    public void initEvents() {

    }

    /**
     * Reloads on any all_food_change event; the FoodBean payload itself is ignored.
     */
    @Subscriber(tag = "all_food_change")
    private void getFoodChange(FoodBean foodBean) {
        preinstallFoodChange();
    }

    @Subscriber(tag = "alarm_status_change")
    private void getAlarmStatus(int status) {

    }

    /**
     * Closes this screen when another component posts finish_food_choices; the Integer payload is
     * not used.
     */
    @Subscriber(tag = "finish_food_choices")
    private void finishActivity(Integer position) {
        finish();
    }

    /**
     * Only the back view has a click listener, wired in FoodChoices_ViewBinding, and
     * ScreenSwitch.finish handles leaving.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
        }
    }

    /**
     * Requeries rather than patching the list, so edits to any sign 1 food made elsewhere show up.
     * foodList is replaced too, keeping click positions in step with the adapter.
     */
    public void preinstallFoodChange() {
        foodList = DataSupport.where("sign=?", "1").find(FoodBean.class);
        adapter.setList(foodList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must precede initView so ButterKnife can find the views, and initView
        // must precede initData, which needs the bound grid and title.
        setContentView(getLayoutId());
        initView();
        initData();
        initEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once unregistered, events posted later no longer reach the subscribers of this destroyed
        // activity.
        EventBus.getDefault().unregister(context);
    }
}
