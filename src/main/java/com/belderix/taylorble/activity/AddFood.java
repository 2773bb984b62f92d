/*
 * Lets the user create a new food, or edit a stored one, as a named list of at most five tastes,
 * each with a temperature. initData reads the "food_edit_status" extra. For 0 it loads the stored
 * FoodBean and its tastes; otherwise it starts with an empty list, which the adapter shows and
 * this screen edits in place. Tapping a taste opens EditTaest, and the edited values come back
 * through the "taest_change" EventBus event into the entry at editPosition. Saving writes the
 * tastes and the food with LitePal, links each taste by food_id, and posts "all_food_change".
 * initView binds the views that initData uses, and EventBus is registered in initData and
 * unregistered in onDestroy.
 */
package com.belderix.taylorble.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belderix.taylorble.R;
import com.belderix.taylorble.adapter.FoodTaestsAdapter;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.dbtable.FoodBean;
import com.belderix.taylorble.dbtable.FoodItemBean;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.SnackbarUtil;
import com.belderix.taylorble.util.SpaceItemDecoration;
import com.belderix.taylorble.util.Tools;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 添加食物界面
 */

public class AddFood extends BaseActivity {
    public TextView mTvTitle;
    public TextView mTvBack;
    public TextView mTvRight;
    public EditText mEtFoodName;
    public RecyclerView mRVTastes;
    public RelativeLayout mRlAddDefault;
    public String Tag = AddFood.class.getSimpleName();
    public FoodTaestsAdapter adapter;
    public List<FoodItemBean> taests_list;
    /**
     * Set in getLayoutId, so it stays null until the layout is requested.
     */
    public AddFood context;
    /**
     * Index of the taste last opened for editing; getTaestChange writes the returned values back
     * to this entry.
     */
    public int editPosition;
    /**
     * 0 when editing a stored food, any other value when adding; addDefault blocks duplicate names
     * only when it is 1.
     */
    public int status;
    /**
     * -1 marks a new food; addFood uses it to choose between a fresh save and replacing the stored
     * row.
     */
    public int foodId = -1;
    /**
     * Loaded only in edit mode, and null when adding.
     */
    public FoodBean currentBean;


    @Override
    public int getLayoutId() {
        // This is where context gets its value, before initView and initData use it.
        context = this;
        return R.layout.activity_add_food;
    }

    @Override
    public void initView() {
        // Binds the view fields that initData touches, so this must run before initData.
        ButterKnife.bind(context);
    }

    @Override
    public void initData() {
        Log.e(Tag, "status----" + FoodChoices.deviceStatus);
        // Registration lets getTaestChange receive "taest_change" posts while this screen exists.
        EventBus.getDefault().register(context);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.save);
        mTvRight.setTextColor(getResources().getColor(R.color.orange_two));
        Bundle bundle = getIntent().getExtras();
        // getInt gives 0 for a missing key, and 0 selects the edit branch.
        status = bundle.getInt("food_edit_status");
        if (status == 0) { // edit foooddetails
            foodId = bundle.getInt("food_id");
            // The true argument loads the food's tastes with it, so getFood_taest returns them.
            currentBean = DataSupport.find(FoodBean.class, foodId, true);
            // The adapter is given this same list, so changes made to it here appear after
            // notifyDataSetChanged.
            taests_list = currentBean.getFood_taest();
            mEtFoodName.setText(currentBean.getFoodname());
            mTvTitle.setText(getResources().getString(R.string.edit_food).toUpperCase());
        } else { // add food
            mTvTitle.setText(getResources().getString(R.string.add_food).toUpperCase());
            taests_list = new ArrayList<>();
        }
        mRVTastes.setHasFixedSize(true);
        mRVTastes.addItemDecoration(new SpaceItemDecoration(25));
        mRVTastes.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FoodTaestsAdapter(context, taests_list);
        mRVTastes.setAdapter(adapter);
        adapter.setOnItemClickListener(new FoodTaestsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Remembered so the edit that comes back later is applied to this entry.
                editPosition = position;
                Bundle bundle = new Bundle();
                // The taste's name, Celsius temperature and id go to EditTaest, and its changes
                // return through "taest_change".
                bundle.putString("taest_name", taests_list.get(position).getFoodtaestname());
                bundle.putString("taest_temperature", taests_list.get(position).getTemperature());
                bundle.putInt("taest_id", taests_list.get(position).getId());
                ScreenSwitch.switchActivity(context, EditTaest.class, bundle);
            }

