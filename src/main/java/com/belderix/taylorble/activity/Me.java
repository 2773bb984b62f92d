/*
 * Screen that shows an upper-case title and the app version and turns taps into navigation.
 * Me_ViewBinding wires the views and sends every tap to onViewClicked, which switches on the view
 * id. initData registers the activity with the simple EventBus so finishActivity can close it when
 * a finish_me event arrives, and onDestroy unregisters it.
 */
package com.belderix.taylorble.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belderix.taylorble.R;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.util.ScreenSwitch;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的
 */
public class Me extends BaseActivity {
    public TextView mTvBack;

    public TextView mTvAppVersion;

    public TextView mTvTitle;

    public Me context;

    public Unbinder bind;

    public void onViewClicked(View view) {
        // bundle stays null for the specification, setting and manual entries; only the equipment
        // entry passes activity_status=1 to DeviceConnect.
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.vm_home:
                // Posts an empty string tagged backhome for whichever subscriber listens for that
                // tag, then closes this screen.
                EventBus.getDefault().post("","backhome");
                finish();
                break;
            case R.id.cv_specification:
                ScreenSwitch.switchActivity(context, SpecificationActivity.class, bundle);
                break;
            case R.id.mCVEquipment:
                bundle = new Bundle();
                bundle.putInt("activity_status", 1);
                ScreenSwitch.switchActivity(context, DeviceConnect.class, bundle);
                break;
            case R.id.mCVSetting:
                ScreenSwitch.switchActivity(context, Setting.class, bundle);
                break;

            case R.id.mCVManual:
                ScreenSwitch.switchActivity(context, HelpActivity.class,bundle);

                break;

            default:
                break;
        }
    }

    /**
     * Subscribers match on both tag and parameter type, so only an Integer posted with tag
     * finish_me reaches this method; the value itself is ignored.
     */
    @Subscriber(tag = "finish_me")
    private void finishActivity(Integer nothing) {

        finish();
    }

    @Override
    public int getLayoutId() {
        // context is assigned here and read by initView, initData and getAppVersion, so those
        // depend on this method having run first.
        context = this;
        return R.layout.activity_me;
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
        String title = getResources().getString(R.string.me).toUpperCase();
        mTvTitle.setText(title);
        // Registers only after the views are bound and the title is set; onDestroy undoes this.
        EventBus.getDefault().register(context);

        mTvAppVersion.setText(getAppVersion());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(context);
    }

    /**
     * Builds "Version" plus the package's versionName, so a versionName of 2.0 gives "Version
     * 2.0"; if the package lookup throws NameNotFoundException, the bare "Version" is returned.
     */
    public String getAppVersion() {
        PackageManager packageManager = context.getPackageManager();
        String version = "Version";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = version + " " + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }


}
