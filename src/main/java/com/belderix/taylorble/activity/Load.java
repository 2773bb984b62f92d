/*
 * Splash screen that waits one second, then opens Search and finishes itself. initData starts a
 * one-shot CountDownTimer whose onFinish does the switch, and onDestroy cancels the timer so a
 * destroyed screen does not launch Search.
 */
package com.belderix.taylorble.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belderix.taylorble.R;
import com.belderix.taylorble.base.BaseActivity;

/**
 * 启动加载界面
 */
public class Load extends BaseActivity {


    public Load context;
    public boolean isSkip = false;//是否已经执行过跳转

    public CountDownTimer countDownTimer;

    public Unbinder bind;

    @Override
    public int getLayoutId() {
        // context is set here because initView binds through it.
        context = this;
        return R.layout.activity_load;
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initView() {
        bind = ButterKnife.bind(context);
    }

    @Override
    public void initData() {
        // With a 1000 ms total and a 1000 ms interval the ticks do no work; only onFinish matters.
        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The jump happens only while isSkip is false.
                if (!isSkip) {
                    startActivity(new Intent(context, Search.class));
                    finish();
                }
            }
        };//1秒后跳转
        countDownTimer.start();


    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }


}
