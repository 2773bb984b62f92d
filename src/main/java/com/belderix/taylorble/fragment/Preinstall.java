/*
 * Shows the preset foods, the FoodBean rows whose sign column is 1, in a grid and opens
 * FoodDetails for the tapped one. onCreateView inflates the layout, lets ButterKnife fill mGvFood,
 * then calls initView, which loads the rows through LitePal and hands them to a PreinstallAdapter.
 * preinstallFoodChange reruns the same query and pushes the new list into the existing adapter, so
 * it only works after the view has been created.
 */
package com.belderix.taylorble.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.belderix.taylorble.R;
import com.belderix.taylorble.activity.FoodDetails;
import com.belderix.taylorble.adapter.PreinstallAdapter;
import com.belderix.taylorble.dbtable.FoodBean;
import com.belderix.taylorble.util.ScreenSwitch;

import java.util.List;

import org.litepal.crud.DataSupport;

public class Preinstall extends Fragment {

    public GridView mGvFood;
    public PreinstallAdapter adapter;//适配器
    public List<FoodBean> foodList;//食物list
    public Context context;



    //初始化控件
    private void initView() {
        // 查询预设食物并创建适配器对象
        foodList = DataSupport.where("sign=?", "1").find(FoodBean.class);

        adapter = new PreinstallAdapter(foodList, context);
        //给GridView加载
        mGvFood.setAdapter(adapter);

        //设置点击控件方法
        mGvFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();

               // foodList is read as a field at click time, so after preinstallFoodChange replaces
               // it, the position indexes into the refreshed list.
               bundle.putInt("food_id", foodList.get(position).getId());
                // food_status carries the grid position, not a database value.
                bundle.putInt("food_status",position);

                ScreenSwitch.switchActivity(context, FoodDetails.class, bundle);
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        //绑定view
        View view=inflater.inflate(R.layout.activity_gvtest,container,false);
        //绑定view
        ButterKnife.bind(this,view);
        // initView must follow ButterKnife.bind, because before binding mGvFood is still null and
        // setAdapter would fail.
        initView();//初始化控件

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    //刷新
    public void preinstallFoodChange() {
        foodList = DataSupport.where("sign=?", "1").find(FoodBean.class);
        // The adapter object is kept and only its list is swapped, so the GridView needs no new
        // setAdapter call.
        adapter.setList(foodList);
        adapter.notifyDataSetChanged();
    }
}
