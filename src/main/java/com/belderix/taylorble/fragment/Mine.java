/*
 * Lists the stored foods whose sign column is not "1" and lets the user open, delete or add one.
 * initViews queries FoodBean rows into mine_food_list and hands that list to MineAdapter. It turns
 * the adapter's item and delete callbacks into MineFoodDetails launches or deleteFood calls. The
 * add button, wired by Mine_ViewBinding, opens AddFood. The list is re-queried and pushed into the
 * adapter whenever an all_food_change event arrives or a delete succeeds.
 */
package com.belderix.taylorble.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belderix.taylorble.R;
import com.belderix.taylorble.activity.AddFood;
import com.belderix.taylorble.activity.MineFoodDetails;
import com.belderix.taylorble.adapter.MineAdapter;
import com.belderix.taylorble.dbtable.FoodBean;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.SnackbarUtil;
import com.belderix.taylorble.util.SpaceItemDecoration;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class Mine extends Fragment {
    /**
     * Holds the same rows the adapter shows; positions from adapter callbacks index into it, so it
     * must be replaced together with the adapter's list.
     */
    public List<FoodBean> mine_food_list;
    public Context   context;
    public Unbinder  bind;
    public String    Tag          = Mine.class.getSimpleName();
    public MineAdapter mineAdapter;
    public RecyclerView mRVMine;
    public RelativeLayout mRlAddFood;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        bind = ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // The fragment is registered, not the activity context. onDestroyView must unregister the
        // same object.
        EventBus.getDefault().register(this);
        mRVMine.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRVMine.addItemDecoration(new SpaceItemDecoration(25));
        mRVMine.setLayoutManager(manager);
        mine_food_list = DataSupport.where("sign!=?","1").find(FoodBean.class);
        mineAdapter = new MineAdapter(context, mine_food_list);
        mRVMine.setAdapter(mineAdapter);
        mineAdapter.setOnRecyclerViewListener(new MineAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("food_edit_status", 0);
                // The id and name come from mine_food_list at the tapped position;
                // food_edit_status is 0 here and 1 when onViewClicked opens AddFood.
                bundle.putInt("food_id", mine_food_list.get(position).getId());
                bundle.putString("food_name", mine_food_list.get(position).getFoodname());
                ScreenSwitch.switchActivity(context, MineFoodDetails.class, bundle);
            }

            @Override
            public void onDeleteClick(int position) {
                deleteFood(position);
            }
        });

    }

    @Subscriber(tag = "all_food_change")
    public void mineFoodChange(FoodBean foodBean) {
        // The event's FoodBean is ignored; the table is re-queried and the adapter redrawn in
        // full.
        mine_food_list = DataSupport.where("sign!=?","1").find(FoodBean.class);
        mineAdapter.setList(mine_food_list);
        mineAdapter.notifyDataSetChanged();
    }

    /**
     * Wired to the add button by Mine_ViewBinding.
     */
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("food_edit_status", 1);
        ScreenSwitch.switchActivity(context, AddFood.class, bundle);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        bind.unbind();
    }

    private void deleteFood(int position) {
        // a food currently selected on a probe cannot be deleted
        if (mine_food_list.get(position).getIsP1Check() == 2 || mine_food_list.get(position).getIsP2Check() == 2) {
            SnackbarUtil.ShortSnackbar(mRlAddFood, context.getString(R.string.delete_food_limit), 4).show();
        } else {
            // Deletes by row id; the list on screen stays stale until the refresh below.
            DataSupport.delete(FoodBean.class, mine_food_list.get(position).getId());
            // Reuses the event handler to refresh; the blank FoodBean only fills the unused
            // parameter.
            mineFoodChange(new FoodBean());
        }
    }
}
