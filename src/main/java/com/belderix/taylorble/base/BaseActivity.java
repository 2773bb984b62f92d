package com.belderix.taylorble.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.belderix.taylorble.util.Activitystack;

import org.simple.eventbus.EventBus;

/**
 * 所有activity的基类
 * <p>
 * 统一处理公用业务
 */

public abstract class BaseActivity extends Activity {
    /**
     * Set to this in onCreate, so it is null until onCreate runs.
     */
    public Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Portrait is forced only below API 26. On newer releases an activity not already fixed to
        // portrait keeps the orientation it requested.
        int requestedOrientation = getRequestedOrientation();
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {    //未固定为竖屏时
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {  //仅在安卓8.0(API26)以下设置竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        mContext = this;

        EventBus.getDefault().register(this);//EventBus注册

        // The hooks run in this order after setContentView, so initView can find views and the
        // later hooks can use them.
        initView();
        initData();
        initEvents();
    }

    public abstract int getLayoutId();   //加载布局

    public abstract void initView(); //寻找控件

    public abstract void initData(); //初始化数据

    public abstract void initEvents();   //初始化事件


    @Override
    public void onDestroy() {
        // Removes this activity from Activitystack and from the event bus that onCreate registered
        // it with, before the framework teardown runs.
        Activitystack.removeActivity(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