            @Override
            public void onItemDeleteClck(int position) {
                deleteFoodTaests(position);
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.mTvBack) {
            ScreenSwitch.finish(context);
        } else if (viewId == R.id.mTvRight) {
            addFood();
        } else if (viewId == R.id.mRlAddDefault) {
            addDefault();
        }
    }

    /**
     * 添加默认foodTaest
     */
    private void addDefault() {
        String food_name = this.mEtFoodName.getText().toString().trim();
        // Looks for stored foods with exactly this trimmed name; the query runs even when a check
        // below returns early.
        List<FoodBean> sameFood = DataSupport.where("foodname=?", food_name).find(FoodBean.class);
        if (Tools.length(food_name) > 12) {  //食物名字过长
            SnackbarUtil.ShortSnackbar(mRlAddDefault, context.getString(R.string.name_long), 4).show();
            return;
        }
        // Only add mode (status 1) blocks a name already stored, since in edit mode the food's own
        // row would match.
        if (sameFood.size() > 0 && this.status == 1) { // 同名食物
            SnackbarUtil.ShortSnackbar(mRlAddDefault, context.getString(R.string.same_name), 4).show();
            return;
        }
        if (TextUtils.isEmpty(food_name)) {
            SnackbarUtil.ShortSnackbar(mRlAddDefault, context.getString(R.string.input_name_p), 4).show();
            return;
        }
        // With five tastes already (5 > 4) nothing more is added, which caps the list at five.
        if (taests_list.size() > 4) {
            SnackbarUtil.ShortSnackbar(mRlAddDefault, context.getString(R.string.most_five), 4).show();
            return;
        }
        FoodItemBean item = new FoodItemBean();
        item.setFoodname(food_name);
        item.setFoodtaestname(getString(R.string.default_one));
        // The default taste is 90 °C, stored with 194 °F, because 90 × 9/5 + 32 = 194.
        item.setTemperature("90");
        item.setTemperatureF("194");
        // The taste is only held in memory here and is written to the database when addFood saves.
        taests_list.add(item);
        adapter.notifyDataSetChanged();
    }


    /**
     * 保存食物
     */
    private void addFood() {
        Tools.dissmissKeyMap(context);
        String food_name = this.mEtFoodName.getText().toString().trim();
        if (TextUtils.isEmpty(food_name)) {
            SnackbarUtil.ShortSnackbar(mRlAddDefault, context.getString(R.string.input_name_p), 4).show();
            return;
        }
        // A food needs at least one taste before it can be saved.
        if (taests_list.size() == 0) {
            SnackbarUtil.ShortSnackbar(mRlAddDefault, context.getString(R.string.add_taest), 4).show();
            return;
        }
        //保存食物模型
        DataSupport.saveAll(taests_list);
        // The tastes were saved just above, so each has a stored row before it is attached to this
        // new food.
        FoodBean food_item = new FoodBean();
        food_item.setFoodname(food_name);
        food_item.setStatus(9);
        // Records how many tastes the food has at the time it is saved.
        food_item.setItemsize(taests_list.size());
        food_item.getFood_taest().addAll(taests_list);
        // A new food starts with both checks at 1 and the first ringtone as its alarm, as the
        // preset foods do. Editing deletes the old row and saves a new one, so the food's id
        // changes while both checks and the alarm carry over.
        if (foodId == -1) {
            food_item.setIsP1Check(1);
            food_item.setIsP2Check(1);
            // get(0) needs the ringtone list to have at least one entry whenever a new food is
            // saved.
            food_item.setName(App.mRingtoneBeanList.get(0).getRingtone().getTitle(context));
            food_item.setUripath(App.mRingtoneBeanList.get(0).getUri().toString());
        } else {
            DataSupport.delete(FoodBean.class, foodId);
            food_item.setIsP1Check(currentBean.getIsP1Check());
            food_item.setIsP2Check(currentBean.getIsP2Check());
            food_item.setName(currentBean.getName());
            food_item.setUripath(currentBean.getUripath());
        }
        //通知刷新
        food_item.save();
        // getTaestsItem finds a food's tastes by food_id, so each taste gets the new id too.
        for (FoodItemBean item : taests_list) {
            // If the saved food gets id 7, each taste in the list is saved again with food_id 7.
            item.food_id = food_item.getId();
            item.save();
        }
        // Listeners of "all_food_change" receive the saved food with its new id, then this screen
        // closes.
        EventBus.getDefault().post(food_item, "all_food_change");
        ScreenSwitch.finish(context);
    }

    /**
     * 删除口味,告知用户不能删除已确定配置
     *
     * @param position
     */
    private void deleteFoodTaests(int position) {
        // A taste with either check at 2 is kept and the user is told it can't be deleted; any
        // other values let it be removed.
        if (taests_list.get(position).getIsP2Check() == 2 || taests_list.get(position).getIsP1Check() == 2) {
            SnackbarUtil.ShortSnackbar(mTvTitle, context.getString(R.string.delete_food_limit), 4).show();
        } else {
            // Only the in-memory list changes here, until addFood saves the food.
            taests_list.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更改口味
     *
     * @param itemBean
     */
    @Subscriber(tag = "taest_change")
    private void getTaestChange(FoodItemBean itemBean) {
        // editPosition must still point at the taste opened in onItemClick.
        this.taests_list.get(editPosition).setFoodtaestname(itemBean.getFoodtaestname());
        this.taests_list.get(editPosition).setTemperature(itemBean.getTemperature());
        //中间记得用“字符串”，否则编译出错
        int fahrenhei = Tools.cToF(Integer.parseInt(itemBean.getTemperature()));
        this.taests_list.get(editPosition).setTemperatureF("" + fahrenhei);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so this screen gets no more "taest_change" posts.
        EventBus.getDefault().unregister(context);
    }


    /**
     * Nothing is set up here; the list listener is attached in initData.
     */
    @Override
    public void initEvents() {

    }

}
